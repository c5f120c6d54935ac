/*
 * A ListView that caps its own height at a fixed number of rows, taken as the first row's measured
 * height times the cap. When the adapter holds no more rows than the cap, it wraps its content
 * instead. setFixItemCount applies a new cap, and setAdapter reapplies the stored cap to the new
 * adapter.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FixItemListView extends ListView {
    public int mMaxItemCount;

    /**
     * 根据项目传入项目产量重新设置listview的高度
     *
     * @param fixItemCount
     */
    private void resetListViewHeight(int fixItemCount) {
        ListAdapter adapter = getAdapter();
        // With no adapter or a zero cap, the cap is only stored and the layout params are left
        // alone, so a later setAdapter can apply it.
        if (adapter == null || fixItemCount == 0) {
            mMaxItemCount = fixItemCount;
            return;
        }

        if (adapter.getCount() <= 0) {
            return;
        }

        // An unchanged cap skips measuring again.
        if (fixItemCount == mMaxItemCount) {
            return;
        }

        // Only row 0 is measured, so the height assumes every row is as tall as it.
        View listItem = adapter.getView(0, null, this);

        // Measure specs of 0 are UNSPECIFIED, so the row takes its natural size.
        listItem.measure(0, 0);

        int totalHeight = listItem.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams;
        if (adapter.getCount() <= fixItemCount) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Example: with 60-pixel rows, a cap of 4 and 10 items, the height is 240.
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight * fixItemCount);
        }

        setLayoutParams(layoutParams);

        // Recorded here once the layout params have been set, or above when no adapter is attached or the count is 0.
        mMaxItemCount = fixItemCount;
    }

    public void setFixItemCount(int fixItemCount) {
        resetListViewHeight(fixItemCount);
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        int count = mMaxItemCount;
        // Zeroing the stored cap stops the unchanged-cap check from returning early for the new
        // adapter. The cap is restored afterwards because an empty adapter returns before storing
        // it.
        mMaxItemCount = 0;
        resetListViewHeight(count);
        mMaxItemCount = count;
    }

    public FixItemListView(Context context) {
        super(context);
    }

    public FixItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
