/*
 * Base adapter for a flat list that adds an optional header at position 0 and an optional footer
 * at the end around subclass-provided rows. Subclasses give the data count and create and bind
 * item holders. getItemCount, getItemViewType and onCreateViewHolder all read headerView,
 * showHeader and showFooter to agree on where the extra slots are. When no footer view is set, a
 * default footer is inflated and sized from dividerHeight. setData only stores its arguments and
 * sends no change notification.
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
 * @desc 通用 Adapter
 */

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type ids from getItemViewType; all subclass rows use TYPE_ITEM.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;

    private Context context;

    private List<T> dataList;
    private View headerView;
    private View footerView;
    /**
     * When true, the footer slot exists whether or not footerView is set.
     */
    private boolean showFooter;
    /**
     * In dp; reduces the default footer's height.
     */
    private int dividerHeight;
    /**
     * True by default, so setHeaderView alone is enough to show a header.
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

    public HeaderFooterAdapter(Context context) {
        this.context = context;
    }

    public abstract int getDataCount();

    /**
     * Receives the adapter position, which includes the header slot when a header is shown.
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
        // Only a non-null view with showHeader on triggers an insert at 0. Clearing the header
        // sends no notification.
        if (headerView != null && showHeader) {
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 data rows with headerView set but showHeader false and showFooter true
        // give 6: the footer counts and the header does not.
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
        // The header is checked before the footer, so with no data and both shown, position 0 is
        // the header and position 1 is the footer.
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

    public void setData(List<T> dataList, boolean showHeader, boolean showFooter, int dividerHeight) {
        this.dataList = dataList;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subclass binding runs only for item positions; the header and footer keep their views as
        // created.
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItemViewHolder(holder, position);
        } else if (getItemViewType(position) == TYPE_HEADER) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the stored header view directly as the holder's item view.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        if (showFooter && viewType == TYPE_FOOTER) {
            if (footerView != null) {
                return new FooterViewHolder(footerView);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.public_bottom_no_more, null);
                // Inflated without a parent, so layout params are set explicitly. The height is
                // (50 − 2 × dividerHeight) dp, so dividerHeight 0 gives 50 dp.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50 - dividerHeight * 2));
                view.setLayoutParams(lp);
                return new FooterViewHolder(view);
            }
        }
        // All remaining view types are created by the subclass.
        return onCreateItemViewHolder(parent);
    }

}
