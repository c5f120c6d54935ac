/*
 * Draws eight colour swatches in equal cells across the width and keeps one selected index. The x
 * position of a tap picks the cell. select clamps the index, reports that colour to the listener
 * and redraws with a blue frame round the picked cell.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A row of colour swatches; a tap picks one, the picked one is framed. */
public class ColorSelectorView extends View {
    /**
     * Order matters: index 0 is the default selection, and the cells map to these entries from
     * left to right.
     */
    public static final int[] COLORS = {0xFF5AC9FA, 0xFFFF0000, 0xFFFFCC00, 0xFF00CC66, 0xFF000000, 0xFFFFFFFF,
            0xFF9933FF, 0xFFFF6699};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = 0;
    private ColorSelectResultListener listener;

    public interface ColorSelectResultListener {
        void onColorSelected(int color);
    }

    public ColorSelectorView(Context context) {
        super(context);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSelectResultListen(ColorSelectResultListener listener) {
        this.listener = listener;
    }

    /** Reports the picked colour again (the popup is shown for another tool). */
    public void changeColorSelect() {
        // The listener is optional; with none set, the call only redraws.
        if (listener != null) {
            listener.onColorSelected(COLORS[selected]);
        }
        invalidate();
    }

    public int getSelectedColor() {
        return COLORS[selected];
    }

    public void select(int index) {
        // Clamps out-of-range input, so -3 gives 0 and 20 gives 7, and COLORS is never indexed
        // outside its eight entries.
        selected = Math.max(0, Math.min(index, COLORS.length - 1));
        changeColorSelect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release picks a colour. Returning true for every event keeps ACTION_DOWN
        // consumed, so the later ACTION_UP is still delivered here.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // On a 400 px wide view each cell is 50 px, so a release at x = 130 gives index 2. A
            // release past the right edge is clamped by select.
            select((int) (event.getX() / (getWidth() / (float) COLORS.length)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            // The shared paint may have been switched to stroke for the previous frame, so the
            // fill style is set again on every pass.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            // Each swatch is inset 2 px from its cell so that neighbouring swatches keep a gap.
            canvas.drawRect(i * cell + 2, 2, (i + 1) * cell - 2, getHeight() - 2, paint);
            if (i == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                paint.setColor(0xFF1E88E5);
                canvas.drawRect(i * cell + 1, 1, (i + 1) * cell - 1, getHeight() - 1, paint);
            }
        }
    }
}
