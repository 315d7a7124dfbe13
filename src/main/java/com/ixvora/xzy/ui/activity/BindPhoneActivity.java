/*
 * Lets a user who signed in through a third party attach a phone number to that account using an
 * SMS code. Input watchers group the phone digits as they are typed. The get-code button is
 * enabled only for a valid number while no countdown runs, and submit is enabled once the number
 * is valid and the code is six characters long. A successful code request starts a 60-second
 * countdown that owns the get-code button through the shared codeRunning flag. A successful bind
 * stores the returned user, then opens either profile completion or the main screen.
 * setupInputWatchers and bindListeners use the views that initView looks up, so initView must run
 * before them.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.request.BindPhoneRequest;
import com.ixvora.xzy.request.GetCodeRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.rxbinding2.widget.RxTextView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ChannelUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.InputMethodUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Screen for binding a phone number to an account after third-party sign-in. The openId, headImg
 * and nickName extras come in with the intent. When an avatar link is given, the bind request is
 * sent only after the avatar has been downloaded and attached as the "image" file part.
 */
public class BindPhoneActivity extends BaseActivity {
    EditText phoneEt;
    EditText codeEt;
    TextView getCodeTv;
    ImageView clearIv;
    TextView loginTv;
    /**
     * Passed to GetCodeRequest and matched in onRequestSuccess to tell a code reply apart from a
     * bind reply.
     */
    String getCodeTag = "getCode";

    GetCodeRequest getCodeRequest;
    BindPhoneRequest bindPhoneRequest;
    /**
     * True from the countdown's subscription until it completes or errors; while it is true, the
     * phone watchers leave getCodeTv's state and label alone.
     */
    boolean codeRunning = false;
    /**
     * Captured from the phone field without spaces when submit is tapped, and read again in
     * onRequestSuccess to set the user's mobile.
     */
    String phone;
    String openId;
    String headImg;
    String nickName;
    /**
     * Passed to each BindPhoneRequest and matched in onRequestSuccess to route the bind reply.
     */
    String bindPhoneTag = "wxBindPhone";
    TextView agreementTv;
    /**
     * Starts as the application's current user and is replaced by the bind response on success.
     */
    private UserInfo userInfo;

    /**
     * interval emits 0, 1, 2… every second starting at once, and take(61) keeps ticks 0 through
     * 60. The map turns them into 60 down to 0, so the label counts from 60 to 0 and the stream
     * completes after about a minute. Binding to DESTROY ends it if the screen closes first.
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
                    // The flag is set before the first tick so that phone-field changes during the
                    // countdown cannot re-enable the button.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        codeRunning = true;
                        getCodeTv.setEnabled(false);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        getCodeTv.setText(UiUtils.getFormattedString(R.string.login_re_getcode, aLong));
                    }

                    // Error and completion both clear the flag and restore the enabled button with
                    // its default label.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        codeRunning = false;
                        updateGetCodeButton(true);
                    }

                    @Override
                    public void onComplete() {
                        codeRunning = false;
                        updateGetCodeButton(true);
                    }
                });
    }

    /**
     * Two clickable spans use fixed offsets. Characters 2 to 7 open WebViewActivity with type 1,
     * and characters 9 to the end open it with type 4. The agreement string must therefore be at
     * least 9 characters long with its link words at those positions, or setSpan rejects the
     * range.
     */
    private void setAgreementText(String string) {
        SpannableString spanText = new SpannableString(string);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindPhoneActivity.this, WebViewActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_0a63f6));
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindPhoneActivity.this, WebViewActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_0a63f6));
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, 9, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spanText);
    }

    /**
     * Besides colouring the button, this resets the label to the default get-code text, which is
     * what replaces the countdown label when it ends.
     */
    private void updateGetCodeButton(boolean enabled) {
        getCodeTv.setEnabled(enabled);
        if (enabled) {
            getCodeTv.setTextColor(UiUtils.getColorCompat(R.color.color_007aff));
        } else {
            getCodeTv.setTextColor(UiUtils.getColorCompat(R.color.color_cccccc));
        }
        getCodeTv.setText(R.string.login_getcode);
    }

    public void setupInputWatchers() {
        char dontDelete[] = getString(R.string.forgot_three_password_limit_hint).toCharArray();

        // formats the phone number as "xxx xxxx xxxx" while typing
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            //onTextChanged表示改变之后
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                int len = s.toString().length();
                // On deletion, a trailing space left at length 4 or 9 is dropped. For example,
                // deleting the last digit of "138 1" leaves "138 ", which becomes "138".
                if (count == 0) {
                    if (len == 4) {
                        phoneEt.setText(s.subSequence(0, 3));
                    }
                    if (len == 9) {
                        phoneEt.setText(s.subSequence(0, 8));
                    }
                }
                // When a fourth or ninth character is typed, a space goes before it. For example,
                // "1381" becomes "138 1", and "138 12345" becomes "138 1234 5". setText calls back
                // here with count equal to the whole new length, so neither branch fires again.
                if (count == 1) {
                    if (len == 4) {
                        String s1 = s.subSequence(0, 3).toString();
                        String s2 = s.subSequence(3, len).toString();
                        phoneEt.setText(s1 + " " + s2);
                    }

                    if (len == 9) {
                        String s1 = s.subSequence(0, 8).toString();
                        String s2 = s.subSequence(8, len).toString();
                        phoneEt.setText(s1 + " " + s2);
                    }
                }
            }

            //afterTextChanged 表示编辑后的回调
            @Override
            public void afterTextChanged(Editable s) {
                // setText places the cursor at the start, so it is moved to the end after every
                // change to keep typing at the tail.
                phoneEt.setSelection(phoneEt.getText().toString().length());
            }
        });

        // Both text-change streams are shared by several subscribers below, one per concern.
        final Observable<CharSequence> phoneChanges = RxTextView.textChanges(phoneEt);
        final Observable<CharSequence> codeChanges = RxTextView.textChanges(codeEt);
        // A non-empty phone field gets bold text and the clear icon; an empty one hides the icon.
        phoneChanges.compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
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
                        // Spaces from the grouping are stripped before the number is validated.
                        if (!codeRunning) {
                            if (PriceFormatter.isPhoneNumber(charSequence.toString().replaceAll(" ", ""))) {
                                updateGetCodeButton(true);
                            } else {
                                updateGetCodeButton(false);
                            }
                        }
                    }
                });
        codeChanges.compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) {
                        if (charSequence.length() > 0) {
                            codeEt.getPaint().setFakeBoldText(true);
                        } else {
                            codeEt.getPaint().setFakeBoldText(false);
                        }
                    }
                });
        phoneChanges.compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) {
                        if (!codeRunning) {
                            if (PriceFormatter.isPhoneNumber(charSequence.toString().replaceAll(" ", ""))) {
                                updateGetCodeButton(true);
                            } else {
                                updateGetCodeButton(false);
                            }
                        }
                    }
                });
        // combineLatest emits only after both fields have emitted once, then on every change to
        // either. Submit is enabled only when the stripped phone is valid and the code is exactly
        // six characters, for example "138 1234 5678" with "123456".
        Observable.combineLatest(phoneChanges,
                codeChanges, new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phoneCharSequence, CharSequence codeCharSequence) {
                        boolean phone = PriceFormatter.isPhoneNumber(phoneCharSequence.toString().replaceAll(" ", ""));
                        boolean code = codeCharSequence.toString().length() == 6;
                        return phone && code;
                    }
                }).compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResultTransformer<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ableLogin) {
                        // Only the enabled flag differs between the two branches; the background
                        // is drawn the same way in both.
                        if (ableLogin) {
                            loginTv.setEnabled(true);
                            BackgroundUtils.setRoundedGradientBackground(loginTv, 0, 0, 50, 0,
                                    R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348,
                                    GradientDrawable.Orientation.LEFT_RIGHT);
                        } else {
                            loginTv.setEnabled(false);
                            BackgroundUtils.setRoundedGradientBackground(loginTv, 0, 0, 50, 0,
                                    R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348,
                                    GradientDrawable.Orientation.LEFT_RIGHT);
                        }
                    }
                });
    }

    @Override
    public void onViewClick(View view, Object data) {
        // The keyboard is hidden before any click is handled.
        InputMethodUtils.hideKeyboard(phoneEt);
        switch (view.getId()) {
            case R.id.activity_login_clear_iv:
                phoneEt.setText("");
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.activity_login_getcode_tv:
                // The code request is created on first use and reused for later taps.
                if (getCodeRequest == null) {
                    getCodeRequest = new GetCodeRequest(getCodeTag, this);
                }
                // Spaces are stripped so the server receives bare digits. The "4" argument is
                // passed through unchanged.
                getCodeRequest.loadCode(phoneEt.getText().toString().replaceAll(" ", ""), "4");
                break;
            case R.id.login_tv:

                final Map<String, Object> fileParams = new HashMap<>();
                final Map<String, Object> textParams = new HashMap<>();
                phone = phoneEt.getText().toString().replaceAll(" ", "");
                String code = codeEt.getText().toString();

                // Each submit creates a fresh bind request and sends the text fields gathered
                // below.
                bindPhoneRequest = new BindPhoneRequest(bindPhoneTag, this);
                textParams.put("phone", phone);
                textParams.put("code", code);
                textParams.put("openid", openId);
                textParams.put("nickname", nickName);
                textParams.put("channel_name", ChannelUtils.getChannel());
                // When headImg is empty, the bind request is sent without an image part.
                if (!TextUtils.isEmpty(headImg)) {
                    // download the avatar first, then upload it together with the bind request
                    Observable.just(headImg).map(new Function<String, File>() {
                        @Override
                        public File apply(String imgUrl) {
                            // The download runs on a new thread because of subscribeOn. RxJava 2
                            // map may not return null, so a missing download becomes an empty-path
                            // File, which fails the exists() check below.
                            File headImgFile = ImageLoader2.getInstance().downloadFile(imgUrl);
                            if (headImgFile == null) {
                                headImgFile = new File("");
                            }
                            return headImgFile;
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .compose(this.<File>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File file) {
                                    // A missing avatar file stops the bind. The loading dialog is
                                    // dismissed and an error toast is shown instead of sending the
                                    // request.
                                    if (file == null || !file.exists()) {
                                        dismissLoadingDialog();
                                        showToast(R.string.base_info_error_img_hint);
                                    } else {
                                        // The downloaded avatar is sent as the "image" file part
                                        // alongside the text fields.
                                        fileParams.put("image", file);
                                        bindPhoneRequest.bindPhone(fileParams, textParams);
                                    }
                                }
                            });
                } else {
                    bindPhoneRequest.bindPhone(fileParams, textParams);
                }
                break;
            case R.id.public_title_left:
                finish();
                break;
        }
    }

    /**
     * The loading dialog is shown and hidden for every request, whatever its tag.
     */
    @Override
    public void hideLoading(String tag) {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String tag, String errorType, String errorDesc) {
        // Callbacks that arrive after the screen has started finishing are ignored, here and in
        // onRequestSuccess.
        if (!isFinishing()) {
            showMessage(errorDesc);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isFinishing()) {
            // The reply is routed by the tag each request was created with.
            if (TextUtils.equals(getCodeTag, tag)) {
                showToast(R.string.login_getcode_suc);
                startCountdown();
            } else if (TextUtils.equals(bindPhoneTag, tag)) {
                userInfo = (UserInfo) data;
                // The phone is taken from the field at tap time, not from the response, and stored
                // on the returned user before it is saved globally and persisted, with its token.
                userInfo.setMobile(phone);
                // The token is persisted under KEY_TOKEN, and the user is both kept in the
                // application and saved to the local store.
                PreferenceUtils.put("KEY_TOKEN", userInfo.getToken());
                AMTApplication.setUserInfo(userInfo);
                UserInfoStore.getInstance().save(userInfo);
                // register the JPush alias only once
                String alias = (String) PreferenceUtils.get("KEY_ALIAS", "");
                // The alias is the user id and is set only while KEY_ALIAS is empty, so a later
                // bind by another user keeps the first alias.
                if (TextUtils.isEmpty(alias)) {
                    PreferenceUtils.put("KEY_ALIAS", userInfo.getUserId());
                    JPushInterface.setAlias(this, 1, userInfo.getUserId());
                }
                // An is_perfect value of 0 sends the user to PerfectInfoActivity. In that case
                // this screen stays open and KEY_IS_LOGIN is not written here. Any other value
                // marks the user as logged in and opens MainActivity.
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
    protected void onDestroy() {
        // The screen is taken off the RxBus before the base class tears down.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Input watchers are attached here, after initView has looked up the fields they observe.
        setupInputWatchers();
    }

    @Override
    public void bindListeners() {
        // Every listener routes taps to onViewClick, which dispatches on the view id.
        ClickUtils.setClickListener(getCodeTv, this);
        ClickUtils.setClickListener(loginTv, this);
        ClickUtils.setClickListener(clearIv, this);
        ClickUtils.setClickListener(findViewById(R.id.back_iv), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Missing extras come back as null. A null headImg passes the TextUtils.isEmpty check at
        // submit, so the bind is sent without an image.
        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        headImg = intent.getStringExtra("headImg");
        nickName = intent.getStringExtra("nickName");
        userInfo = AMTApplication.getUserInfo();
        phoneEt = (EditText) findViewById(R.id.activity_login_mobile_et);
        codeEt = (EditText) findViewById(R.id.activity_login_getcode_et);
        getCodeTv = (TextView) findViewById(R.id.activity_login_getcode_tv);
        loginTv = (TextView) findViewById(R.id.login_tv);
        clearIv = (ImageView) findViewById(R.id.activity_login_clear_iv);
        agreementTv = (TextView) findViewById(R.id.activity_login_agreement_tv);
        // LinkMovementMethod lets the ClickableSpans receive taps. The transparent highlight hides
        // the pressed-state background on the links.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        setAgreementText(getString(R.string.login_registration_agreement));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }
}
