/*
 * Draws a horizontal row of mTotal rounded vertical bars as a level meter, with bars 1 through
 * mPrecess in one color and the rest in another. onMeasure derives bar width, gap and height from
 * the measured size. onDraw then paints the bars in order, and setIndex moves the fill point and
 * requests a redraw.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DeviceTestingVolumeView extends View {

    public Paint mPaint;

    public int mTotal = 20;
    public int mPrecess = 1;

    public int mRectWidth = 5;
    public int mRectHeight = 200;
    public int space = 6;
    public RectF rectF;
    public int color;
    public int mTop = 0;
    public int mBottom;

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
    }

    private void drawRect(int index, Canvas canvas) {

        // Bars are numbered from 1, so an mPrecess of 0 leaves every bar in the second color.
        if (index <= mPrecess)
            color = Color.parseColor("#0077FF");
        else
            color = Color.parseColor("#E0E4E8");

        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        rectF.left = getLeft(index);
        rectF.top = mTop;
        rectF.right = rectF.left + mRectWidth;
        rectF.bottom = mBottom;

        // The corner radius equals the bar width, so both ends of each bar are rounded.
        canvas.drawRoundRect(rectF, mRectWidth, mRectWidth, mPaint);
    }

    private int getLeft(int index) {
        // Example: with width 10 and space 10, bar 3 starts at x = (3 - 1) * 20 = 40.
        return (index - 1) * (mRectWidth + space);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 1; i <= mTotal; i++) {
            drawRect(i, canvas);
        }
    }

    public void setIndex(int index) {
        // Returning on an unchanged index avoids a needless redraw.
        if (mPrecess == index)
            return;

        mPrecess = index;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a width of 400 gives space 10, bar width 10 and height 50, so 20 bars reach x =
        // 19 * 20 + 10 = 390.
        space = getMeasuredWidth() / 40;
        mRectWidth = space;
        mRectHeight = 5 * space;
        // This centers the bars vertically, and the top goes negative when the view is shorter
        // than the bars.
        mTop = (getMeasuredHeight() - mRectHeight) / 2;
        mBottom = mTop + mRectHeight;
    }

    public DeviceTestingVolumeView(Context context) {
        super(context);
        init();
    }

    public DeviceTestingVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceTestingVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
