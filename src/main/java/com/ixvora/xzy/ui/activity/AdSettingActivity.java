/*
 * Screen for an on/off ad switch that is persisted under KEY_AD_SETTING_OPEN. initData reads the
 * stored flag, defaulting to true, into opened and picks the matching icon. Each tap flips opened,
 * swaps the icon and writes the new value back, so the choice survives restarts and any code
 * reading the same key sees it.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;

/**
 * 描述: 广告设置
 */
public class AdSettingActivity extends BaseTitleActivity {

    PublicTitle titleBar;
    ImageView switchIv;
    /**
     * This default only matters until initData replaces it with the stored value.
     */
    boolean     opened = true; // 默认开启

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void onClick2(View v, Object token) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.kg_iv) {
            // Field, icon and preference are updated together, so the screen and the stored value
            // cannot drift apart.
            if (opened) {
                opened = false;
                switchIv.setImageResource(R.mipmap.kg_off);
                PreferenceUtils.put("KEY_AD_SETTING_OPEN", false);
            } else {
                opened = true;
                switchIv.setImageResource(R.mipmap.kg_on);
                PreferenceUtils.put("KEY_AD_SETTING_OPEN", true);
            }

        }
    }

    @Override
    public void initData() {
        // The Boolean cast relies on the key being written as a boolean, as onClick2 does.
        opened = (Boolean) PreferenceUtils.get("KEY_AD_SETTING_OPEN", true);
        if (opened) {
            switchIv.setImageResource(R.mipmap.kg_on);
        } else {
            switchIv.setImageResource(R.mipmap.kg_off);
        }
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        // The switch icon itself is the tap target, so taps on it reach onClick2.
        ClickUtils.bindPlainClick(switchIv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("广告设置");
        switchIv = findViewById(R.id.kg_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_setting;
    }
}
