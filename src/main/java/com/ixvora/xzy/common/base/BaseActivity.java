/*
 * Runs a screen's setup through three hook groups and its clicks through a fourth, each group with
 * several alias names, and owns at most one loading dialog. One Hooks object drives all the
 * groups: a base alias body marks itself skipped when it is reached while its group is being
 * tried, and runs the whole group when it is called directly. The screen is pushed onto
 * ActivityStack at create and removed at destroy, after the dialog is closed.
 */
package com.ixvora.xzy.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.dialog.LoadingDialog;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.ui.rxlifecycle2.RxAppCompatActivity;
import com.ixvora.xzy.util.ActivityStack;
import com.ixvora.xzy.util.ToastUtils;

/**
 * Base of the app's screens. onCreate sets the layout, then calls the screen's hooks in this
 * order: views (gets the saved state), data, listeners. Each hook and the click of
 * {@link ClickListener} go by several names; a screen overrides one name of each. (The request
 * callbacks are mvp/view/BaseDataView's.)
 */
public abstract class BaseActivity extends RxAppCompatActivity implements ClickListener, BaseDataView {
    /**
     * Distinct bits, so Hooks tests a group with a bitwise and, and a name could serve several
     * groups OR-ed together.
     */
    private static final int VIEWS = 1, DATA = 2, LISTENERS = 4, CLICK = 8;
    /**
     * Shared by all groups; it restores its state after each try, so a hook of one group can call
     * a name of another group and have it dispatched.
     */
    private final Hooks hooks = new Hooks();
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        int layout = getLayoutId();
        // getLayoutId wins when non-zero, else getLayoutResId is used; one of them must be
        // overridden, since with both at 0 setContentView gets an id that no layout has and fails.
        setContentView(layout != 0 ? layout : getLayoutResId());
        views(savedInstanceState);
        data();
        listeners();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, so the dialog's window does not outlive the activity it
        // belongs to.
        dismissLoadingDialog();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /** The screen's layout. */
    protected int getLayoutId() { return 0; }
    protected int getLayoutResId() { return 0; }

    /** The screen's title bar layout; every screen here keeps it in its own layout (0). */
    protected int getMenuId() { return 0; }
    protected int getTitleBarId() { return 0; }
    protected int getHeaderLayoutId() { return 0; }
    protected int getTitleType() { return 0; }
    protected int getToolbarType() { return 0; }
    protected int getToolbarLayoutId() { return 0; }
    protected int getTitleId() { return 0; }
    protected int getToolbarResId() { return 0; }
    protected int getHeaderType() { return 0; }
    protected int getTitleLayoutId() { return 0; }
    protected int getTitleBarMode() { return 0; }
    protected int getStatusBarMode() { return 0; }
    protected int getToolbarId() { return 0; }
    protected int getTitleMode() { return 0; }
    protected int getTopBarId() { return 0; }
    protected int getHeaderMode() { return 0; }
    protected int getTitleResId() { return 0; }

    private void views(Bundle b) {
        // Example: a screen that overrides only findViews(b). initView and initViews run their
        // base bodies and mark themselves skipped, findViews runs and leaves skipped false, so
        // bindViews and initData(b) are never called. With no override, all five are skipped and
        // nothing happens.
        hooks.first(VIEWS, () -> initView(b), () -> initViews(b), () -> findViews(b), () -> bindViews(b), () -> initData(b));
    }
    /**
     * Called directly, outside a try, it re-runs the views hook and so the override. An override
     * that calls super marks itself skipped, so the next overridden name runs as well.
     */
    public void initView(Bundle b) { hooks.base(VIEWS, () -> views(b)); }
    public void initViews(Bundle b) { hooks.base(VIEWS, () -> views(b)); }
    public void findViews(Bundle b) { hooks.base(VIEWS, () -> views(b)); }
    public void bindViews(Bundle b) { hooks.base(VIEWS, () -> views(b)); }
    public void initData(Bundle b) { hooks.base(VIEWS, () -> views(b)); }

    private void data() {
        // These are separate overloads from the views names: initData() and initView() with no
        // Bundle belong here, so a screen's no-argument initView runs in the data step, after
        // views.
        hooks.first(DATA, this::initData, this::initList, this::loadSearchHistory, this::setupPages, this::onLoadData, this::initView);
    }
    public void initData() { hooks.base(DATA, this::data); }
    public void initList() { hooks.base(DATA, this::data); }
    public void loadSearchHistory() { hooks.base(DATA, this::data); }
    public void setupPages() { hooks.base(DATA, this::data); }
    public void onLoadData() { hooks.base(DATA, this::data); }
    public void initView() { hooks.base(DATA, this::data); }

    private void listeners() {
        // The last step of onCreate: the first of the six names that is overridden binds the
        // listeners, and with none overridden no listener is bound.
        hooks.first(LISTENERS, this::initListener, this::bindListeners, this::bindClicks, this::initListeners, this::bindClickListeners, this::setupListeners);
    }
    public void initListener() { hooks.base(LISTENERS, this::listeners); }
    public void bindListeners() { hooks.base(LISTENERS, this::listeners); }
    public void bindClicks() { hooks.base(LISTENERS, this::listeners); }
    public void initListeners() { hooks.base(LISTENERS, this::listeners); }
    public void bindClickListeners() { hooks.base(LISTENERS, this::listeners); }
    public void setupListeners() { hooks.base(LISTENERS, this::listeners); }

    @Override
    public void onClick2(View v, Object o) {
        // Entry point of ClickListener: each click goes to the first of these six that the screen
        // overrides; with none, the click is dropped.
        hooks.first(CLICK, () -> onViewClick(v, o), () -> onClick(v, o), () -> onItemClick(v, o), () -> onClick3(v, o), () -> onViewClicked(v, o), () -> onItemChildClick(v, o));
    }
    public void onViewClick(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }
    public void onClick(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }
    public void onItemClick(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }
    public void onClick3(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }
    public void onViewClicked(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }
    public void onItemChildClick(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }

    /** Shows the loading dialog with the message of string resource {@code msg}. */
    public void showLoadingDialog(int msg, boolean cancelable) {
        // Closes any dialog already shown first; without this, its reference would be overwritten
        // and it could no longer be dismissed.
        dismissLoadingDialog();
        loadingDialog = LoadingDialog.createLoadingDialog(this, msg, cancelable);
        loadingDialog.show();
    }
    /**
     * Aliases of showLoadingDialog; since all of them share loadingDialog, any hide alias below
     * closes a dialog shown under any name.
     */
    public void showLoading(int msg, boolean cancelable) { showLoadingDialog(msg, cancelable); }
    public void showProgressDialog(int msg, boolean cancelable) { showLoadingDialog(msg, cancelable); }

    public void dismissLoadingDialog() {
        // The null check makes a second call do nothing, and clearing the field lets the next show
        // start fresh.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    public void hideLoading() { dismissLoadingDialog(); }
    public void dismissLoading() { dismissLoadingDialog(); }
    public void dismissProgressDialog() { dismissLoadingDialog(); }
    public void hideLoadingDialog() { dismissLoadingDialog(); }
    public void stop() { dismissLoadingDialog(); }

    /**
     * Text and string-resource toasts under several names; the String overloads go to showText and
     * the int ones to showRes.
     */
    public void showToast(String msg) { ToastUtils.showText(msg); }
    public void showMessage(String msg) { ToastUtils.showText(msg); }
    public void toast(String msg) { ToastUtils.showText(msg); }
    public void showToastText(String msg) { ToastUtils.showText(msg); }
    public void showTip(String msg) { ToastUtils.showText(msg); }
    public void showToast(int msg) { ToastUtils.showRes(msg); }
    public void showToastRes(int msg) { ToastUtils.showRes(msg); }
    public void showMessage(int msg) { ToastUtils.showRes(msg); }
    public void toast(int msg) { ToastUtils.showRes(msg); }

    /** The logged-in user. */
    public UserInfo getCurrentUser() { return AMTApplication.getUserInfo(); }
    public UserInfo getLoginUser() { return AMTApplication.getUserInfo(); }
}
