/*
 * Builds a popup for choosing the pen tool. It holds four pen-kind icons, a color selector and a
 * line-width seek bar, all inflated once by the constructor and wrapped in a PopupWindow. Every
 * control reports to a single PenListener set through setListener. The chosen kind is also kept in
 * penType, and the width in the shared static lineWidth. show places the window to the left of an
 * anchor view, centered on it vertically, after refreshing the color selector. Every callback
 * checks for a null listener, so setListener may safely come after construction.
 */
package classroom.tools.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.talmeno.common.ToolsPenType;
import com.zalnotra.R;
import com.zalnotra.ui.view.ColorSelectorView;

public class PenPopup {

    public Context context;
    public PopupWindow popupWindow;
    public ColorSelectorView colorSelector;
    public PenListener listener;
    /**
     * Static, so one value is shared by every PenPopup. It starts at 10, but construction moves it
     * to 18 (see setProgress below).
     */
    public static int lineWidth = 10;
    /**
     * Changed only by the icon handlers; stays fountainPen until one is tapped.
     */
    public ToolsPenType penType = ToolsPenType.fountainPen;

    /**
     * Builds the whole view at once, so colorSelector and popupWindow are non-null once this
     * returns. listener is still null during setup, so no callback fired here reaches a caller.
     */
    public PenPopup(Context context, boolean up_arrow_flag, boolean pen_top_flag, int clear) {
        this.context = context;

        initView(up_arrow_flag, pen_top_flag, clear);
    }

    public void setListener(PenListener listener) {
        this.listener = listener;
    }

    public final void initView(boolean up_arrow_flag, boolean pen_top_flag, int clear) {

        View view = LayoutInflater.from(context).inflate(R.layout.tk_item_pen, null, false);
        LinearLayout llframe = (LinearLayout) view.findViewById(R.id.frame_ll);
        final ImageView penIcon = (ImageView) view.findViewById(R.id.iv_frame_fountainPen);
        final ImageView yingGuangBi = (ImageView) view.findViewById(R.id.iv_frame_nitePen);
        final ImageView line_pen = (ImageView) view.findViewById(R.id.iv_frame_line);
        final ImageView arrows = (ImageView) view.findViewById(R.id.iv_frame_arrows);
        ImageView ivarrows = (ImageView) view.findViewById(R.id.frame_right_arrows);
        ImageView ivBottomArrows = (ImageView) view.findViewById(R.id.frame_bottom_arrows);
        LinearLayout llTop = (LinearLayout) view.findViewById(R.id.frame_pens_top);
        // Only the chosen arrow view is made visible; the other keeps the visibility set in the
        // layout.
        if (up_arrow_flag)
            ivarrows.setVisibility(View.VISIBLE);
        else
            ivBottomArrows.setVisibility(View.VISIBLE);
        if (pen_top_flag)
            llTop.setVisibility(View.VISIBLE);
        else
            llTop.setVisibility(View.GONE);

        colorSelector = (ColorSelectorView) view.findViewById(R.id.pen_color_select);
        // colorListener is set by a field initializer. Java runs field initializers before the
        // constructor body, so the field is already non-null when the constructor calls initView.
        colorSelector.setColorSelectResultListen(colorListener);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar);

        // All four icon handlers follow one pattern. Each records the new kind and shows the
        // tapped icon as selected and the other three as default, so only one looks chosen. It
        // then notifies the listener.
        penIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penType = ToolsPenType.fountainPen;
                penIcon.setImageResource(R.drawable.tk_frame_icon_pen_selected);
                yingGuangBi.setImageResource(R.drawable.tk_frame_icon_yingguangbi_default);
                line_pen.setImageResource(R.drawable.tk_frame_icon_line_default);
                arrows.setImageResource(R.drawable.tk_frame_icon_jiantou_default);

                if (listener != null)
                    listener.onPenTypeChanged(penType);
            }
        });

        yingGuangBi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penType = ToolsPenType.nitePen;
                penIcon.setImageResource(R.drawable.tk_frame_icon_pen_default);
                yingGuangBi.setImageResource(R.drawable.tk_frame_icon_yingguangbi_selected);
                line_pen.setImageResource(R.drawable.tk_frame_icon_line_default);
                arrows.setImageResource(R.drawable.tk_frame_icon_jiantou_default);

                if (listener != null)
                    listener.onPenTypeChanged(penType);
            }
        });

        line_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penType = ToolsPenType.line;
                penIcon.setImageResource(R.drawable.tk_frame_icon_pen_default);
                yingGuangBi.setImageResource(R.drawable.tk_frame_icon_yingguangbi_default);
                line_pen.setImageResource(R.drawable.tk_frame_icon_line_selected);
                arrows.setImageResource(R.drawable.tk_frame_icon_jiantou_default);

                if (listener != null)
                    listener.onPenTypeChanged(penType);
            }
        });

        arrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penType = ToolsPenType.arrows;
                penIcon.setImageResource(R.drawable.tk_frame_icon_pen_default);
                yingGuangBi.setImageResource(R.drawable.tk_frame_icon_yingguangbi_default);
                line_pen.setImageResource(R.drawable.tk_frame_icon_line_default);
                arrows.setImageResource(R.drawable.tk_frame_icon_jiantou_selected);

                if (listener != null)
                    listener.onPenTypeChanged(penType);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // After setMax(92) progress runs from 0 to 92, so reported widths run from 8 to 100.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // line width is the seek bar progress shifted by 8
                lineWidth = (seekBar.getProgress() + 8);
                if (listener != null)
                    listener.onLineWidthChanged(lineWidth);
            }

            // Touch start and stop report the current width again without updating lineWidth, so
            // the listener can get the same value several times.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onLineWidthChanged(seekBar.getProgress() + 8);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onLineWidthChanged(seekBar.getProgress() + 8);
            }
        });

        // The change listener is already attached here, so moving progress from 0 to 10 fires
        // onProgressChanged and sets lineWidth to 10 + 8 = 18. The value 10 fits the default max
        // of 100, and setMax(92) leaves it unchanged.
        seekBar.setProgress(10);
        seekBar.setMax(92);

        // measure(0, 0) is an UNSPECIFIED measure that gives the content's natural size. show
        // reads this size later and does not measure again.
        view.measure(0, 0);
        // The window is created only when absent, so a second initView call puts a fresh content
        // view on the same window.
        if (popupWindow == null)
            popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // A color of 0 is fully transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    /**
     * Forwards the chosen color to the listener without storing it in this class.
     */
    public ColorSelectorView.ColorSelectResultListener colorListener = new ColorSelectorView.ColorSelectResultListener() {

        @Override
        public void onColorSelected(int color) {
            if (listener != null)
                listener.onColorChanged(color);
        }
    };

    /**
     * Offsets are relative to the anchor's bottom-left corner. x puts the popup's right edge at
     * the anchor's left edge, then shifts it left by half of (toolsWidth - anchor width). y lifts
     * the popup so its middle lines up with the anchor's middle. Example: anchor 40x40, toolsWidth
     * 60, popup 200x120 gives offsetX = 10, x = -210, y = -(60 + 20) = -80. The popup's top is
     * then 40 above the anchor's top, and its center matches the anchor's center.
     */
    public void show(View anchor, int toolsWidth, View vLevel) {

        if (popupWindow == null) return;

        int anchorHeight = anchor.getHeight();
        int anchorWidth = anchor.getWidth();

        int offsetX = (toolsWidth - anchorWidth) / 2;

        int popWidth = popupWindow.getContentView().getMeasuredWidth();
        int popHeight = popupWindow.getContentView().getMeasuredHeight();

        // Refreshes the selector before the window appears, so it opens with its current state.
        colorSelector.changeColorSelect();
        popupWindow.showAsDropDown(anchor, -(popWidth + offsetX), -(popHeight / 2 + anchorHeight / 2));

    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * The width passed in is already progress + 8, not the raw seek bar value.
     */
    public interface PenListener {

        void onLineWidthChanged(int width);

        void onColorChanged(int color);

        void onPenTypeChanged(ToolsPenType type);
    }
}
