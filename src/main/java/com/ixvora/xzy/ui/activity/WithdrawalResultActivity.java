/*
 * Shows one result page whose content the "type" extra picks: 3 is a report success, 2 a
 * withdrawal result that "code" 1 marks as success and any other code as failure with the passed
 * message, and 4 an account-deletion request. Any other type leaves the layout's own content. The
 * confirm button and the back arrow both close this page and any UserReportActivity still on the
 * stack.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ActivityStack;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

public class WithdrawalResultActivity extends BaseTitleActivity {

    PublicTitle titleBar;

    ImageView logoImage;
    TextView hintText;
    TextView reasonText;

    TextView confirmButton;

    int resultType;
    TextView timeHint;

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_result;
    }

    int resultCode;
    String resultMessage;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing type counts as a withdrawal result, and a missing code (0) then takes the
        // failure branch.
        resultType = intent.getIntExtra("type", 2);
        resultCode = intent.getIntExtra("code", 0);
        resultMessage = intent.getStringExtra("message");

        //举报结果
        if (resultType == 3) {
            titleBar.setTitleTv(getString(R.string.report_suc));
            logoImage.setImageResource(R.mipmap.withdrawal_suc);//logo
            hintText.setText(R.string.report_suc_hint);//提示信息
            reasonText.setText(R.string.report_suc_intr);//原因解释
        }

        if (resultType == 2) {
            if (resultCode == 1) {
                titleBar.setTitleTv(getString(R.string.withdrawal_result_suc));
                logoImage.setImageResource(R.mipmap.withdrawal_suc);
                hintText.setText(R.string.withdrawal_result_suc);
                timeHint.setVisibility(View.VISIBLE);
            } else {
                titleBar.setTitleTv(getString(R.string.withdrawal_result_fail));
                logoImage.setImageResource(R.mipmap.withdrawal_fail);
                hintText.setText(R.string.withdrawal_result_fail);
                // The failure reason is the caller's message as given; a missing extra leaves the
                // text empty.
                reasonText.setText(resultMessage);
                timeHint.setVisibility(View.GONE);
            }
        }

        if (resultType == 4) {
            titleBar.setTitleTv("账号注销");
            logoImage.setImageResource(R.mipmap.withdrawal_suc);
            hintText.setText("申请注销已提交，我们将在24小时内进行处理（夜间时段会稍有延迟）");
            // INVISIBLE keeps the reason's space in the layout, while the time hint is GONE and
            // frees its space.
            reasonText.setVisibility(View.INVISIBLE);
            timeHint.setVisibility(View.GONE);
        }

        confirmButton.setText(R.string.withdrawal_result_know);
        BackgroundUtils.setRoundedBackground(confirmButton, 0.0F, 0, 22, R.color.color_40a1ff);
        UiUtils.setElevationCompat(confirmButton, 3, 0);

    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(confirmButton, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        logoImage = (ImageView) findViewById(R.id.activity_withdrawal_result_logo);
        hintText = (TextView) findViewById(R.id.activity_withdrawal_result_hint);
        reasonText = (TextView) findViewById(R.id.activity_withdrawal_result_why);
        confirmButton = (TextView) findViewById(R.id.public_btn_tv);
        timeHint = (TextView) findViewById(R.id.activity_withdrawal_time_hint);
    }

    @Override
    public void onClick(View v, Object data) {
        if (v.getId() == R.id.public_title_left || v.getId() == R.id.public_btn_tv) {
            // Also closes the report screen, so a report flow returns past both screens with one
            // tap.
            ActivityStack.getInstance().finishActivity(UserReportActivity.class);
            finish();
        }
    }

}
