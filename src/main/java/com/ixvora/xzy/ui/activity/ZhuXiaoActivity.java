/*
 * Runs the account-cancellation request screen. bindViews disables the cancel button, grays it and
 * starts a 30-second countdown that writes the remaining seconds into the button's label; when the
 * countdown ends, the button is enabled again with a dark background. A click on it calls the
 * presenter. A success clears the login flag, the token, the in-memory user and the stored user
 * rows, posts an event on RxBus, then moves to the success screen.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.request.AccountCancelPresenter;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.common.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ZhuXiaoActivity extends BaseActivity {

    PublicTitle title;
    TextView cancelButton;

    /**
     * Handle of the running countdown, kept so onDestroy can stop it.
     */
    Disposable countdownDisposable;

    AccountCancelPresenter presenter;
    String presenterTag = "ZhuXiaoPresenter";

    @Override
    public void initData() {

    }

    // 30-second countdown; the cancel button is enabled when it ends
    private void startCountdown() {
        // interval emits from 0 at once, and take(31) keeps ticks 0 through 30, which map turns
        // into 30 down to 0; the label therefore runs from 30S to 0S before completion.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .take(31)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) {
                        return 30 - aLong;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        cancelButton.setText("申请注销(" + aLong + "S)");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ZhuXiaoActivity.this.cancelButton.setText("申请注销");
                        ZhuXiaoActivity.this.cancelButton.setEnabled(true);
                        BackgroundUtils.setRoundedBackground(cancelButton, 0, 0, 32, R.color.color_1d1d1d);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        ZhuXiaoActivity.this.cancelButton.setText("申请注销");
                        ZhuXiaoActivity.this.cancelButton.setEnabled(true);
                        BackgroundUtils.setRoundedBackground(cancelButton, 0, 0, 32, R.color.color_1d1d1d);
                    }
                });
    }

    private void cancelCountdown() {
        // Only a live subscription is disposed, and the field is cleared, so repeated calls do
        // nothing.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);
        ClickUtils.bindClick(cancelButton, this);
    }

    @Override
    public void onClick(View v, Object data) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.zhuxiao_tv) {
            presenter.cancelAccount();
        }
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Local login state is wiped before the screen changes: the flag is set false, the token
        // is emptied, the cached user is dropped and stored user rows are deleted.
        PreferenceUtils.put("KEY_IS_LOGIN", Boolean.FALSE);
        PreferenceUtils.put("KEY_TOKEN", "");
        AMTApplication.setUserInfo(null);
        UserInfoStore.getInstance().deleteAll();
        // Posts event code 164 with an empty payload to RxBus subscribers.
        RxBus.getDefault().post(164, "");
        UiUtils.startActivityMaybeClose(this, ZhuXiaoSucActivity.class, true);
    }

    @Override
    public void onFail(String tag, String code, String message) {

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The presenter is created here, before any click can reach onClick.
        presenter = new AccountCancelPresenter(presenterTag, this);
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        cancelButton = (TextView) findViewById(R.id.zhuxiao_tv);
        title.setTitleTv("账号注销");
        // The button starts disabled and gray; only the countdown's completion or error handler
        // enables it.
        cancelButton.setEnabled(false);
        BackgroundUtils.setRoundedBackground(cancelButton, 0, 0, 32, R.color.color_c7c7c7);
        startCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown if it is still running when the screen is destroyed.
        cancelCountdown();
    }
}
