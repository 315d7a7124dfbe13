/*
 * Binds a list of AttentionBean rows into a RecyclerView through HeaderFooterAdapter. The
 * superclass handles headers and footers, and this class creates and fills the item rows. setItems
 * passes the list to the superclass and keeps the same reference in items. onBindItemViewHolder
 * then indexes that list with the position it is handed, and getDataCount reports its size. Clicks
 * on the follow button and on the whole row both go to one ClickListener through
 * ClickUtils.bindClick: the button carries the position and the row carries the bean itself.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.AttentionBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

/**
 * A new follower's row: name, time of the follow, head, and the follow button labelled from
 * my_fan_count as in FansAdapter.
 */
public class AttentionAdapter extends HeaderFooterAdapter<AttentionBean> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    /**
     * Holds the same list reference that was handed to super.setData, and stays null until
     * setItems is first called.
     */
    private List<AttentionBean> items;


    public AttentionAdapter(Context mContext, ClickListener mMyOnClickListenerWithView) {
        super(mContext);
        context = mContext;
        clickListener = mMyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttentionAdapter.AttentionViewHolder viewHolder = (AttentionAdapter.AttentionViewHolder) holder;

        // The position is used directly as an index into items, so it must count data rows only,
        // as HeaderFooterAdapter passes it here.
        AttentionBean item = items.get(position);
        viewHolder.titleView.setText(item.getNickname());
        viewHolder.timeView.setText(item.getAdd_time());
        ImageLoader2.getInstance().loadCircle(viewHolder.headImage, item.getHead_img(), R.mipmap.headimg);
        // 2 is mutual follow, 1 already followed, anything else offers to follow
        if (item.getMy_fan_count() == 2 || item.getMy_fan_count() == 1) {
            // Both followed states share the grey outlined style, and only the label tells mutual
            // follow apart from one-way follow.
            viewHolder.attentionView.setText(item.getMy_fan_count() == 2 ? "互相关注" : "已关注");
            viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 1, R.color.color_e5e5e5, 2, 0);
        } else {
            // Every other my_fan_count value, including 0 and negatives, gets the filled red
            // follow style. Both branches set text, colour and background, so a recycled row never
            // keeps the previous row's look.
            viewHolder.attentionView.setText("关注");
            viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 0, 0, 2, R.color.color_ff3658);
        }

        // Listeners are bound again on every bind so that their tag always matches the row
        // currently shown in this recycled holder.
        ClickUtils.bindClick(viewHolder.attentionView,clickListener,position);
        ClickUtils.bindClick(viewHolder.rootLayout,clickListener,item);
    }

    @Override
    public int getDataCount() {
        // Returns 0 both for a null list (before setItems) and for an empty one.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        AttentionViewHolder viewHolder = new AttentionViewHolder(inflater.inflate(R.layout.item_new_attention, viewGroup, false));
        return viewHolder;
    }

    /**
     * Replaces the data wholesale and redraws every row. The caller's list is kept by reference,
     * so changes made to it later appear on the next bind. dividerHeight is only forwarded to the
     * superclass.
     */
    public void setItems(List<AttentionBean> list, boolean isMore,boolean isShowHead,boolean isShowFoot,int dividerHeight) {
        super.setData(list,isShowHead,isShowFoot,dividerHeight);
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once for each inflated item_new_attention layout, so binding never
     * has to repeat findViewById.
     */
    protected static class AttentionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView titleView;
        TextView timeView;
        TextView attentionView;
        ImageView headImage;

        public AttentionViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            titleView = itemView.findViewById(R.id.title_tv);
            headImage = itemView.findViewById(R.id.head_iv);
            attentionView = itemView.findViewById(R.id.attention_tv);
            timeView = itemView.findViewById(R.id.time_tv);

        }
    }
}
