/*
 * Lists XiLie entries in a RecyclerView, one row each showing a Chinese name, an English name and
 * a thumbnail. setList replaces the whole list and redraws; there is one row layout and one holder
 * type. A click on a row hands that XiLie object to the listener given to the constructor.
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

public class XiLieAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Context context;
    private List<XiLie> xiLieList;

    private ClickListener clickListener;

    public XiLieAdapter(Context mContext, ClickListener mMyOnClickListener) {
        context = mContext;
        clickListener = mMyOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports no rows, so the RecyclerView draws nothing until setList
        // provides data.
        return null != xiLieList && !xiLieList.isEmpty() ? xiLieList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only XiLieViewHolder instances are filled; any other holder passed in is left as it is.
        if (holder instanceof XiLieViewHolder) {
            XiLieViewHolder viewHolder = (XiLieViewHolder) holder;
            final XiLie xiLie = xiLieList.get(position);

            viewHolder.chinaName.setText(xiLie.getChina_name());
            viewHolder.englishName.setText(xiLie.getEnglish_name());
            // A failed or missing image falls back to the trend_error placeholder.
            ImageLoader2.getInstance().loadThumbnail(viewHolder.image, xiLie.getImg_url(), R.mipmap.trend_error);
            // The row layout, not just the image, is the click target, and the listener gets the
            // XiLie object rather than its position.
            ClickUtils.bindClick(viewHolder.itemLayout, clickListener, xiLie);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new XiLieViewHolder(inflater.inflate(R.layout.item_home_xilie, parent, false));
    }

    public void setList(List<XiLie> list) {
        // The adapter keeps the caller's list reference instead of a copy, so later changes to
        // that list show up only after another notify call.
        xiLieList = list;
        notifyDataSetChanged();
    }

    /**
     * Finds the image, both name labels and the clickable row container once per inflated row so
     * binding does no view lookups.
     */
    protected static class XiLieViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView chinaName, englishName;
        RelativeLayout itemLayout;

        public XiLieViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.child_iv);
            chinaName = (TextView) itemView.findViewById(R.id.china_name);
            englishName = (TextView) itemView.findViewById(R.id.english_name);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.child_rl);
        }
    }

}
