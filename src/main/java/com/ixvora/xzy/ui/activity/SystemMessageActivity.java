/*
 * Hosts SystemMessageFragment in its container and finishes when the title bar's back arrow is
 * tapped.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.ui.fragment.SystemMessageFragment;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;

/**
 * 系统消息: shows SystemMessageFragment (the user's messages of every type) under the title bar;
 * a message opens MyFeedBackActivity (type 1) or MessageDetailActivity (its type).
 */
public class SystemMessageActivity extends BaseActivity {
    PublicTitle title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        title.setTitleTv(getString(R.string.message_system_title));
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.system_message_fl, new SystemMessageFragment()).commit();
        }
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);
    }

    @Override
    public void onViewClick(View view, Object data) {
        // Only the back arrow is bound to this handler.
        if (view.getId() == R.id.public_title_left) {
            finish();
        }
    }
}
