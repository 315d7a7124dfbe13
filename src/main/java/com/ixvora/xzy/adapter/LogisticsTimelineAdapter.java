/*
 * Renders shipment tracking steps as a vertical timeline on HeaderFooterAdapter. setSteps passes
 * the list to the base class with a divider height of 0 and keeps it for getDataCount and binding.
 * Each row is an ItemWuLiuTimeLine whose node drawable, title text and colour, and date are set
 * for each step. The row at index 0 gets a distinct node and a red title colour, and every other
 * row gets a plain node and a grey title.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.WuLiuInfo;
import com.ixvora.xzy.ui.view.ItemWuLiuTimeLine;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;

import java.util.List;


public class LogisticsTimelineAdapter extends HeaderFooterAdapter<WuLiuInfo.DataBean> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<WuLiuInfo.DataBean> steps;


    public LogisticsTimelineAdapter(Context mContext) {
        super(mContext);
        this.context = mContext;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getDataCount() {
        if (steps != null && steps.size() > 0) {
            return steps.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes steps directly, so index 0 is the first element of the list given to
        // setSteps.
        WuLiuInfo.DataBean info = steps.get(position);
        TimelineViewHolder viewholder = (TimelineViewHolder) holder;
        // the newest step is highlighted
        if (position == 0) {
            viewholder.timeLineView.setNodeTv(R.drawable.list_refund_node1);
            viewholder.timeLineView.setTitle(info.getContext(), R.color.color_f91535);
        } else {
            viewholder.timeLineView.setNodeTv(R.drawable.list_refund_node);
            viewholder.timeLineView.setTitle(info.getContext(), R.color.color_888888);
        }
        // The date is set the same way for every row, outside the index-0 branch.
        viewholder.timeLineView.setDateTv(info.getTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new TimelineViewHolder(inflater.inflate(R.layout.item_wuliu_timeline, viewGroup, false));
    }

    protected static class TimelineViewHolder extends RecyclerView.ViewHolder {
        ItemWuLiuTimeLine timeLineView;


        public TimelineViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be an ItemWuLiuTimeLine; any other root type
            // makes this cast throw ClassCastException.
            timeLineView = (ItemWuLiuTimeLine) itemView;
        }
    }


    /**
     * Rows here are not clickable, so no listener is taken.
     */
    public void setSteps(List<WuLiuInfo.DataBean> steps, boolean isShowHead, boolean isShowFoot) {
        super.setData(steps, isShowHead, isShowFoot, 0);
        this.steps = steps;
        notifyDataSetChanged();
    }
}
