/*
 * Signs a user in either with a phone number plus an SMS code or through a WeChat authorization,
 * then stores the returned user and opens either the main screen or a profile-completion screen.
 * Text-change listeners on the phone and code fields format the phone as groups of 3, 4 and 4
 * digits. They also enable the get-code and login buttons only when the inputs pass the
 * PriceFormatter checks. Clicks go through onClick3, requests are created lazily with a tag, and
 * onRequestSuccess and onRequestError branch on that tag or on the returned error code. The
 * counting flag ties the resend countdown to the phone watcher, and phone, openId, avatarUrl and
 * nickname carry values from a login attempt into the screen opened next.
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
import com.ixvora.xzy.request.GetCodeRequest;
import com.ixvora.xzy.request.LoginRequest;
import com.ixvora.xzy.login.LoginCallback;
import com.ixvora.xzy.login.ShareLoginHelper;
import com.ixvora.xzy.ui.rxbinding2.InitialValueObservable;
import com.ixvora.xzy.ui.rxbinding2.widget.RxTextView;
import com.ixvora.xzy.ui.widget.LinkClickMovement;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PhoneLoginActivity extends BaseActivity {
    ImageView wxLoginIv;
    ImageView accountLoginIv;
    ImageView backIv;
    EditText phoneEt;
    EditText codeEt;
    TextView getCodeTv;
    TextView loginTv;
    ImageView clearIv;

    @Override
    protected int getTopBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    /**
     * Created on first use and reused for both phone and WeChat logins; the tag passed in is the
     * one onRequestSuccess compares against.
     */
    LoginRequest loginRequest;
    GetCodeRequest smsCodeRequest;
    /**
     * phone holds the last number sent for login with spaces removed; the third-party path sets it
     * to null so a WeChat login stores no mobile number.
     */
    String phone, loginTag = "login", getCodeTag = "getCode";
    TextView agreementTv;
    ImageView checkIv;
    LinearLayout agreementLl;
    /**
     * agreed mirrors the check icon and gates both login paths; counting is true while the resend
     * countdown runs and stops the phone watcher from re-enabling the get-code button.
     */
    boolean agreed = false, counting = false;

    /**
     * interval starts at 0 and take(61) lets through 0 to 60, which the map turns into 60 down to
     * 0, so the label counts from 60 to 0 about once a second before the button is restored.
     */
    private void startCountdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) {
                        return 60 - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Set before the first tick, so editing the phone during the countdown
                        // cannot enable the button again.
                        counting = true;
                        getCodeTv.setEnabled(false);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        getCodeTv.setText(UiUtils.getFormattedString(R.string.login_re_getcode, aLong));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both terminal events clear the flag and reset the label, so the user can
                        // ask for a new code afterwards.
                        counting = false;
                        setGetCodeEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        counting = false;
                        setGetCodeEnabled(true);
                    }
                });
    }

    @Override
    public void onClick3(View v, Object obj) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.wx_login:
                // Same agreement check as the login button; requesting a code is not gated by it.
                if (!agreed) {
                    ToastUtils.showToast("请勾选同意《用户协议》和《隐私政策》");
                } else {
                    // The loading indicator shown here is hidden by the callback's error or cancel
                    // handlers, or by onRequestFinished once the follow-up login request ends.
                    if (!AppInstallUtils.isInstalled(this)) {
                        ToastUtils.showToastRes(R.string.install_wx_hint);
                    } else {
                        showLoading(R.string.loading_hint, true);
                        startThirdPartyLogin(Wechat.NAME);
                    }
                }
                break;
            case R.id.account_login:
                UiUtils.startActivityMaybeClose(this, AccountActivity.class, true);
                break;
            case R.id.login_tv:
                if (!agreed) {
                    ToastUtils.showToast("请勾选同意《用户协议》和《隐私政策》");
                } else {
                    if (loginRequest == null) {
                        loginRequest = new LoginRequest(loginTag, this);
                    }
                    // Spaces inserted by the phone formatter are stripped before sending; type "1"
                    // marks a phone plus code login.
                    phone = phoneEt.getText().toString().replaceAll(" ", "");
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "1");
                    map.put("phone", phone);
                    map.put("code", codeEt.getText().toString().trim());
                    loginRequest.login2(map);
                }
                break;
            case R.id.activity_login_clear_iv:
                phoneEt.setText("");
                break;
            case R.id.activity_login_getcode_tv:
                if (smsCodeRequest == null) {
                    smsCodeRequest = new GetCodeRequest(getCodeTag, this);
                }
                // The same space stripping applies here; a successful send reaches
                // onRequestSuccess under getCodeTag and starts the countdown.
                smsCodeRequest.loadCode(phoneEt.getText().toString().replaceAll(" ", ""), "3");
                break;
            case R.id.check_iv:
            case R.id.activity_login_agreement_ll:
                // The icon is chosen from the state before the flip, so it ends up matching the
                // new value of agreed; tapping either the icon or the surrounding row toggles it.
                if (agreed) {
                    checkIv.setImageResource(R.mipmap.check_normal);
                } else {
                    checkIv.setImageResource(R.mipmap.check_pressed);
                }
                agreed = !agreed;
                break;
        }
    }

    @Override
    public void onRequestFinished(String reqTag) {
        hideLoading();
    }

    /**
     * Filled from the authorized platform in loginListener and read by onRequestError when the
     * server returns 3001.
     */
    private String gender, nickname, avatarUrl, openId;

    LoginCallback loginListener = new LoginCallback() {

        @Override
        public boolean onSuccess(String type, HashMap<String, Object> result) {
            //保存第三方资料，以便在下一个页面调用
            Platform platform = ShareSDK.getPlatform(type);
            if (platform != null) {
                // Concatenation turns a missing value into the string "null", which the non-QQ
                // branch maps to "1".
                String sex = platform.getDb().get("gender") + "";
                //如果类型为QQ,返回值为0、1，和微信相反
                if ("QQ".equals(type)) {
                    // Example: for QQ "0" gives "1" and anything else "0"; for other platforms "2"
                    // gives "0" and anything else, such as "1", gives "1".
                    sex = TextUtils.equals("0", sex) ? "1" : "0";
                } else {
                    sex = TextUtils.equals("2", sex) ? "0" : "1";
                }

                gender = sex;
                nickname = platform.getDb().get("nickname") + "";
                avatarUrl = platform.getDb().get("icon") + "";
                // Unlike the fields above this is not concatenated, so openId stays null when the
                // platform data has no unionid entry.
                openId = platform.getDb().get("unionid");

                if (loginRequest == null) {
                    loginRequest = new LoginRequest(loginTag, PhoneLoginActivity.this);
                }
                // Clearing phone keeps onRequestSuccess from saving a mobile number and makes a
                // 3000 error pass a null phone.
                phone = null;
                Map<String, String> map = new HashMap<>();
                // Type "3" logs in by the platform identifier alone; a 3001 error in reply leads
                // to BindPhoneActivity with the values saved above.
                map.put("type", "3");
                map.put("openid", openId);
                loginRequest.login2(map);
            }
            return false;
        }

        @Override
        public boolean onError2() {
            // Authorization ended without a login request, so the loading shown before authorize
            // has to be hidden here.
            hideLoading();
            return false;
        }

        @Override
        public boolean onCancel2() {
            hideLoading();
            return false;
        }
    };
    private ShareLoginHelper thirdPartyLogin;

    /**
     * A new helper is built for each attempt, wired to loginListener, and authorize starts the
     * platform flow with this activity.
     */
    private void startThirdPartyLogin(String platformName) {
        thirdPartyLogin = new ShareLoginHelper();
        thirdPartyLogin.setPlatformName(platformName);
        thirdPartyLogin.setCallback(loginListener);
        thirdPartyLogin.authorize(this);
    }

    @Override
    public void onRequestStart(String reqTag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String messageTag, String errorCode, String message) {
        // The server message is shown for every error; only codes 3000 and 3001 also leave this
        // screen.
        ToastUtils.showToast(message);
        // 3000 passes the phone from the last phone login, which is null if no phone login was
        // attempted since the last third-party login.
        if (TextUtils.equals("3000", errorCode)) {
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
            finish();
        } else if (TextUtils.equals("3001", errorCode)) {
            // Hands over the third-party identity collected in loginListener so the next screen
            // can link it to a phone.
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("openId", openId);
            intent.putExtra("headImg", avatarUrl);
            intent.putExtra("nickName", nickname);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccess(String messageTag, Object requestResult) {
        // Drops results that arrive after the activity has begun finishing, which would otherwise
        // start new screens.
        if (!isFinishing()) {
            if (TextUtils.equals(getCodeTag, messageTag)) {
                showMessage(R.string.login_getcode_suc);
                startCountdown();
            } else if (TextUtils.equals(loginTag, messageTag)) {
                // The cast relies on the login request delivering a UserInfo under loginTag.
                UserInfo userInfo = (UserInfo) requestResult;
                // Only phone logins leave phone set, so the saved mobile number and the user's
                // mobile are updated only on that path.
                if (!TextUtils.isEmpty(phone)) {
                    PreferenceUtils.put("KEY_MOBILE", phone);
                    userInfo.setMobile(phone);
                }
                AMTApplication.setUserInfo((UserInfo) requestResult);
                UserInfoStore.getInstance().save(userInfo);
                // The alias is saved and bound to JPush only while KEY_ALIAS is still empty; later
                // logins keep the first user id.
                if (TextUtils.isEmpty((String) PreferenceUtils.get("KEY_ALIAS", ""))) {
                    PreferenceUtils.put("KEY_ALIAS", userInfo.getUserId());
                    //绑定极光推送别名
                    JPushInterface.setAlias(this, 1, userInfo.getUserId());
                }
                // An is_perfect of 0 sends the user to complete the profile without setting
                // KEY_IS_LOGIN; otherwise the login flag is set before MainActivity opens.
                if (userInfo.getIs_perfect() == 0) {
                    Intent intent = new Intent(this, PerfectInfoActivity.class);
                    intent.putExtra("is_perfect", true);
                    startActivity(intent);
                } else {
                    PreferenceUtils.put("KEY_IS_LOGIN", true);
                    UiUtils.startActivityMaybeClose(this, MainActivity.class, true);
                }
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        wxLoginIv = (ImageView) findViewById(R.id.wx_login);
        accountLoginIv = (ImageView) findViewById(R.id.account_login);
        backIv = (ImageView) findViewById(R.id.back_iv);
        checkIv = (ImageView) findViewById(R.id.check_iv);
        agreementLl = (LinearLayout) findViewById(R.id.activity_login_agreement_ll);
        codeEt = (EditText) findViewById(R.id.activity_login_getcode_et);
        phoneEt = (EditText) findViewById(R.id.activity_login_mobile_et);
        getCodeTv = (TextView) findViewById(R.id.activity_login_getcode_tv);
        clearIv = (ImageView) findViewById(R.id.activity_login_clear_iv);
        loginTv = (TextView) findViewById(R.id.login_tv);
        // Must run after the lookups above, because the listeners use phoneEt, codeEt, clearIv,
        // getCodeTv and loginTv.
        bindInputListeners();
        agreementTv = (TextView) findViewById(R.id.activity_login_agreement_tv);
        // The movement method lets the clickable spans receive taps; the transparent highlight
        // hides the pressed background.
        agreementTv.setMovementMethod(new LinkClickMovement());
        agreementTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        showAgreement(getString(R.string.login_registration_agreement));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindClicks() {
        ClickUtils.bindClick(checkIv, this);
        ClickUtils.bindClickSafe(agreementLl, this);
        ClickUtils.bindClick(backIv, this);
        ClickUtils.bindClick(accountLoginIv, this);
        ClickUtils.bindClick(wxLoginIv, this);
        ClickUtils.bindClick(clearIv, this);
        ClickUtils.bindClick(getCodeTv, this);
        ClickUtils.bindClick(loginTv, this);
    }

    private void showAgreement(String agreement) {
        SpannableString ss = new SpannableString(agreement);
        // Characters 2 to 7 form the first link, opening WebViewActivity with type 1; index 9 to
        // the end forms the second, with type 4; both are drawn in color_0a63f6 without underline.
        ss.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, WebViewActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_0a63f6));
                ds.setUnderlineText(false);
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, WebViewActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_0a63f6));
                ds.setUnderlineText(false);
            }
        }, 9, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTv.setText(ss);
    }

    /**
     * Besides enabling and recoloring, this also resets the label, replacing the last countdown
     * number when the countdown ends.
     */
    private void setGetCodeEnabled(boolean state) {
        getCodeTv.setEnabled(state);
        if (state)
            getCodeTv.setTextColor(UiUtils.getColorCompat(R.color.color_007aff));
        else
            getCodeTv.setTextColor(UiUtils.getColorCompat(R.color.color_cccccc));
        getCodeTv.setText(R.string.login_getcode);
    }

    public void bindInputListeners() {
        String hint = getString(R.string.forgot_three_password_limit_hint);
        char[] chars = hint.toCharArray();
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formats the phone number as "xxx xxxx xxxx"
                int length = s.toString().length();
                // count 0 means a deletion: if "138 1" loses its last digit, "138 " becomes "138",
                // so a trailing space never remains.
                if (count == 0) {
                    if (length == 4) {
                        phoneEt.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        phoneEt.setText(s.subSequence(0, 8));
                    }
                }
                // A single typed character at length 4 or 9 gets a space before it, e.g. "1381"
                // becomes "138 1" and "138 12345" becomes "138 1234 5"; the setText calls re-enter
                // with count equal to the whole new length, which matches neither branch, and
                // pasted text is not formatted.
                if (count == 1) {
                    if (length == 4) {
                        String firstPart = s.subSequence(0, 3).toString();
                        String secondPart = s.subSequence(3, length).toString();
                        phoneEt.setText(firstPart + " " + secondPart);
                    }
                    if (length == 9) {
                        String firstPart = s.subSequence(0, 8).toString();
                        String secondPart = s.subSequence(8, length).toString();
                        phoneEt.setText(firstPart + " " + secondPart);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText puts the cursor at the start, so it is moved back to the end after every
                // change.
                phoneEt.setSelection(phoneEt.getText().toString().length());
            }
        });
        Observable<CharSequence> mobileObservable = RxTextView.textChanges(phoneEt);
        InitialValueObservable<CharSequence> codeObservable = RxTextView.textChanges(codeEt);
        mobileObservable.compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) {
                        if (charSequence.length() > 0) {
                            phoneEt.getPaint().setFakeBoldText(true);
                            clearIv.setVisibility(View.VISIBLE);
                        } else {
                            phoneEt.getPaint().setFakeBoldText(false);
                            clearIv.setVisibility(View.GONE);
                        }
                    }
                });
        // Along with the bold text and clear icon, enables the get-code button only for a valid
        // mobile number, and leaves it alone while a countdown runs.
        mobileObservable.compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) {
                        if (charSequence.length() > 0) {
                            phoneEt.getPaint().setFakeBoldText(true);
                            clearIv.setVisibility(View.VISIBLE);
                        } else {
                            phoneEt.getPaint().setFakeBoldText(false);
                            clearIv.setVisibility(View.GONE);
                        }
                        if (!counting) {
                            String userPhone = charSequence.toString().replaceAll(" ", "");
                            if (PriceFormatter.isMobile(userPhone))
                                setGetCodeEnabled(true);
                            else
                                setGetCodeEnabled(false);
                        }
                    }
                });
        // Re-evaluated whenever either field changes, using the latest value of the other; login
        // is enabled only when the phone without spaces passes isMobile and the code passes
        // isCode.
        Observable.combineLatest(mobileObservable, codeObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence t1, CharSequence t2) {
                String userPhone = t1.toString().replaceAll(" ", "");
                if (PriceFormatter.isMobile(userPhone) && PriceFormatter.isCode(t2.toString()))
                    return true;
                return false;
            }
        }).compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResultTransformer<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            loginTv.setEnabled(true);
                            BackgroundUtils.setRoundedGradientBackground(loginTv, 0, 0, 50, 0, R.color.color_ff5b5b, R.color.color_ff5b5b,
                                    R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                        } else {
                            loginTv.setEnabled(false);
                            BackgroundUtils.setRoundedGradientBackground(loginTv, 0, 0, 50, 0, R.color.color_ff5b5b, R.color.color_ff5b5b,
                                    R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                        }
                    }
                });
    }
}
