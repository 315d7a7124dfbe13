/*
 * Base adapter that places an optional header view at position 0 and an optional footer after the
 * data rows. Subclasses supply item creation, binding and the data count. getItemCount adds one
 * slot each for a shown header and a shown footer, and getItemViewType and onCreateViewHolder use
 * the same flags to tell the slots apart. The footer is the supplied view or, if none is set, an
 * inflated default layout. setData stores the grouped list and flags without notifying the
 * adapter, so callers refresh it themselves.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

/**
 * @desc 按组来分的 Adapter
 */

public abstract class GroupedHeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. Every subclass item holder shares TYPE_ITEM.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;

    private Context context;

    private List<List<T>> dataList;
    private View headerView;
    private View footerView;
    /**
     * Counts a footer slot even when footerView is null; onCreateViewHolder then inflates the
     * default footer.
     */
    private boolean showFooter;
    /**
     * In dp. It shrinks the default footer's height; see onCreateViewHolder.
     */
    private int dividerHeight;
    /**
     * Defaults to true, so a header view set before setData is shown.
     */
    private boolean showHeader = true;

    protected static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    protected static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public GroupedHeaderFooterAdapter(Context context) {
        this.context = context;
    }

    public abstract int getDataCount();

    /**
     * position is the adapter position, which counts the header slot when one is shown.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        if (footerView != null && showFooter) {
            // The footer slot counts in getItemCount whenever showFooter is set, with or without
            // a footer view, so only its view changes.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports an insert at 0 only for a non-null view with headers on. Passing null sends no
        // notification.
        if (headerView != null && showHeader) {
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount() {
        // The header counts only when headerView is set and showHeader is true; the footer counts
        // on showFooter alone. For example, 10 data rows with a shown header and footer give 12.
        if ((headerView == null || !showHeader) && !showFooter) {
            return getDataCount();
        } else if ((headerView == null || !showHeader) && showFooter) {
            return getDataCount() + 1;
        } else if (headerView != null && showHeader && !showFooter) {
            return getDataCount() + 1;
        } else {
            return getDataCount() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first test is a shortcut for the no-header, no-footer case. Otherwise position 0 is
        // the header and the last position is the footer when each counts, and everything else is
        // TYPE_ITEM.
        if (headerView == null && !showFooter) {
            return TYPE_ITEM;
        } else if (position == 0 && showHeader && headerView != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && showFooter) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setData(List<List<T>> dataList, boolean showHeader, boolean showFooter, int dividerHeight) {
        this.dataList = dataList;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_ITEM positions reach the subclass. Header and footer holders wrap ready-made
        // views and get no binding here.
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItemViewHolder(holder, position);
        } else if (getItemViewType(position) == TYPE_HEADER) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps headerView itself rather than inflating a new view.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        if (showFooter && viewType == TYPE_FOOTER) {
            if (footerView != null) {
                return new FooterViewHolder(footerView);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.public_bottom_no_more, null);
                // The view is inflated with no parent, so it gets no layout params from XML and
                // they are set here. The height is 50 dp minus twice dividerHeight: dividerHeight
                // 5 gives 40 dp.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50 - dividerHeight * 2));
                view.setLayoutParams(lp);
                return new FooterViewHolder(view);
            }
        }
        // Every item-type slot is created by the subclass.
        return onCreateItemViewHolder(parent);
    }
}
