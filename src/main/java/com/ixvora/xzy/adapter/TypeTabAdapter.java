/*
 * Shows product categories as a name and a thumbnail. Both views of a cell send the same
 * SecondGoods bean to the ClickListener, so a tap on either reports that category. setList
 * replaces the list and redraws every cell.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.SecondGoods;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

/**
 * 产品分类tab
 */
public class TypeTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ClickListener listener;
    private final LayoutInflater inflater;
    private List<SecondGoods> goodsList;
    public TypeTabAdapter(Context mContext, ClickListener myOnClickListenerWithView) {
        this.listener=myOnClickListenerWithView;
        this.inflater=LayoutInflater.from(mContext);
    }


    @Override
    public int getItemCount() {
        // Returns 0 while the list is null or empty.
        return goodsList!=null&&goodsList.size()>0?goodsList.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TypeTabViewHolder viewHolder=(TypeTabViewHolder)holder;
        SecondGoods goods=goodsList.get(position);
        viewHolder.nameView.setText(goods.getClass_name());
        // A grey colour resource is passed as the loader's fallback for the thumbnail.
        ImageLoader2.getInstance().loadThumbnail(viewHolder.imageView,goods.getImg_url(),R.color.color_dcdcdc);

        ClickUtils.setClickListener(viewHolder.nameView,listener,goods);
        // The image gets the same bean as the name, so either view reports the same category.
        ClickUtils.setClickListener(viewHolder.imageView,listener,goods);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TypeTabViewHolder vh=new TypeTabViewHolder(inflater.inflate(R.layout.type_tab, parent, false));
        return vh;
    }

    public void setList(List<SecondGoods> list){
        this.goodsList=list;
        notifyDataSetChanged();
    }

    protected static class TypeTabViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView imageView;
        LinearLayout brandLayout;

        public TypeTabViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.name);
            imageView=itemView.findViewById(R.id.iv);
            brandLayout=itemView.findViewById(R.id.home_brand_second);

        }
    }
}
