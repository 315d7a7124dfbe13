/*
 * Lists wallet records, each row showing the status, add time and amount. setData passes the list
 * and flags to the HeaderFooterAdapter base and keeps it in wallets for binding. A tap on a row
 * sends that Wallet object to the listener.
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
import com.ixvora.xzy.bean.Wallet;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.ClickUtils;

import java.util.List;

public class WalletDetailAdapter extends HeaderFooterAdapter<Wallet> {

    private final LayoutInflater inflater;
    private final Context context;
    private List<Wallet> wallets;
    private ClickListener listener;

    public WalletDetailAdapter(Context mContext, ClickListener MyOnClickListenerWithView) {
        super(mContext);
        this.context = mContext;
        this.listener = MyOnClickListenerWithView;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletDetailViewHolder viewHolder = (WalletDetailViewHolder) holder;
        // The position indexes wallets directly, so it must be a data position within
        // getDataCount().
        Wallet wallet = wallets.get(position);
        // The name_tv view shows the record's status value, not a name field.
        viewHolder.nameText.setText(wallet.getStatus());
        viewHolder.timeText.setText(wallet.getAdd_time());
        viewHolder.amountText.setText(wallet.getAmount());
        // The listener gets the Wallet bean, not its position.
        ClickUtils.bindClick(viewHolder.rootLayout, listener, wallet);
    }

    @Override
    public int getDataCount() {
        return wallets != null && wallets.size() > 0 ? wallets.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new WalletDetailAdapter.WalletDetailViewHolder(inflater.inflate(R.layout.item_yongjin_detail, viewGroup, false));
    }

    public void setData(List<Wallet> list, boolean loadMore, boolean showHead, boolean showFoot) {
        // The header and footer flags go to the base class with a height of 0, the list is kept
        // for binding, and the whole list is redrawn.
        super.setData(list, showHead, showFoot, 0);
        wallets = list;

        notifyDataSetChanged();
    }

    /**
     * Caches the item_yongjin_detail views. The amount goes into money_tv.
     */
    protected static class WalletDetailViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView amountText;
        RelativeLayout rootLayout;

        public WalletDetailViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            nameText = itemView.findViewById(R.id.name_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            amountText = itemView.findViewById(R.id.money_tv);
        }
    }
}
