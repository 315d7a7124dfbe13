/*
 * Lists Brand entries as item_filter_child_brand rows, each showing the Chinese name, the English
 * name and a thumbnail loaded through ImageLoader2. setList swaps in a new list and rebinds every
 * row. getItemCount returns 0 while the list is null or empty. Each bound row hands its Brand to
 * the shared ClickListener through the root layout, so the caller handles what selecting a brand
 * does.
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
import com.ixvora.xzy.bean.Brand;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ClickListener listener;
    private final LayoutInflater inflater;
    private List<Brand> brands;

    public BrandAdapter(Context mContext, ClickListener myOnClickListener) {
        this.context = mContext;
        this.listener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (brands != null && brands.size() > 0) {
            return brands.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is not checked. It holds because onCreateViewHolder is the only source of
        // holders here, and it always builds a BrandHolder.
        Brand item = brands.get(position);
        BrandHolder brandHolder = (BrandHolder) holder;
        brandHolder.chinaNameView.setText(item.getChina_name());
        brandHolder.englishNameView.setText(item.getEnglish_name());
        ImageLoader2.getInstance().loadThumbnail(brandHolder.imageView, item.getThumb(), R.mipmap.trend_error);
        ClickUtils.setClickWithData(brandHolder.rootLayout, listener, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new BrandHolder(inflater.inflate(R.layout.item_filter_child_brand, parent, false));
        return holder;
    }

    protected static class BrandHolder extends RecyclerView.ViewHolder {
        TextView chinaNameView;
        TextView englishNameView;
        ImageView imageView;
        LinearLayout rootLayout;

        public BrandHolder(View itemView) {
            super(itemView);
            chinaNameView = itemView.findViewById(R.id.china_name);
            englishNameView = itemView.findViewById(R.id.english_name);
            imageView = itemView.findViewById(R.id.child_iv);
            // findViewById's generic result is cast on assignment. The view with id child_rl_brand
            // must therefore be a LinearLayout, or construction fails with a ClassCastException.
            rootLayout = itemView.findViewById(R.id.child_rl_brand);
        }
    }

    public void setList(List<Brand> list) {
        // The list is held by reference, so the caller must call setList again, or notify, after
        // changing it.
        brands = list;
        notifyDataSetChanged();
    }
}
