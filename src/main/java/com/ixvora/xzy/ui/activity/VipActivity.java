/*
 * Shows the diamond membership screen at a price of ¥299 and runs its purchase flow. When logged
 * in, initData requests the user detail, and onRequestSuccess shows either the current membership
 * period or a buy button depending on grade. The buy button opens PayDialog2. The user chooses
 * Alipay (1) or WeChat (2), and after a check that the app is installed, DiamondUserPayRequest
 * places the order. The returned pay info string goes to AlipayUtils or WxPayHelper, and the
 * outcome comes back over RxBus codes 37 and 36. When the screen is opened from the splash, Back
 * either logs in again or opens EntryActivity instead of just closing.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.PayInfo;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.PayDialog2;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.pay.AlipayUtils;
import com.ixvora.xzy.pay.WxPayHelper;
import com.ixvora.xzy.request.DiamondUserPayRequest;
import com.ixvora.xzy.request.LoginRequest;
import com.ixvora.xzy.request.UserDetailPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.LogUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.HashMap;

public class VipActivity extends BaseActivity {
    PublicTitle titleBar;
    TextView buyButton;
    TextView timeText;
    TextView moneyText;

    /**
     * Taken from the app-wide user in initView, then replaced by the detail response. Grade 3 is
     * treated as an active diamond membership.
     */
    UserInfo userInfo;

    UserDetailPresenter userInfoRequest;
    /**
     * onRequestSuccess tells the detail, order and login responses apart by comparing against
     * these tags.
     */
    String detailTag = "UserDetailPresenter";
    private String buyVipTag = "buyVipTag";
    /**
     * Set from the dialog choice and read again when the order's pay info arrives, to pick the
     * Alipay or WeChat path.
     */
    private int payType;
    DiamondUserPayRequest payRequest;
    /**
     * True only with a user id, a mobile number and the KEY_IS_LOGIN preference all present. It is
     * recomputed on every buy tap.
     */
    private boolean isLoggedIn;
    LoginRequest loginRequest;
    String loginTag = "login";
    /**
     * Read from the "isSplash" extra. When true, Back leads into login or entry instead of just
     * finishing.
     */
    private boolean fromSplash = false;

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void onClick2(View view, Object param) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            // Opened from the splash, this screen has nothing behind it. A stored user with
            // KEY_IS_LOGIN triggers login2, whose success handler navigates onward; otherwise
            // EntryActivity is opened.
            if (fromSplash) {
                UserInfo info = AMTApplication.getUserInfo();
                if (info != null && !TextUtils.isEmpty(info.getUserId()) && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false)) {
                    loginRequest = new LoginRequest(loginTag, this);
                    HashMap<String, String> requestBody = new HashMap<>();
                    loginRequest.login2(requestBody);
                } else {
                    UiUtils.startActivityMaybeClose(this, EntryActivity.class, true);
                }
            } else {
                finish();
            }
        } else if (id == R.id.btn) {
            UserInfo info = AMTApplication.getUserInfo();
            // Unlike the back path, buying also requires a mobile number.
            isLoggedIn = info != null && !TextUtils.isEmpty(info.getUserId())
                    && !TextUtils.isEmpty(info.getMobile())
                    && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
            if (isLoggedIn) {
                // Users already at grade 3 get no dialog, and the tap does nothing.
                if (userInfo.getGrade() != 3) {
                    PayDialog2 dialog2 = new PayDialog2(this, "299");
                    dialog2.setListener(new ClickListener() {
                        @Override
                        public void onClick2(View view2, Object param2) {
                            // param2 is the chosen payment method. Only 1 (Alipay) and 2 (WeChat)
                            // are acted on.
                            payType = (int) param2;
                            if (payType == 1) {
                                boolean isInstalled = AppInstallUtils.isAlipayInstalled(VipActivity.this);
                                if (isInstalled) {
                                    dialog2.dismiss();
                                    // The dialog closes only after the install check passes; if
                                    // the app is missing it stays open and shows a toast.
                                    payRequest.diamondPay(payType);
                                } else {
                                    ToastUtils.show(R.string.install_zfb_hint);
                                }
                            }
                            if (payType == 2) {
                                boolean isInstalled = AppInstallUtils.isWeChatInstalled(VipActivity.this);
                                if (isInstalled) {
                                    dialog2.dismiss();
                                    payRequest.diamondPay(payType);
                                } else {
                                    ToastUtils.show(R.string.install_wx_hint);
                                }
                            }
                        }
                    });
                    dialog2.show();
                }
            } else {
                // A logged-out user is sent to EntryActivity with isLogin set, using a bottom
                // slide animation, and the login flag is reset to false.
                Intent intent = new Intent(this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                PreferenceUtils.put("KEY_IS_LOGIN", false);
            }
        }
    }

    @Override
    public void onRequestEnd(String tag) {
        hideLoading();
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Any request error, whatever its tag, is shown as a toast.
        ToastUtils.showText(msg);
    }

    @Override
    public void onRequestSuccess(String requestTag, Object data) {
        if (detailTag.equals(requestTag)) {
            userInfo = (UserInfo) data;
            if (userInfo.getGrade() == 3) {
                // INVISIBLE keeps the price view's space in the layout while the validity period
                // replaces the price line.
                moneyText.setVisibility(View.INVISIBLE);
                timeText.setTextSize(12);
                timeText.getPaint().setFakeBoldText(false);
                timeText.setText("会员有效期" + ":" + userInfo.getDiamond_vip_start_time() + "至" + userInfo.getDiamond_vip_end_time());
                buyButton.setTextColor(getResources().getColor(R.color.color_ffffff));
                BackgroundUtils.setRoundedBackground(buyButton, 0.0f, 0, 32, R.color.color_ffae00);
                buyButton.setText("您已开通钻石会员");
                // Span ends are exclusive: 1..4 makes "299" 34dp and 0..1 makes "¥" 14dp, because
                // the true argument gives the sizes in dp.
                SpannableString spannableString = new SpannableString("¥299");
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(34, true);
                spannableString.setSpan(sizeSpan, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
                spannableString.setSpan(sizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyText.setText(spannableString);
            } else {
                // For non-members the price moves into timeText, and moneyText is removed from the
                // layout.
                moneyText.setVisibility(View.GONE);
                SpannableString spannableString = new SpannableString("¥299");
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(34, true);
                spannableString.setSpan(sizeSpan, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
                spannableString.setSpan(sizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeText.setText(spannableString);
                buyButton.setTextColor(getResources().getColor(R.color.color_ffffff));
                BackgroundUtils.setRoundedBackground(buyButton, 0.0f, 0, 32, R.color.color_f91535);
                buyButton.setText("开通钻石会员");
            }
        } else if (buyVipTag.equals(requestTag)) {
            PayInfo payInfo = (PayInfo) data;
            if (payInfo != null) {
                String json = payInfo.getPayInfo();
                // Pay info that is empty or exactly "{}" counts as missing and shows
                // pay_info_null. A null PayInfo shows sub_order_failed instead.
                if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
                    if (payType == 1) {
                        // 37 is the same code walletRecharge subscribes to on RxBus.
                        AlipayUtils.pay(this, json, 37);
                    } else if (payType == 2) {
                        WxPayHelper helper = new WxPayHelper(this);
                        helper.subWXPayInfo(json);
                    }
                } else {
                    showToast(R.string.pay_info_null);
                }
            } else {
                showToast(R.string.sub_order_failed);
            }
        } else if (TextUtils.equals(loginTag, requestTag)) {
            // Stores the logged-in user globally and in UserInfoStore. The push alias is set only
            // the first time, while KEY_ALIAS is still empty.
            UserInfo userInfo = (UserInfo) data;
            AMTApplication.setUserInfo(userInfo);
            UserInfoStore.getInstance().save(userInfo);
            String key = (String) PreferenceUtils.get("KEY_ALIAS", "");
            if (TextUtils.isEmpty(key)) {
                PreferenceUtils.put("KEY_ALIAS", userInfo.getUserId());
                JPushInterface.setAlias(this, 1, userInfo.getUserId());
            }
            // An is_perfect value of 0 sends the user to complete the profile without setting
            // KEY_IS_LOGIN; otherwise the login flag is set and MainActivity opens.
            if (userInfo.getIs_perfect() == 0) {
                Intent intent = new Intent(this, PerfectInfoActivity.class);
                intent.putExtra("is_perfect", true);
                startActivity(intent);
            } else {
                PreferenceUtils.put("KEY_IS_LOGIN", true);
                UiUtils.startActivityMaybeClose(this, MainActivity.class, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title-bar back handling, so the hardware Back key follows the same splash
        // rules.
        if (fromSplash) {
            UserInfo info = AMTApplication.getUserInfo();
            if (info != null && !TextUtils.isEmpty(info.getUserId()) && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false)) {
                loginRequest = new LoginRequest(loginTag, this);
                HashMap<String, String> requestBody = new HashMap<>();
                loginRequest.login2(requestBody);
            } else {
                UiUtils.startActivityMaybeClose(this, EntryActivity.class, true);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so events are no longer delivered to a
        // destroyed screen.
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String s) {
        // Handles the Alipay result string. "9000" runs the success path, "8000" shows
        // pay_result_loading, "6001" shows pay_result_cancel, and any other value shows
        // pay_result_fail.
        if (TextUtils.equals(s, "9000")) {
            UserInfo userInfo = AMTApplication.getUserInfo();
            // The local grade is raised to 3 right away. The detail reload, the event posted on
            // code 32 and finish() then follow.
            userInfo.setGrade(3);
            UserInfoStore.getInstance().update(getCurrentUser());
            showToast(R.string.pay_result_success);
            userInfoRequest.loadUserDetail(false, AMTApplication.getUserInfo().getUserId(), (String) PreferenceUtils.get("SEL_KEY_LON", ""), (String) PreferenceUtils.get("SEL_KEY_LAT", ""));
            RxBus.getDefault().post(32, "");
            finish();
        } else if (TextUtils.equals(s, "8000")) {
            A_pending();
        } else if (TextUtils.equals(s, "6001")) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    private void A_pending() {
        showToast(R.string.pay_result_loading);
    }

    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int code) {
        LogUtils.logInfo("resp.errCode11111===========" + code);
        // WeChat result code: 0 runs the same success steps as walletRecharge, -2 shows the cancel
        // toast, and any other code shows the failure toast.
        if (code == 0) {
            UserInfo userInfo = AMTApplication.getUserInfo();
            userInfo.setGrade(3);
            UserInfoStore.getInstance().update(getCurrentUser());
            showToast(R.string.pay_result_success);
            userInfoRequest.loadUserDetail(false, AMTApplication.getUserInfo().getUserId(), (String) PreferenceUtils.get("SEL_KEY_LON", ""), (String) PreferenceUtils.get("SEL_KEY_LAT", ""));
            RxBus.getDefault().post(32, "");
            finish();
        } else if (code == -2) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    @Override
    public void initData() {
        fromSplash = getIntent().getBooleanExtra("isSplash", false);
        UserInfo info = AMTApplication.getUserInfo();
        isLoggedIn = info != null && !TextUtils.isEmpty(info.getUserId())
                && !TextUtils.isEmpty(info.getMobile())
                && (boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
        // Created even when logged out, because both payment success handlers call loadUserDetail
        // on it.
        userInfoRequest = new UserDetailPresenter(detailTag, this);
        if (isLoggedIn) {
            userInfoRequest.loadUserDetail(false, AMTApplication.getUserInfo().getUserId(), (String) PreferenceUtils.get("SEL_KEY_LON", ""), (String) PreferenceUtils.get("SEL_KEY_LAT", ""));
        } else {
            // The logged-out view matches the non-member branch of onRequestSuccess: the price
            // sits in timeText under a red buy button.
            moneyText.setVisibility(View.GONE);
            SpannableString spannableString = new SpannableString("¥299");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(34, true);
            spannableString.setSpan(sizeSpan, 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(sizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText.setText(spannableString);
            buyButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(buyButton, 0.0f, 0, 32, R.color.color_f91535);
            buyButton.setText("开通钻石会员");
        }
        // Registration is what lets the payment results on codes 36 and 37 reach walletRecharge
        // and wxPay.
        RxBus.getDefault().register(this);
        // The buy dialog's listener calls diamondPay on this request, so it must exist before any
        // buy tap.
        payRequest = new DiamondUserPayRequest(buyVipTag, this);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
        ClickUtils.setOnClick(buyButton, this);
    }

    @Override
    public void initView(Bundle arg0) {
        // Seeds userInfo so the buy tap's grade check has a value before the detail response
        // arrives.
        userInfo = AMTApplication.getUserInfo();
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        buyButton = (TextView) findViewById(R.id.btn);
        timeText = (TextView) findViewById(R.id.time);
        moneyText = (TextView) findViewById(R.id.money);
        titleBar.setTitleTv("钻石会员");
    }
}
