/*
 * Lists series beans, each showing a Chinese name, an English name and a thumbnail, with a click
 * that hands the bean to the shared ClickListener. setList replaces the list and refreshes. Until
 * then, or with a null or empty list, no rows show.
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
import com.ixvora.xzy.bean.HotBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

/**
 * Raw Adapter type, so onBindViewHolder receives a plain ViewHolder and checks its class before
 * casting.
 */
public class SeriesAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    private List<HotBean.SeriesBean> series;
    private ClickListener clickListener;

    public SeriesAdapter(Context mContext, ClickListener mMyOnClickListener) {
        this.context = mContext;
        this.clickListener = mMyOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (series == null || series.isEmpty()) {
            return 0;
        }
        return series.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // onCreateViewHolder only builds SeriesViewHolder, so this check passes for every row it
        // creates.
        if (vh instanceof SeriesViewHolder) {
            SeriesViewHolder seriesViewHolder = (SeriesViewHolder) vh;
            HotBean.SeriesBean seriesBean = series.get(position);
            seriesViewHolder.chinaNameText.setText(seriesBean.getChina_name());
            seriesViewHolder.englishNameText.setText(seriesBean.getEnglish_name());
            ImageLoader2.getInstance().loadThumbnail(seriesViewHolder.image, seriesBean.getImg_url(), R.mipmap.trend_error);
            // The click passes the whole bean, not the position.
            ClickUtils.bindClick(seriesViewHolder.rootLayout, clickListener, seriesBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // viewType is ignored; every row uses the same layout.
        vh = new SeriesViewHolder(inflater.inflate(R.layout.item_home_xilie, parent, false));
        return vh;
    }

    /**
     * The list is kept as passed, so later changes to it show only after another refresh.
     */
    public void setList(List<HotBean.SeriesBean> list) {
        series = list;
        notifyDataSetChanged();
    }

    protected static class SeriesViewHolder extends RecyclerView.ViewHolder {
        ImageView image;                             //图片
        TextView chinaNameText;                                   //中文名
        TextView englishNameText;                                 //英文名
        RelativeLayout rootLayout;

        /**
         * Looks up the row's views once, when the row is inflated; child_rl is the clickable root.
         */
        public SeriesViewHolder(View itemView) {
            super(itemView);
            //获取控件ID
            image = (ImageView) itemView.findViewById(R.id.child_iv);
            chinaNameText = (TextView) itemView.findViewById(R.id.china_name);
            englishNameText = (TextView) itemView.findViewById(R.id.english_name);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.child_rl);
        }
    }
}
