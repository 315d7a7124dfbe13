/*
 * Binds an Alipay account to the logged-in user by collecting the account, the real name and an
 * SMS code, then sending them with the Alipay user id from the launching intent. initData relies
 * on the views found by initView, so initView must run first. A get-code click sends the user's
 * mobile, and its success starts a 60-second countdown on the button. A bind click checks the
 * three fields and sends a parameter map; its success posts the entered account and name on RxBus
 * and closes the screen. One callback set serves both requests and tells them apart by tag.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.BindZfbRequest;
import com.ixvora.xzy.request.GetCodeRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WithdrawalActivity extends BaseActivity{

    /*返回*/
    PublicTitle titleBar;

    /*支付宝账号*/
    LinearLayout accountLayout;
    TextView accountLabel;
    EditText accountEdit;

    /*支付宝姓名*/
    LinearLayout realnameLayout;
    TextView realnameLabel;
    EditText realnameEdit;

    /*验证码*/
    EditText codeEdit;
    /*获取验证码*/
    TextView getCodeButton;

    /*绑定*/
    TextView bindButton;

    /**
     * Each request echoes its tag back in the callbacks, so these strings are the only way the
     * callbacks tell a get-code reply from a bind reply.
     */
    GetCodeRequest getCodePresenter;
    String getCodeTag = "getCode";

    BindZfbRequest bindPresenter;
    String bindZfbTag = "BindZfbTag";

    //支付宝用户id
    String alipayUserId;

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        alipayUserId = intent.getStringExtra("zfbId");

        // Paired with unregister in onDestroy, so the registration lasts exactly as long as the
        // activity.
        RxBus.getDefault().register(this);

        titleBar.setTitleTv(getString(R.string.withdrawal_title1));

        accountLabel.setText(R.string.withdrawal_account);
        accountEdit.setHint(R.string.withdrawal_account_hint);

        realnameLabel.setText(R.string.withdrawal_realname);
        realnameEdit.setHint(R.string.withdrawal_realname_hint);

        bindButton.setText("绑定支付宝");
        BackgroundUtils.setRoundedBackground(bindButton, 0.0F, 0, 22, R.color.color_40a1ff);
        UiUtils.setElevationCompat(bindButton, 3, 0);

        // Both requests report to this activity, so start and complete share one loading dialog
        // whichever request is running.
        getCodePresenter = new GetCodeRequest(getCodeTag, this);
        bindPresenter = new BindZfbRequest(bindZfbTag, this);

    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestComplete(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
        // Skips toasts, the countdown and posting once the activity is closing, so a late reply
        // touches no dying views.
        if (!isFinishing()) {
            if (TextUtils.equals(getCodeTag, tag)) {
                showToast(R.string.login_getcode_suc);
                startCountdown();
            } else if (TextUtils.equals(bindZfbTag, tag)) {
                RxBus.getDefault().post(60, accountText + "|" + realName);
                finish();
            }
        }
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        if (!isFinishing()) {
            if (TextUtils.equals(getCodeTag, tag)) {
                // A get-code failure goes through showMessage, while a bind failure below shows a
                // plain toast.
                showMessage(message);
            } else if (TextUtils.equals(bindZfbTag, tag)) {
                ToastUtils.show(message);
            }
        }
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(getCodeButton, this);
        ClickUtils.bindClick(bindButton, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        accountLayout = (LinearLayout) findViewById(R.id.activity_withdrawal_account);
        accountLabel = (TextView) accountLayout.findViewById(R.id.public_title_edit_hint);
        accountEdit = (EditText) accountLayout.findViewById(R.id.public_title_edit_et);
        realnameLayout = (LinearLayout) findViewById(R.id.activity_withdrawal_money_realname);
        realnameLabel = (TextView) realnameLayout.findViewById(R.id.public_title_edit_hint);
        realnameEdit = (EditText) realnameLayout.findViewById(R.id.public_title_edit_et);
        codeEdit = (EditText) findViewById(R.id.activity_withdrawal_getcode_et);
        getCodeButton = (TextView) findViewById(R.id.activity_withdrawal_getcode);
        bindButton = (TextView) findViewById(R.id.public_btn_tv);
    }

    @Override
    public void onClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.public_title_left://返回
                finish();
                break;

            case R.id.activity_withdrawal_getcode://获取验证码
                // The code is requested for the logged-in user's own mobile, not for anything
                // typed here; "4" is passed through as the code type.
                getCodePresenter.loadCode(getLoginUser().getMobile(), "4");
                break;

            case R.id.public_btn_tv://绑定支付宝
                    // Fields are checked in order account, name, code. The first empty one shows
                    // its hint as a toast and returns before any request. Only a zero-length field
                    // is rejected, so whitespace passes.
                    accountText = accountEdit.getText().toString();
                    if (accountText.isEmpty()) {
                        showToast(R.string.withdrawal_account_hint);
                        return;
                    }

                    realName = realnameEdit.getText().toString();
                    if (realName.isEmpty()) {
                        showToast(R.string.withdrawal_realname_hint);
                        return;
                    }

                    String reservedstr = codeEdit.getText().toString();
                    if (reservedstr.isEmpty()) {
                        showToast(R.string.login_getcode_hint);
                        return;
                    }

                    // The phone comes from AMTApplication.getUserInfo(), while the get-code click
                    // used getLoginUser(); "type" is always "1".
                    Map<String, String> map = new HashMap<>();
                    map.put("zfb_account", accountText);//支付宝账号
                    map.put("zfb_real_name", realName);//真实姓名
                    map.put("code", reservedstr);//验证码
                    map.put("type", "1");//类型
                    map.put("alipay_user_id", alipayUserId);//支付宝id
                    map.put("phone", AMTApplication.getUserInfo().getMobile());//手机号
                    bindPresenter.bindZfb(map);
                break;
        }
    }

    /**
     * Kept as fields so onRequestSuccess can post what was submitted, even though the reply
     * arrives after this click handler returns.
     */
    private String accountText;
    private String reserved;
    private String realName;

    /*获取验证码倒计时*/
    private void startCountdown() {
        // interval emits 0, 1, 2… each second; take(61) keeps 61 ticks and map turns tick n into
        // 60 − n, so the label counts 60 down to 0 and then completes. bindUntilEvent stops it on
        // destroy. observeOn moves every update to the main thread for the button.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@io.reactivex.annotations.NonNull Long aLong) {
                        return 60 - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Runs before the first tick, so the button is disabled at once and a
                        // second code request can't start a parallel countdown.
                        codeCounting = true;
                        getCodeButton.setEnabled(false);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        getCodeButton.setText(UiUtils.getFormattedString(R.string.login_re_getcode, aLong));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        codeCounting = false;
                        setGetCodeEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        // Completion and error both restore the button the same way, so an
                        // interrupted countdown never leaves it disabled.
                        codeCounting = false;
                        setGetCodeEnabled(true);
                    }
                });
    }

    /**
     * True from subscription until the countdown completes or errors.
     */
    boolean codeCounting = false;

    /**
     * Text colour follows the enabled state, and the label is always reset to the plain get-code
     * text, which replaces the last countdown number.
     */
    private void setGetCodeEnabled(boolean enabled) {
        getCodeButton.setEnabled(enabled);
        if (enabled) {
            getCodeButton.setTextColor(UiUtils.getColorCompat(R.color.color_3ba5e2));
        } else {
            getCodeButton.setTextColor(UiUtils.getColorCompat(R.color.color_aaaaaa));
        }
        getCodeButton.setText(R.string.login_getcode);
    }

    /**
     * Opens the result screen as a withdrawal result (type 2), with this method's type as the
     * screen's "code": 1 shows success and anything else shows failure with the message. It then
     * closes this screen.
     */
    private void openResult(int type, String message) {
        startActivity(new Intent(WithdrawalActivity.this, WithdrawalResultActivity.class)
                .putExtra("type", 2)
                .putExtra("code", type)
                .putExtra("message", message));
        finish();
    }
}
