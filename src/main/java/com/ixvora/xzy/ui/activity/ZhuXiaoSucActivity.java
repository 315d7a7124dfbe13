/*
 * Final screen after an account cancellation: each way out of it, whether the title back icon, the
 * confirm button or the system back key, calls ActivityStack's exitApp instead of returning to an
 * earlier screen.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ActivityStack;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.common.base.BaseActivity;

public class ZhuXiaoSucActivity extends BaseActivity {

    PublicTitle title;
    TextView confirmButton;

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);
        ClickUtils.bindClick(confirmButton, this);
        // The title text and the button background are set here, after bindViews has found both
        // views.
        title.setTitleTv("账号注销");

        BackgroundUtils.setRoundedBackground(confirmButton, 0, 0, 22, R.color.color_1d1d1d);
    }

    @Override
    public void onClick(View v, Object data) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            // Both clickable views lead to the same exit.
            ActivityStack.getInstance().exitApp();
        } else if (id == R.id.know_tv) {
            ActivityStack.getInstance().exitApp();
        }
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object object) {

    }

    @Override
    public void onFail(String tag, String code, String message) {

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        confirmButton = (TextView) findViewById(R.id.know_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuxiao_suc;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().exitApp();
    }
}
