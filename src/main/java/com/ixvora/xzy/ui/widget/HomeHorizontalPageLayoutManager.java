/*
 * Lays out RecyclerView items as a horizontally paged grid: each page holds rows × columns cells
 * filled row by row, and pages sit side by side. onLayoutChildren measures item 0 to size every
 * cell, precomputes one Rect per position in itemRects, then attaches the items from
 * firstVisiblePos to lastVisiblePos, shifted left by scrollOffset. scrollHorizontallyBy clamps dx
 * to the range 0..maxScrollOffset, shifts the children, then recycleAndFillViews recycles children
 * whose rect has left the visible rect and adds newly intersecting ones. attachedItems records
 * which positions currently have a view so none is added twice, and it is reset whenever the rects
 * are rebuilt. The PageInfo methods answer row, column and page-boundary questions from the same
 * grid arithmetic.
 */
package com.ixvora.xzy.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import com.ixvora.xzy.ui.widget.recyclerviewpager.HorizontalPageLayoutManager;
import com.ixvora.xzy.ui.widget.recyclerviewpager.PageInfo;

import java.util.List;

public class HomeHorizontalPageLayoutManager extends RecyclerView.LayoutManager implements PageInfo {
    private final String TAG = HorizontalPageLayoutManager.class.getSimpleName();
    /**
     * Offsets are in pixels along the row of pages; scrollOffset is how far page 0 has been moved
     * left, and maxScrollOffset is set in onLayoutChildren to (pageCount - 1) page widths.
     */
    int maxRowOffset, maxColumnOffset, itemOffset = 0, maxScrollOffset = 0;
    int lastScrollOffset = 0, scrollOffset = 0;
    private int firstVisiblePos, lastVisiblePos;
    /**
     * The item-0 view measured in onLayoutChildren; its measured size is reused for every item
     * rect even after it has been recycled.
     */
    private View firstView = null;
    //item的位置信息
    private SparseArray<Rect> itemRects = new SparseArray<>();
    //keep attached item position
    private SparseBooleanArray attachedItems = new SparseBooleanArray();

    /**
     * pageSize is fixed at rows * columns by the constructor; the cell sizes and pageCount are
     * recomputed on each layout pass.
     */
    int rows = 0, columns = 0, pageCount = 0, columnWidth = 0, rowHeight = 0, pageSize = 0;
    RecyclerView.Recycler recycler;

    public HomeHorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        pageSize = rows * columns;
    }


    private void computePageCount(RecyclerView.State state) {
        // Ceiling division, so a partly filled last page still counts; for example, 20 items with
        // pageSize 8 gives 2 + 1 = 3 pages.
        pageCount = (state.getItemCount() / pageSize) + (state.getItemCount() % pageSize == 0 ? 0 : 1);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    //compute the rect of every item, page by page
    private void layoutItemRects(RecyclerView.Recycler recycler) {
        // Fallback cell size, used only while no item has been measured yet.
        int itemWidth = 160, itemHeight = 194;
        if (firstView != null) {
            itemWidth = getDecoratedMeasuredWidth(firstView);
            itemHeight = getDecoratedMeasuredHeight(firstView);
        }
        int itemCount = getItemCount();
        for (int page = 0; page < pageCount; page++) {
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    // Row-major index within the page; with rows 2 and columns 4, page 1, row 1,
                    // column 2 is 8 + 4 + 2 = 14, and its left edge is 2 * columnWidth + one
                    // content width.
                    int position = page * pageSize + row * columns + column;
                    // Setting row and page past their limits before the break ends all three loops
                    // once the last item's rect is done.
                    if (position == itemCount) {
                        row = rows;
                        page = pageCount;
                        break;
                    }
                    Rect rect = itemRects.get(position);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    int l = column * columnWidth + page * getContentWidth();
                    int t = row * rowHeight;
                    rect.set(l, t, l + itemWidth, t + itemHeight);
                    itemRects.put(position, rect);
                    // Every rebuilt rect starts out unattached; the views themselves are re-added
                    // by fillLayout.
                    attachedItems.put(position, false);
                }
            }
        }
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private Rect getVisibleRect() {
        // The window in item-rect coordinates: one content width starting at scrollOffset, which
        // is the space that itemRects uses.
        return new Rect(getPaddingLeft() + scrollOffset, getPaddingTop(), getWidth() - getPaddingLeft() - getPaddingRight() + scrollOffset, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private void updateFirstVisiblePos(RecyclerView.State state) {
        Rect displayRect = getVisibleRect();
        // If no rect intersects, firstVisiblePos keeps its previous value.
        for (int i = 0; i < getItemCount(); i++) {
            if (Rect.intersects(displayRect, itemRects.get(i))) {
                firstVisiblePos = i;
                break;
            }
        }
        // Takes at least 18 items, and at least the two pages that the visible rect can span, from
        // the first intersecting one. lastVisiblePos is exclusive and is clamped to the item count.
        lastVisiblePos = firstVisiblePos + Math.max(18, 2 * pageSize);
        // A null state falls back to the adapter count from getItemCount.
        int itemCount = state == null ? getItemCount() : state.getItemCount();
        if (lastVisiblePos > itemCount) {
            lastVisiblePos = itemCount;
        }
    }

    private void addVisibleItem(int pos, Rect displayRect, RecyclerView.Recycler recycler, boolean firstPos) {
        Rect itemRect = itemRects.get(pos);
        // Only positions whose rect intersects the window and that have no view yet are added,
        // which keeps repeated scroll passes from creating duplicates.
        if (Rect.intersects(displayRect, itemRect) && !attachedItems.get(pos)) {
            View scrap = recycler.getViewForPosition(pos);
            if (firstPos) {
                // Inserting at child index 0 on leftward fills keeps the children ordered by
                // ascending position, which recycleAndFillViews relies on when it reads the first
                // and last child.
                addView(scrap, 0);
            } else {
                addView(scrap);
            }
            measureChildWithMargins(scrap, 0, 0);

            // Rects are in scrolled space, so subtracting scrollOffset gives the on-screen
            // position.
            layoutDecorated(scrap, itemRect.left - scrollOffset, itemRect.top, itemRect.right - scrollOffset, itemRect.bottom);
            attachedItems.put(pos, true);
        }

    }

    private void addVisibleViews(RecyclerView.Recycler recycler) {
        // Unlike addVisibleItem, this path neither checks nor sets attachedItems; the first loop
        // of the next recycleAndFillViews marks surviving children as attached before any new item
        // is added.
        for (int pos = firstVisiblePos; pos < lastVisiblePos; pos++) {
            View scrap = recycler.getViewForPosition(pos);
            Rect itemRect = itemRects.get(pos);
            addView(scrap);
            measureChildWithMargins(scrap, 0, 0);
            layoutDecorated(scrap, itemRect.left - scrollOffset, itemRect.top, itemRect.right - scrollOffset, itemRect.bottom);
        }
    }

    private void recycleAndFillViews(RecyclerView.Recycler recycler, int dx) {
        Rect displayRect = getVisibleRect();
        //回收越界的View
        int childCount = getChildCount();
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int pos = getPosition(child);
            Rect rect = itemRects.get(pos);
            if (!Rect.intersects(rect, displayRect)) {
                removeAndRecycleView(child, recycler);
                attachedItems.put(pos, false);
            } else {
                // Survivors are re-laid out from their rects, which also corrects any drift from
                // offsetChildrenHorizontal.
                layoutDecorated(child, rect.left - scrollOffset, rect.top, rect.right - scrollOffset, rect.bottom);
                attachedItems.put(pos, true);
            }
        }

        //add newly visible views
        View lastChild = getChildAt(getChildCount() - 1);
        View firstChild = getChildAt(0);
        if (dx >= 0) { //right
            // Scanning right starts at the lowest attached position, or at 0 when every child was
            // recycled.
            int minPos = firstChild == null ? 0 : getPosition(firstChild);
            for (int i = minPos; i < getItemCount(); i++) {
                addVisibleItem(i, displayRect, recycler, false);
            }
        } else {// left
            // Scanning left starts at the highest attached position, or at the last item when no
            // child remains.
            int maxPos = lastChild == null ? getItemCount() - 1 : getPosition(lastChild);
            for (int i = maxPos; i >= 0; i--) {
                addVisibleItem(i, displayRect, recycler, true);
            }
        }
    }

    /**
     * 填充确定的View
     */
    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        updateFirstVisiblePos(state);
        addVisibleViews(recycler);
        // Views that were scrapped by detachAndScrapAttachedViews and not reused during the fill
        // are removed and handed back to the recycler.
        recycleScrapViews(recycler);
    }

    private void recycleScrapViews(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scapList = recycler.getScrapList();
        for (int i = 0; i < scapList.size(); i++) {
            RecyclerView.ViewHolder holder = scapList.get(i);
            removeView(holder.itemView);
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean isInLastRow(int index) {
        if (index < 0 || index >= getItemCount()) {
            return false;
        }
        // Converts the index to a 1-based slot on its page; with rows 2 and columns 4, index 13
        // gives slot 6, which is above 4, so the item is in the last row.
        int currentPageIndex = (index % pageSize) + 1;
        return currentPageIndex > (rows - 1) * columns && currentPageIndex <= pageSize;
    }

    @Override
    public boolean isLastColumn(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        // Counts columns across the whole adapter, not per page; this matches per-page columns
        // because pageSize is a multiple of columns.
        return (position + 1) % columns == 0;
    }

    @Override
    public boolean isLastInPage(int position) {
        return (position + 1) % pageSize == 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // Recomputes pageCount from the current state, so the range follows item changes even
        // before the next layout.
        computePageCount(state);
        return pageCount * getWidth();
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Resetting the offsets makes a reattached list lay out from page 0 again.
        scrollOffset = 0;
        lastScrollOffset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all views are recycled and no rects or offsets are recomputed.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }

        // Pre-layout passes are ignored, so this manager does not supply pre-layout positions for
        // item animations.
        if (state.isPreLayout()) {
            return;
        }

        columnWidth = getContentWidth() / columns;
        rowHeight = getContentHeight() / rows;
        // Used as the widthUsed and heightUsed for measuring, which leaves item 0 roughly one cell
        // of space.
        maxColumnOffset = (columns - 1) * columnWidth;
        maxRowOffset = (rows - 1) * rowHeight;

        computePageCount(state);

        maxScrollOffset = (pageCount - 1) * getWidth();

        // Item 0 is added only long enough to be measured, then recycled; its measured size drives
        // layoutItemRects.
        firstView = recycler.getViewForPosition(0);
        addView(firstView);
        measureChildWithMargins(firstView, maxColumnOffset, maxRowOffset);
        removeAndRecycleView(firstView, recycler);
        attachedItems.clear();

        // All current children go to scrap before the fill; recycleScrapViews later disposes of
        // any that were not reused.
        detachAndScrapAttachedViews(recycler);
        layoutItemRects(recycler);
        fillLayout(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing is laid out yet, so no offset changes.
        if (getChildCount() <= 0) {
            return dx;
        }
        this.recycler = recycler;
        // Clamps dx at both ends; for example, with scrollOffset 1000 and maxScrollOffset 2160, a
        // dx of 1500 becomes 1160.
        int willScrollX = scrollOffset + dx;
        if (willScrollX > maxScrollOffset) {
            dx = maxScrollOffset - scrollOffset;
        } else if (willScrollX < 0) {
            dx = 0 - scrollOffset;
        }
        scrollOffset = scrollOffset + dx;
        // The children are moved first so the view tracks the finger; recycleAndFillViews then
        // trims the children and fills in new ones using the updated scrollOffset.
        offsetChildrenHorizontal(-dx);
        recycleAndFillViews(recycler, dx);
        return dx;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
}
