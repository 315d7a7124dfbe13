/*
 * Account and security screen with a single row that opens ZhuXiaoActivity. initView finds the
 * title bar, the row and its label; initData sets the title and label text; initListener routes
 * the back icon and the row into onClick2, which finishes the screen or opens the next one.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

/**
 * 描述: 账号与安全
 */
public class AccountSecureActivity extends BaseTitleActivity {

    PublicTitle   titleBar;
    FrameLayout   zhuXiaoLayout;
    TextView        zhuXiaoTv;

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void onClick2(View v, Object token) {
        int id = v.getId();
        // The back icon reports public_title_left, the id that the title bar's left view carries.
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.activity_setting_tv) {
            // 账号注销
            UiUtils.startActivity(this, ZhuXiaoActivity.class, false);
        }
    }

    @Override
    public void initData() {
        titleBar.setTitleTv("账号与安全");
        titleBar.setDefaultBackground();
        zhuXiaoTv.setText("账号注销");
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(zhuXiaoLayout, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar =  findViewById(R.id.public_title_fl);
        zhuXiaoLayout = findViewById(R.id.activity_setting_tv);
        // The label is looked up inside the row because setting rows share the child id
        // item_activity_setting_left, as AboutActivity's rows do too.
        zhuXiaoTv = zhuXiaoLayout.findViewById(R.id.item_activity_setting_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_secure;
    }
}
