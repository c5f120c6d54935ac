/*
 * Builds a pen-settings popup whose seek bar sets a stroke width and whose color selector picks a
 * color, and forwards both to a PenListener given by the caller. The constructor inflates and
 * measures the content once through initView, and show later reads that measured height to center
 * the popup on an anchor view. Each width change is also stored in the static penSize, which all
 * instances share.
 */
package classroom.tools.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.talmeno.common.ToolsPenType;
import com.zalnotra.R;
import com.zalnotra.ui.view.ColorSelectorView;

public class PenPopup2 {

    public Context context;
    public PopupWindow popup;
    public SeekBar seekBar;
    public ColorSelectorView colorSelector;

    /**
     * Null until setListener is called. Every callback checks it, so changes made before that are
     * dropped, though penSize is still updated.
     */
    public PenListener listener;
    /**
     * Holds the last width reported by any instance. It stays 10 until a bar first changes.
     */
    public static int penSize = 10;

    public PenPopup2(Context context) {
        super();
        ToolsPenType penType = ToolsPenType.fountainPen;
        this.context = context;
        initView();
    }

    public void setListener(PenListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.tk_video_item_pen,
                null, false);

        colorSelector = contentView.findViewById(R.id.color_select);
        // colorListener is set by an instance field initializer, which runs before the constructor
        // body, so it is already assigned here even though it is declared further down.
        colorSelector.setColorSelectResultListen(colorListener);

        seekBar = contentView.findViewById(R.id.seek_bar);
        // Width is progress plus 8, so this starting value reports 18. With a max of 92 and
        // progress 0 lifted to 1, widths run from 9 to 100.
        seekBar.setProgress(10);
        seekBar.setMax(92);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onWidthChanged(seekBar.getProgress() + 8);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onWidthChanged(seekBar.getProgress() + 8);
                }
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Lifting progress 0 to 1 keeps the smallest width sent at 9.
                if (seekBar.getProgress() == 0) {
                    seekBar.setProgress(1);
                }
                penSize = seekBar.getProgress() + 8;
                if (listener != null) {
                    listener.onWidthChanged(penSize);
                }
            }
        });

        // 重新布局View
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // Reusing an existing popup lets a repeated initView call swap in fresh content instead of
        // creating a second window.
        if (popup == null) {
            popup = new PopupWindow(context);
        }
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(contentView);
        // A fully transparent background lets the layout's own drawing show without an added
        // frame.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popup.setBackgroundDrawable(dw);
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
    }

    public ColorSelectorView.ColorSelectResultListener colorListener = new ColorSelectorView.ColorSelectResultListener() {

        @Override
        public void onColorSelected(int currentColor) {
            if (listener != null) {
                listener.onColorChanged(currentColor);
            }
        }
    };

    public void show(View anchor, int xoff) {
        if (popup != null) {
            int height = anchor.getHeight();
            int popHeight = popup.getContentView().getMeasuredHeight();
            // showAsDropDown puts the popup's top at the anchor's bottom, so this offset centers
            // the two vertically. For example, an anchor 100 tall and a popup 300 tall give -200,
            // and both centers land at 50.
            popup.showAsDropDown(anchor, xoff, -(popHeight / 2 + height / 2));
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public interface PenListener {
        void onColorChanged(int color);

        void onWidthChanged(int width);
    }
}
