/*
 * Binds a list of series items into rows, each with a thumbnail, two name lines and a "more" image
 * that shows only on the last row of a list longer than five. setList hands over the list and
 * redraws every row. Until then the adapter reports zero rows. On each bind, ClickUtils attaches
 * the same ClickListener and row item to both the row container and the more image.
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
import com.ixvora.xzy.bean.XiLie;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

/**
 * Declared as a raw adapter, so onBindViewHolder receives an untyped holder and checks its class
 * before casting.
 */
public class BrandSeriesAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Holds the caller's list reference as given to setList, and stays null until then.
     */
    private List<XiLie> items;

    private ClickListener listener;
    private final LayoutInflater inflater;

    public BrandSeriesAdapter(Context mContext,ClickListener clickListener){
        context = mContext;
        listener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder never reads items
        // before setList has supplied one.
        if (items == null ||items.isEmpty()){
            return 0;
        }else{
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BrandSeriesViewHolder){
            BrandSeriesViewHolder viewHolder = (BrandSeriesViewHolder)holder;
            XiLie xiLie = items.get(position);
            //设置更多按钮
            if (position == items.size()-1&&items.size()>5){
                viewHolder.moreImage.setVisibility(View.VISIBLE);
            }else{
                viewHolder.moreImage.setVisibility(View.GONE);
            }
            viewHolder.chinaNameText.setText(xiLie.getChina_name());

            viewHolder.englishNameText.setText(xiLie.getEnglish_name());

            ImageLoader2.getInstance().loadThumbnail(viewHolder.childImage,xiLie.getImg_url(),R.mipmap.trend_error);

            // Both views are bound on every bind with this row's item, so the click reports the
            // item now shown rather than the one the holder displayed before recycling.
            ClickUtils.bindItemClick(viewHolder.childContainer,listener,xiLie);
            ClickUtils.bindItemClick(viewHolder.moreImage,listener,xiLie);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandSeriesViewHolder(inflater.inflate(R.layout.item_home_xilie_new,parent,false));
    }

    protected static class BrandSeriesViewHolder extends RecyclerView.ViewHolder{
        ImageView childImage,moreImage;
        TextView chinaNameText, englishNameText;
        RelativeLayout childContainer;

        public BrandSeriesViewHolder(View itemView) {
            super(itemView);

            childImage = (ImageView) itemView.findViewById(R.id.child_iv);
            chinaNameText = (TextView) itemView.findViewById(R.id.china_name);
            englishNameText = (TextView) itemView.findViewById(R.id.english_name);
            childContainer = (RelativeLayout) itemView.findViewById(R.id.child_rl);
            moreImage = (ImageView) itemView.findViewById(R.id.brand_more);
        }
    }
    /**
     * Replaces the list reference and redraws all rows. Passing null empties the view.
     */
    public void setList(List<XiLie> list){
        items = list;
        notifyDataSetChanged();
    }
}
