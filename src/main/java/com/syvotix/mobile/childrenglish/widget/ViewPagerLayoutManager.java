/*
 * Paging comes from a PagerSnapHelper, attached once the manager is attached to a RecyclerView.
 * The child attach listener registered at the same time drives onCancel and onItemChecked. drift
 * holds the latest scroll delta from whichever scroll method the orientation uses, and gives the
 * direction for onItemChecked. No callback fires while no listener is set.
 */
package com.syvotix.mobile.childrenglish.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ViewActionListener;

/**
 * Linear layout manager that snaps one whole page at a time. It tells its listener onCancel when the
 * first page is laid out, onItemSelected when a scroll settles on a page, and onItemChecked when a
 * page leaves the screen (isNext: the list moved forward).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ViewActionListener viewActionListener;
    /**
     * The last dx or dy asked of the layout; a positive value moves toward later positions, as a
     * swipe up does in a vertical list.
     */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires only when the attached view is the sole child, as when the first page fills an
            // empty list; later pages attach while another page is still present.
            if (viewActionListener != null && getChildCount() == 1) {
                viewActionListener.onCancel();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (viewActionListener != null) {
                // A zero delta also counts as forward: drift 30 or 0 reports isNext true, and
                // drift -30 reports false.
                viewActionListener.onItemChecked(drift >= 0, getPosition(view), view);
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setViewActionListener(ViewActionListener viewActionListener) {
        this.viewActionListener = viewActionListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);
            if (view != null && viewActionListener != null) {
                int position = getPosition(view);
                // isLast is true only for the final adapter position, for example position 9 of 10
                // items.
                viewActionListener.onItemSelected(position, position == getItemCount() - 1, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
