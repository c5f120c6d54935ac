/*
 * initIndicatorCount rebuilds one 6dp dot per page, then highlights page 0. onPageSelected
 * repaints every dot with a new oval drawable on each call.
 */
package com.syvotix.mobile.forest.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.to.aboomy.banner.Indicator;

import app.util.DensityUtils;

/**
 * Banner indicator: one dot per page, the current page's dot in the highlight colour.
 */
public class CustomIndicatorView extends LinearLayout implements Indicator {

    public CustomIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(0, 0, 0, DensityUtils.dp2px(6f));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initIndicatorCount(int count) {
        // Clearing first stops repeated calls from stacking dots; a count of 0 leaves no dots.
        removeAllViews();
        int size = DensityUtils.dp2px(6f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Half the dot size on each side gives a 6dp gap between dots, so three dots span
            // 36dp.
            params.leftMargin = params.rightMargin = size / 2;
            addView(dot, params);
        }
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside 0 to count-1 leaves every dot in the plain colour.
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.parseColor("#00C2D2") : Color.parseColor("#B3FFFFFF"));
            getChildAt(i).setBackground(dot);
        }
    }
}
