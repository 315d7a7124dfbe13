/*
 * Scroll listener that calls the subclass's onLoadMore when the list stops scrolling and cannot
 * move further down. A flag set in the constructor or through setLoadMoreEnabled turns the check
 * on or off. onScrolled only passes through to the superclass.
 */
package com.ixvora.xzy.ui.widget;

import android.support.v7.widget.RecyclerView;

public abstract class BottomScrollListener extends RecyclerView.OnScrollListener {

    private boolean loadMoreEnabled;

    public void setLoadMoreEnabled(boolean loadMoreFlag) {
        this.loadMoreEnabled = loadMoreFlag;
    }

    public BottomScrollListener(boolean loadMoreFlag) {
        super();
        this.loadMoreEnabled = loadMoreFlag;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (!loadMoreEnabled) {
            return;
        }

        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // canScrollVertically(1) is false at the bottom edge, so onLoadMore runs again on every
        // idle stop there.
        if (!recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);
    }

    public abstract void onLoadMore();
}
