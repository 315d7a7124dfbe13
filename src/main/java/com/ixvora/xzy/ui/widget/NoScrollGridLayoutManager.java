package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that never scrolls by itself, for image grids inside a scrolling list.
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Never scrolls on either axis, so the enclosing list does the scrolling.
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
