/*
 * Drives one password screen for three cases, chosen by the intent's "type" extra, through a
 * shared flow: request a code, check it, then send the new password. Text-change streams on the
 * four inputs space out the phone number as it is typed. They also enable the get-code button only
 * for a valid number outside a countdown, and enable submit only when all four fields pass their
 * format checks. Submitting stores the encoded request in modifyParams and first asks the server
 * to check the code; only that check's success callback sends the stored request. All requests
 * report back through the onRequest callbacks, matched by tag, and a successful change then
 * updates or clears the stored user according to type.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.http.ResultTransformer;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.CheckCodePresenter;
import com.ixvora.xzy.request.GetCodeRequest;
import com.ixvora.xzy.request.ModifyPasswordRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.rxbinding2.widget.RxTextView;
import com.ixvora.xzy.ui.widget.PublicTitle;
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * initData and initListener dereference the view fields below, so initView must have run before
 * either of them.
 */
public class PasswordActivity extends BaseActivity {
    PublicTitle title;
    EditText codeEdit;
    EditText mobileEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    ImageView clearIcon;
    TextView getCodeText;
    TextView submitText;
    ImageView passwordSeeIcon;
    ImageView confirmSeeIcon;

    /**
     * Each request object is created lazily on first use and then reused, and each gets its own
     * tag so onRequestSuccess can tell which call returned.
     */
    GetCodeRequest getCodePresenter;
    CheckCodePresenter checkCodePresenter;
    ModifyPasswordRequest modifyPresenter;
    /**
     * Replaced in initData by the intent's "type" extra, which also defaults to 1; it picks the
     * title and the branch taken after a successful change.
     */
    private int type=1;

    //type 1.忘记密码 2.设置密码 3.修改密码

    private String password;
    /**
     * Set on each submit and sent only after the code check succeeds, so a second submit before
     * that overwrites it.
     */
    private Map<String,String> modifyParams;

    /**
     * These tags only need to differ from one another, since onRequestSuccess compares them with
     * TextUtils.equals.
     */
    String getCodeTag="getCode";
    String checkCodeTag="CheckCode";
    String modifyPasswordTag="modifPassword";

    /**
     * onClick flips these flags instead of reading the field's current transformation method, so
     * they must start matching the fields' hidden state.
     */
    private boolean passwordVisible=false;
    private boolean confirmPasswordVisible=false;

    /**
     * True while the countdown runs; the mobile listener leaves the get-code button alone then, so
     * typing a valid number cannot re-enable it mid-count.
     */
    boolean counting = false;

    // 60-second countdown before another code can be requested
    private void startCountdown() {
        // interval(0, 1s) ticks at once and then every second, and take(61) keeps ticks 0 to 60.
        // map turns these into 60 down to 0, so the label shows 60 first and 0 last before
        // onComplete. bindUntilEvent stops the ticks when the activity is destroyed.
        Observable.interval(0 , 1 , TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                    public void onNext(@NonNull Long aLong) {
                        getCodeText.setText(UiUtils.formatString(R.string.login_re_getcode,aLong));
                    }

                    @Override
                    public void onComplete() {
                        // When the count ends, the label goes back to the plain get-code text and
                        // is enabled, whatever the number field holds at that moment.
                        counting = false;
                        updateGetCodeState(true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        counting = false;
                        updateGetCodeState(true);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs before the first tick, so the button is already
                        // disabled and counting is true when the label first shows 60.
                        counting = true;
                        getCodeText.setEnabled(false);
                    }
                });
    }

    /**
     * Besides the enabled state and colour, this always resets the label text, so calling it
     * mid-countdown would overwrite the seconds shown; the mobile listener avoids that by checking
     * counting.
     */
    private void updateGetCodeState(boolean enabled) {
        getCodeText.setEnabled(enabled);
        if(enabled){
            getCodeText.setTextColor(UiUtils.getColor(R.color.color_007aff));
        }else{
            getCodeText.setTextColor(UiUtils.getColor(R.color.color_cccccc));
        }
        getCodeText.setText(R.string.login_getcode);
    }

    public void initInputListeners() {

        //限制输入密码的规则
        char[] s5 = getString(R.string.forgot_three_password_limit_hint).toCharArray();
        // Both password fields get the same arguments: a length of 12 and the characters of the
        // hint string.
        InputFilterUtil.limitInput(passwordEdit, 12,s5,1,true);
        InputFilterUtil.limitInput(confirmPasswordEdit, 12,s5,1,true);

        // formats the phone number as "xxx xxxx xxxx"
        mobileEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void afterTextChanged(Editable s) {
                // The setText calls in onTextChanged can move the cursor, so after every change it
                // is put back at the end of the text.
                mobileEdit.setSelection(mobileEdit.getText().toString().length());
            }
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // count is the number of characters just inserted, so 0 means a deletion. Deleting
                // down to length 4 or 9 also cuts the trailing space: "138 1" minus its last char
                // gives "138 ", which becomes "138". Typing the 4th or 9th character puts a space
                // before it: "1381" becomes "138 1", and "138 12345" becomes "138 1234 5". The
                // setText calls re-enter this watcher with count equal to the new length (3, 5, 8
                // or 10), which is neither 0 nor 1, so they do not loop.
                int length = s.toString().length();
                //					备注：后文 count==0代表删除，count==1代表添加
                if(count==0)
                {
                    if(length==4)
                    {
                        mobileEdit.setText(s.subSequence(0, 3));
                    }
                    if(length==9)
                    {
                        mobileEdit.setText(s.subSequence(0, 8));
                    }
                }
                if(count==1)
                {
                    if(length==4)
                    {
                        String preTxt=s.subSequence(0, 3).toString();
                        String lastTxt=s.subSequence(3, length).toString();
                        mobileEdit.setText(preTxt+" "+lastTxt);
                    }
                    if(length==9)
                    {
                        String preTxt=s.subSequence(0, 8).toString();
                        String lastTxt=s.subSequence(8, length).toString();
                        mobileEdit.setText(preTxt+" "+lastTxt);
                    }
                }

            }
        });
        // Each stream is subscribed to separately below, so each subscription adds its own
        // listener to the field.
        Observable<CharSequence> mobileObservable = RxTextView.textChanges(mobileEdit);
        Observable<CharSequence> passwordObservable = RxTextView.textChanges(passwordEdit);
        Observable<CharSequence> confirmPasswordObservable = RxTextView.textChanges(confirmPasswordEdit);
        Observable<CharSequence> codeObservable = RxTextView.textChanges(codeEdit);



        mobileObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) {
                if(!counting){
                    // Spaces added by the watcher are stripped before the check, so "138 1234
                    // 5678" is checked as "13812345678".
                    if(PriceFormatter.isMobile(charSequence.toString().replaceAll(" ",""))){
                        updateGetCodeState(true);
                    }else{
                        updateGetCodeState(false);
                    }
                }
            }
        });
        mobileObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) {
                if(charSequence.length()>0){
                    mobileEdit.getPaint().setFakeBoldText(true);
                    clearIcon.setVisibility(View.VISIBLE);
                }else{
                    mobileEdit.getPaint().setFakeBoldText(false);
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
        passwordObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) {
                if(charSequence.length()>0){
                    passwordEdit.getPaint().setFakeBoldText(true);
                }else{
                    passwordEdit.getPaint().setFakeBoldText(false);
                }
            }
        });
        confirmPasswordObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) {
                if(charSequence.length()>0){
                    confirmPasswordEdit.getPaint().setFakeBoldText(true);
                }else{
                    confirmPasswordEdit.getPaint().setFakeBoldText(false);
                }
            }
        });
        // combineLatest waits until each field has produced a value and then re-checks all four on
        // any change. Here the two password fields are only checked for format; whether they match
        // is checked on submit.
        Observable.combineLatest(mobileObservable, codeObservable, passwordObservable, confirmPasswordObservable, new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {

            @Override
            public Boolean apply(CharSequence mobile, CharSequence code, CharSequence password, CharSequence repeatPassword) {
                return PriceFormatter.isMobile(mobile.toString().replaceAll(" ","")) && PriceFormatter.isCode(code.toString())&& PriceFormatter.isPassword(password.toString())&&PriceFormatter.isPassword(repeatPassword.toString());
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResultTransformer<Boolean>()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if(aBoolean){
                    submitText.setEnabled(true);
                    BackgroundUtils.setRoundedBackground(submitText,0,0,23,R.color.color_007aff);
                }else{
                    submitText.setEnabled(false);
                    BackgroundUtils.setRoundedBackground(submitText,0,0,23,R.color.color_50007aff);
                }
            }
        });

    }


    @Override
    public void onClick(View v, Object data) {
        // Every click is dispatched by view id. The submit branch validates the fields locally, in
        // order, and stops at the first failure with its own toast.
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.login_tv) {

            // Kept in the password field so the success handler can store it.
            password = passwordEdit.getText().toString();
            if(TextUtils.isEmpty(password)){
                ToastUtils.showToast(R.string.forgot_three_new_password);
                return;
            }
            String repeatPassword = confirmPasswordEdit.getText().toString();
            if(TextUtils.isEmpty(repeatPassword)){
                ToastUtils.showToast(R.string.forgot_three_re_new_password);
                return;
            }
            if(!TextUtils.equals(password,repeatPassword)){
                ToastUtils.showToast(R.string.forgot_three_password_not_consistent);
                return;
            }

            // The modify request is only prepared here; it is sent from onRequestSuccess once the
            // code check returns.
            if(modifyPresenter==null){
                modifyPresenter = new ModifyPasswordRequest(modifyPasswordTag,this);
            }
            Map<String,String> params = new HashMap<>();
            params.put("phone",mobileEdit.getText().toString().replaceAll(" ",""));
            params.put("password", PasswordEncoder.encode(password));
            // Both password entries carry the encoding of password; the equality check above
            // guarantees repeatPassword is the same text.
            params.put("repeat_password",PasswordEncoder.encode(password));
            // the typed code is checked first; the password is changed once it passes
            modifyParams = params;
            if(checkCodePresenter==null){
                checkCodePresenter = new CheckCodePresenter(checkCodeTag,this);
            }
            Map<String,String> check = new HashMap<>();
            // Taking the phone from params makes the check and the modify request use the same
            // spaceless number.
            check.put("phone",params.get("phone"));
            check.put("code",codeEdit.getText().toString().trim());
            // The check sends type "2", the same value the get-code branch passes to loadCode.
            check.put("type","2");
            checkCodePresenter.checkCode2(check);





        } else if (id == R.id.activity_login_clear_iv) {
            // Clearing the text fires the mobile listeners, which hide this icon and, outside a
            // countdown, disable get-code.
            mobileEdit.setText("");
        }else if (id == R.id.activity_login_getcode_tv) {
            if(getCodePresenter==null){
                getCodePresenter = new GetCodeRequest(getCodeTag,this);
            }
            // The countdown starts only when this request succeeds, not on the click itself.
            getCodePresenter.loadCode(mobileEdit.getText().toString().replaceAll(" ",""),"2");
        }else if (id == R.id.activity_login_see_iv2) {
            // HideReturnsTransformationMethod shows the text in plain form; the flag is flipped
            // afterwards, so it records the state just applied.
            if(confirmPasswordVisible){
                confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            }
            confirmPasswordVisible=!confirmPasswordVisible;
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().toString().trim().length());

        }else if (id == R.id.activity_login_see_iv){
            if(passwordVisible){
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            }
            passwordVisible=!passwordVisible;
            passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());

        }
    }

    @Override
    public void onRequestEnd(String tag) {
        // This pairs with onRequestStart for every tag, including the code check and the password
        // change, which run back to back.
        dismissLoading();
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint,true);
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        // A callback that arrives after finish() has been called shows nothing.
        if(isFinishing()){
            return;
        }
        showMessage(message);
    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        if(isFinishing()){
            return;
        }
        if(TextUtils.equals(getCodeTag,tag)){
            showToast(R.string.login_getcode_suc);
            startCountdown();
        }else if(TextUtils.equals(modifyPasswordTag,tag)){
            // Type 2 keeps the user logged in and updates the stored user. Types 1 and 3 clear the
            // login flag and the stored users, then start EntryActivity.
            if(type==2){
                showMessage("设置密码成功");
                UserInfo userInfo = AMTApplication.getUserInfo();
                // This stores the typed text set by onClick, encoded as registration stores it.
                userInfo.setPassword(PasswordEncoder.encode(password));
                UserInfoStore.getInstance().update(userInfo);
                // Posts event code 28 with an empty payload on the bus.
                RxBus.getDefault().post(28,"");
                finish();
            }else if(type==1){
                showMessage("找回密码成功,请重新登陆");
                PreferenceUtils.put("KEY_IS_LOGIN",Boolean.FALSE);
                AMTApplication.setUserInfo(null);
                UserInfoStore.getInstance().deleteAll();
                Intent intent = new Intent();
                intent.setClass(this,EntryActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included,
                // before EntryActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else{
                showToast(R.string.forgot_three_password_suc);
                PreferenceUtils.put("KEY_IS_LOGIN",Boolean.FALSE);
                AMTApplication.setUserInfo(null);
                UserInfoStore.getInstance().deleteAll();
                Intent intent = new Intent();
                intent.setClass(this,EntryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }


        }else if(TextUtils.equals(checkCodeTag,tag)){
            // This sends the request stored by the last submit. modifyPresenter is non-null here
            // because onClick creates it before starting the code check.
            modifyPresenter.modifyPassword(modifyParams);
        }
    }


    @Override
    protected int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        // A value other than 1, 2 or 3 sets no title text, and its success falls into the same
        // branch as type 3.
        type = getIntent().getIntExtra("type", 1);
        if(type==1){
            title.setTitleTv("找回密码");
        }else if(type==2){
            title.setTitleTv("设置密码");
        }else if(type==3){
            title.setTitleTv("修改密码");
        }

        // The listeners are wired only after type has been read and the views have been found.
        initInputListeners();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(title.getLeftIv(), this);
        ClickUtils.setOnClick(clearIcon, this);
        ClickUtils.setOnClick(getCodeText, this);
        ClickUtils.setOnClick(submitText, this);
        ClickUtils.setOnClick(passwordSeeIcon, this);
        ClickUtils.setOnClick(confirmSeeIcon, this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        codeEdit = (EditText) findViewById(R.id.activity_login_getcode_et);
        mobileEdit = (EditText) findViewById(R.id.activity_login_mobile_et);
        passwordEdit = (EditText) findViewById(R.id.activity_login_password_et);
        confirmPasswordEdit = (EditText) findViewById(R.id.activity_login_password_et2);
        getCodeText = (TextView) findViewById(R.id.activity_login_getcode_tv);
        submitText = (TextView) findViewById(R.id.login_tv);
        clearIcon = (ImageView) findViewById(R.id.activity_login_clear_iv);
        confirmSeeIcon = (ImageView) findViewById(R.id.activity_login_see_iv2);
        passwordSeeIcon = (ImageView) findViewById(R.id.activity_login_see_iv);
    }
}
