/*
 * Login entry screen offering phone, account and WeChat sign-in, where WeChat is blocked until the
 * agreement checkbox is ticked. At startup initData registers with RxBus, loads the city list when
 * needed and checks for an app update; on first run the agreement dialog comes before that check.
 * Network results come back through onRequestSuccess and onRequestFailed, routed by the tag each
 * presenter was built with: city results are ignored, version results may open an update dialog,
 * and any other result is read as a UserInfo login. WeChat login runs loginByPlatform, then
 * shareListener.onSuccess, which stores the profile fields and calls LoginRequest; onRequestFailed
 * reuses those fields for error code "3001".
 */
package com.ixvora.xzy.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.bean.VersionInfo;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.TopUpAgreementDialog;
import com.ixvora.xzy.dialog.UpdateDialog2;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.CityListPresenter;
import com.ixvora.xzy.request.LoginRequest;
import com.ixvora.xzy.request.VersionUpdatePresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.login.LoginCallback;
import com.ixvora.xzy.login.ShareLoginHelper;
import com.ixvora.xzy.ui.widget.LinkClickMovement;
import com.ixvora.xzy.update.ApkUpdater;
import com.ixvora.xzy.util.ActivityStack;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PermissionUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class EntryActivity extends BaseActivity {
    TextView phoneLoginTv;
    TextView accountLoginTv;
    LinearLayout wxLl;
    /**
     * Recreated on every WeChat attempt in loginByPlatform and wired to shareListener.
     */
    private ShareLoginHelper platformLogin;

    //　登录- 3方平台
    LoginRequest loginPresenter;
    //　登录- 城市列表
    CityListPresenter cityPresenter;

    /**
     * Tags say which presenter produced a callback: onRequestSuccess drops cityTag results and
     * treats any tag other than versionTag as a login result.
     */
    String loginTag = "login";
    String cityTag = "city";

    private LinearLayout hintLl;
    private ImageView checkIv;
    private TextView hintTv;

    /**
     * Filled by shareListener.onSuccess before the login request; nickname, headImg and openId are
     * passed to BindPhoneActivity when the server returns error code "3001".
     */
    private String gender;   //性别
    private String nickname; //昵称
    private String headImg;  //头像
    private String openId;   //unionid

    /**
     * Read from the "isLogin" intent extra; when true, back finishes this screen with no
     * transition.
     */
    boolean isLogin = false;

    /**
     * Must be true before WeChat login goes ahead; each tap on the hint row flips it.
     */
    boolean agreementChecked = false;//协议是否同意

    String versionTag = "versionUpdate";
    /**
     * Last version response, kept so the code-26 RxBus handler can download its updurl.
     */
    VersionInfo versionInfo;
    /**
     * Dismissed in onDestroy so the dialog is not left showing after the activity is destroyed.
     */
    private UpdateDialog2 updateDialog;

    VersionUpdatePresenter versionPresenter;

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; registration lets the @RxSubscribe methods below
        // receive codes 26 and 27.
        RxBus.getDefault().register(this);

        isLogin = getIntent().getBooleanExtra("isLogin", false);

        // 获取城市数据
        loadCityIfNeeded();
        //检查版本更新---第一次加载
        boolean first = (boolean) PreferenceUtils.get("KEY_FIRST_INTER", true);
        // KEY_FIRST_INTER defaults to true, so the agreement dialog shows unless the preference
        // was stored as false. In that dialog tv2 finishes every activity in ActivityStack and tv
        // starts the version check; later runs check at once.
        if (first) {
            TopUpAgreementDialog dialog = new TopUpAgreementDialog(this);
            dialog.setOnClickListener(new ClickListener() {
                @Override
                public void onClick2(View view, Object tag) {
                    if (view.getId() == R.id.dialog_topup_agreement_tv2) {
                        ActivityStack.getInstance().finishAll();
                    } else if (view.getId() == R.id.dialog_topup_agreement_tv) {
                        // Built with versionTag so its result takes the version branch of
                        // onRequestSuccess.
                        versionPresenter = new VersionUpdatePresenter(versionTag, EntryActivity.this);
                        versionPresenter.checkVersionUpdate();
                    }
                }
            });
            dialog.show();
        } else {
            versionPresenter = new VersionUpdatePresenter(versionTag, this);
            versionPresenter.checkVersionUpdate();
        }
    }

    @Override
    public void bindClicks() {
        ClickUtils.bindClick(phoneLoginTv, this);
        ClickUtils.bindClick(accountLoginTv, this);
        ClickUtils.bindClick(wxLl, this);
        ClickUtils.bindClick(hintTv, this);
        // Taps on hintLl reach the hint_ll case in onViewClick, which toggles agreementChecked and
        // the checkbox icon.
        ClickUtils.bindRawClick(hintLl, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phoneLoginTv = findViewById(R.id.phone_login);
        accountLoginTv = findViewById(R.id.account_login);
        wxLl = findViewById(R.id.wx_ll);

        checkIv = findViewById(R.id.check_iv);
        hintLl = findViewById(R.id.hint_ll);
        hintTv = findViewById(R.id.hint);
        // The custom movement method handles touches on hintTv, where showAgreement places
        // ClickableSpans; the transparent highlight colour removes the visible tap highlight.
        hintTv.setMovementMethod(new LinkClickMovement());
        hintTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        String tips = getString(R.string.login_registration_agreement);
        showAgreement(tips);
        BackgroundUtils.setRoundedBackground(wxLl, 0f, 0, 50, R.color.color_0ec500);
    }

    /**
     * Makes two fixed character ranges of the agreement text clickable, each opening
     * WebViewActivity with a different "type" extra (1 and 4). The offsets are hard-coded, so they
     * depend on how R.string.login_registration_agreement is laid out; a string shorter than 9
     * characters would make setSpan throw.
     */
    private void showAgreement(String tips) {
        Spannable spannable = new SpannableString(tips);
        // Covers characters 2 through 7 (the end index 8 is exclusive), drawn in color_0066ff with
        // no underline.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EntryActivity.this, WebViewActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //  去掉下划线
                ds.setColor(getResources().getColor(R.color.color_0066ff));
                ds.setUnderlineText(false);
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link runs from index 9 to the end of the string, leaving index 8 as plain
        // text between the two links.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EntryActivity.this, WebViewActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //  去掉下划线
                ds.setColor(getResources().getColor(R.color.color_0066ff));
                ds.setUnderlineText(false);
            }
        }, 9, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTv.setText(spannable);
    }

    /**
     * Receives RxBus code 26, the same code the update dialog passes to
     * PermissionUtils.requestPermissions for WRITE_EXTERNAL_STORAGE. Mark "1" starts the download;
     * any other mark shows a ConfirmDialog on code 27 with mark "2".
     */
    @RxSubscribe(code = 26, observeOnThread = EventThread.MAIN)
    public void writeExternalStorage(String mark) {
        if ("1".equals(mark)) {
            //版本跟新 开始下载
            downloadUpdate(versionInfo);
            // The update dialog stays open when updtype is "2" and is dismissed for every other
            // type.
            if (!TextUtils.equals("2", versionInfo.getUpdtype())) {
                updateDialog.dismiss();
            }
        } else {
            showRxDialog(27, getString(R.string.main_write_fail), getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");
        }
    }

    /**
     * Opens the app settings screen only for "2", which is the mark writeExternalStorage gives to
     * showRxDialog.
     */
    @RxSubscribe(code = 27, observeOnThread = EventThread.MAIN)
    public void locationFaile(String measge) {
        if (TextUtils.equals("2", measge)) {
            UiUtils.openAppSettings(this);
        }
    }

    /** 版本更新下载安装新版本 */
    private void downloadUpdate(VersionInfo versionInfo) {
        String url = versionInfo.getUpdurl();
        ApkUpdater.showDownloadDialog(this, url);
    }

    /**
     * 配置　rxbus 接收
     */
    public void showRxDialog(int rxcode, String title, String left, String right, Object mark) {
        // rxcode and mark go to ConfirmDialog; locationFaile, subscribed to code 27, compares the
        // value it receives with "2".
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxcode, 0, title, left, right, false);
        confirmDialog.setCancelOutside(true);
        confirmDialog.setMark(mark);
        confirmDialog.show();
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }


    @Override
    public void onViewClick(View view, Object tag) {
        switch (view.getId()) {
            case R.id.account_login: //账号登录
                UiUtils.startActivityMaybeClose(this, AccountActivity.class, false);
                break;
            case R.id.phone_login://手机登录
                UiUtils.startActivityMaybeClose(this, PhoneLoginActivity.class, false);
                break;
            case R.id.wx_ll://微信登录
                // WeChat login is refused with a toast until the agreement box is checked; phone
                // and account login skip this check.
                if (!agreementChecked) {
                    ToastUtils.showText("请勾选同意《用户协议》和《隐私政策》");
                    return;
                }
                if (!AppInstallUtils.isWechatInstalled(this)) {
                    ToastUtils.showRes(R.string.install_wx_hint);
                } else {
                    // The loading dialog shows before authorization starts; onLoginCancel,
                    // onError2 and onCancel2 hide it.
                    showLoadingDialog(R.string.loading_hint, true);
                    loginByPlatform(Wechat.NAME);
                }
                break;
            case R.id.check_iv:
            case R.id.hint_ll:
                // The icon is set for the state being switched to before the flag flips: when
                // unchecked, the tap shows check_pressed and sets the flag to true.
                if (agreementChecked) {
                    checkIv.setImageResource(R.mipmap.check_normal);
                } else {
                    checkIv.setImageResource(R.mipmap.check_pressed);
                }
                agreementChecked = !agreementChecked;

                break;
        }
    }

    @Override
    public void onLoginCancel(String tag) {
        hideLoading();
    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFailed(String tag, String errorCode, String msg) {
        // Every failure shows the server message. Error code "3001" also sends the WeChat profile
        // captured in shareListener to BindPhoneActivity and closes this screen.
        ToastUtils.showText(msg);
        if(TextUtils.equals("3001",errorCode)){
            Intent intent = new Intent(this,BindPhoneActivity.class);
            intent.putExtra("openId",openId);
            intent.putExtra("headImg",headImg);
            intent.putExtra("nickName",nickname);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        // City results need no handling here, and nothing is done once the activity is finishing.
        if (isFinishing() || TextUtils.equals(tag, cityTag)) {
            return;
        }
        if (TextUtils.equals(versionTag, tag)) {
            versionInfo = (VersionInfo) result;
            // Dots are removed only to catch an empty version string such as "..."; the comparison
            // below uses the original value.
            String newVersion = versionInfo.getNewversion().replaceAll("\\.", "");
            if (TextUtils.isEmpty(newVersion)) return;
            // Goes on only when compareVersionNames(installed name, server version) is negative.
            // After that, updtype "0" or an updurl that does not end in ".apk" stops before any
            // dialog is shown.
            if (ScreenUtils.compareVersionNames(ScreenUtils.getVersionName(this), versionInfo.getNewversion()) < 0) {
                if (versionInfo == null) {
                    return;
                }
                if ("0".equals(versionInfo.getUpdtype())) {
                    return;
                }
                if (!versionInfo.getUpdurl().endsWith(".apk")) {
                    return;
                }
                updateDialog = new UpdateDialog2(this, versionInfo.getNewversion(), versionInfo.getUpdinfo(), versionInfo.getUpdtype());
                updateDialog.setListener(new ClickListener() {
                    @Override
                    public void onClick2(View v, Object tag) {
                        if (v.getId() == R.id.dialog_update_now) {
                            // "Update now" only asks for the storage permission with code 26; the
                            // download starts later in writeExternalStorage.
                            PermissionUtils.requestPermissions(EntryActivity.this, 26, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
                updateDialog.disableCancel();
                updateDialog.show();
            }
        } else {
            // Any tag other than city and version is cast to UserInfo, so a new presenter tag
            // would land here.
            UserInfo userInfo = (UserInfo) result;
            AMTApplication.setUserInfo(userInfo);
            UserInfoStore.getInstance().save(userInfo);//保存登录信息
            // The JPush alias is set only once: while KEY_ALIAS is empty, the user id is stored
            // and registered. Later logins, even as another user, leave it unchanged.
            String alias = (String) PreferenceUtils.get("KEY_ALIAS", "");
            if (TextUtils.isEmpty(alias)) {
                PreferenceUtils.put("KEY_ALIAS", userInfo.getUserId());//保存jpush值
                JPushInterface.setAlias(this, 1, userInfo.getUserId());
            }
            // is_perfect 0 opens PerfectInfoActivity without closing this screen or setting
            // KEY_IS_LOGIN. Otherwise KEY_IS_LOGIN is saved and MainActivity starts with the close
            // flag true.
            if (userInfo.getIs_perfect() == 0) {// 是否完善信息 0 未完善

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
        // When the screen was opened with isLogin true, back finishes it without animation instead
        // of using the default handling.
        if (isLogin) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载城市列表
     */
    private void loadCityIfNeeded() {
        // Skips the request only when CityCache root "0" has children and either the device level
        // is above 8 or KEY_IS_CITY is set. Example: level 5, flag false, cache filled, so the
        // list loads and the flag is set, and the next launch skips. The flag is written before
        // the request, but an empty cache still forces a reload.
        boolean isFull = ScreenUtils.getDeviceLevel(this) <= 8;
        boolean hasSaved = (boolean) PreferenceUtils.get("KEY_IS_CITY", false);
        boolean hasCityCache = CityCache.getInstance().hasChildren(new String[]{"0"});
        if ((!isFull || hasSaved) && hasCityCache) {
            return;
        }
        //表示已经保存
        PreferenceUtils.put("KEY_IS_CITY", true);
        if (cityPresenter == null) {
            cityPresenter = new CityListPresenter(cityTag, this);
        }
        cityPresenter.loadCityList();
    }

    /**
     * A new helper each call, given the platform name and shareListener; authorize starts the
     * platform authorization.
     */
    private void loginByPlatform(String name) {
        platformLogin = new ShareLoginHelper();
        platformLogin.setPlatformName(name);
        platformLogin.setCallback(shareListener);
        platformLogin.authorize(this);
    }

    /**
     * 三方登录接口回调
     */
    LoginCallback shareListener = new LoginCallback() {

        @Override
        public boolean onSuccess(String platform, HashMap<String, Object> stringObjectHashMap) {
            // The profile comes from the ShareSDK platform's stored data, not from the map passed
            // in; if getPlatform returns null, no login request is sent.
            Platform p = ShareSDK.getPlatform(platform);
            if (p != null) {
                String sex = p.getDb().get("gender") + "";
                String ss;
                // Gender mapping: for QQ, "0" gives "1" and anything else gives "0"; for other
                // platforms, "2" gives "0" and anything else gives "1". Example: a WeChat gender
                // of "1" yields "1".
                if ("QQ".equals(platform)) {
                    ss = TextUtils.equals("0", sex) ? "1" : "0";
                } else {
                    ss = TextUtils.equals("2", sex) ? "0" : "1";
                }

                gender = ss;
                // Appending "" turns a missing value into the text "null"; openId is read without
                // it, so it can stay null.
                nickname = p.getDb().get("nickname") + "";
                headImg = p.getDb().get("icon") + "";
                openId = p.getDb().get("unionid");

                //微信登录
                if (loginPresenter == null) {
                    loginPresenter = new LoginRequest(loginTag, EntryActivity.this);
                }
                Map<String, String> params = new HashMap<>();
                // Platform login sends type "3" with the unionid as "openid"; the result comes
                // back through onRequestSuccess under loginTag.
                params.put("type", "3");
                params.put("openid", openId);
                loginPresenter.login2(params);
            }
            return false;
        }

        @Override
        public boolean onError2() {
            hideLoading();
            return false;
        }

        @Override
        public boolean onCancel2() {
            hideLoading();
            return false;
        }
    };

}
