/*
 * Shows four report-reason rows for one user. Tapping a row opens UserReportContentActivity with
 * the received user_id and userType and a reason type from 1 to 4. initView must bind the views
 * before initData fills them and before initListener attaches the clicks.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;

public class UserReportActivity extends BaseTitleActivity {

    PublicTitle publicTitle;
    TextView reportTitle1Tv;
    TextView reportTitle2Tv;
    TextView reportTitle3Tv;
    TextView reportTitle4Tv;
    String userId;
    String userType;

    @Override
    public void initData() {
        // Both values are read as the caller supplied them. When the caller omits userType, as
        // UserDetailActivity does, it stays null and is forwarded as null.
        userId = getIntent().getStringExtra("user_id");
        userType = getIntent().getStringExtra("userType");
        publicTitle.setTitleTv(getString(R.string.user_report_title));
        publicTitle.setDefaultBackground();

        reportTitle1Tv.setText(R.string.report_title1);
        reportTitle2Tv.setText(R.string.report_title2);
        // The third and fourth rows show the report_title4 and report_title5 texts but send types
        // 3 and 4 below.
        reportTitle3Tv.setText(R.string.report_title4);
        reportTitle4Tv.setText(R.string.report_title5);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(publicTitle.getLeftIv(), this);
        ClickUtils.setOnClick(reportTitle1Tv, this);
        ClickUtils.setOnClick(reportTitle2Tv, this);
        ClickUtils.setOnClick(reportTitle3Tv, this);
        ClickUtils.setOnClick(reportTitle4Tv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        reportTitle1Tv = (TextView) findViewById(R.id.activity_user_report_title1);
        reportTitle2Tv = (TextView) findViewById(R.id.activity_user_report_title2);
        reportTitle3Tv = (TextView) findViewById(R.id.activity_user_report_title3);
        reportTitle4Tv = (TextView) findViewById(R.id.activity_user_report_title4);
    }

    @Override
    public void onViewClick(View view, Object obj) {
        // The back arrow closes the screen. Each of the four rows builds the same intent and
        // differs only in the type extra.
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.activity_user_report_title1) {
            Intent userReportContent = new Intent(this, UserReportContentActivity.class);
            userReportContent.putExtra("user_id", userId);
            // Type 1 belongs to the first row; rows 2, 3 and 4 send 2, 3 and 4.
            userReportContent.putExtra("type", 1);
            userReportContent.putExtra("userType", userType);
            startActivity(userReportContent);
        } else if (view.getId() == R.id.activity_user_report_title2) {
            Intent userReportContent = new Intent(this, UserReportContentActivity.class);
            userReportContent.putExtra("user_id", userId);
            userReportContent.putExtra("type", 2);
            userReportContent.putExtra("userType", userType);
            startActivity(userReportContent);
        } else if (view.getId() == R.id.activity_user_report_title3) {
            Intent userReportContent = new Intent(this, UserReportContentActivity.class);
            userReportContent.putExtra("user_id", userId);
            userReportContent.putExtra("type", 3);
            userReportContent.putExtra("userType", userType);
            startActivity(userReportContent);
        } else if (view.getId() == R.id.activity_user_report_title4) {
            Intent userReportContent = new Intent(this, UserReportContentActivity.class);
            userReportContent.putExtra("user_id", userId);
            userReportContent.putExtra("type", 4);
            userReportContent.putExtra("userType", userType);
            startActivity(userReportContent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }
}
