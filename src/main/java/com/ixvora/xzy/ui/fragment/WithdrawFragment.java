/*
 * Withdraws money to an Alipay account: binds the account if needed, checks the amount and submits
 * the request. Tapping bind_wx asks the server for an auth string and passes it to
 * AlipayUtils.startAuth along with code 59, the code walletRecharge subscribes to. After a
 * successful authorization the open id is checked with the server, and the reply either opens
 * WithdrawalActivity to bind or shows the bound account; bus event 60 can also fill in the
 * account. Tapping tixian checks the amount against 100 and the "tixian" argument, then submits.
 * On success the result screen opens and the host activity finishes.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.AliBean;
import com.ixvora.xzy.bean.AuthResult;
import com.ixvora.xzy.bean.CheckZfbBean;
import com.ixvora.xzy.pay.AlipayUtils;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.request.AliPayAuthRequest;
import com.ixvora.xzy.request.CheckZfbBindPresenter;
import com.ixvora.xzy.request.WithdrawalRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.WithdrawalActivity;
import com.ixvora.xzy.ui.activity.WithdrawalResultActivity;
import com.ixvora.xzy.ui.rxlifecycle2.RxAppCompatActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class WithdrawFragment extends BaseFragment {
    /**
     * Tags echoed back to onSuccess to tell the bind check, the withdrawal and the auth-string
     * replies apart.
     */
    String checkZfbTag = "CheckIsBindZfbPresenter";
    String withdrawTag = "withdrawal";
    String aliAuthTag = "AppAliPayAuthorizationPresenter";
    CheckZfbBindPresenter checkZfbPresenter;
    WithdrawalRequest withdrawPresenter;

    String withdrawModel;
    TextView bindWxView;
    TextView moneyEdit;
    TextView withdrawButton;
    RelativeLayout noBindLayout;
    RelativeLayout bindLayout;
    TextView numView;
    TextView nameView;
    TextView allNumView;
    LinearLayout linearLayout;

    /**
     * realName and zfbAccount are filled by a bound-account reply or by event 60, and both are
     * sent with the withdrawal; until one of those arrives they are null.
     */
    private String realName;
    private String zfbAccount;
    private String alipayOpenId;
    String authStr = "";
    /**
     * Upper limit, kept as the string from the "tixian" argument; it is displayed as is and parsed
     * with Double.parseDouble wherever it is compared.
     */
    private String maxMoney;
    private double money;
    AliPayAuthRequest aliAuthPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zfb;
    }

    @Override
    protected void initListener() {
        ClickUtils.setClickListener(withdrawButton, this);
        ClickUtils.setClickListener(bindWxView, this);
        ClickUtils.setClickListener(allNumView, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Both arguments are required; withdraw_model is passed through unchanged as a withdrawal
        // parameter.
        maxMoney = bundle.getString("tixian");
        withdrawModel = bundle.getString("withdraw_model");
        checkZfbPresenter = new CheckZfbBindPresenter(checkZfbTag, this);
        withdrawPresenter = new WithdrawalRequest(withdrawTag, this);
        aliAuthPresenter = new AliPayAuthRequest(aliAuthTag, this);
        RxBus.getDefault().register(this);

        noBindLayout = (RelativeLayout) view.findViewById(R.id.no_bind_rl);
        bindWxView = (TextView) view.findViewById(R.id.bind_wx);
        bindLayout = (RelativeLayout) view.findViewById(R.id.bind_rl);
        nameView = (TextView) view.findViewById(R.id.name_tv);
        moneyEdit = (TextView) view.findViewById(R.id.money_et);
        numView = (TextView) view.findViewById(R.id.num_tv);
        withdrawButton = (TextView) view.findViewById(R.id.tixian);
        allNumView = (TextView) view.findViewById(R.id.all_num);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll);
        BackgroundUtils.setRoundedBackground(withdrawButton, 0.0F, 0, 32, R.color.color_ff3658);
        BackgroundUtils.setRoundedBackground(bindWxView, 0.0F, 0, 32, R.color.color_ff3658);
        BackgroundUtils.setRoundedBackground(linearLayout, 0.0F, 0, 5, R.color.color_f4f4f4);
    }


    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String tag, String code, String errorMsg) {
        // Errors from any of the three requests only show a toast and leave the screen as it is.
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        if (TextUtils.equals(checkZfbTag, tag)) {
            CheckZfbBean bean = (CheckZfbBean) result;
            // Status 0 from the bind check opens WithdrawalActivity with the Alipay open id. Any
            // other status means an account is bound, so its account and real name are stored and
            // the bound layout replaces the unbound one.
            if (bean.getStatus() == 0) {
                Intent intent = new Intent(getActivity(), WithdrawalActivity.class);
                intent.putExtra("zfbId", alipayOpenId);
                startActivity(intent);
            } else {
                zfbAccount = bean.getZfb_account();
                realName = bean.getZfb_real_name();
                noBindLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
                String str = "提现到支付宝:" + zfbAccount;
                int length = str.length();
                // The span turns characters 0 to 5 grey, which is the six-character label before
                // the colon; the colon and the account keep the default color.
                Spannable sp = (Spannable) new SpannableString(str);
                sp.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.color_959595)),
                        0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nameView.setText(sp);
                numView.setText("可提现金额¥" + maxMoney+",");
            }
        } else if (TextUtils.equals(withdrawTag, tag)) {
            // The withdrawal reply opens the result screen with code 1 and no message.
            startResultActivity(1, "");
        } else if (TextUtils.equals(aliAuthTag, tag)) {
            AliBean bean = (AliBean) result;
            authStr = bean.getAuthStr();
            AlipayUtils.startAuth((RxAppCompatActivity) getActivity(), authStr, 59);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 59, observeOnThread = EventThread.MAIN)
    public void walletRecharge(AuthResult result) {
        // Alipay result status 9000 stores the open id and asks the server whether that account is
        // already bound. 8000 shows a pending hint, 6001 a cancel toast, and anything else a
        // failure toast.
        if (TextUtils.equals(result.getResultStatus(), "9000")) {
            alipayOpenId = result.getAlipayOpenId();
            checkZfbPresenter.checkZfbBind(result.getAlipayOpenId());
        } else if (TextUtils.equals(result.getResultStatus(), "8000")) {
            showToastRes(R.string.pay_result_loading);
        } else if (TextUtils.equals(result.getResultStatus(), "6001")) {
            showToast("取消授权");
        } else {
            showToast("授权失败");
        }
    }

    @Override
    public void onViewClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.tixian://提现
                // A non-numeric entry returns without a message. For example, with maxMoney "120",
                // "50" gets the below-100 hint, "150" gets the over-limit hint, and "110" goes on
                // to submit.
                String str = moneyEdit.getText().toString();
                if (!PriceFormatter.isNumeric(str)) {
                    return;
                }
                money = Double.parseDouble(str);
                if (money < 100) {
                    showToastRes(R.string.wallet_withdrawal_hint2);
                    return;
                }
                if (money > Double.parseDouble(maxMoney)) {
                    showToast(UiUtils.getString(R.string.wallet_withdrawal_hint4, Double.parseDouble(maxMoney)));
                    return;
                }

                // Every value is sent as a string. pay_type is fixed at "1", and money is the
                // double's text, so 110 is sent as "110.0".
                Map<String, String> params = new HashMap<>();
                params.put("zfb_account", zfbAccount);
                params.put("pay_type", "1");
                params.put("withdraw_model", withdrawModel);
                params.put("real_name", realName);
                params.put("phone", AMTApplication.getUserInfo().getMobile());
                params.put("money", money + "");
                withdrawPresenter.submitWithdrawal(params);
                break;

            case R.id.bind_wx:
                aliAuthPresenter.loadAliPayAuth();
                break;

            case R.id.all_num:
                // Fills the amount field with the full available amount; the checks still run on
                // the next tixian tap.
                money = Double.parseDouble(maxMoney);
                moneyEdit.setText(maxMoney + "");
                break;
        }
    }

    /**
     * Opens the result screen with type 2 plus the given code and message, then finishes the host
     * activity so Back does not return here.
     */
    private void startResultActivity(int code, String message) {
        Intent intent = new Intent(getActivity(), WithdrawalResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Event 60 delivers a newly bound account. split takes a regex, so the pipe is escaped; an
     * unescaped "|" would split between every character.
     */
    @RxSubscribe(code = 60, observeOnThread = EventThread.MAIN)
    public void bindSuc(String str) {
        // event payload is "account|real name"
        zfbAccount = str.split("\\|")[0];
        realName = str.split("\\|")[1];

        // Builds the same display as a bound-account reply in onSuccess: the grey label span over
        // the first six characters, the account, and the available amount.
        bindLayout.setVisibility(View.VISIBLE);
        noBindLayout.setVisibility(View.GONE);
        str = "提现到支付宝:" + zfbAccount;
        int length = str.length();
        Spannable sp = (Spannable) new SpannableString(str);
        sp.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.color_959595)),
                0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameView.setText(sp);
        numView.setText("可提现金额¥" + maxMoney + ",");
        bindLayout.setVisibility(View.VISIBLE);
        noBindLayout.setVisibility(View.GONE);
    }


}
