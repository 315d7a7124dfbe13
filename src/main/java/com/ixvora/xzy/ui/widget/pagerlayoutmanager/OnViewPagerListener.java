package com.ixvora.xzy.ui.widget.pagerlayoutmanager;

/**
 * Told of the pages of a ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /** The first page is in place. */
    void onInitComplete();

    /** The page at position has been left, towards the next page when isNext. */
    void onPageRelease(boolean isNext, int position);

    /** The page at position is now shown; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
