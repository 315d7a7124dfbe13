/*
 * Lists wallet records below optional header and footer rows supplied by HeaderFooterAdapter. Each
 * record shows its status, time and amount. setWallets passes the list to the base, keeps it for
 * onBindItemViewHolder and refreshes the whole view. Tapping a row's container sends that Wallet
 * to the ClickListener given to the constructor.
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

public class WalletAdapter extends HeaderFooterAdapter<Wallet> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<Wallet> wallets;
    private ClickListener listener;

    public WalletAdapter(Context mContext, ClickListener MyOnClickListener) {
        super(mContext);
        this.context = mContext;
        this.listener = MyOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletViewHolder walletViewHolder = (WalletViewHolder) holder;

        // position counts data rows only, so it indexes wallets directly.
        Wallet wallet = wallets.get(position);
        // The record's status is what fills the name field of the row.
        walletViewHolder.nameText.setText(wallet.getStatus());
        walletViewHolder.timeText.setText(wallet.getAdd_time());
        walletViewHolder.moneyText.setText(wallet.getAmount());

        // The whole row container is the click target and the record itself is the value, so the
        // listener does not need to look it up by position.
        ClickUtils.bindClick(walletViewHolder.rlContainer,listener,wallet);
    }

    @Override
    public int getDataCount() {
        // A null list and an empty list both give zero data rows.
        if (wallets != null && wallets.size() > 0) {
            return wallets.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new WalletViewHolder(inflater.inflate(R.layout.item_yongjin_detail, viewGroup, false));
    }

    /**
     * isMore is not read, so every call refreshes the whole list, whether it is a first page or
     * more records.
     */
    public void setWallets(List<Wallet> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        super.setData(list, isShowHead, isShowFoot, 0);
        wallets = list;
        notifyDataSetChanged();
    }

    protected static class WalletViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContainer;
        TextView nameText;
        TextView timeText;
        TextView moneyText;

        public WalletViewHolder(View itemView) {
            super(itemView);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
        }
    }
}
