/*
 * Serves three modes chosen by the "type" extra: 0 and 1 share an invite link, and 2 sells the
 * diamond membership. For type 2, the pay dialog selects a provider and sends a pay request.
 * onRequestSuccess then hands the returned order string to Alipay or WeChat, and each provider's
 * outcome arrives on an RxBus code (37 or 36). On success the user's grade becomes 3, the stored
 * user is updated, event 32 is posted and the screen finishes. When the screen was opened from
 * splash, back navigation either logs in again with the stored session or goes to the entry
 * screen. The activity registers on RxBus in initData and unregisters in onDestroy.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.PayInfo;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.PayDialog2;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;
import com.ixvora.xzy.pay.AlipayUtils;
import com.ixvora.xzy.pay.WxPayHelper;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.DiamondUserPayRequest;
import com.ixvora.xzy.request.LoginRequest;
import com.ixvora.xzy.request.UserDetailPresenter;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.LogUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.util.HashMap;

public class InvivateActivity extends BaseActivity {

    PublicTitle titleBar;
    TextView actionButton;
    ImageView vipImage;
    DiamondUserPayRequest payPresenter;
    /**
     * When true, back navigation leads onward (a re-login or the entry screen) instead of simply
     * finishing.
     */
    boolean fromSplash = false;
    String userDetailTag = "UserDetailPresenter";
    UserDetailPresenter locationPresenter;
    /**
     * True only when a user id and a mobile number are present and the KEY_IS_LOGIN preference is
     * true.
     */
    private boolean isLoggedIn;
    /**
     * This tag and buyVipTag identify which request a callback belongs to in onRequestSuccess and
     * onRequestError.
     */
    String loginTag = "login";
    LoginRequest loginPresenter;
    UserInfo userInfo;

    private String buyVipTag = "buyVipTag";
    /**
     * Values 0, 1 and 2 each set up the screen and the button. Any other value leaves the layout
     * unchanged, and the button does nothing.
     */
    int type;
    /**
     * Set from the pay dialog and read again when the order comes back: 1 routes to Alipay and 2
     * to WeChat.
     */
    private int payType;
    private ShareDialog sharePresenter;
    private ShareHelper shareCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invivate;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    /**
     * The dialog and sender are created on first use and then reused, so platform only matters on
     * that first call.
     */
    private void share(ShareInfoBean mShareBean, int platform) {
        if (sharePresenter == null) {
            sharePresenter = new ShareDialog(this, platform);
        }
        if (shareCallback == null) {
            shareCallback = ShareDialogUtils.createSender(this);
        }
        ShareDialogUtils.showShareDialog(this, sharePresenter, shareCallback, mShareBean, 78, platform);
    }

    @Override
    public void initData() {
        // Registration lets the @RxSubscribe methods below receive pay results and the
        // confirm-dialog code. It is undone in onDestroy.
        RxBus.getDefault().register(this);
        payPresenter = new DiamondUserPayRequest(buyVipTag, this);
    }

    @Override
    public void initListener() {
        // The back icon and the action button are the two ids handled in onItemClick.
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(actionButton, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        actionButton = (TextView) findViewById(R.id.btn);
        vipImage = ((ImageView) findViewById(R.id.vip_iv));
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        fromSplash = intent.getBooleanExtra("isSplash", false);
        UserInfo info = AMTApplication.getUserInfo();
        isLoggedIn = info != null && !TextUtils.isEmpty(info.getUserId())
                && !TextUtils.isEmpty(info.getMobile())
                && (Boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
        if (isLoggedIn) {
            locationPresenter = new UserDetailPresenter(userDetailTag, this);
            // Loads the user detail with the saved longitude and latitude, or empty strings when
            // none are saved. onRequestSuccess has no branch for this tag.
            locationPresenter.loadUserDetail(false, AMTApplication.getUserInfo().getUserId(), (String) PreferenceUtils.get("SEL_KEY_LON", ""), (String) PreferenceUtils.get("SEL_KEY_LAT", ""));
        }
        if (type == 0) {
            vipImage.setImageResource(R.mipmap.invivate_vip_bg);
            actionButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            actionButton.setText("立即邀请赚现金");
            titleBar.setTitleTv("邀请收徒");
            BackgroundUtils.setRoundBackground(actionButton, 0.0F, 0, 32, R.color.color_ffc000);
        } else if (type == 1) {
            vipImage.setImageResource(R.mipmap.invivate_diamond_bg);
            actionButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            actionButton.setText("邀请好友注册");
            titleBar.setTitleTv("邀请好友注册");
            BackgroundUtils.setRoundBackground(actionButton, 0.0F, 0, 32, R.color.color_f91535);
        } else if (type == 2) {
            actionButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            actionButton.setText("开通钻石会员");
            titleBar.setTitleTv("钻石会员");
            BackgroundUtils.setRoundBackground(actionButton, 0.0F, 0, 32, R.color.color_f91535);
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.public_title_left:
                // From splash with a stored login, login2 runs with empty params and
                // onRequestSuccess decides where to go next. Without a stored login, the entry
                // screen opens.
                if (fromSplash) {
                    UserInfo info = AMTApplication.getUserInfo();
                    if (info != null && !TextUtils.isEmpty(info.getUserId())
                            && (Boolean) PreferenceUtils.get("KEY_IS_LOGIN", false)) {
                        loginPresenter = new LoginRequest(loginTag, this);
                        HashMap<String, String> loginParams = new HashMap<>();
                        loginPresenter.login2(loginParams);
                    } else {
                        UiUtils.startActivityMaybeClose(this, EntryActivity2.class, true);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.btn:
                if (type == 2) {
                    final PayDialog2 payDialog = new PayDialog2(this, "299");
                    payDialog.setListener(new ClickListener() {
                        @Override
                        public void onClick2(View view, Object extra) {
                            payType = (int) extra;
                            // Each provider requires its app to be installed. The dialog is
                            // dismissed only when the request is sent; otherwise a toast appears
                            // and the dialog stays open.
                            if (payType == 1) {
                                if (AppInstallUtils.isAlipayInstalled(InvivateActivity.this)) {
                                    payDialog.dismiss();
                                    payPresenter.diamondPay(payType);
                                } else {
                                    ToastUtils.showById(R.string.install_zfb_hint);
                                }
                            }
                            if (payType == 2) {
                                if (AppInstallUtils.isWeChatInstalled(InvivateActivity.this)) {
                                    payDialog.dismiss();
                                    payPresenter.diamondPay(payType);
                                } else {
                                    ToastUtils.showById(R.string.install_wx_hint);
                                }
                            }
                        }
                    });
                    payDialog.show();
                } else if (type == 1) {
                    // Inviting friends requires grade 3. Otherwise a confirm dialog opens carrying
                    // rx code 83, the code openVip listens on.
                    if (AMTApplication.getUserInfo().getGrade() != 3) {
                        showConfirmDialog(83, "您还未开通钻石会员，无法邀请", "取消", "去开通", "", true);
                    } else {
                        String code = AMTApplication.getUserInfo().getInvite_code();
                        // An empty invite code makes the tap do nothing, and the same holds in the
                        // type 0 branch.
                        if (!TextUtils.isEmpty(code)) {
                            ShareInfoBean mShareBean = new ShareInfoBean();
                            mShareBean.share_img = "http://share.example/uploads/app_img/logo.png";
                            mShareBean.share_intr = "拍秀赚租金，收徒得收益";
                            mShareBean.share_title = "驴租钻石会员注册";
                            mShareBean.share_url = "http://share.example/sharexzy.html#/purchaseNotes?invite_code=" + AMTApplication.getUserInfo().getInvite_code();
                            share(mShareBean, 0);
                        }
                    }
                } else if (type == 0) {
                    String inviteCode = AMTApplication.getUserInfo().getInvite_code();
                    if (!TextUtils.isEmpty(inviteCode)) {
                        ShareInfoBean mShareBean = new ShareInfoBean();
                        mShareBean.share_img = "http://share.example/uploads/app_img/logo.png";
                        mShareBean.share_intr = "你的好友[" + AMTApplication.getUserInfo().getNickName() + "]邀请您加入驴租APP,一起拍秀,一起开心";
                        mShareBean.share_title = "驴租VIP邀请注册";
                        mShareBean.share_url = "http://share.example/sharexzy.html#/vipInvite?invite_code=" + AMTApplication.getUserInfo().getInvite_code();
                        share(mShareBean, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFinish(String request) {
        hideLoading();
    }

    @Override
    public void onRequestStart(String request) {
        // Every request shows a loading indicator, and onRequestFinish hides it again.
        showLoading(R.string.loading_hint, true);

    }

    @Override
    public void onRequestError(String request, String msgCode, String errorMsg) {
        ToastUtils.showText(errorMsg);
        // A failed login sends the user to the entry screen. Other failures only show the toast.
        if (TextUtils.equals(loginTag, request)) {
            UiUtils.startActivityMaybeClose(this, EntryActivity2.class, true);
        }
    }

    @Override
    public void onRequestSuccess(String request, Object data) {
        if (buyVipTag.equals(request)) {
            PayInfo payInfo = (PayInfo) data;
            if (payInfo != null) {
                String orderInfo = payInfo.getPayInfo();
                // An empty or "{}" order string stops here with a toast, before any provider is
                // launched.
                if (TextUtils.isEmpty(orderInfo) || "{}".equals(orderInfo)) {
                    showToast(R.string.pay_info_null);
                    return;
                }
                if (payType == 1) {
                    // Code 37 matches walletRecharge's subscription, so the Alipay result comes
                    // back there.
                    AlipayUtils.pay(this, orderInfo, 37);
                } else if (payType == 2) {
                    WxPayHelper mHelper = new WxPayHelper(this);
                    mHelper.subWXPayInfo(orderInfo);
                }
            } else {
                showToast(R.string.sub_order_failed);
            }
        } else if (TextUtils.equals(loginTag, request)) {
            UserInfo info = (UserInfo) data;
            AMTApplication.setUserInfo(info);
            UserInfoStore.getInstance().save(info);
            // The push alias is set only once: the first time KEY_ALIAS is empty, it is filled
            // with the user id.
            if (TextUtils.isEmpty((String) PreferenceUtils.get("KEY_ALIAS", ""))) {
                PreferenceUtils.put("KEY_ALIAS", info.getUserId());
                JPushInterface.setAlias(this, 1, info.getUserId());
            }
            // A value of 0 for is_perfect sends the user to finish their profile. Otherwise the
            // login flag is saved and the main screen opens.
            if (info.getIs_perfect() == 0) {
                Intent i = new Intent(this, PerfectInfoActivity.class);
                i.putExtra("is_perfect", true);
                startActivity(i);
            } else {
                PreferenceUtils.put("KEY_IS_LOGIN", true);
                UiUtils.startActivityMaybeClose(this, MainActivity.class, true);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Uses the same logic as the back icon in onItemClick.
        if (fromSplash) {
            UserInfo info = AMTApplication.getUserInfo();
            if (info != null && !TextUtils.isEmpty(info.getUserId())
                    && (Boolean) PreferenceUtils.get("KEY_IS_LOGIN", false)) {
                loginPresenter = new LoginRequest(loginTag, this);
                HashMap<String, String> loginParams = new HashMap<>();
                loginPresenter.login2(loginParams);
            } else {
                UiUtils.startActivityMaybeClose(this, EntryActivity2.class, true);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
    @RxSubscribe(code = 83, observeOnThread = EventThread.MAIN)
    public void openVip(String code) {
        Intent i = new Intent(this, InvivateActivity.class);
        i.putExtra("type", 2);
        startActivity(i);
    }

    /**
     * extra is attached to the dialog, and cancelable controls whether tapping outside dismisses
     * it.
     */
    public void showConfirmDialog(int rxCode, String title, String leftBtn, String rightBtn,
                                  Object extra, boolean cancelable) {

        ConfirmDialog dialog = new ConfirmDialog(this, rxCode, 0,
                title, leftBtn, rightBtn, false);
        dialog.setOutsideCancelable(cancelable);
        dialog.setExtra(extra);
        dialog.showDialog();
    }

    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String result) {
        if (TextUtils.equals(result, "9000")) {
            AMTApplication.getUserInfo().setGrade(3);
            UserInfoStore.getInstance().update(getCurrentUser());
            showToast(R.string.pay_result_success);
            RxBus.getDefault().post(32, "");
            finish();
        } else if (TextUtils.equals(result, "8000")) {
            showToast(R.string.pay_result_loading);
        } else if (TextUtils.equals(result, "6001")) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int errCode) {
        LogUtils.logInfo("resp.errCode11111===========" + errCode);
        if (errCode == 0) {
            AMTApplication.getUserInfo().setGrade(3);
            UserInfoStore.getInstance().update(getCurrentUser());
            showToast(R.string.pay_result_success);
            RxBus.getDefault().post(32, "");
            finish();
        } else if (errCode == -2) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }


}
