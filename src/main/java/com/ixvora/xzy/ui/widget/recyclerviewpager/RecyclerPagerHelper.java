package com.ixvora.xzy.ui.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;

/**
 * Turns a horizontally scrolling RecyclerView (a paged grid, HomeHorizontalPageLayoutManager)
 * into pages of its own width: a fling goes to the next or previous page, a drag settles on the
 * nearest one, and the listener hears each new page.
 */
public class RecyclerPagerHelper {

    public interface OnPageChangeListener {
        void onPageSelected(int page);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int currentPage;

    public void setUpRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // A purely vertical fling is left to the RecyclerView.
                if (velocityX == 0) {
                    return false;
                }
                // A fling moves at most one page, whatever its speed, and scrollToPage keeps the
                // target between the first and last page.
                scrollToPage(currentPage + (velocityX > 0 ? 1 : -1));
                return true;
            }
        });
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.getWidth() == 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                // This picks the nearest page: an offset of 1500 in a 1000-wide view gives page 2.
                int page = Math.round((float) offset / rv.getWidth());
                // A stop between pages scrolls on to the nearest one. The listener hears it when
                // that scroll rests exactly on the page.
                if (offset != page * rv.getWidth()) {
                    scrollToPage(page);
                } else if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) {
                        listener.onPageSelected(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** After the list's layout manager changed: back to the first page. */
    public void updateLayoutManager() {
        // Only the page number is reset; the list is not scrolled.
        currentPage = 0;
    }

    public int getPageCount() {
        if (recyclerView == null || recyclerView.getWidth() == 0) {
            return 0;
        }
        return recyclerView.computeHorizontalScrollRange() / recyclerView.getWidth();
    }

    private void scrollToPage(int page) {
        // With no pages the clamp gives 0, so the list scrolls back to the start.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        recyclerView.smoothScrollBy(page * recyclerView.getWidth() - recyclerView.computeHorizontalScrollOffset(), 0);
    }
}
