/*
 * Gives fragments the same hook routing as BaseActivity, with fewer aliases per group and the root
 * view passed to the views hook, plus one loading dialog and toast shortcuts. The hooks run from
 * onViewCreated each time a view is made, and the dialog is closed when the view is destroyed.
 */
package com.ixvora.xzy.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvora.xzy.dialog.LoadingDialog;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.util.ToastUtils;

/**
 * Base of the app's fragments. The view is inflated from getLayoutId(); then the hooks run in this
 * order: views (gets the root view and saved state), data, listeners. As in BaseActivity, each hook
 * and the click go by several names and a fragment overrides one of each.
 */
public abstract class BaseFragment extends Fragment implements ClickListener, BaseDataView {
    private static final int VIEWS = 1, DATA = 2, LISTENERS = 4, CLICK = 8;
    private final Hooks hooks = new Hooks();
    private Dialog loadingDialog;

    /**
     * A required layout id; unlike BaseActivity, there is no fallback name.
     */
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: with true, inflate would return the container itself, which the
        // fragment manager would then fail to add as the fragment's view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, and again each time the view is recreated, such as on return
        // from the back stack, so the hooks can run more than once per fragment.
        views(view, savedInstanceState);
        data();
        listeners();
    }

    @Override
    public void onDestroyView() {
        // Closed with the view, not with the fragment, so a dialog does not outlast the content it
        // was shown over.
        dismissLoadingDialog();
        super.onDestroyView();
    }

    private void views(View v, Bundle b) {
        // As in BaseActivity, the first overridden of these three runs; if only findViews is
        // overridden, the two before it are tried and skipped.
        hooks.first(VIEWS, () -> initView(v, b), () -> initViews(v, b), () -> findViews(v, b));
    }
    protected void initView(View v, Bundle b) { hooks.base(VIEWS, () -> views(v, b)); }
    protected void initViews(View v, Bundle b) { hooks.base(VIEWS, () -> views(v, b)); }
    protected void findViews(View v, Bundle b) { hooks.base(VIEWS, () -> views(v, b)); }

    private void data() {
        // Only one name here, so a fragment that does not override initData loads nothing in this
        // step.
        hooks.first(DATA, this::initData);
    }
    protected void initData() { hooks.base(DATA, this::data); }

    private void listeners() {
        hooks.first(LISTENERS, this::setListeners, this::initListener, this::initListeners, this::bindClicks, this::onPlaceholder);
    }
    protected void setListeners() { hooks.base(LISTENERS, this::listeners); }
    protected void initListener() { hooks.base(LISTENERS, this::listeners); }
    protected void initListeners() { hooks.base(LISTENERS, this::listeners); }
    protected void bindClicks() { hooks.base(LISTENERS, this::listeners); }
    protected void onPlaceholder() { hooks.base(LISTENERS, this::listeners); }

    @Override
    public void onClick2(View v, Object o) {
        // Three names are tried in this order, so a fragment that overrides both onClick and
        // onItemClick gets only onClick.
        hooks.first(CLICK, () -> onClick(v, o), () -> onViewClick(v, o), () -> onItemClick(v, o));
    }
    public void onClick(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }
    public void onViewClick(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }
    public void onItemClick(View v, Object o) { hooks.base(CLICK, () -> onClick2(v, o)); }

    /** Shows the loading dialog with the message of string resource {@code msg}. */
    public void showLoadingDialog(int msg, boolean cancelable) {
        dismissLoadingDialog();
        // getActivity() gives the host, so call this only while the fragment is attached, since a
        // detached fragment has none.
        loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), msg, cancelable);
        loadingDialog.show();
    }
    public void showLoading(int msg, boolean cancelable) { showLoadingDialog(msg, cancelable); }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    public void hideLoading() { dismissLoadingDialog(); }
    public void dismissLoading() { dismissLoadingDialog(); }

    public void showToast(String msg) { ToastUtils.showText(msg); }
    public void showMessage(String msg) { ToastUtils.showText(msg); }
    public void showHint(String msg) { ToastUtils.showText(msg); }
    public void showToastRes(int msg) { ToastUtils.showRes(msg); }
    public void showHintRes(int msg) { ToastUtils.showRes(msg); }
}
