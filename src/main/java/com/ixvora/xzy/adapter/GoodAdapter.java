/*
 * Lists an order's goods, one row per MyOrder from the list given to setList, with no header or
 * footer rows. Each row is built from the item_my_good layout and shows the note, count and price.
 * The image is always loaded with an empty source and the name is always cleared, so those two
 * views carry no per-order data.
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

public class GoodAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<MyOrder> orders;
    private ClickListener listener;

    public GoodAdapter(Context mContext,ClickListener mMyOnClickListener){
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
        // Only GoodViewHolder rows are bound, and onCreateViewHolder creates no other kind.
        if (holder instanceof GoodViewHolder) {
            final GoodViewHolder goodHolder = (GoodViewHolder) holder;
            final MyOrder order=orders.get(position);
            // The loader gets an empty source, the no-good placeholder and a rounding value of 3,
            // the same for every row.
            ImageLoader2.getInstance().loadRounded(goodHolder.goodImage, "", R.mipmap.no_good, 3);
            goodHolder.contentText.setText(order.getNote());
            goodHolder.goodNameText.setText("");
            goodHolder.numText.setText("✖" + order.getNumber());
            goodHolder.moneyText.setText("\u00A5" + PriceFormatter.format(order.getPrice()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodViewHolder(inflater.inflate(R.layout.item_my_good,parent, false));
    }

    /**
     * The list is kept by reference and the whole view is refreshed; passing null empties the list
     * view.
     */
    public void setList(List<MyOrder>list) {
        this.orders=list;
        notifyDataSetChanged();
    }

    protected static class GoodViewHolder extends RecyclerView.ViewHolder{
        ImageView goodImage;
        TextView goodNameText;
        TextView numText;
        TextView moneyText;
        TextView contentText;
        public GoodViewHolder(View itemView) {
            super(itemView);
            goodImage = (ImageView) itemView.findViewById(R.id.good_iv);
            goodNameText = (TextView) itemView.findViewById(R.id.good_name_tv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }
}
