/*
 * Reserves gaps around RecyclerView items and draws separators in one of three modes chosen by
 * orientation: VERTICAL, HORIZONTAL or GRID. getItemOffsets makes room around each child, and
 * onDraw sends drawing to the routine for the mode. Both read the same fields: the drawable,
 * dividerSize, the Paint, the four offsets, startPosition and drawLastLine. In the linear modes a
 * line is drawn with the drawable when there is one and again with the Paint when one was built.
 * GRID mode needs a GridLayoutManager and draws only when a Paint exists.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvora.xzy.util.ScreenUtils;

/**
 * @desc RecyclerView() 分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 横向
     */
    public static final int HORIZONTAL = 0;
    /**
     * 竖向
     */
    public static final int VERTICAL = 1;
    /**
     * 表格
     */
    public static final int GRID = 2;
    /**
     * 方向
     */
    private int orientation;
    /**
     * 分割线
     */
    private Drawable divider;
    /**
     * 分割线高度
     */
    private int dividerSize = 2;
    /**
     * 分割线画笔
     */
    private Paint dividerPaint;

    //item左方间隔
    private int leftOffset = 0;
    //item上方间隔
    private int topOffset = 0;
    //item右方间隔
    private int rightOffset = 0;
    //item下方间隔
    private int bottomOffset = 0;

    /**
     * attrs属性
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Loads the theme's android:listDivider drawable. dividerSize keeps its default of 2 pixels
     * and no Paint is made, so lines come from the drawable alone.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param context       上下文
     * @param orientation   列表方向
     */
    public DividerItemDecoration(Context context, int orientation, int resId) {
        // The chained constructor loads the theme drawable first, and this resource then replaces
        // it. Line thickness becomes the resource's intrinsic height, which is -1 for drawables
        // that report no intrinsic size.
        this(context, orientation);
        this.orientation = orientation;
        divider = ContextCompat.getDrawable(context, resId);
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * 自定义分割线
     *
     * @param context       上下文
     * @param orientation   列表方向
     * @param dividerSize   分隔线高度
     * @param dividerColor  分割线颜色
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        // The theme drawable from the chained constructor stays set. Linear modes therefore draw
        // it and then a filled rectangle in dividerColor over the same bounds. dividerSize is
        // taken as pixels.
        this(context, orientation);
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Adapter position from which the linear modes reserve space and draw. Children at lower
     * layout positions get zero offsets and no line. GRID mode ignores it.
     */
    private int startPosition = 0;
    /**
     * Read only by drawHorizontal; VERTICAL and GRID draw regardless.
     */
    boolean drawLastLine = true;

    /**
     * For each attached child, draws a bottom line unless the child is in the last data row, and a
     * right line unless it is in the last column. Each line sits halfway into its gap: with
     * leftOffset 10 and a child whose right edge is at 300, the right line is at x = 305.
     */
    private void drawGrid(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        // GRID mode casts without checking, so any other layout manager throws ClassCastException
        // here.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Row tests use the adapter's total count, not the attached children, so "last row" means
        // the last row of the data.
        int childSize = parent.getAdapter().getItemCount();
        if (dividerPaint != null) {
            for (int index = 0; index < childCount; index++) {
                View childView = parent.getChildAt(index);
                int position = parent.getChildLayoutPosition(childView);
                int rightLineEndX = childView.getRight() + leftOffset / 2;
                int bottomLineStartY = childView.getBottom() + bottomOffset / 2;
                // Row and column checks use the child's layout position, so they follow the data
                // after scrolling.
                if (!isLastRow(position, childSize, spanCount)) {
                    // The bottom line runs leftOffset past the child's right edge so it spans the
                    // column gap.
                    canvas.drawLine(childView.getLeft(), bottomLineStartY, childView.getRight() + leftOffset, bottomLineStartY, dividerPaint);
                }
                // In the last row the vertical line stops at the child's bottom. In other rows it
                // reaches bottomLineStartY so it meets the horizontal line.
                if (isLastRow(position, childSize, spanCount) && !isLastColumn(position, spanCount)) {
                    //最后一行，只有右幅分割线
                    canvas.drawLine(rightLineEndX, childView.getTop(), rightLineEndX, childView.getBottom(), dividerPaint);
                } else if (!isLastColumn((position), spanCount)) {
                    //不是最后一列，两幅分割线
                    canvas.drawLine(rightLineEndX, childView.getTop(), rightLineEndX, bottomLineStartY, dividerPaint);
                }
            }
        }
    }

    /**
     * Positions are 0-based and each item counts as one span. With spanCount 3, positions 2, 5 and
     * 8 end their rows.
     */
    private boolean isLastColumn(int index, int spanCount) {
        return (index + 1) % spanCount == 0;
    }

    /**
     * Integer division gives row numbers. With 7 items and spanCount 3 the last row is 6 / 3 = 2,
     * so position 6 is in the last row and position 5 (row 1) is not.
     */
    private boolean isLastRow(int index, int childSize, int spanCount) {
        return index / spanCount == (childSize - 1) / spanCount;
    }

    /**
     * Draws a full-width line under each child, between the parent's left and right padding. It
     * starts below the child's bottom margin and is dividerSize thick, filling the bottom gap that
     * getItemOffsets reserves.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getMeasuredWidth() - parent.getPaddingRight();

        //drawLastLine 为 false 时不绘制最后一条分割线
        final int childCount = drawLastLine ? parent.getChildCount() : parent.getChildCount() - 1;
        // Children laid out before startPosition get no line.
        for (int i = 0; i < childCount; i++) {
            // When drawLastLine is false, the loop bound leaves out the parent's last child view.
            // That is whichever item is attached last, not a fixed adapter position.
            final View child = parent.getChildAt(i);
            // getChildLayoutPosition gives the data position, so the skip follows the data as
            // views are recycled.
            if (parent.getChildLayoutPosition(child) < startPosition) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int dividerTop = child.getBottom() + params.bottomMargin;
            final int dividerBottom = dividerTop + dividerSize;
            if (divider != null) {
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
            }
        }
    }

    /**
     * Lines span the parent's padded height rather than the child's. drawLastLine is not consulted
     * here, so every attached child from startPosition gets a line.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildLayoutPosition(child) < startPosition) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Lines sit to the right of each child, in the gap that getItemOffsets reserves there.
            final int dividerLeft = child.getRight() + params.rightMargin;
            final int dividerRight = dividerLeft + dividerSize;
            if (divider != null) {
                divider.setBounds(dividerLeft, top, dividerRight, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(dividerLeft, top, dividerRight, bottom, dividerPaint);
            }
        }
    }

    /**
     * 设置 item 的间距
     */
    public void setOffsets(int left, int top, int right, int bottom) {
        // Values are in dp and are converted to pixels with ScreenUtils.dp2px. A zero argument
        // leaves that side unchanged rather than resetting it, so a set offset cannot be brought
        // back to 0 through this method. Only GRID mode reads these offsets.
        if (left != 0) {
            leftOffset = ScreenUtils.dp2px(left);
        }
        if (top != 0) {
            topOffset = ScreenUtils.dp2px(top);
        }
        if (right != 0) {
            rightOffset = ScreenUtils.dp2px(right);
        }
        if (bottom != 0) {
            bottomOffset = ScreenUtils.dp2px(bottom);
        }
    }

    /**
     * 是否绘制最后一条分割线，默认为 true
     */
    public void setDrawLastLine(boolean drawBottomLine) {
        this.drawLastLine = drawBottomLine;
    }

    /**
     * 从第几个 item 开始绘制
     */
    public void setStartPosition(int startItem) {
        // Affects the linear modes only. getItemOffsets and both linear draw loops skip children
        // below this position.
        this.startPosition = startItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The four GRID branches reduce to one rule. Every cell gets leftOffset, topOffset and
        // bottomOffset, and only last-column cells also get rightOffset. The last-row test never
        // changes the result.
        if (orientation == GRID) {
            //表格
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int childSize = parent.getAdapter().getItemCount();
            if (isLastRow(parent.getChildLayoutPosition(view), childSize, spanCount) && isLastColumn(parent.getChildLayoutPosition(view), spanCount)) {
                outRect.set(leftOffset, topOffset, rightOffset, bottomOffset);
            } else if (isLastRow(parent.getChildLayoutPosition(view), childSize, spanCount)) {
                outRect.set(leftOffset, topOffset, 0, bottomOffset);
            } else if ((parent.getChildLayoutPosition(view) + 1) % spanCount == 0) {
                outRect.set(leftOffset, topOffset, rightOffset, bottomOffset);
            } else {
                outRect.set(leftOffset, topOffset, 0, bottomOffset);
            }
        } else {
            //横向，纵向
            if (parent.getChildLayoutPosition(view) >= startPosition) {
                // VERTICAL reserves dividerSize on the right, where drawVertical paints. Any other
                // non-GRID value reserves it at the bottom for drawHorizontal. For example, with
                // dividerSize 2, VERTICAL gives (0, 0, 2, 0).
                outRect.set(0, 0, orientation == VERTICAL ? dividerSize : 0, orientation == VERTICAL ? 0 : dividerSize);
            } else {
                // Positions before startPosition get no gap, matching the draw loops that skip
                // them.
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // onDraw paints beneath the item views, so lines show only in the reserved gaps or behind
        // transparent item backgrounds. Orientation values other than the three constants draw
        // nothing.
        if (orientation == DividerItemDecoration.VERTICAL) {
            drawVertical(canvas, parent);
        } else if (orientation == DividerItemDecoration.HORIZONTAL) {
            drawHorizontal(canvas, parent);
        } else if (orientation == DividerItemDecoration.GRID) {
            drawGrid(canvas, parent);
        }
    }
}
