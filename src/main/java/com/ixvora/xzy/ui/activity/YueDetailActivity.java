/*
 * The same paged wallet detail screen as the type "1" variant, but it requests type "2" and draws
 * rows with WalletAdapter; paging, refresh and empty handling come from the base list activity.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Wallet;
import com.ixvora.xzy.request.WalletDetailRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.adapter.WalletAdapter;

import java.util.List;

public class YueDetailActivity extends BaseListActivity<Wallet> {

    String presenterTag = "YueDetailPresenter";
    WalletDetailRequest presenter;

    @Override
    void setupViews() {
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        title.setTitleTv("明细");
        title.setRightText(0, getString(R.string.withdrawal_submit));
        ClickUtils.bindClick(title.getRightTv(), this);
        WalletAdapter walletAdapter = new WalletAdapter(this, this);
        adapter = walletAdapter;
        recyclerView.setRecyclerViewAdapter(walletAdapter);
        presenter = new WalletDetailRequest(presenterTag, this);
    }

    @Override
    void loadPage(int curPage) {
        // Size 10 keeps the base class's fewer-than-10 footer rule in step with the request.
        presenter.loadWalletDetail(curPage, 10, "2");
    }

    @Override
    public void onItemClick(View v, Object data) {
        int id = v.getId();
        if (id == R.id.public_title_right) {
            // Withdraw mode "2" matches the type requested in loadPage.
            startActivity(new Intent(this, WalletActivity.class).putExtra("withdraw_model", "2"));
        }
    }

    @Override
    void renderData(List<Wallet> wallets, boolean isLoadMore, boolean isShowHead, boolean isShowFoot) {
        // Keeps the base list reference and forwards it to WalletAdapter along with the paging
        // flags.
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
