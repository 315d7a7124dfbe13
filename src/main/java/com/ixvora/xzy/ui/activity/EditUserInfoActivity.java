/*
 * Edits one text value of the user's profile and hands it back over RxBus. initData reads from the
 * intent the kind of value (0 to 3), the starting text, a length limit and an event code, and sets
 * the title and hints for that kind. A text-change subscription enables the save button only while
 * the field has text. Saving posts the trimmed text under the given code and closes the screen. A
 * KeyboardHelper listener hides the bottom bar or pushes the content up while the keyboard is
 * shown, and undoes this when it hides.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.rxbinding2.widget.RxTextView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.KeyboardHelper;
import com.ixvora.xzy.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class EditUserInfoActivity extends BaseActivity {

    PublicTitle titleBar;
    EditText contentInput;
    TextView hintTv;
    TextView numTv;
    TextView saveTv;

    /**
     * 当前编辑项的类型
     */
    int type;

    /**
     * 最大能够输入的字符个数
     */
    private int maxLength;

    /**
     * 从上一个界面传过来的需要编辑的内容
     */
    String content;

    /**
     * 编辑完成后需要返回给上一个界面的请求码
     */
    int rxCode;
    /**
     * Registered in initView and removed in onDestroy.
     */
    KeyboardHelper keyboardHelper;
    private View bottomLayout;
    private View contentLayout;
    /**
     * Height of the bottom bar, read after the first layout and 0 until then.
     */
    private int bottomHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    protected int getStatusBarMode() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        contentInput = (EditText) findViewById(R.id.et);
        hintTv = (TextView) findViewById(R.id.hint);
        numTv = (TextView) findViewById(R.id.num);
        saveTv = (TextView) findViewById(R.id.save_tv);

        contentLayout = findViewById(R.id.layout_content);
        bottomLayout = findViewById(R.id.layout_bottom);

        // 键盘事件处理
        keyboardHelper = new KeyboardHelper(this);
        keyboardHelper.addLayoutListener();
        keyboardHelper.setOnKeyboardStatusChangeListener(keyboardListener);

        // 布局完成后再获取底部高度
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = bottomLayout.getHeight();
            }
        });

    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(saveTv, this);

        // The subscription is disposed when the activity is destroyed. It checks the raw length,
        // so spaces alone enable the button, and the save tap then rejects them.
        RxTextView.textChanges(contentInput)
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) {
                        if (charSequence.length() > 0) {
                            saveTv.setEnabled(true);
                            saveTv.setBackgroundColor(getResources().getColor(R.color.color_007eff));
                        } else {
                            saveTv.setEnabled(false);
                            saveTv.setBackgroundColor(getResources().getColor(R.color.color_50007eff));
                        }
                    }
                });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // Read under the key "maxLengh"; without that extra the limit is 0 and the length filter
        // takes no typed characters.
        maxLength = intent.getIntExtra("maxLengh", 0);
        rxCode = intent.getIntExtra("rxCode", 0);
        content = intent.getStringExtra("content");

        contentInput.setText(content);
        contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // Only the nickname (type 0) is single-line; any other type value keeps the layout's
        // default title and hints.
        if (type == 0){
            titleBar.setTitleTv("昵称");
            hintTv.setText("有趣的昵称让人刮目相看");
            contentInput.setHint("有趣的昵称让人刮目相看");
            contentInput.setSingleLine(true);
        } else if (type == 1) {
            titleBar.setTitleTv("签名");
            hintTv.setText("说说你自己");
            contentInput.setHint("说说你自己");
        } else if (type == 2) {
            titleBar.setTitleTv("兴趣");
            hintTv.setText("说说你的兴趣");
            contentInput.setHint("说说你的兴趣");
        } else if (type == 3) {
            titleBar.setTitleTv("学校");
            hintTv.setText("说说你的学校");
            contentInput.setHint("说说你的学校");
        }
    }

    @Override
    public void onViewClick(View v, Object data) {

        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.save_tv:
                if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                    ToastUtils.show("说点啥吧");
                    return;
                }

                // The screen that chose rxCode receives the trimmed text; nothing is sent over the
                // network here.
                RxBus.getDefault().post(rxCode, contentInput.getText().toString().trim());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This screen sends no requests, so the request callbacks do nothing.
     */
    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestFail(String tag, String code, String msg) {

    }

    @Override
    public void onRequestSuccess(String tag, Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardHelper.removeLayoutListener();
    }

    private KeyboardHelper.OnKeyboardStatusChangeListener keyboardListener =
            new KeyboardHelper.OnKeyboardStatusChangeListener() {
                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    // When the bar is taller than the keyboard, the bar is hidden. Otherwise the
                    // content gets a top margin of bottomHeight minus keyboardHeight, so 200 - 600
                    // = -400 moves it up by 400 pixels.
                    if (bottomHeight > keyboardHeight) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        int topMargin = bottomHeight - keyboardHeight;
                        // 修改内容区域的 margin，把它顶上去
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                        params.topMargin = topMargin;
                        contentLayout.setLayoutParams(params);
                    }
                }

                @Override
                public void onKeyboardHidden(int keyboardHeight) {
                    // A hidden bar returns after 300 ms, and the margin is reset to 0 only when it
                    // was changed, which saves a needless layout pass.
                    if (bottomLayout.getVisibility() != View.VISIBLE) {
                        bottomLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    }
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();

                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        contentLayout.setLayoutParams(params);
                    }
                }
            };
}
