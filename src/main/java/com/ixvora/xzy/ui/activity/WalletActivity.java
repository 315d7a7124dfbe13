/*
 * Requests the wallet on start and, once it arrives, shows the chosen part's amount and builds the
 * three pages. Until then, or after an error, the pager has no pages and only the error message is
 * shown.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.WalletBean;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.pager.ActivityTabAdapter;
import com.ixvora.xzy.request.MyWalletRequest;
import com.ixvora.xzy.ui.fragment.IncomeFragment;
import com.ixvora.xzy.ui.fragment.WechatWithdrawalFragment;
import com.ixvora.xzy.ui.fragment.WithdrawFragment;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;

/**
 * Withdrawing one part of the wallet, opened from the wallet detail screens: "withdraw_model" is
 * the part, as the details' type ("1" the brokerage, "2" the balance). Its amount comes from
 * myWallet; then one page each to withdraw it to Alipay and to WeChat, and the part's income, every
 * page with the amount as "tixian".
 */
public class WalletActivity extends BaseActivity {
    PublicTitle titleBar;
    TextView moneyTv;
    ViewPager viewPager;
    String withdrawModel;
    MyWalletRequest walletRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        moneyTv = (TextView) findViewById(R.id.wallet_money_tv);
        viewPager = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initData() {
        // Read before the request is sent, since onSuccess picks the amount by it.
        withdrawModel = getIntent().getStringExtra("withdraw_model");
        titleBar.setTitleTv(getString(R.string.withdrawal_submit));
        walletRequest = new MyWalletRequest("myWallet", this);
        walletRequest.loadMyWallet();
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void onClick(View v, Object data) {
        // Only the back arrow is bound, so any click here closes the screen.
        finish();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        WalletBean wallet = (WalletBean) data;
        // "1" picks the brokerage; any other value, including a missing extra, picks the balance.
        String money = "1".equals(withdrawModel) ? wallet.getBrokerage() : wallet.getBalance();
        moneyTv.setText(getString(R.string.wallet_money, money));
        ActivityTabAdapter pages = new ActivityTabAdapter(this, viewPager);
        pages.addPage(WithdrawFragment.class, page(R.string.wallet_alipay, money));
        pages.addPage(WechatWithdrawalFragment.class, page(R.string.wallet_wechat, money));
        pages.addPage(IncomeFragment.class, page(R.string.wallet_income, money));
    }

    @Override
    public void onError(String tag, String code, String message) {
        showMessage(message);
    }

    /**
     * Arguments shared by the three pages: the page title, the amount, and the part under both
     * withdraw_model and type.
     */
    private Bundle page(int title, String money) {
        Bundle args = new Bundle();
        args.putString("catename", getString(title));
        args.putString("tixian", money);
        args.putString("withdraw_model", withdrawModel);
        args.putString("type", withdrawModel);
        return args;
    }
}
