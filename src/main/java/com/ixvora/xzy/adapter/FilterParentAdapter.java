/*
 * Lists parent categories (SecondGoods), each with an image and a name, and highlights the checked
 * entries. Selection state lives on each bean through isCheck rather than in the adapter, so the
 * caller must update the flags and call setList again to move the highlight. Unlike the other
 * adapters here, this one extends RecyclerView.Adapter directly, so it has no header or footer
 * rows. Row clicks report the position to the shared ClickListener.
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
import com.ixvora.xzy.bean.SecondGoods;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class FilterParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<SecondGoods> items;

    public FilterParentAdapter(Context mContext, ClickListener myOnClickListener) {
        context = mContext;
        clickListener = myOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SecondGoods item = items.get(position);

        FilterParentViewHolder viewHolder = (FilterParentViewHolder) holder;

        // A checked row shows the indicator line, bold text and a white background, while an
        // unchecked row gets the light grey background. Every property is set in both branches so
        // that recycled rows do not carry over the previous row's state.
        if (item.isCheck()){
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.parentText.getPaint().setFakeBoldText(true);
            BackgroundUtils.setCornerRadiiRawBackground(viewHolder.rootLayout,0,0,0,0,0,0,R.color.color_ffffff);
        }else {
            viewHolder.parentText.getPaint().setFakeBoldText(false);
            viewHolder.lineView.setVisibility(View.GONE);
            BackgroundUtils.setCornerRadiiRawBackground(viewHolder.rootLayout,0,0,0,0,0,0,R.color.color_f5f5f5);
        }
        viewHolder.parentText.setText(item.getClass_name());
        // Loads the category image with 0 as the fallback resource id.
        ImageLoader2.getInstance().loadThumbnail(viewHolder.parentImage,item.getImg_url(),0);

        // Only the row is clickable, and it passes the position so the listener can look up the
        // bean.
        ClickUtils.bindClick(viewHolder.rootLayout,clickListener,position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterParentViewHolder viewHolder = new FilterParentViewHolder(inflater.inflate(R.layout.item_filter_parent, parent, false));
        return viewHolder;
    }

    /**
     * Replaces the list by reference and redraws every row, which is how a change to the isCheck
     * flags becomes visible.
     */
    public void setList(List<SecondGoods> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    protected static class FilterParentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView parentImage;
        TextView parentText;
        TextView lineView;

        public FilterParentViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.parent_rl);
            parentImage = itemView.findViewById(R.id.parent_iv);
            parentText = itemView.findViewById(R.id.parent_tv);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
