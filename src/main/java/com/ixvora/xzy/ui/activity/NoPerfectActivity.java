/*
 * Shows the current user's profile completeness as a progress bar and a percentage label, with a
 * button that opens the profile editor and an icon that closes the screen. The score starts at 10
 * and adds 10 for each of nine filled profile items, so it ranges from 10 to 100. The score is
 * computed once in findViews from the cached user info.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

public class NoPerfectActivity extends BaseActivity{

    private UserInfo currentUser;
    ProgressBar progressBar;
    TextView settingButton, degreeText;
    ImageView closeIcon;
    /**
     * Reset to 10 in findViews before the checks, so a recreated activity does not add onto an
     * earlier score.
     */
    private int completeness = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_perfect;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        completeness = 10;
        // The cached user must be non-null here, because the checks below call its getters without
        // a null check.
        currentUser = AMTApplication.getUserInfo();
        settingButton = (TextView) findViewById(R.id.setting_tv);
        closeIcon = (ImageView) findViewById(R.id.close_iv);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        degreeText = (TextView) findViewById(R.id.degree_num);

        BackgroundUtils.setRoundedBackground(settingButton, 0.0F, 0, 32, R.color.color_ff0066);
        // Example: a user with only a head image, a nickname and a city scores 10 + 3 × 10 = 40.
        if (!TextUtils.isEmpty(currentUser.getHeadImg())) {
            completeness += 10;
        }
        if (!TextUtils.isEmpty(currentUser.getNickName())) {
            completeness += 10;
        }
        if (!TextUtils.isEmpty(currentUser.getCity_name())) {
            completeness += 10;
        }
        if (!TextUtils.isEmpty(currentUser.getDate_birth())) {
            completeness += 10;
        }
        if (!TextUtils.isEmpty(currentUser.getSign())) {
            completeness += 10;
        }
        if (!TextUtils.isEmpty(currentUser.getInterest())) {
            completeness += 10;
        }
        if (!TextUtils.isEmpty(currentUser.getCareer())) {
            completeness += 10;
        }
        if (!TextUtils.isEmpty(currentUser.getSchool())) {
            completeness += 10;
        }
        // The photo list counts only when it is non-null and has at least one entry.
        if (currentUser.getPhoto() != null && currentUser.getPhoto().size() > 0) {
            completeness += 10;
        }
        progressBar.setProgress(completeness);
        // The label shows the same number as the bar, for example "完整度40%".
        degreeText.setText("完整度" + completeness + "%");

    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(closeIcon, this);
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
        int id = view.getId();
        if (id == R.id.setting_tv) {
            // Opens the profile editor.
            UiUtils.startActivityMaybeClose(this, PerfectUserInfoNewActivity.class, true);
        } else if (id == R.id.close_iv) {
            finish();
        }
    }

}
