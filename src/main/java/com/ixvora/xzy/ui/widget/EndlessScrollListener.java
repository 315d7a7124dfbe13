/*
 * When enabled, calls onLoadMore whenever the scroll state becomes idle or dragging while the list
 * cannot scroll further down. Every scroll step is forwarded to onScrolling.
 */
package com.ixvora.xzy.ui.widget;

import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private boolean loadMoreEnabled;

    public void setLoadMoreEnabled(boolean loadMoreFlag) {
        this.loadMoreEnabled = loadMoreFlag;
    }

    public EndlessScrollListener(boolean loadMoreFlag) {
        super();
        this.loadMoreEnabled = loadMoreFlag;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (!loadMoreEnabled) {
            return;
        }

        // Dragging counts too, so starting a drag while already at the bottom triggers loading.
        // The settling state does not.
        if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        if (!recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        // Also runs for the zero-distance onScrolled call that RecyclerView makes after a layout.
        onScrolling();
    }

    public abstract void onLoadMore();

    public abstract void onScrolling();
}
