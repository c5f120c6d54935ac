/*
 * Scales a view tree in place. scaleView multiplies each view's sizes by getWidthScale, which is
 * the screen's long side divided by 1280, then recurses into the children with the same tag. A tag
 * stored under the view's own id marks views that are already done.
 */
package com.talmeno.tools;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fits layouts drawn for a 1280 px wide landscape screen to this screen: fixed sizes, margins,
 * paddings and text sizes are multiplied by the width scale.
 */
public class ScreenScale {
    public static final float DESIGN_WIDTH = 1280f;

    public static int getScreenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The long side is used so the scale does not change with orientation.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static float getWidthScale() {
        return getScreenWidth() / DESIGN_WIDTH;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, and the method then returns
        // 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Scales the view and its children once; the tag names who asked (kept on the view). */
    public static void scaleView(View view, String tag) {
        // A view that already carries a tag under its id was scaled before and is skipped, so its
        // sizes are not multiplied twice.
        if (view == null || view.getTag(view.getId()) != null) {
            return;
        }
        // setTag with an int key throws unless the key is an app resource id (package byte 2 or
        // more), so views without such an id never get the mark.
        if ((view.getId() >>> 24) >= 2) {
            view.setTag(view.getId(), tag != null ? tag : "");
        }
        float scale = getWidthScale();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes scale, because MATCH_PARENT and WRAP_CONTENT are negative. With
            // a 1920 px long side the scale is 1.5, so 200 becomes 300; casts truncate, so 15
            // becomes 22.
            if (params.width > 0) {
                params.width = (int) (params.width * scale);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins((int) (margins.leftMargin * scale), (int) (margins.topMargin * scale),
                        (int) (margins.rightMargin * scale), (int) (margins.bottomMargin * scale));
            }
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize is in pixels, so the size is set back in pixels and no second density
            // conversion happens.
            text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i), tag);
            }
        }
    }
}
