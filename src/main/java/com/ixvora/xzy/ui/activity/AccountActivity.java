/*
 * Drives two login requests through one LoginRequest and shared result handlers. Phone login sends
 * type 2 with the unspaced number and the encoded password. WeChat login first authorizes through
 * ShareLoginHelper, and the helper's callback reads the platform profile and sends type 3 with the
 * union id. Success replies matching loginTag store the user, bind a push alias once, and open
 * either the profile completion screen or MainActivity. Error code 3001 forwards the WeChat
 * profile to phone binding. The fields agreed, mobile, unionId, nickName and avatarUrl carry state
 * between these steps.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.request.LoginRequest;
import com.ixvora.xzy.login.LoginCallback;
import com.ixvora.xzy.login.ShareLoginHelper;
import com.ixvora.xzy.ui.rxbinding2.widget.RxTextView;
import com.ixvora.xzy.ui.widget.LinkClickMovement;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.InputFilterUtil;
import com.ixvora.xzy.util.PasswordEncoder;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Login screen for phone and password login and WeChat login; both paths need the agreement box
 * checked first. Its 注册 link opens the user registration.
 */
public class AccountActivity extends BaseActivity {

    ImageView        wxLoginIv;
    ImageView        phoneLoginIv; // 手机号登录／注册

    ImageView        backIv; // 返回按钮

    EditText         mobileEt;      // 手机号编辑框
    EditText        passwordEt; // 密码编辑框
    TextView        forgotPasswordTv; // 忘记密码文本
    TextView        registerTv; // 注册
    TextView        loginTv;      // 登录
    ImageView        clearIv;      // 清空编辑框内容

    /**
     * Filled in onSuccess from the platform record's unionid entry; it is sent as the openid param
     * and forwarded to BindPhoneActivity on error 3001.
     */
    private String unionId; // 微信授权 openId
    private ShareLoginHelper platformHelper; // 第三方登录帮助类
    /**
     * Created lazily by whichever login path runs first and reused afterwards; the tag given to
     * its constructor is the one onRequestSuccess compares against.
     */
    LoginRequest    loginPresenter; // 登录接口
    /**
     * Set only on the phone path, with spaces removed; onRequestSuccess saves it whenever it is
     * non-empty.
     */
    String           mobile; // 手机号
    String           loginTag = "login";
    TextView        agreementTv;

    ImageView        checkIv;
    LinearLayout    agreementLl;
    /**
     * Gates both login paths; starts unchecked and is flipped by the check icon or the agreement
     * row.
     */
    boolean          agreed = false; // 是否勾选同意协议
    /**
     * 0 when the platform profile counts as male, 1 otherwise, as derived in onSuccess.
     */
    private String      gender; // 性别
    private String      nickName; // 微信授权获取到的昵称
    private String      avatarUrl; // 微信头像

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void onClick2(View v, Object token) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.wx_login) {
            // The agreement check runs before the install check, so an unchecked box is reported
            // first even when WeChat is missing.
            if (!agreed) {
                ToastUtils.showText("请勾选同意《用户协议》和《隐私政策》");
                return;
            }
            if (!AppInstallUtils.isWeChatInstalled(this)) {
                ToastUtils.showRes(R.string.install_wx_hint);
                return;
            }
            // The dialog opened before authorization is closed by onError2 or onCancel2 when
            // authorization fails or is cancelled.
            showProgressDialog(R.string.loading_hint, true);
            loginWithPlatform(Wechat.NAME);
        } else if (id == R.id.phone_login) {
            UiUtils.startActivity(this, PhoneLoginActivity.class, true);
        } else if (id == R.id.activity_login_forgot_password_tv) {
            // 忘记密码
            Intent intent = new Intent(this, PasswordActivity.class);
            // type 1 is the value this screen passes for the forgot-password case.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == R.id.account_register_tv) {
            startActivity(new Intent(this, RegistrationActivity.class));
        } else if (id == R.id.login_tv) {
            if (!agreed) {
                ToastUtils.showText("请勾选同意《用户协议》和《隐私政策》");
                return;
            }
            if (loginPresenter == null) {
                loginPresenter = new LoginRequest(loginTag, this);
            }
            // Strips the display spaces that the TextWatcher inserts, so "138 1234 5678" is sent
            // as "13812345678".
            mobile = mobileEt.getText().toString().replaceAll(" ", "");
            HashMap<String, String> params = new HashMap<>();
            // Type 2 is the phone and password login; the password goes out only in
            // PasswordEncoder's encoded form.
            params.put("type", "2");
            params.put("phone", mobile);
            params.put("password", PasswordEncoder.encode(passwordEt.getText().toString()));
            loginPresenter.login2(params);
        } else if (id == R.id.activity_login_clear_iv) {
            // 清空输入文本
            mobileEt.setText("");
        } else if (id == R.id.check_iv || id == R.id.activity_login_agreement_ll) {
            // 勾选按钮监听
            if (agreed) {
                checkIv.setImageResource(R.mipmap.check_normal);
            } else {
                checkIv.setImageResource(R.mipmap.check_pressed);
            }
            agreed = !agreed;
        }
    }

    private void loginWithPlatform(String platformName) {
        // A new helper is built for each attempt, and the callback is set before authorize so the
        // result reaches platformListener.
        platformHelper = new ShareLoginHelper();
        platformHelper.setPlatformName(platformName);
        platformHelper.setCallback(platformListener);
        platformHelper.authorize(this);
    }

    /**
     * Authorization callback; on success it turns the platform's stored profile into a type 3
     * login request.
     */
    LoginCallback platformListener = new LoginCallback() {

        @Override
        public boolean onSuccess(String platformName, HashMap<String, Object> platformInfo) {
            Platform platform = ShareSDK.getPlatform(platformName);
            if (platform != null) {
                // Appending "" turns a missing entry into the text "null" instead of a null
                // reference, so the equals checks below always get a string.
                String gender_ = platform.getDb().get("gender") + "";
                boolean isMale = false;
                // For QQ any value except "0" counts as male; for other platforms only "2" does.
                // For example, a WeChat value "1" gives isMale false and gender "1".
                if ("QQ".equals(platformName)) {
                    isMale = !TextUtils.equals("0", gender_);
                } else {
                    isMale = TextUtils.equals("2", gender_);
                }
                gender = isMale ? "0" : "1";
                nickName = platform.getDb().get("nickname") + "";
                avatarUrl = platform.getDb().get("icon") + "";
                // Unlike the fields above, no "" is appended, so a missing unionid stays null and
                // is put into the params as is.
                unionId = platform.getDb().get("unionid");
                if (loginPresenter == null) {
                    loginPresenter = new LoginRequest(loginTag, AccountActivity.this);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "3");
                params.put("openid", unionId);
                loginPresenter.login2(params);
            }
            return false;
        }

        @Override
        public boolean onError2() {
            // Failure and cancel only close the dialog opened before authorize; no message is
            // shown here.
            dismissProgressDialog();
            return false;
        }

        @Override
        public boolean onCancel2() {
            dismissProgressDialog();
            return false;
        }
    };

    /**
     * Makes two fixed character ranges clickable: 2 to 8 opens the user agreement (type 1), and 9
     * to the end opens the privacy policy (type 4). The offsets must match the wording of
     * login_registration_agreement. A string shorter than 9 characters makes the second setSpan
     * throw, because start would exceed end.
     */
    private void setAgreementText(String ruleStr) {
        SpannableString spannableString = new SpannableString(ruleStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 用户协议
                Intent intent = new Intent(AccountActivity.this, WebViewActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState applies the link color and drops the default
                // underline.
                ds.setColor(getResources().getColor(R.color.color_0a63f6));
                ds.setUnderlineText(false);
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 隐私政策
                Intent intent = new Intent(AccountActivity.this, WebViewActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_0a63f6));
                ds.setUnderlineText(false);
            }
        }, 9, ruleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spannableString);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        wxLoginIv = findViewById(R.id.wx_login);
        phoneLoginIv = findViewById(R.id.phone_login);
        backIv = findViewById(R.id.back_iv);
        checkIv = (ImageView) findViewById(R.id.check_iv);
        agreementLl = (LinearLayout) findViewById(R.id.activity_login_agreement_ll);
        mobileEt = (EditText) findViewById(R.id.activity_login_mobile_et);
        passwordEt = (EditText) findViewById(R.id.activity_login_password_et);
        forgotPasswordTv = (TextView) findViewById(R.id.activity_login_forgot_password_tv);
        registerTv = (TextView) findViewById(R.id.account_register_tv);
        loginTv = (TextView) findViewById(R.id.login_tv);
        clearIv = (ImageView) findViewById(R.id.activity_login_clear_iv);
        agreementTv = (TextView) findViewById(R.id.activity_login_agreement_tv);

        // Called after every view lookup, because the listeners use mobileEt, passwordEt, clearIv
        // and loginTv.
        bindInputListeners();
        String agreementStr = getString(R.string.login_registration_agreement);
        // Without a movement method the ClickableSpans would not receive taps; the transparent
        // highlight hides the tap background.
        agreementTv.setMovementMethod(new LinkClickMovement());
        agreementTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        setAgreementText(agreementStr);
    }

    /**
     * Sets up the password filter, the phone spacing watcher, the bold and clear-icon toggles, and
     * the login button's enabled state. All Rx subscriptions end at DESTROY.
     */
    public void bindInputListeners() {
        char[] limit = getString(R.string.forgot_three_password_limit_hint).toCharArray();

        // The password filter is built from the characters of forgot_three_password_limit_hint.
        InputFilterUtil.setInputFilter(passwordEt, 12, limit, 1, true);

        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Formats the number as 3-4-4 with spaces at indexes 3 and 8. Typing one character
            // that brings the length to 4 turns "1381" into "138 1", and at 9 "138 12345" becomes
            // "138 1234 5". On a deletion (count 0), a length of 4 or 9 means the text now ends in
            // a space, which is dropped: "138 1" becomes "138 ", then "138". Pasted text (count
            // over 1) is left as is. The nested setText call sees a count equal to the whole new
            // length, so it does not rewrite again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                if (count == 0) {
                    if (length == 4) {
                        mobileEt.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        mobileEt.setText(s.subSequence(0, 8));
                    }
                }
                if (count == 1) {
                    if (length == 4) {
                        String s1 = s.subSequence(0, 3).toString();
                        String s2 = s.subSequence(3, length).toString();
                        mobileEt.setText(s1 + " " + s2);
                    }
                    if (length == 9) {
                        String s1 = s.subSequence(0, 8).toString();
                        String s2 = s.subSequence(8, length).toString();
                        mobileEt.setText(s1 + " " + s2);
                    }
                }
            }

            // Puts the cursor at the end after the rewrites above, so the spacing logic assumes
            // edits happen at the end of the text.
            @Override
            public void afterTextChanged(Editable s) {
                // 设置新的光标所在位置
                mobileEt.setSelection(mobileEt.getText().toString().length());
            }
        });
        // RxBinding 方式
        Observable<CharSequence> mobileObservable = RxTextView.textChanges(mobileEt);
        Observable<CharSequence> passwordObservable = RxTextView.textChanges(passwordEt);

        // Bold text and the clear icon follow whether the phone field is empty.
        mobileObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    mobileEt.getPaint().setFakeBoldText(true);
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    mobileEt.getPaint().setFakeBoldText(false);
                    clearIv.setVisibility(View.GONE);
                }
            }
        });
        passwordObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    passwordEt.getPaint().setFakeBoldText(true);
                } else {
                    passwordEt.getPaint().setFakeBoldText(false);
                }
            }
        });
        // 控制登录按钮状态
        Observable observable = Observable.combineLatest(mobileObservable, passwordObservable,
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(@io.reactivex.annotations.NonNull CharSequence s1, @io.reactivex.annotations.NonNull CharSequence s2) {
                        boolean phone = PriceFormatter.isPhoneNumber(s1.toString().replaceAll(" ", ""));
                        boolean password = PriceFormatter.isPassword(s2.toString());
                        return phone && password;
                    }
                });
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResultTransformer<Boolean>()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean s) {
                // The same gradient is applied in both states; only setEnabled changes between
                // them.
                if (s) {
                    loginTv.setEnabled(true);
                    BackgroundUtils.setGradientBackground(loginTv, 0, 0, 50, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                } else {
                    loginTv.setEnabled(false);
                    BackgroundUtils.setGradientBackground(loginTv, 0, 0, 50, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The check icon and the whole agreement row both reach the same toggle in onClick2.
        ClickUtils.bindClick(checkIv, this);
        ClickUtils.bindPlainClick(agreementLl, this);
        ClickUtils.bindClick(backIv, this);
        ClickUtils.bindClick(wxLoginIv, this);
        ClickUtils.bindClick(phoneLoginIv, this);
        ClickUtils.bindClick(clearIv, this);
        ClickUtils.bindClick(forgotPasswordTv, this);
        ClickUtils.bindClick(registerTv, this);
        ClickUtils.bindClick(loginTv, this);
    }

    @Override
    public void onRequestSuccess(String requestTag, Object result) {
        // Stops here once the activity is finishing, so a late reply cannot start screens from a
        // closing page.
        if (isFinishing()) {
            return;
        }
        // 登录成功
        if (TextUtils.equals(loginTag, requestTag)) {
            // The cast relies on requests made with loginTag returning a UserInfo.
            UserInfo userInfo = (UserInfo) result;

            // A mobile number is only known from the phone path, so it is stored and copied into
            // the user only when set.
            if (!TextUtils.isEmpty(mobile)) {
                PreferenceUtils.put("KEY_MOBILE", mobile);
                userInfo.setMobile(mobile);
            }
            // The user is kept both in the application object and in UserInfoStore.
            AMTApplication.setUserInfo(userInfo);
            UserInfoStore.getInstance().save(userInfo);
            String alias = (String) PreferenceUtils.get("KEY_ALIAS", "");
            // The alias is bound only while KEY_ALIAS is empty; once a value is stored, later
            // logins skip this block.
            if (TextUtils.isEmpty(alias)) {
                PreferenceUtils.put("KEY_ALIAS", userInfo.getUserId());
                JPushInterface.setAlias(AccountActivity.this, 1, userInfo.getUserId());// 绑定极光推送别名
            }

            // is_perfect 0 opens profile completion without setting KEY_IS_LOGIN; any other value
            // marks the user logged in and opens MainActivity.
            if (userInfo.getIs_perfect() == 0) {
                //完善信息
                Intent intent = new Intent(AccountActivity.this, PerfectInfoActivity.class);
                intent.putExtra("is_perfect", true);
                startActivity(intent);
            } else {
                PreferenceUtils.put("KEY_IS_LOGIN", true);
                UiUtils.startActivity(AccountActivity.this, MainActivity.class, true);
            }
        }
    }

    @Override
    public void onRequestError(String requestTag, String code, String error) {
        ToastUtils.showText(error);
        // The error text is shown for every code. Only 3001 also hands the WeChat id, avatar and
        // nickname to BindPhoneActivity and closes this screen.
        if (TextUtils.equals("3001", code)) {
            Intent intent = new Intent(AccountActivity.this, BindPhoneActivity.class);
            intent.putExtra("openId", unionId);
            intent.putExtra("headImg", avatarUrl);
            intent.putExtra("nickName", nickName);
            startActivity(intent);
            AccountActivity.this.finish();
        }
    }

    @Override
    public void showLoading(String requestTag) {
        // The loading hooks show or hide one shared dialog and ignore the tag.
        showProgressDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String requestTag) {
        dismissProgressDialog();
    }
}
