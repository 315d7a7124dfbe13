/*
 * Privacy settings screen with three preference-backed switches and four permission rows. The
 * switches are personalized recommendation (default on), search-history and no-trace browsing
 * (both default off). Changes in one direction apply at once; the other direction first shows a
 * ConfirmDialog. That dialog's RxBus code (218 to 222) matches one of the @RxSubscribe handlers,
 * which stores the preference and flips the icon. Permission rows open the system app settings,
 * after a warning dialog if the permission is granted. onResume re-checks the permissions, so
 * labels are current after returning from settings.
 */
package com.ixvora.xzy.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 隐私设置
 */

public class PrivateActivity extends BaseActivity {
    /**
     * Refreshed on every onResume; they decide whether a row tap warns first or opens settings
     * directly.
     */
    private boolean storageGranted;
    private boolean cameraGranted;
    private boolean videoGranted;
    private boolean locationGranted;
    /**
     * These three mirror the preference keys; they are read in initData and changed only by click
     * and bus handlers.
     */
    private boolean recommendOn;//推荐
    private boolean searchHistoryOn;//搜索
    private boolean browseModeOn;//无痕
    private ConfirmDialog dialog;
    PublicTitle titleBar;
    FrameLayout adSettingLayout;
    TextView adSettingText;
    ImageView recommendSwitch;
    RelativeLayout historyLayout;
    FrameLayout userInfoLayout;
    TextView userInfoText;
    ImageView searchSwitch;
    ImageView browseSwitch;
    RelativeLayout storageLayout;
    TextView storageStatus;
    RelativeLayout cameraLayout;
    TextView cameraStatus;
    RelativeLayout videoLayout;
    TextView videoStatus;
    RelativeLayout locationLayout;
    TextView locationStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    /**
     * 显示确认的Dialog
     *
     * @param rxbusCode      发送rxbus的code
     * @param contentString1 内容的String
     * @param DialogTag      标识
     */
    public void showConfirmDialog(int rxbusCode, String contentString1, String leftText, String rightText, Object DialogTag) {
        // Per its doc, the code is what the dialog sends on the bus, and it matches one of this
        // class's @RxSubscribe methods.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxbusCode, 0, contentString1, leftText, rightText, true);
        confirmDialog.setCancelOutside(true);
        confirmDialog.setTag(DialogTag);
        confirmDialog.showDialog();
    }

    /**
     * 无痕模式
     *
     * @param measge
     */
    @RxSubscribe(code = 220, observeOnThread = EventThread.MAIN)
    public void browse(String measge) {
        // The only path that turns no-trace browsing on, reached after the user confirms the
        // code-220 dialog.
        PreferenceUtils.put("KEY_SETTING_BROWSE", Boolean.TRUE);
        browseModeOn = true;
        browseSwitch.setImageResource(R.mipmap.kg_on);
    }

    /**
     * 清楚浏览痕迹回调
     *
     * @param measge
     */
    @RxSubscribe(code = 221, observeOnThread = EventThread.MAIN)
    public void clearHistoryXingWei(String measge) {
        // Only shows a toast; nothing on this screen is cleared here.
        ToastUtils.showToastWithIcon("清除成功", R.mipmap.login_success_icon, 34);
    }

    @Override
    public void onViewClick(View v, Object object) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.activity_setting_ad) {
            UiUtils.startActivityMaybeClose(this, AdSettingActivity.class, false);
        } else if (id == R.id.kg_iv) {
            // Turning recommendation off goes through the code-218 dialog and tuiJian; turning it
            // on applies at once.
            if (recommendOn) {
                showConfirmDialog(218, "关闭后将无法看到\n个性化推荐内容", getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2");
            } else {
                PreferenceUtils.put("KEY_SETTING_TUIJIAN", Boolean.TRUE);
                recommendOn = true;
                recommendSwitch.setImageResource(R.mipmap.kg_on);
            }
        } else if (id == R.id.history_rl) {
            // Confirming fires code 221, whose handler only shows the success toast.
            showConfirmDialog(221, "确定要清除所有历史浏览兴趣？清楚后将无法恢复", getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2");

        } else if (id == R.id.activity_setting_user_info) {
            Intent intent = new Intent(PrivateActivity.this, WebViewActivity.class);
            intent.putExtra("type", 17);
            startActivity(intent);

        } else if (id == R.id.kg_iv3) {
            // Enabling goes through the code-219 dialog and search; disabling applies at once.
            if (!searchHistoryOn) {
                showConfirmDialog(219, "开启后，你的搜索历史和对应浏览历史将不会被记录", getString(R.string.dialog_cancel), "开启", "2");

            } else {
                PreferenceUtils.put("KEY_SETTING_SEARCH", Boolean.FALSE);
                searchHistoryOn = false;
                searchSwitch.setImageResource(R.mipmap.kg_off);
            }
        } else if (id == R.id.kg_iv4) {
            if (!browseModeOn) {
                showConfirmDialog(220, "无痕浏览模式下，将无法为你精准推荐感兴趣的内容", getString(R.string.dialog_cancel), "开启", "2");

            } else {
                PreferenceUtils.put("KEY_SETTING_BROWSE", Boolean.FALSE);
                browseModeOn = false;
                browseSwitch.setImageResource(R.mipmap.kg_off);
            }
        } else if (id == R.id.sd_rl) {
            // The app cannot revoke a permission itself, so both branches end at the system
            // settings. When granted, the code-222 dialog warns first and toSetting opens settings
            // on confirm.
            if (storageGranted) {
                showConfirmDialog(222, "关闭后，可能影响发布/保存/修改图文、文件等功能", getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2");

            } else {
                UiUtils.openAppSettings(this);
            }

        } else if (id == R.id.camera_rl) {
            if (cameraGranted) {
                showConfirmDialog(222, "关闭后，将无法录制视频、拍摄照片及无法使用与该权限相关的功能", getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2");

            } else {
                UiUtils.openAppSettings(this);
            }
        } else if (id == R.id.video_rl) {
            if (videoGranted) {
                showConfirmDialog(222, "关闭后，将无法发布音视频信息、语音搜索等功能", getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2");

            } else {
                UiUtils.openAppSettings(this);
            }
        } else if (id == R.id.location_rl) {
            if (locationGranted) {
                showConfirmDialog(222, "关闭后，将无法为你提供基于精确位置的地理功能或服务", getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2");

            } else {
                UiUtils.openAppSettings(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // The permission checks run before super.onResume, so labels change each time the screen
        // returns from the system settings.
        RxPermissions rxPermission = new RxPermissions(this);
        //判断权限
        storageGranted = rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cameraGranted = rxPermission.isGranted(Manifest.permission.CAMERA);
        videoGranted = rxPermission.isGranted(Manifest.permission.RECORD_AUDIO);
        locationGranted = rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (storageGranted) {
            storageStatus.setText("已开启");
        } else {
            storageStatus.setText("去设置");
        }
        if (cameraGranted) {
            cameraStatus.setText("已开启");

        } else {
            cameraStatus.setText("去设置");

        }
        if (videoGranted) {
            videoStatus.setText("已开启");

        } else {
            videoStatus.setText("去设置");
        }
        if (locationGranted) {
            locationStatus.setText("已开启");

        } else {
            locationStatus.setText("去设置");

        }

        super.onResume();
    }

    @Override
    public void onLoadStart(String tag) {

    }

    @Override
    public void onLoadEnd(String tag) {

    }

    @Override
    public void onLoadError(String tag, String code, String message) {

    }

    @Override
    public void onLoadSuccess(String tag, Object obj) {

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        adSettingText.setText("广告设置");
        userInfoText.setText("个人信息保护指引");
        // The stored value is cast to Boolean and defaults to true when the key has never been
        // written.
        recommendOn = (Boolean) PreferenceUtils.get("KEY_SETTING_TUIJIAN", Boolean.TRUE);
        if (recommendOn) {
            recommendSwitch.setImageResource(R.mipmap.kg_on);

        } else {
            recommendSwitch.setImageResource(R.mipmap.kg_off);
        }
        // Defaults to false, as does the browse key below.
        searchHistoryOn = (Boolean) PreferenceUtils.get("KEY_SETTING_SEARCH", Boolean.FALSE);
        if (searchHistoryOn) {
            searchSwitch.setImageResource(R.mipmap.kg_on);

        } else {
            searchSwitch.setImageResource(R.mipmap.kg_off);

        }
        browseModeOn = (Boolean) PreferenceUtils.get("KEY_SETTING_BROWSE", Boolean.FALSE);
        if (browseModeOn) {
            browseSwitch.setImageResource(R.mipmap.kg_on);

        } else {
            browseSwitch.setImageResource(R.mipmap.kg_off);

        }
    }

    /**
     * 搜索
     *
     * @param measge
     */
    @RxSubscribe(code = 219, observeOnThread = EventThread.MAIN)
    public void search(String measge) {
        // Reached only after the user confirms the code-219 dialog.
        PreferenceUtils.put("KEY_SETTING_SEARCH", Boolean.TRUE);
        searchHistoryOn = true;
        searchSwitch.setImageResource(R.mipmap.kg_on);


    }

    @Override
    public void bindClickListeners() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(adSettingLayout, this);
        ClickUtils.bindSafeClick(recommendSwitch, this);
        ClickUtils.bindClick(historyLayout, this);
        ClickUtils.bindClick(userInfoLayout, this);
        ClickUtils.bindSafeClick(searchSwitch, this);
        ClickUtils.bindSafeClick(browseSwitch, this);
        ClickUtils.bindClick(storageLayout, this);
        ClickUtils.bindClick(cameraLayout, this);
        ClickUtils.bindClick(videoLayout, this);
        ClickUtils.bindClick(locationLayout, this);
    }

    /**
     * 去设置界面
     *
     * @param measge
     */
    @RxSubscribe(code = 222, observeOnThread = EventThread.MAIN)
    public void toSetting(String measge) {
        // Shared by all four permission rows through their code-222 dialogs.
        UiUtils.openAppSettings(this);
    }

    /**
     * 关闭个性化推荐
     *
     * @param measge
     */
    @RxSubscribe(code = 218, observeOnThread = EventThread.MAIN)
    public void tuiJian(String measge) {
        // Reached only after the user confirms the code-218 dialog.
        PreferenceUtils.put("KEY_SETTING_TUIJIAN", Boolean.FALSE);
        recommendOn = false;
        recommendSwitch.setImageResource(R.mipmap.kg_off);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so dialog results arrive for the whole
        // life of the screen.
        RxBus.getDefault().register(this);

        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("隐私");
        titleBar.setDefaultBackground();
        adSettingLayout = (FrameLayout) findViewById(R.id.activity_setting_ad);
        // Both containers include a child with the same id, so each text view is looked up inside
        // its own container.
        adSettingText = adSettingLayout.findViewById(R.id.item_activity_setting_left);
        recommendSwitch = findViewById(R.id.kg_iv);
        historyLayout = findViewById(R.id.history_rl);
        userInfoLayout = findViewById(R.id.activity_setting_user_info);
        userInfoText = userInfoLayout.findViewById(R.id.item_activity_setting_left);
        searchSwitch = findViewById(R.id.kg_iv3);
        browseSwitch = findViewById(R.id.kg_iv4);
        storageLayout = findViewById(R.id.sd_rl);
        storageStatus = findViewById(R.id.quanxian1_tv);
        cameraLayout = findViewById(R.id.camera_rl);
        cameraStatus = findViewById(R.id.quanxian2_tv);
        videoLayout = findViewById(R.id.video_rl);
        videoStatus = findViewById(R.id.quanxian3_tv);
        locationLayout = findViewById(R.id.location_rl);
        locationStatus = findViewById(R.id.quanxian4_tv);
    }
}
