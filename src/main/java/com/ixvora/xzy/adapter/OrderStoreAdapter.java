/*
 * Groups order goods by store: each element of the outer list is one store's PayBean list. A bound
 * row takes the store name and thumbnail from the group's first bean. It then builds a new
 * OrderGoodsAdapter with showTotal false and a listener that does nothing, and gives it a
 * LinearLayoutManager that cannot scroll vertically. That adapter is attached to the nested
 * RecyclerView and handed the group.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;


public class OrderStoreAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<List<PayBean>> groups;
    private ClickListener clickListener;

    public OrderStoreAdapter(Context mContext, ClickListener mMyOnClickListener) {
        this.context = mContext;
        this.clickListener = mMyOnClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (groups != null && !groups.isEmpty()) {
            return groups.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreViewHolder) {
            StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
            // get(0) is read for the store fields, so every group must hold at least one bean; an
            // empty group throws IndexOutOfBoundsException.
            List<PayBean> bean = groups.get(position);
            storeViewHolder.storeNameText.setText(bean.get(0).getCompany());
            ImageLoader2.getInstance().loadThumbnail(storeViewHolder.storeImage, bean.get(0).getCompany_thumb(), R.mipmap.headimg);
            // A new inner adapter is made on each bind. Because showTotal is false, its totalText
            // and divider stay hidden, although its last row still computes the summary.
            OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(context, new ClickListener() {
                @Override
                public void onClick2(View view, Object data) {

                }
            }, false);
            // Vertical scrolling is turned off so the nested list does not scroll by itself inside
            // the outer list.
            LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            storeViewHolder.goodsList.setLayoutManager(myLinearLayoutManager);
            storeViewHolder.goodsList.setAdapter(goodsAdapter);
            // The nested adapter receives the group list itself, so note edits in its rows are
            // written into the PayBeans held in groups.
            goodsAdapter.setList(bean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(inflater.inflate(R.layout.item_comfirm_order, parent, false));
    }

    public void setList(List<List<PayBean>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }


    protected static class StoreViewHolder extends RecyclerView.ViewHolder {
        ImageView storeImage;
        TextView storeNameText;
        RecyclerView goodsList;

        public StoreViewHolder(View itemView) {
            super(itemView);
            storeImage = (itemView.findViewById(R.id.store_iv));
            storeNameText = (itemView.findViewById(R.id.store_name));
            goodsList = (itemView.findViewById(R.id.good_rv));
        }
    }


}
