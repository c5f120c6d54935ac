/*
 * Builds the shape-tool popup. It holds four icons for hollow or solid rectangles and circles, a
 * color selector and a line-width seek bar, inflated once by the constructor into a PopupWindow.
 * Choices go to a single ShapeListener. The current shape is kept in formType, and the width in a
 * static lineWidth shared by all ShapePopup instances. show re-measures the content, refreshes the
 * color selector and places the window left of an anchor, centered on it vertically. Setup and
 * placement mirror PenPopup, without the arrow and top-row options.
 */
package classroom.tools.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.talmeno.common.ToolsFormType;
import com.zalnotra.R;
import com.zalnotra.ui.view.ColorSelectorView;

public class ShapePopup {

    public Context context;
    public PopupWindow popupWindow;
    public ColorSelectorView colorSelector;
    public ShapeListener listener;
    /**
     * Stays 10 after construction. setProgress runs before the change listener is attached, so
     * nothing updates this until the bar moves.
     */
    public static int lineWidth = 10;
    /**
     * Changed only by the icon handlers; stays hollow_rectangle until one is tapped.
     */
    public ToolsFormType formType = ToolsFormType.hollow_rectangle;

    public void setListener(ShapeListener listener) {
        this.listener = listener;
    }

    /**
     * colorListener is a field initializer, which runs before this constructor body, so it is
     * already assigned when initView passes it to the selector.
     */
    public ShapePopup(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.tk_item_form, null, false);
        final ImageView hollowRectIcon = (ImageView) view.findViewById(R.id.iv_frame_hollow_rectangle);
        final ImageView solidRectIcon = (ImageView) view.findViewById(R.id.iv_frame_solie_rectangle);
        final ImageView hollowCircleIcon = (ImageView) view.findViewById(R.id.iv_frame_hollow_circle);
        final ImageView solidCircleIcon = (ImageView) view.findViewById(R.id.iv_frame_solie_circle);
        colorSelector = (ColorSelectorView) view.findViewById(R.id.color_select);
        colorSelector.setColorSelectResultListen(colorListener);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar);

        // Each icon handler records its shape and marks itself selected and the other three
        // default, so one icon looks chosen. It then notifies the listener.
        hollowRectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formType = ToolsFormType.hollow_rectangle;
                hollowRectIcon.setImageResource(R.drawable.tk_frame_icon_hollow_rectangle_selected);
                solidRectIcon.setImageResource(R.drawable.tk_frame_icon_solie_rectangle_default);
                hollowCircleIcon.setImageResource(R.drawable.tk_frame_icon_hollow_circle_default);
                solidCircleIcon.setImageResource(R.drawable.tk_frame_icon_solie_circle_default);

                if (listener != null)
                    listener.onFormTypeChanged(formType);
            }
        });

        solidRectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formType = ToolsFormType.solid_rectangle;
                hollowRectIcon.setImageResource(R.drawable.tk_frame_icon_hollow_rectangle_default);
                solidRectIcon.setImageResource(R.drawable.tk_frame_icon_solie_rectangle_selected);
                hollowCircleIcon.setImageResource(R.drawable.tk_frame_icon_hollow_circle_default);
                solidCircleIcon.setImageResource(R.drawable.tk_frame_icon_solie_circle_default);

                if (listener != null)
                    listener.onFormTypeChanged(formType);
            }
        });

        hollowCircleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formType = ToolsFormType.hollow_circle;
                hollowRectIcon.setImageResource(R.drawable.tk_frame_icon_hollow_rectangle_default);
                solidRectIcon.setImageResource(R.drawable.tk_frame_icon_solie_rectangle_default);
                hollowCircleIcon.setImageResource(R.drawable.tk_frame_icon_hollow_circle_selected);
                solidCircleIcon.setImageResource(R.drawable.tk_frame_icon_solie_circle_default);

                if (listener != null)
                    listener.onFormTypeChanged(formType);
            }
        });

        solidCircleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formType = ToolsFormType.solid_circle;
                hollowRectIcon.setImageResource(R.drawable.tk_frame_icon_hollow_rectangle_default);
                solidRectIcon.setImageResource(R.drawable.tk_frame_icon_solie_rectangle_default);
                hollowCircleIcon.setImageResource(R.drawable.tk_frame_icon_hollow_circle_default);
                solidCircleIcon.setImageResource(R.drawable.tk_frame_icon_solie_circle_selected);

                if (listener != null)
                    listener.onFormTypeChanged(formType);
            }
        });

        // 10 fits the default max of 100 and survives setMax(92), so the bar opens at 10, a width
        // of 18 under the +8 rule. No listener is attached yet, so nothing is reported.
        seekBar.setProgress(10);
        // Progress now ranges 0 to 92, giving widths from 8 to 100.
        seekBar.setMax(92);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // line width is the seek bar progress shifted by 8
                lineWidth = (seekBar.getProgress() + 8);
                if (listener != null)
                    listener.onLineWidthChanged(lineWidth);
            }

            // Start and stop of a drag repeat the current width without changing lineWidth.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onLineWidthChanged(seekBar.getProgress() + 8);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null)
                    listener.onLineWidthChanged(seekBar.getProgress() + 8);
            }
        });

        // An UNSPECIFIED measure, so the content gets its natural size.
        view.measure(0, 0);
        // Created only when absent, so later initView calls reuse the same window.
        if (popupWindow == null)
            popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    public ColorSelectorView.ColorSelectResultListener colorListener = new ColorSelectorView.ColorSelectResultListener() {

        @Override
        public void onColorSelected(int color) {
            if (listener != null)
                listener.onColorChanged(color);
        }
    };

    /**
     * Re-measures before reading sizes, so content that changed since construction is placed
     * correctly. Offsets work as in PenPopup. Example: anchor 50x50, toolsWidth 70, popup 180x100
     * gives offsetX = 10, x = -190, y = -(50 + 25) = -75, so the popup's center meets the anchor's
     * center.
     */
    public void show(View anchor, int toolsWidth) {

        if (popupWindow == null) return;

        int anchorHeight = anchor.getHeight();
        int anchorWidth = anchor.getWidth();

        int offsetX = (toolsWidth - anchorWidth) / 2;
        popupWindow.getContentView().measure(0, 0);
        int popWidth = popupWindow.getContentView().getMeasuredWidth();
        int popHeight = popupWindow.getContentView().getMeasuredHeight();

        // Refreshes the selector's state before the window appears.
        colorSelector.changeColorSelect();

        popupWindow.showAsDropDown(anchor, -(popWidth + offsetX), -(popHeight / 2 + anchorHeight / 2));
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * The width passed is progress + 8. The form type is the value just stored in formType.
     */
    public interface ShapeListener {

        void onLineWidthChanged(int width);

        void onColorChanged(int color);

        void onFormTypeChanged(ToolsFormType type);
    }
}
