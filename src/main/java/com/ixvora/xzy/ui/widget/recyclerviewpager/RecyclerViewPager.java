/*
 * Renames the RecyclerPagerHelper calls: attaching, adding a listener and refreshing each forward
 * to one helper method. Because addPageChangeListener sets the helper's single listener, a new
 * listener replaces the old one.
 */
package com.ixvora.xzy.ui.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerPagerHelper under the names the brand pages use.
 */
public class RecyclerViewPager extends RecyclerPagerHelper {

    public interface PageChangeListener extends OnPageChangeListener {
    }

    public void attachToRecyclerView(RecyclerView view) {
        setUpRecyclerView(view);
    }

    public void addPageChangeListener(PageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    public void refreshPageLayout() {
        updateLayoutManager();
    }
}
