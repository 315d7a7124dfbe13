/*
 * Shows the paged wallet detail list for type "1": each page asks WalletDetailRequest for 10 rows,
 * the results come back through the base list activity, and the cumulative list is drawn by
 * WalletDetailAdapter.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Wallet;
import com.ixvora.xzy.request.WalletDetailRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.adapter.WalletDetailAdapter;

import java.util.List;

public class YongJinDetailActivity extends BaseListActivity<Wallet> {

    WalletDetailRequest presenter;
    String presenterTag = "YongJinDetailPresenter";

    @Override
    void setupViews() {
        // Registering on RxBus here is paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        title.setTitleTv("明细");
        title.setRightText(0, getString(R.string.withdrawal_submit));
        ClickUtils.bindClick(title.getRightTv(), this);
        WalletDetailAdapter walletAdapter = new WalletDetailAdapter(this, this);
        adapter = walletAdapter;
        recyclerView.setRecyclerViewAdapter(walletAdapter);
        presenter = new WalletDetailRequest(presenterTag, this);
    }

    @Override
    void loadPage(int curPage) {
        // A page size of 10 keeps the request in step with the base class's fewer-than-10 footer
        // check.
        presenter.loadWalletDetail(curPage, 10, "1");
    }

    @Override
    public void onItemClick(View v, Object data) {
        int id = v.getId();
        if (id == R.id.public_title_right) {
            // The title's right text opens WalletActivity with the same type value "1" that
            // loadPage requests.
            startActivity(new Intent(this, WalletActivity.class).putExtra("withdraw_model", "1"));
        }
    }

    @Override
    void renderData(List<Wallet> wallets, boolean isLoadMore, boolean isShowHead, boolean isShowFoot) {
        // Stores the list handed in by the base class, then passes it to the adapter with the
        // paging flags.
        dataList = wallets;
        ((WalletDetailAdapter) adapter).setData(wallets, isLoadMore, isShowHead, isShowFoot);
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
