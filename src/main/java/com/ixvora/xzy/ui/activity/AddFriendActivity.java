/*
 * Lets the user type a message and send a request to add the user whose id arrives as the
 * "friendId" extra. The title bar's left view closes the screen and its right view sends. The
 * request object is built on the first send with this activity as its callback. A success posts an
 * RxBus event and closes the screen, and a failure shows the message as a toast.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixvora.xzy.R;
import com.ixvora.xzy.request.AddFriendRequest;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.PublicTitle;

public class AddFriendActivity extends BaseActivity {
    /**
     * Assigned in initView; initListener reads its left and right views, so it must be set before
     * listeners are attached.
     */
    PublicTitle titleBar;
    EditText messageInput;
    AddFriendRequest presenter;
    /**
     * Read once in initData; it is null when the extra is absent and is passed on unchanged.
     */
    private String friendId;
    String presenterTag = "AddFriendPresenter";

    @Override
    protected int getTitleType() {
        return 0;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_title_right:

                // Created on the first send and reused after that, so repeated taps go through one
                // request object with the same tag.
                if (presenter == null) {
                    presenter = new AddFriendRequest(presenterTag, this);
                }

                    // The message is trimmed before sending, and an empty box sends an empty
                    // string; the "1" is passed through as is.
                    presenter.addFriend2(friendId, "1",
                            messageInput.getText().toString().trim());
                break;
        }
    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void onFail(String tag, String code, String msg) {
        // Shown for every failing tag, with no other state change.
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Skipped once the activity is finishing, so a late reply neither posts event 165 nor
        // calls finish again.
        if (!isFinishing()) {
            RxBus.getDefault().post(165, "");
            finish();
        }
    }

    @Override
    public void initData() {
        friendId = getIntent().getStringExtra("friendId");
    }

    @Override
    public void initListener() {
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
        ClickUtils.setClickListener(titleBar.getRightTv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setDefaultBackground();
        titleBar.setLeftRightDrawables(0, 0);
        titleBar.setLeftText(0, "取消");
        titleBar.getLeftIv().setTextColor(getResources().getColor(R.color.color_666666));
        titleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_0082ff));
        titleBar.setRightText(0, "发送");
        messageInput = (EditText) findViewById(R.id.et);
    }
}
