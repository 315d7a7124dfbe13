/*
 * Settings screen with rows for account, privacy, cache, push settings, version check and about,
 * plus a logout button. Clicks reach onClick2, which opens other screens, shows dialogs or starts
 * requests. Dialog choices and permission results come back as RxBus events, and each @RxSubscribe
 * handler's code matches the code given to the dialog or permission request (13, 215, 216, 217).
 * Logout and version-check results arrive in onRequestSuccess and onRequestError, told apart by
 * tag. newVersion is stored when a version check succeeds and read later, when the storage
 * permission result arrives, to start the download.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.bean.VersionInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.dialog.UpdateDialog;
import com.ixvora.xzy.request.LogoutRequest;
import com.ixvora.xzy.request.VersionUpdatePresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.update.ApkUpdater;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.FileUtil;
import com.ixvora.xzy.util.PermissionUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

public class SettingActivity extends BaseActivity {
    PublicTitle titleBar;
    //账号与安全 账户与安全
    FrameLayout accountLayout;
    TextView accountText;
    //隐私
    FrameLayout privateLayout;
    TextView privateText;
    //清除缓存
    FrameLayout cacheLayout;
    TextView cacheText;
    TextView cacheSizeText;
    //系统推送设置
    FrameLayout pushLayout;
    TextView pushText;
    //检查版本
    FrameLayout updateLayout;
    TextView updateText;
    TextView versionText;
    //关于我们
    FrameLayout aboutLayout;
    TextView aboutText;
    //    登出
    TextView loginOutLayout;
    UserInfo userInfo;
    LogoutRequest loginOutPresenter;
    String loginOutTag = "loginOut";
    VersionUpdatePresenter updatePresenter;
    /**
     * Set by a successful version check and read again in writeExternalStorage to get the download
     * URL.
     */
    VersionInfo newVersion;
    String versionUpdateTag = "versionUpdate";
    private ConfirmDialog commonDialog;
    private UpdateDialog updateDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(loginOutLayout, this);
        ClickUtils.bindClick(accountLayout, this);
        //隐私
        ClickUtils.bindClick(privateLayout, this);
        //清除缓存
        ClickUtils.bindClick(cacheLayout, this);
        //系统推送设置
        ClickUtils.bindClick(pushLayout, this);
        //检查版本
        ClickUtils.bindClick(updateLayout, this);
        //关于我们
        ClickUtils.bindClick(aboutLayout, this);
    }

    /**
     * The dialog is given code 13, the same code that loginOut subscribes to.
     */
    private void showLogoutDialog() {
        String[] mTypeString = getResources().getStringArray(R.array.exitlogin);
        //recycler对话框
        RecyclerDialog recyclerDialog = new RecyclerDialog(this, mTypeString, 0, 13);
        recyclerDialog.show();
    }

    private void downloadUpdate(VersionInfo verInfo) {
        ApkUpdater.showDownloadDialog(this, verInfo.getUpdurl());
    }

    //    公共dialog
    public void showCommonDialog(int code, String message, String sure, String cancel, Object o, boolean need, boolean need2) {
        ConfirmDialog dialog = new ConfirmDialog(this, code, 0, message, sure, cancel, need2);
        dialog.setDeposite(need);
        dialog.setExtra(o);
        dialog.show();
    }

    /**
     * Handles code 217, the code the clear-cache dialog is created with; it clears the cache and
     * then shows the empty-cache text and a hint toast.
     */
    @RxSubscribe(code = 217, observeOnThread = EventThread.MAIN)
    public void cleanCatch(String info) {
        FileUtil.clearAllCache(AMTApplication.getInstance());
        cacheSizeText.setText(R.string.setting_cache_null);
        showToastRes(R.string.setting_clear_cache_hint);
    }

    @Override
    public void onClick2(View view, Object object) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
//            退出
            case R.id.activity_setting_login_out://退出登录，确定
                showLogoutDialog();
                break;
//            账号
            case R.id.activity_setting_account:
                UiUtils.startActivityMaybeClose(this, AccountSecureActivity.class,
                        false);
                break;
//            隐私
            case R.id.activity_setting_private:
                Intent intent = new Intent(this, PrivateActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
//            清除缓存
            case R.id.activity_setting_cache:
                // The dialog uses code 217, which cleanCatch subscribes to, and carries the extra
                // "2".
                showCommonDialog(217, getString(R.string.clean_catch_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2", true, false);
                break;
//            系统推送设置
            case R.id.activity_setting_push:
                startActivity(new Intent(this, PushSettingActivity.class));
                break;
//            检查更新
            case R.id.activity_setting_update://检查更新
                // A new presenter is created for each check; its result comes back under
                // versionUpdateTag.
                updatePresenter = new VersionUpdatePresenter(versionUpdateTag, this);
                updatePresenter.checkVersionUpdate();
                break;
//            关于我们
            case R.id.activity_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public void onRequestFinished(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    /**
     * Handles code 216, used by the dialog shown when storage permission is refused, and opens the
     * app settings only when the event string is "2", the extra that dialog is given.
     */
    @RxSubscribe(code = 216, observeOnThread = EventThread.MAIN)
    public void locationFaile(String name) {
        if (TextUtils.equals("2", name)) {
            UiUtils.openAppSettings(this);
        }
    }

    /**
     * A code of 1 starts the logout request, whose success is handled under loginOutTag in
     * onRequestSuccess.
     */
    @RxSubscribe(code = 13, observeOnThread = EventThread.MAIN)
    public void loginOut(int code) {
        if (code == 1) {//点击确定
            //确定登出,请求登出接口
            loginOutPresenter.logout(true);
        }
    }

    /**
     * Nothing is shown once the activity is finishing; any version-check error is shown as already
     * up to date.
     */
    @Override
    public void onRequestError(String tag, String code, String message) {
        if (!isFinishing()) {
            if (TextUtils.equals(versionUpdateTag, tag)) {
                //若无新版本，提示已经是最新版本
                ToastUtils.showShort("已经是最新版本");
            } else {
                showToast(message);
            }
        }
    }

    /**
     * A successful logout clears the login flag, the token, the in-memory user and the stored user
     * rows, then opens EntryActivity with NEW_TASK and CLEAR_TASK so the old task, this screen
     * included, is removed.
     */
    @Override
    public void onRequestSuccess(String tag, Object result) {
        if (!isFinishing()) {
            if (TextUtils.equals(loginOutTag, tag)) {
                //重置登陆的状态
                PreferenceUtils.put("KEY_IS_LOGIN", Boolean.FALSE);
                //清除上次登录 token
                PreferenceUtils.put("KEY_TOKEN", "");
                AMTApplication.setUserInfo(null);
                //清楚所有的用户信息
                UserInfoStore.getInstance().deleteAll();
                Intent intent = new Intent();
                intent.setClass(this, EntryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (TextUtils.equals(versionUpdateTag, tag)) {
                //获取版本检查结果
                newVersion = (VersionInfo) result;
//                获取本地数据进行对比
                String serverVersionS = newVersion.getNewversion().replaceAll("\\.", "");
//                显示对话框
                if (!TextUtils.isEmpty(serverVersionS)) {
                    PreferenceUtils.put("KEY_SERVICE_VERSION", serverVersionS);//写入新版本
                    // The full version names are compared part by part, using the leading
                    // digits of each dot-separated part as a number.
                    if (ScreenUtils.compareVersionNames(ScreenUtils.getVersionName(this), newVersion.getNewversion()) < 0) {//有新版本
                        // The update dialog appears only when the update type is not "0" and the
                        // URL ends in ".apk"; otherwise the user is told they are up to date.
                        if (newVersion != null && !"0".equals(newVersion.getUpdtype()) && newVersion.getUpdurl().endsWith(".apk")) {
                            updateDialog = new UpdateDialog(this, newVersion.getUpdtype());
                            updateDialog.setListener(new ClickListener() {
                                @Override
                                public void onClick2(View view, Object o) {
                                    switch (view.getId()) {
                                        case R.id.dialog_update_now://立即升级
                                            // Requests storage permission with code 215;
                                            // writeExternalStorage handles the result and starts
                                            // the download.
                                            PermissionUtils.requestPermissions(SettingActivity.this, 215, "android.permission.WRITE_EXTERNAL_STORAGE");
                                            break;
                                    }
                                }
                            });
                            updateDialog.setNotCancelable();
                            updateDialog.show();
                        } else {
                            ToastUtils.showShort("已经是最新版本");
                        }
                    } else {
                        ToastUtils.showShort("已经是最新版本");
                    }
                } else {
                    ToastUtils.showShort("已经是最新版本");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        titleBar.setTitleTv(getString(R.string.admin_setting));
        titleBar.setDefaultBackground();
        accountText.setText("账号与安全");
        //隐私
        privateText.setText("隐私");
        //清除缓存
        cacheText.setText(R.string.setting_cache);
        //系统推送设置
        pushText.setText("系统推送设置");
        //检查版本
        updateText.setText("检查版本");
        versionText.setText(UiUtils.getFormattedString(R.string.about_version, (String) PreferenceUtils.get("KEY_VERSION", "")));
        //关于我们
        aboutText.setText(R.string.setting_about);
        try {
            cacheSizeText.setText(FileUtil.getFolderSize(AMTApplication.getInstance().getCacheDir()));
        } catch (Exception e) {
            cacheSizeText.setText(R.string.setting_cache_null);
        }
        loginOutPresenter = new LogoutRequest(loginOutTag, this);
        RxBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userInfo = AMTApplication.getUserInfo();
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        //账号与安全 账户与安全
        accountLayout = (FrameLayout) findViewById(R.id.activity_setting_account);
        accountText = (TextView) accountLayout.findViewById(R.id.item_activity_setting_left);
        //隐私
        privateLayout = (FrameLayout) findViewById(R.id.activity_setting_private);
        privateText = (TextView) privateLayout.findViewById(R.id.item_activity_setting_left);
        //清除缓存
        cacheLayout = (FrameLayout) findViewById(R.id.activity_setting_cache);
        cacheText = (TextView) cacheLayout.findViewById(R.id.item_activity_setting_left);
        cacheSizeText = (TextView) cacheLayout.findViewById(R.id.item_activity_setting_right);
        //系统推送设置
        pushLayout = (FrameLayout) findViewById(R.id.activity_setting_push);
        pushText = (TextView) pushLayout.findViewById(R.id.item_activity_setting_left);
        //检查版本
        updateLayout = (FrameLayout) findViewById(R.id.activity_setting_update);
        updateText = (TextView) updateLayout.findViewById(R.id.item_activity_setting_left);
        versionText = (TextView) updateLayout.findViewById(R.id.item_activity_setting_right);
        //关于我们
        aboutLayout = (FrameLayout) findViewById(R.id.activity_setting_about);
        aboutText = (TextView) aboutLayout.findViewById(R.id.item_activity_setting_left);
        //  退出
        loginOutLayout = (TextView) findViewById(R.id.activity_setting_login_out);
    }

    @RxSubscribe(code = 215, observeOnThread = EventThread.MAIN)
    public void writeExternalStorage(String info) {
        if ("1".equals(info)) {
            downloadUpdate(newVersion);
        } else {
            showCommonDialog(216, getString(R.string.main_write_fail), getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", false, false);
        }

    }
}
