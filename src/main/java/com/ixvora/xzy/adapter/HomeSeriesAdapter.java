/*
 * Shows one row per group of series; each row holds a titled four-column grid filled by a nested
 * SeriesAdapter. The outer list is a list of groups. Every group must be non-empty, because its
 * first element supplies the row title. The same ClickListener goes to the nested adapter for item
 * taps and to each row's "more" image, which reports the outer row position.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.HotBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;

import java.util.List;

public class HomeSeriesAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<List<HotBean.SeriesBean>> seriesList;
    private ClickListener listener;

    public HomeSeriesAdapter(Context mContext, ClickListener mMyOnClickListener) {
        this.context=mContext;
        this.listener=mMyOnClickListener;
        this.inflater=LayoutInflater.from(mContext);
    }


    @Override
    public int getItemCount() {
        return seriesList!=null&&!seriesList.isEmpty()?seriesList.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HomeSeriesViewHolder){
            HomeSeriesViewHolder viewHolder=((HomeSeriesViewHolder)holder);
            // A new SeriesAdapter and GridLayoutManager are made on every bind, so a recycled row
            // always gets a grid holding only its own group.
            SeriesAdapter adapter=new SeriesAdapter(context,listener);
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            viewHolder.recyclerView.setHasFixedSize(false);
            viewHolder.recyclerView.setLayoutManager(manager);
            viewHolder.recyclerView.setAdapter(adapter);
            adapter.setList(seriesList.get(position));
            // The title comes from get(0), which throws on an empty group.
            viewHolder.titleView.setText(seriesList.get(position).get(0).getModel_name());

            // The "more" image reports the outer row position, while taps inside the grid are
            // reported by SeriesAdapter.
            ClickUtils.setClickListener(viewHolder.moreImageView, listener, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeSeriesViewHolder vh=new HomeSeriesViewHolder(inflater.inflate(R.layout.item_home_xilie_contain, parent, false));
        return vh;
    }

    public void setList(List<List<HotBean.SeriesBean>> list){
        // Replaces the reference and redraws every row; no item-level change is computed.
        this.seriesList=list;
        notifyDataSetChanged();
    }

    protected static class HomeSeriesViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ImageView moreImageView;
        TextView titleView;

        public HomeSeriesViewHolder(View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.rv_contain);
            moreImageView=itemView.findViewById(R.id.zu_xilie_more);
            titleView=itemView.findViewById(R.id.zu_xilie_title);

        }
    }
}
