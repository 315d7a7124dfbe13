/*
 * Lists XiLie entries as item_filter_child_xilie rows, each showing the Chinese name, the English
 * name and a thumbnail loaded from the entry's image URL. setList replaces the list and rebinds
 * all rows, and getItemCount reports 0 for a null or empty list. A tap on a row's root layout
 * sends that row's XiLie object to the listener given to the constructor. The row binding matches
 * XiLieFilterAdapter except for the inflated layout and the root view id.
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

public class XiLieSubFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ClickListener listener;
    private final LayoutInflater inflater;
    private List<XiLie> items;

    public XiLieSubFilterAdapter(Context mContext, ClickListener myOnClickListener) {
        this.context = mContext;
        this.listener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        XiLie item = items.get(position);
        // The cast is not checked. Only onCreateViewHolder creates holders here, and it always
        // returns an XiLieHolder.
        XiLieHolder filterChildHolder = (XiLieHolder) holder;
        filterChildHolder.chinaNameView.setText(item.getChina_name());
        filterChildHolder.englishNameView.setText(item.getEnglish_name());
        ImageLoader2.getInstance().loadThumbnail(filterChildHolder.imageView, item.getImg_url(), R.mipmap.trend_error);
        // The whole XiLie object is sent instead of a position, so the listener does not depend on
        // the list order.
        ClickUtils.setClickWithData(filterChildHolder.rootLayout, listener, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new XiLieHolder(inflater.inflate(R.layout.item_filter_child_xilie, parent, false));
        return holder;
    }

    protected static class XiLieHolder extends RecyclerView.ViewHolder {
        TextView chinaNameView;
        TextView englishNameView;
        ImageView imageView;
        RelativeLayout rootLayout;

        public XiLieHolder(View itemView) {
            super(itemView);
            chinaNameView = itemView.findViewById(R.id.china_name);
            englishNameView = itemView.findViewById(R.id.english_name);
            imageView = itemView.findViewById(R.id.child_iv);
            // child_rl_xilie must be a RelativeLayout in this layout, or the assignment throws a
            // ClassCastException when the holder is built.
            rootLayout = itemView.findViewById(R.id.child_rl_xilie);
        }
    }

    public void setList(List<XiLie> list) {
        // The list is stored as given, so changes the caller makes later need another setList or
        // notify call before they appear.
        items = list;
        notifyDataSetChanged();
    }
}
