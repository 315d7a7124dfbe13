/*
 * Lists XiLie entries as item_filter_child rows showing the Chinese name, the English name and a
 * thumbnail from the entry's image URL. setList swaps in the list and rebinds every row, and
 * getItemCount is 0 while the list is null or empty. Tapping a row sends the XiLie object itself
 * to the shared listener, so the caller needs no position lookup. Binding works the same way as in
 * XiLieSubFilterAdapter; only the layout and the root view id differ.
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

public class XiLieFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ClickListener listener;
    private final LayoutInflater inflater;
    private List<XiLie> items;

    public XiLieFilterAdapter(Context mContext, ClickListener myOnClickListener) {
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
        // The cast is not checked. It holds because onCreateViewHolder only ever builds a
        // FilterChildHolder.
        FilterChildHolder filterChildHolder = (FilterChildHolder) holder;
        filterChildHolder.chinaNameView.setText(item.getChina_name());
        filterChildHolder.englishNameView.setText(item.getEnglish_name());
        // The image URL comes from getImg_url, not from a thumb field, and R.mipmap.trend_error is
        // passed as the resource argument.
        ImageLoader2.getInstance().loadThumbnail(filterChildHolder.imageView, item.getImg_url(), R.mipmap.trend_error);
        ClickUtils.setClickWithData(filterChildHolder.rootLayout, listener, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new FilterChildHolder(inflater.inflate(R.layout.item_filter_child, parent, false));
        return holder;
    }

    protected static class FilterChildHolder extends RecyclerView.ViewHolder {
        TextView chinaNameView;
        TextView englishNameView;
        ImageView imageView;
        RelativeLayout rootLayout;

        public FilterChildHolder(View itemView) {
            super(itemView);
            chinaNameView = itemView.findViewById(R.id.china_name);
            englishNameView = itemView.findViewById(R.id.english_name);
            imageView = itemView.findViewById(R.id.child_iv);
            // The view with id child_rl must be a RelativeLayout, because the generic findViewById
            // result is cast on assignment.
            rootLayout = itemView.findViewById(R.id.child_rl);
        }
    }

    public void setList(List<XiLie> list) {
        // The caller's list is kept by reference; after changing it, call setList again or notify.
        items = list;
        notifyDataSetChanged();
    }
}
