/*
 * Lays a RecyclerView out as full-size pages, and a PagerSnapHelper attached with the view makes
 * each swipe settle on one page. After the first layout that places children, the listener hears
 * onInitComplete once. Each time scrolling stops on a page other than currentPosition, it hears
 * onPageRelease for the old page and then onPageSelected for the new one.
 */
package com.ixvora.xzy.ui.widget.pagerlayoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list of full-screen pages, one shown at a time: a swipe snaps to the next or previous page and
 * the listener hears which page was left and which is shown.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /**
     * Starts at 0, so the first page is announced only through onInitComplete and never through
     * onPageSelected.
     */
    private int currentPosition;
    private boolean initialized;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    /** The page shown. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the RecyclerView, which is only known once the manager is
        // attached.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // getChildCount() > 0 waits for a layout that actually placed a page, and initialized
        // keeps this to a single call.
        if (!initialized && getChildCount() > 0) {
            initialized = true;
            if (listener != null) {
                listener.onInitComplete();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != currentPosition) {
            int left = currentPosition;
            currentPosition = position;
            if (listener != null) {
                // Example: moving from page 2 to page 3 in a four-item list gives
                // onPageRelease(true, 2) and then onPageSelected(3, true).
                listener.onPageRelease(position > left, left);
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }
}
