/*
 * Shrinks the font of one line of text until it fits the width between the paddings. Each size or
 * text change re-runs fit, which restarts at the size read in the constructor and steps down 1 px
 * at a time.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A one-line TextView whose text shrinks until it fits the width. */
public class AutoFitTextView extends TextView {
    private static final float MIN_TEXT_SIZE_PX = 8f;
    private float maxTextSize;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getTextSize is in pixels, so this ceiling is what fit passes back with COMPLEX_UNIT_PX;
        // restarting from it lets the text grow again once it gets shorter.
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // maxTextSize stays 0 until the constructor body runs, so any earlier call is skipped, as
        // is a call before the view has a width.
        if (available <= 0 || maxTextSize == 0) {
            return;
        }
        float size = maxTextSize;
        getPaint().setTextSize(size);
        // For example, starting at 20 px with text that needs 130 px in 100 px of room, the loop
        // stops at the first size that fits, but never below 8 px.
        while (size > MIN_TEXT_SIZE_PX && getPaint().measureText(getText().toString()) > available) {
            getPaint().setTextSize(--size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
