/*
 * Shows whether notifications are allowed for the app and sends the user to the system app
 * settings to change that. Because onResume re-reads the permission each time, returning from the
 * settings screen refreshes the switch image and hint text. The switch holds no state of its own:
 * tapping it only opens settings, and the back icon finishes the activity.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.NotificationUtils;
import com.ixvora.xzy.util.UiUtils;

public class PushSettingActivity extends BaseTitleActivity {

    PublicTitle titleBar;
    ImageView switchIv;
    TextView hintTv;

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected void onResume() {
        boolean enabled = NotificationUtils.isNotificationEnabledSafe(this);
        // Counts as on if either check reports enabled. Only when both return false are the off
        // image and the f25a5a warning color used.
        if (enabled || NotificationUtils.isNotificationEnabled(this)) {
            switchIv.setImageResource(R.mipmap.kg_on);
            hintTv.setText("有重要资讯和互动消息时通知我");
            hintTv.setTextColor(getResources().getColor(R.color.color_9b9b9b));
        } else {
            switchIv.setImageResource(R.mipmap.kg_off);
            hintTv.setText("你可能错过重要通知，点击开启消息通知");
            hintTv.setTextColor(getResources().getColor(R.color.color_f25a5a));
        }
        super.onResume();
    }

    @Override
    public void bindListeners() {
        ClickUtils.setClick(titleBar.getLeftIv(), this);
        ClickUtils.setToggleClick(switchIv, this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("推送通知设置");
        switchIv = (ImageView) findViewById(R.id.kg_iv);
        hintTv = (TextView) findViewById(R.id.hint);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View view, Object obj) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.kg_iv) {
            // Leaves the change to the system screen, and onResume picks up the result when the
            // user comes back.
            UiUtils.openAppSettings(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_setting;
    }
}
