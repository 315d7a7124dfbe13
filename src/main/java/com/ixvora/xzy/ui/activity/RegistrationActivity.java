/*
 * Runs the sign-up form for a user or shop account: phone number, SMS code and password.
 * Text-change streams on the three fields keep the get-code and register buttons enabled only
 * while their input is valid. A 60-second countdown locks the get-code button after a code is
 * sent. Clicks send requests through GetCodeRequest and LoginPresenter, whose results come back in
 * onLoadStart, onLoadFinished, onSuccess and onError3 and are told apart by tag. A granted
 * location permission starts a LocationHelper whose fix arrives over RxBus and is saved to
 * preferences.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.listener.PositionChangeListener;
import com.ixvora.xzy.request.GetCodeRequest;
import com.ixvora.xzy.request.LoginPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.rxbinding2.widget.RxTextView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ActivityStack;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ChannelUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.InputFilterUtil;
import com.ixvora.xzy.util.LocationHelper;
import com.ixvora.xzy.util.PasswordEncoder;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.UiUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegistrationActivity extends BaseActivity implements PositionChangeListener {

    EditText mobileEt;
    EditText codeEt;
    TextView getCodeTv;
    EditText passwordEt;
    TextView agreementTv;
    TextView registerBtn;
    TextView loginTv;
    ImageView clearIv;
    ImageView seeIv;
    private boolean passwordVisible = false;

    /**
     * True from the countdown's subscription until it ends. While it is set, the phone-number
     * watchers leave the get-code button alone, so typing cannot re-enable it early.
     */
    boolean countingDown = false;

    /**
     * Filled from a successful location fix in locationResult.
     */
    double longitude;
    double latitude;
    String city;

    PublicTitle titleBar;

    /**
     * Both requests are created on first click and then reused.
     */
    GetCodeRequest getCodePresenter;
    LoginPresenter registerPresenter;

    /**
     * Passed to each request and compared in onSuccess to tell a sent code from a finished
     * registration.
     */
    String getCodeTag = "getCode";
    String registerTag = "register";

    /**
     * Kept from the register click so onSuccess can store them on the returned UserInfo. password
     * holds the encoded form, not the typed text.
     */
    String phone;
    String password;

    /**
     * Read from the "isShop" extra. It picks the title, and the request sends type "2" for a shop
     * and "1" otherwise.
     */
    boolean isShop;

    @Override
    public void bindListeners() {
        ClickUtils.setClick(agreementTv, this);
        ClickUtils.setClick(getCodeTv, this);
        ClickUtils.setClick(registerBtn, this);
        ClickUtils.setClick(loginTv, this);
        ClickUtils.setToggleClick(seeIv, this);
        ClickUtils.setClick(clearIv, this);
        ClickUtils.setClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mobileEt = (EditText) findViewById(R.id.activity_login_mobile_et);
        codeEt = (EditText) findViewById(R.id.activity_login_getcode_et);
        getCodeTv = (TextView) findViewById(R.id.activity_login_getcode_tv);
        passwordEt = (EditText) findViewById(R.id.activity_login_password_et);
        agreementTv = (TextView) findViewById(R.id.activity_login_agreement_tv);
        registerBtn = (TextView) findViewById(R.id.public_btn_tv);
        loginTv = (TextView) findViewById(R.id.activity_login_tv);
        clearIv = (ImageView) findViewById(R.id.activity_login_clear_iv);
        seeIv = (ImageView) findViewById(R.id.activity_login_see_iv);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setLeftRightDrawables(R.mipmap.close_icon_black, 0);
    }

    @Override
    public void initData() {
        isShop = getIntent().getBooleanExtra("isShop", false);
        if (isShop) {
            titleBar.setTitleTv(getResources().getString(R.string.shop_register));
        } else {
            titleBar.setTitleTv(getResources().getString(R.string.user_register));
        }
        // Registering lets locationResult receive code-17 events; onDestroy unregisters.
        RxBus.getDefault().register(this);
        initTexts();
        initListeners();
    }

    @Override
    public void onViewClick(View view, Object obj) {
        int id = view.getId();
        if (id == R.id.activity_login_agreement_tv) {
            Intent intent = new Intent(RegistrationActivity.this, WebViewActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == R.id.activity_login_clear_iv) {
            mobileEt.setText("");
        } else if (id == R.id.activity_login_see_iv) {
            // passwordVisible true means the text is currently shown, so this branch masks it
            // again. The flag flips after either branch.
            if (passwordVisible) {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                seeIv.setImageResource(R.mipmap.text_hide);
            } else {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                seeIv.setImageResource(R.mipmap.text_hide);
            }
            passwordVisible = !passwordVisible;
            // Puts the cursor at the end of the trimmed text after the display mode changes.
            passwordEt.setSelection(passwordEt.getText().toString().trim().length());
        } else if (id == R.id.activity_login_getcode_tv) {
            if (getCodePresenter == null) getCodePresenter = new GetCodeRequest(getCodeTag, this);
            // Spaces inserted by the 3-4-4 formatter are removed before the number is sent, along
            // with the fixed argument "3".
            getCodePresenter.loadCode(mobileEt.getText().toString().replaceAll(" ", ""), "3");
        } else if (id == R.id.public_btn_tv) {
            phone = mobileEt.getText().toString().replaceAll(" ", "");
            // The encoded password is both sent and later saved in UserInfo.
            password = PasswordEncoder.encode(passwordEt.getText().toString());

            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("password", password);
            // The code is sent as typed. The register button is only enabled once the code is
            // exactly 6 characters, per the combineLatest check.
            params.put("code", codeEt.getText().toString());
            params.put("type", isShop ? "2" : "1");
            params.put("channel_name", ChannelUtils.getChannel());

            if (registerPresenter == null) {
                registerPresenter = new LoginPresenter(registerTag, this);
            }
            registerPresenter.register2(params);
        } else if (id == R.id.activity_login_tv || id == R.id.public_title_left) {
            finish();
        }
    }

    /**
     * Only permission code 15 is handled. Result 1 creates the helper once with 17, the same code
     * locationResult subscribes to, and starts it; result 0 does nothing.
     */
    @Override
    public void onPositionChanged(int permissioncode, int result) {
        switch (permissioncode) {
            case 15:
                switch (result) {
                    case 1://同意
                        if (null == locationHelper) locationHelper = new LocationHelper(17);
                        locationHelper.start();
                        break;
                    case 0://拒绝
                        break;
                }
                break;
        }
    }

    /**
     * Paired with onLoadStart for every tag, so each request shows the loading dialog and hides it
     * when it ends.
     */
    @Override
    public void onLoadFinished(String tag) {
        stop();
    }

    @Override
    public void onLoadStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    /**
     * Receives the AMapLocation posted under code 17 on the main thread. Only a location whose
     * error info equals "success" is used. Its coordinates and city go into fields and into
     * preferences as strings, and then the helper is destroyed so no further fixes are requested.
     */
    @RxSubscribe(code = 17, observeOnThread = EventThread.MAIN)
    public void locationResult(AMapLocation location) {
        if (location != null) {
            if ("success".equals(location.getErrorInfo())) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                city = location.getCity();

                String latStr = Double.toString(location.getLatitude());//获取纬度
                String lngStr = Double.toString(location.getLongitude());//获取经度

                PreferenceUtils.put("SEL_KEY_LAT", latStr);
                PreferenceUtils.put("SEL_KEY_LON", lngStr);
                PreferenceUtils.put("KEY_CITY_NAME", location.getCity());

                if (null != locationHelper) locationHelper.destroy();
            }
        }
    }

    LocationHelper locationHelper;

    /**
     * Shows the server message as a toast, skipped once the activity is finishing.
     */
    @Override
    public void onError3(String tag, String code, String message) {
        if (!isFinishing()) {
            showToast(message);
        }
    }

    /**
     * Dispatches on tag. A sent code shows a toast and starts the countdown. A registration casts
     * the result to UserInfo, adds the phone and encoded password from the click, and makes it the
     * app's current user. It then saves the user through UserInfoStore and asks ActivityStack to
     * finish all activities.
     */
    @Override
    public void onSuccess(String tag, Object obj) {
        if (!isFinishing()) {
            if (TextUtils.equals(getCodeTag, tag)) {
                showToastRes(R.string.login_getcode_suc);
                startCountdown();
            } else if (TextUtils.equals(registerTag, tag)) {
                UserInfo userInfo = (UserInfo) obj;
                userInfo.setMobile(phone);
                userInfo.setPassword(password);
                AMTApplication.setUserInfo(userInfo);
                UserInfoStore.getInstance().save(userInfo);
                ActivityStack.getInstance().finishAll();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and RxBus delivery before the base teardown, so no late event
        // reaches this activity after it is destroyed.
        if (null != locationHelper) locationHelper.destroy();
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initListeners() {
        // The password input filter is built from the characters of the limit-hint string, with
        // the arguments 12, 1 and true, whose meaning rests in InputFilterUtil.
        char[] chars_wallet_pass = getString(R.string.forgot_three_password_limit_hint).toCharArray();
        InputFilterUtil.setFilter(passwordEt, 12, chars_wallet_pass, 1, true);
        // Formats the phone number as groups of 3-4-4 digits separated by spaces
        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Acts only on one-character inserts (count 1) and deletions (count 0), so a paste
            // passes through unformatted. Typing the fourth digit of "1381" gives "138 1", and
            // typing into "138 00131" at length 9 gives "138 0013 1". Deleting down to "138 " or
            // "138 0013 " drops the trailing space. The setText calls re-enter here with count
            // equal to the whole new length (3, 5, 8 or 10), so neither branch runs again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                if (count == 0) {
                    if (length == 4) mobileEt.setText(s.subSequence(0, 3));
                    if (length == 9) mobileEt.setText(s.subSequence(0, 8));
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

            @Override
            public void afterTextChanged(Editable s) {
                // setText resets the cursor, so it is moved back to the end after every change,
                // including edits made in the middle.
                mobileEt.setSelection(mobileEt.getText().toString().length());
            }
        });
        Observable<CharSequence> mobileTextObs = RxTextView.textChanges(mobileEt);
        Observable<CharSequence> codeTextObs = RxTextView.textChanges(codeEt);
        Observable<CharSequence> pswTextObs = RxTextView.textChanges(passwordEt);
        // Bold text and the clear icon follow whether the field is empty. The get-code button
        // tracks whether the space-stripped text is a phone number, but only when no countdown is
        // running.
        mobileTextObs.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    mobileEt.getPaint().setFakeBoldText(true);
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    mobileEt.getPaint().setFakeBoldText(false);
                    clearIv.setVisibility(View.GONE);
                }
                if (!countingDown) {
                    if (PriceFormatter.isPhoneNumber(charSequence.toString().replaceAll(" ", ""))) {
                        setGetCodeEnabled(true);
                    } else {
                        setGetCodeEnabled(false);
                    }
                }
            }
        });
        // Bold text while the field has input, in both the password and code fields.
        pswTextObs.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    passwordEt.getPaint().setFakeBoldText(true);
                } else {
                    passwordEt.getPaint().setFakeBoldText(false);
                }
            }
        });
        codeTextObs.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    codeEt.getPaint().setFakeBoldText(true);
                } else {
                    codeEt.getPaint().setFakeBoldText(false);
                }
            }
        });
        mobileTextObs.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) {
                if (!countingDown) {
                    if (PriceFormatter.isPhoneNumber(charSequence.toString().replaceAll(" ", ""))) {
                        setGetCodeEnabled(true);
                    } else {
                        setGetCodeEnabled(false);
                    }
                }
            }
        });
        // combineLatest emits once every field has emitted, and then on each change. Register is
        // enabled only when the stripped phone passes isPhoneNumber, the code is exactly 6
        // characters and the password passes isValidPassword. For example, a 5-character code
        // keeps the button disabled with the e6e6e6 background.
        Observable.combineLatest(mobileTextObs, codeTextObs, pswTextObs, new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence code, CharSequence password) {
                return (PriceFormatter.isPhoneNumber(phone.toString().replaceAll(" ", "")) && code.toString().length() == 6 && PriceFormatter.isValidPassword(password.toString()));
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResultTransformer<>()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean pass) {
                if (pass) {
                    registerBtn.setEnabled(true);
                    BackgroundUtils.setRoundedBackground(registerBtn, 0.0f, 0, 23, R.color.color_ff3658);
                } else {
                    registerBtn.setEnabled(false);
                    BackgroundUtils.setRoundedBackground(registerBtn, 0.0f, 0, 23, R.color.color_e6e6e6);
                }
            }
        });
    }

    /**
     * Sets hints and labels and empties the password field.
     */
    private void initTexts() {
        passwordEt.setHint(R.string.login_password_hint);
        setAgreementText(getString(R.string.login_registration_agreement));
        setLoginHint(getString(R.string.has_account));
        registerBtn.setText(R.string.login_registration_title);
        registerBtn.setTextColor(UiUtils.getColorCompat(R.color.color_ffffff));
        passwordEt.setText("");
    }

    /**
     * Colors the text from index 11 to its end in 007aff. The resource string must be at least 11
     * characters long, or setSpan throws.
     */
    private void setAgreementText(String text) {
        Spannable wordToSpan = new SpannableString(text);
        wordToSpan.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_007aff)), 11, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementTv.setText(wordToSpan);
    }

    /**
     * Same idea from index 5 in ff3658, so this string needs at least 5 characters.
     */
    private void setLoginHint(String text) {
        Spannable wordToSpan = new SpannableString(text);
        wordToSpan.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_ff3658)), 5, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        loginTv.setText(wordToSpan);
    }

    private void startCountdown() {
        // interval fires at once and then every second. take(61) keeps ticks 0 to 60, and the map
        // turns them into 60, 59 and so on down to 0, so the label counts down over 60 seconds.
        // onSubscribe sets countingDown and disables the button before the first tick. Completion
        // or error clears the flag and re-enables the button, which also restores its label.
        Observable.interval(0, 1, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).take(61).map(new Function<Long, Long>() {
            @Override
            public Long apply(@NonNull Long seconds) {
                return (60 - seconds);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                countingDown = true;
                getCodeTv.setEnabled(false);
            }

            @Override
            public void onNext(@NonNull Long seconds) {
                getCodeTv.setText(UiUtils.getFormattedString(R.string.login_re_getcode, seconds));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                countingDown = false;
                setGetCodeEnabled(true);
            }

            @Override
            public void onComplete() {
                countingDown = false;
                setGetCodeEnabled(true);
            }
        });
    }

    /**
     * Sets the enabled state and the color (ff3658 when on, cccccc when off). It always resets the
     * label to the plain get-code text, replacing any countdown text.
     */
    private void setGetCodeEnabled(boolean enabled) {
        getCodeTv.setEnabled(enabled);
        if (enabled) {
            getCodeTv.setTextColor(UiUtils.getColorCompat(R.color.color_ff3658));
        } else {
            getCodeTv.setTextColor(UiUtils.getColorCompat(R.color.color_cccccc));
        }
        getCodeTv.setText(R.string.login_getcode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration;
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }
}
