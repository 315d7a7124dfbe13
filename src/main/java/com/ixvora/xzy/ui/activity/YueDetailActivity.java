package com.ixvora.xzy.ui.activity;

import android.view.View;

import com.ixvora.xzy.bean.Wallet;
import com.ixvora.xzy.request.WalletDetailRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.adapter.WalletAdapter;

import java.util.List;

/**
 * Same as the wallet detail list, but it requests type "2" and renders through WalletAdapter.
 */
public class YueDetailActivity extends BaseListActivity<Wallet> {

    String presenterTag = "YueDetailPresenter";
    WalletDetailRequest presenter;

    @Override
    void setupViews() {
        RxBus.getDefault().register(this);
        title.setTitleTv("明细");
        WalletAdapter walletAdapter = new WalletAdapter(this, this);
        adapter = walletAdapter;
        recyclerView.setRecyclerViewAdapter(walletAdapter);
        presenter = new WalletDetailRequest(presenterTag, this);
    }

    @Override
    void loadPage(int curPage) {
        // Keep page size 10 in step with the footer check in BaseListActivity.
        presenter.loadWalletDetail(curPage, 10, "2");
    }

    @Override
    public void onItemClick(View v, Object data) {
        int id = v.getId();
    }

    @Override
    void renderData(List<Wallet> wallets, boolean isLoadMore, boolean isShowHead, boolean isShowFoot) {
        // The cast must match the adapter created in setupViews, or it throws ClassCastException.
        dataList = wallets;
        ((WalletAdapter) adapter).setWallets(wallets, isLoadMore, isShowHead, isShowFoot);
    }


    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
