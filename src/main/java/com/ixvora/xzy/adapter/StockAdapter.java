/*
 * Shows stock options as selectable chips in a RecyclerView. setList stores the KuCunBean list and
 * refreshes it, and each bind colours the name and rebuilds the rounded background from two flags
 * on the bean. A checked item gets red text on a red-bordered, tinted background. An unchecked
 * clickable item gets dark text and a click binding that passes the bean to the ClickListener,
 * while an unchecked item that cannot be clicked gets grey text. Both unchecked cases share a
 * borderless grey background.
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
import com.ixvora.xzy.bean.KuCunBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;

import java.util.List;


public class StockAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<KuCunBean> stocks;
    private ClickListener clickListener;

    public StockAdapter(Context mContext, ClickListener mMyOnClickListener) {
        this.context = mContext;
        this.clickListener = mMyOnClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (stocks != null && !stocks.isEmpty()) {
            return stocks.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StockViewHolder) {
            StockViewHolder viewHolder = (StockViewHolder) holder;
            KuCunBean bean = stocks.get(position);
            viewHolder.nameText.setText(bean.getName());
            // Only a clickable unchecked item gets a click binding; any older listener on a
            // recycled view is cleared first.
            viewHolder.rootLayout.setOnClickListener(null);
            // isCheck is tested before isCanClick, so a checked item is never bound for clicks
            // even when it is also clickable.
            if (bean.isCheck()) {
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_f91535));
                BackgroundUtils.setRoundedBackground(viewHolder.rootLayout, 1, R.color.color_f91535, 4, R.color.color_fcf1f1);
            } else {
                if (bean.isCanClick()) {
                    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_2d2c37));
                    ClickUtils.bindClick(viewHolder.rootLayout, clickListener, bean);
                } else {
                    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                }
                // Rebuilding the background on every bind stops a recycled row from keeping the
                // red border of a checked item it showed before.
                BackgroundUtils.setRoundedBackground(viewHolder.rootLayout, 0, 0, 4, R.color.color_f5f5f5);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockViewHolder(inflater.inflate(R.layout.item_kucun, parent, false));
    }

    /**
     * Selection state lives in the beans, so a change to a bean's check flag shows only after a
     * refresh, such as calling setList again.
     */
    public void setList(List<KuCunBean> list) {
        this.stocks = list;
        notifyDataSetChanged();
    }


    protected static class StockViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout rootLayout;

        public StockViewHolder(View itemView) {
            super(itemView);
            nameText = (itemView.findViewById(R.id.tv_name));
            rootLayout = itemView.findViewById(R.id.rl);
        }
    }


}
