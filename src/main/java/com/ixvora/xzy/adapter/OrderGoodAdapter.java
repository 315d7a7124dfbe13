/*
 * Binds each MyOrder passed to setList to one row with no header or footer rows, taking the image,
 * note, goods name, count and price from that order. The list is held by reference, so changes
 * made to it elsewhere show only after setList or another notify call on this adapter.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;

import java.util.List;

/**
 * Lists order goods with their cover image, name and count.
 */
public class OrderGoodAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<MyOrder> orders;
    private ClickListener listener;

    public OrderGoodAdapter(Context mContext,ClickListener mMyOnClickListener){
        context = mContext;
        listener=mMyOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (orders != null && !orders.isEmpty())
            return orders.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The instanceof check matches every holder here, since onCreateViewHolder only creates
        // OrderGoodViewHolder.
        if (holder instanceof OrderGoodViewHolder) {
            final OrderGoodViewHolder goodHolder = (OrderGoodViewHolder) holder;
            final MyOrder order=orders.get(position);
            // The goods cover is the image source, with the no-good image as the placeholder.
            ImageLoader2.getInstance().loadRounded(goodHolder.goodImage, order.getCover_img(), R.mipmap.no_good, 3);
            goodHolder.contentText.setText(order.getNote());
            goodHolder.goodNameText.setText(order.getGoods_name());
            goodHolder.numText.setText("✖" + order.getNumber());
            goodHolder.moneyText.setText("\u00A5" + PriceFormatter.format(order.getPrice()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderGoodViewHolder(inflater.inflate(R.layout.item_order_good,parent, false));
    }

    /**
     * Replacing the list always triggers a full refresh; null leaves zero rows.
     */
    public void setList(List<MyOrder>list) {
        this.orders=list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the five row views once when the holder is created, so each bind only sets their
     * content.
     */
    protected static class OrderGoodViewHolder extends RecyclerView.ViewHolder{
        ImageView goodImage;
        TextView goodNameText;
        TextView numText;
        TextView moneyText;
        TextView contentText;
        public OrderGoodViewHolder(View itemView) {
            super(itemView);
            goodImage = (ImageView) itemView.findViewById(R.id.good_iv);
            goodNameText = (TextView) itemView.findViewById(R.id.good_name_tv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }
}
