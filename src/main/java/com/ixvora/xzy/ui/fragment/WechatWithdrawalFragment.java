/*
 * Withdraws money to a WeChat account. The available amount and the withdrawal model come from the
 * fragment's arguments. The user first authorizes WeChat through ShareLoginHelper, and the login
 * callback stores the unionid and profile, then swaps the unbound layout for the bound one showing
 * the nickname and available amount. The withdraw button checks the entered amount against a
 * minimum of 100 and the available amount, then submits it through WithdrawalRequest. Success
 * opens the result screen and closes the host activity, while failures only show a toast.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.login.LoginCallback;
import com.ixvora.xzy.login.ShareLoginHelper;
import com.ixvora.xzy.request.WithdrawalRequest;
import com.ixvora.xzy.ui.activity.WithdrawalResultActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class WechatWithdrawalFragment extends BaseFragment {
    RelativeLayout noBindLayout;
    TextView bindWechatButton;
    RelativeLayout bindLayout;
    TextView nameText;
    /**
     * Available amount as text from the "tixian" argument. It is parsed with Double.parseDouble
     * each time it is used, so it must hold numeric text.
     */
    private String withdrawAmount;
    TextView moneyEdit;
    private String wechatNickname;
    private String wechatIcon;
    private String wechatGender;
    /**
     * Set only by a successful WeChat authorization, and sent as "openid" in the withdrawal
     * request.
     */
    private String wechatUnionId;
    TextView numText;
    TextView withdrawButton;
    TextView allNumButton;
    private double withdrawMoney;
    private ShareLoginHelper shareLoginHelper;
    LinearLayout contentLayout;
    WithdrawalRequest withdrawPresenter;
    String withdrawTag = "withdrawal";
    /**
     * Taken from the "withdraw_model" argument and passed through unchanged as the
     * "withdraw_model" parameter.
     */
    String withdrawModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wx;
    }

    @Override
    protected void initListener() {
        // Routes taps on the withdraw, bind and withdraw-all buttons to onViewClick.
        ClickUtils.setClickListener(withdrawButton, this);
        ClickUtils.setClickListener(bindWechatButton, this);
        ClickUtils.setClickListener(allNumButton, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void hideLoading(String requestTag) {
        dismissLoading();
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Expects an arguments bundle holding "tixian" and "withdraw_model".
        withdrawAmount = bundle.getString("tixian");
        withdrawModel = bundle.getString("withdraw_model");
        withdrawPresenter = new WithdrawalRequest(withdrawTag, this);

        noBindLayout = (RelativeLayout) view.findViewById(R.id.no_bind_rl);
        bindWechatButton = (TextView) view.findViewById(R.id.bind_wx);
        bindLayout = (RelativeLayout) view.findViewById(R.id.bind_rl);
        nameText = (TextView) view.findViewById(R.id.name_tv);
        moneyEdit = (TextView) view.findViewById(R.id.money_et);
        numText = (TextView) view.findViewById(R.id.num_tv);
        withdrawButton = (TextView) view.findViewById(R.id.tixian);
        allNumButton = (TextView) view.findViewById(R.id.all_num);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll);

        BackgroundUtils.setRoundedBackground(withdrawButton, 0, 0, 32, R.color.color_ff3658);
        BackgroundUtils.setRoundedBackground(bindWechatButton, 0, 0, 32, R.color.color_ff3658);
        BackgroundUtils.setRoundedBackground(contentLayout, 0, 0, 5, R.color.color_f4f4f4);


    }

    @Override
    public void showLoading(String requestTag) {
        showLoadingDialog(R.string.loading_hint, false);
    }

    @Override
    public void onError(String requestTag, String errorNo, String strMsg) {
        // Every failure only shows the message, so the user stays on the form.
        ToastUtils.showToast(strMsg);
    }

    @Override
    public void onSuccess(String requestTag, Object result) {
        if (TextUtils.equals(withdrawTag, requestTag)) {
            // Success always reports status 1 with an empty message.
            openResultPage(1, "");
        }
    }

    @Override
    public void onViewClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.tixian:
                String moneyStr = moneyEdit.getText().toString();
                // Text that PriceFormatter rejects makes the tap do nothing, without any hint.
                if (PriceFormatter.isValidPrice(moneyStr)) {
                    withdrawMoney = Double.parseDouble(moneyStr);
                    // With an available amount of "250", entering 80 shows the minimum hint and
                    // entering 300 shows hint4 formatted with 250.0. Entering 150 passes both
                    // checks and is submitted.
                    if (withdrawMoney < 100.0) {
                        showHintRes(R.string.wallet_withdrawal_hint2);
                        return;
                    } else if (withdrawMoney > Double.parseDouble(withdrawAmount)) {
                        showHint(UiUtils.getFormattedString(R.string.wallet_withdrawal_hint4, Double.parseDouble(withdrawAmount)));
                        return;
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("openid", wechatUnionId);
                        params.put("pay_type", "2");
                        params.put("withdraw_model", withdrawModel);
                        // The phone number comes from the logged-in user's info in AMTApplication.
                        params.put("phone", AMTApplication.getUserInfo().getMobile());
                        // Concatenating a double gives decimal text, so 150 is sent as "150.0".
                        params.put("money", withdrawMoney + "");
                        withdrawPresenter.submitWithdrawal(params);
                    }
                }
                break;
            case  R.id.bind_wx:
                startWechatLogin(Wechat.NAME);
                break;
            case R.id.all_num:
                // Fills the field with the whole available amount.
                withdrawMoney = Double.parseDouble(withdrawAmount);
                moneyEdit.setText(withdrawAmount + "");
        }
    }


    /**
     * Passes type 2, the status code and the message to the result screen, then finishes the host
     * activity so Back does not return to this form.
     */
    private void openResultPage(int status, String extra) {

        Intent intent = new Intent(getActivity(), WithdrawalResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("code", status);
        intent.putExtra("message", extra);
        startActivity(intent);
        getActivity().finish();
    }


    /**
     * Builds a new helper on each tap, sets the platform and shareLoginListener, then starts
     * authorization from the host activity.
     */
    private void startWechatLogin(String platformname) {
        shareLoginHelper = new ShareLoginHelper();
        shareLoginHelper.setPlatformName(platformname);
        shareLoginHelper.setCallback(shareLoginListener);
        shareLoginHelper.authorize(getActivity());
    }



    LoginCallback shareLoginListener = new LoginCallback() {
        @Override
        public boolean onSuccess(String platform, HashMap<String, Object> res) {
            // Profile values are read from the platform's stored data. If no platform is found,
            // nothing is updated and the unbound layout stays visible.
            Platform share = ShareSDK.getPlatform(platform);

            String gender = "";

            if (share != null) {
                gender = "" + share.getDb().get("gender");
                if (Wechat.NAME.equals(platform)) {
                    // Gender is normalized: "2" is kept and any other value, including missing
                    // text, becomes "1".
                    gender = TextUtils.equals("2", gender) ? "2" : "1";
                    // The unionid is read only for the WeChat platform.
                    wechatUnionId = share.getDb().get("unionid");
                }
                wechatGender = gender;
                // String concatenation turns a missing value into the text "null" rather than
                // null.
                wechatNickname = "" + share.getDb().get("nickname");
                wechatIcon = "" + share.getDb().get("icon");


                String nameStr = "提现到微信:" + wechatNickname;
                int nameStrLength = nameStr.length();
                Spannable nameSp = new SpannableString(nameStr);
                // Characters 0 to 6 cover the six-character prefix "提现到微信:", which is drawn in
                // gray while the nickname keeps the default color.
                nameSp.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_959595)), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameText.setText(nameSp);
                numText.setText("可提现金额¥" + withdrawAmount + ",");
                // Swaps the bind prompt for the bound view, which unlocks the withdrawal form.
                bindLayout.setVisibility(View.VISIBLE);
                noBindLayout.setVisibility(View.GONE);
            }
            return false;
        }

        @Override
        public boolean onError2() {
            // Cancel and error both just close the loading dialog, leaving the bound state
            // unchanged.
            dismissLoading();
            return false;
        }

        @Override
        public boolean onCancel2() {
            dismissLoading();
            return false;
        }
    };
}
