/*
 * Settings sub-screen with five rows, each opening WebViewActivity with a numeric type extra that
 * selects the page. initView finds each row and its label, initData fills the title and labels,
 * and initListener routes taps from the back icon and the rows into onClick2. initData and
 * initListener both rely on the fields that initView sets, so they only work after it has run.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;

/**
 * 描述: 关于界面
 */
public class AboutActivity extends BaseTitleActivity {

    /**
     * Each row below is a FrameLayout from activity_about, paired with the label TextView found
     * inside it.
     */
    PublicTitle   titleBar;
    FrameLayout    aboutLayout;
    TextView        aboutTv;
    FrameLayout    userLayout;
    TextView        userTv;
    FrameLayout    privateLayout;
    TextView        privateTv;
    FrameLayout    appLayout;
    TextView        appTv;
    FrameLayout    thirdLayout;
    TextView        thirdTv;

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void onClick2(View v, Object token) {
        // Dispatches on view id: the back icon reports public_title_left and each row reports its
        // own layout id.
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.activity_setting_about) {
            // 关于
            Intent aboutIntent = new Intent(this, WebViewActivity.class);
            // The type number picks the WebViewActivity page: 14 About, 1 user agreement, 4
            // privacy policy, 15 permissions, 16 SDK list; AccountActivity's agreement links reuse
            // 1 and 4.
            aboutIntent.putExtra("type", 14);
            startActivity(aboutIntent);
        } else if (id == R.id.activity_setting_user) {
            // 用户协议
            Intent userIntent = new Intent(this, WebViewActivity.class);
            userIntent.putExtra("type", 1);
            startActivity(userIntent);
        } else if (id == R.id.activity_setting_private) {
            // 隐私政策
            Intent proIntent = new Intent(this, WebViewActivity.class);
            proIntent.putExtra("type", 4);
            startActivity(proIntent);
        } else if (id == R.id.activity_setting_app) {
            // 应用权限说明
            Intent appIntent = new Intent(this, WebViewActivity.class);
            appIntent.putExtra("type", 15);
            startActivity(appIntent);
        } else if (id == R.id.activity_setting_third) {
            // 第三方SDK信息
            Intent thirdIntent = new Intent(this, WebViewActivity.class);
            thirdIntent.putExtra("type", 16);
            startActivity(thirdIntent);
        }
    }

    @Override
    public void initData() {
        // The title bar and the About row show the same string resource.
        titleBar.setTitleTv(getString(R.string.setting_about));
        titleBar.setDefaultBackground();
        aboutTv.setText(getString(R.string.setting_about));
        // The remaining labels are literal strings, not resources.
        userTv.setText("用户协议");
        privateTv.setText("隐私政策");
        appTv.setText("应用权限说明");
        thirdTv.setText("第三方SDK目录");
    }

    @Override
    public void initListener() {
        // The back icon is bound here; its id, public_title_left, is what onClick2 checks to
        // finish.
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(aboutLayout, this);
        ClickUtils.bindClick(userLayout, this);
        ClickUtils.bindClick(privateLayout, this);
        ClickUtils.bindClick(appLayout, this);
        ClickUtils.bindClick(thirdLayout, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        aboutLayout = findViewById(R.id.activity_setting_about);
        // Every row has a child with the same id, item_activity_setting_left. Each lookup is
        // scoped to its row, because an activity-wide findViewById would return only the first
        // match and all five labels would point to one view.
        aboutTv = aboutLayout.findViewById(R.id.item_activity_setting_left);
        userLayout = findViewById(R.id.activity_setting_user);
        userTv = userLayout.findViewById(R.id.item_activity_setting_left);
        privateLayout = findViewById(R.id.activity_setting_private);
        privateTv = privateLayout.findViewById(R.id.item_activity_setting_left);
        appLayout = findViewById(R.id.activity_setting_app);
        appTv = appLayout.findViewById(R.id.item_activity_setting_left);
        thirdLayout = findViewById(R.id.activity_setting_third);
        thirdTv = thirdLayout.findViewById(R.id.item_activity_setting_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
