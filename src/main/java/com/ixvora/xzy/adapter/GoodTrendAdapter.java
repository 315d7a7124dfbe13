/*
 * Shows a grid of square thumbnails, one per ShowBean, sized so that three cells plus their gaps
 * fill the screen width. A tap on an image reaches clickListener with that bean. setList supplies
 * the data and redraws.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

/**
 * 好货动态
 */
public class GoodTrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ClickListener clickListener;
    private int cellSize;
    private final LayoutInflater inflater;
    private List<ShowBean> items;

    public GoodTrendAdapter(Context mContext, ClickListener listener) {
        context = mContext;
        clickListener = listener;
        inflater = LayoutInflater.from(context);
        // On a 1080 px screen at density 3, dp2px(2) is 6, so the cell is (1080 - 18) / 3 = 354.
        // Integer division drops any remainder. The width is read once, at construction.
        cellSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(2) * 3) / 3;
    }

    /**
     * Rows bound earlier keep the listener they were given. Only rows bound after this call use
     * the new one.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodTrendViewHolder viewHolder = (GoodTrendViewHolder) holder;
        ShowBean bean = items.get(position);

        // Width and height are set on every bind so that each recycled view stays square at
        // cellSize, whatever the layout file specifies.
        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
        params.width = params.height = cellSize;
        viewHolder.image.setLayoutParams(params);

        ImageLoader2.getInstance().loadThumbnail(viewHolder.image,bean.getPhoto(),R.mipmap.trend_error);
        ClickUtils.bindItemClick(viewHolder.image, clickListener, bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodTrendViewHolder(inflater.inflate(R.layout.item_good_trend, parent, false));
    }


    protected static class GoodTrendViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public GoodTrendViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Replaces the list reference and redraws. A null list gives zero rows.
     */
    public void setList(List<ShowBean> list) {
        items = list;
        notifyDataSetChanged();
    }
}
