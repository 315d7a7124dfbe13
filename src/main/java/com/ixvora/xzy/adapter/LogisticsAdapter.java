/*
 * Lists logistics entries as plain name rows in a RecyclerView. setList stores the list and calls
 * notifyDataSetChanged, and getItemCount returns 0 while the list is null or empty. Each bound row
 * shows the entry's name and passes the WuLiuBean to the ClickListener when the row is tapped.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.WuLiuBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;

import java.util.List;


public class LogisticsAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Replaced as a whole by setList; the adapter only reads it.
     */
    private List<WuLiuBean> logistics;
    private ClickListener clickListener;

    public LogisticsAdapter(Context mContext, ClickListener mMyOnClickListener) {
        this.context = mContext;
        this.clickListener = mMyOnClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (logistics != null && !logistics.isEmpty()) {
            return logistics.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates LogisticsViewHolder, so this check holds for every
        // holder this adapter makes.
        if (holder instanceof LogisticsViewHolder) {
            LogisticsViewHolder logisticsViewHolder = (LogisticsViewHolder) holder;
            logisticsViewHolder.nameText.setText(logistics.get(position).getName());
            // The bean at this position is bound as click data, so the listener gets the entry
            // rather than its index.
            ClickUtils.bindClick(logisticsViewHolder.rootLayout, clickListener, logistics.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogisticsViewHolder(inflater.inflate(R.layout.item_wuliu, parent, false));
    }

    public void setList(List<WuLiuBean> list) {
        this.logistics = list;
        notifyDataSetChanged();
    }


    protected static class LogisticsViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout rootLayout;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per inflated row and reused each time the holder is
            // recycled.
            nameText = (itemView.findViewById(R.id.tv_name));
            rootLayout = itemView.findViewById(R.id.rl);
        }
    }


}
