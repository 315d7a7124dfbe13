/*
 * Shows a hint screen for when location is unavailable, with rounded backgrounds on the demo area
 * and the settings button, and with part of the hint text enlarged and colored. The settings
 * button opens this app's system settings page and closes the screen. No request is made, so the
 * load callbacks have nothing to handle.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

public class NoLocationActivity extends BaseActivity{


    TextView settingButton, hintText;
    LinearLayout demoLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_location;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        settingButton = (TextView) findViewById(R.id.setting_tv);
        hintText = (TextView) findViewById(R.id.hint_tv);
        demoLayout = (LinearLayout) findViewById(R.id.demo_ll);
        BackgroundUtils.setRoundedBackground(demoLayout, 0.0F, 0, 10, R.color.color_50000000);
        BackgroundUtils.setRoundedBackground(settingButton, 0.0F, 0, 32, R.color.color_ff0066);
        String str = UiUtils.getFormattedString(R.string.no_location_hint);
        Spannable span = new SpannableString(str);
        // Characters 9 and 10 (the end index 11 is exclusive) are set to 18dip because of the true
        // flag, and colored. The hint string must be at least 11 characters long, or setSpan
        // throws.
        span.setSpan(new AbsoluteSizeSpan(18, true), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff0066)), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(span);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(settingButton, this);
    }

    @Override
    public void initList() {

    }

    @Override
    public void onLoadError(String tag, String code, String msg) {

    }

    @Override
    public void onLoadFinish(String tag) {

    }

    @Override
    public void onLoadStart(String tag) {

    }

    @Override
    public void onDataLoaded(String tag, Object data) {

    }

    @Override
    public void onItemClick(View view, Object data) {
        // Finishing after opening settings keeps this screen off the back stack when the user
        // comes back.
        if (view.getId() == R.id.setting_tv) {
            //定位失败跳转到APP权限设置
            UiUtils.openAppSettings(this);
            finish();
        }

    }

}
