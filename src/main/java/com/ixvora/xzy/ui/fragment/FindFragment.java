/*
 * Hosts a single-page ViewPager holding a TrendFragment of type "1", plus a camera button that
 * starts a storage-permission request. The permission result comes back as RxBus event 194. A
 * grant opens ReleaseTrendActivity; a denial shows a dialog whose payload "2" is the value that
 * the event-195 subscriber needs to open the app settings. After a grant the fragment unregisters
 * from the bus and sets permissionGranted, and onResume registers it again and clears the flag.
 */
package com.ixvora.xzy.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.pager.FragmentTabAdapter;
import com.ixvora.xzy.listener.PositionChangeListener;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.ReleaseTrendActivity;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PermissionUtils;
import com.ixvora.xzy.util.UiUtils;

public class FindFragment extends BaseFragment implements PositionChangeListener {
    String[] categoryNames = new String[1];
    ViewPager viewPager;
    FragmentTabAdapter tabAdapter;
    ImageView cameraButton;
    private ConfirmDialog permissionDialog;
    int tabIndex = 0;
    /**
     * Set when storage permission is granted and the fragment leaves the bus; onResume reads it to
     * rejoin.
     */
    boolean permissionGranted = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initData() {
        RxBus.getDefault().register(this);
        categoryNames[0] = "驴租";
        // The page's name and type "1" go to TrendFragment as "catename" and "type"; TrendFragment
        // sends that type with every request.
        tabAdapter = new FragmentTabAdapter(this, viewPager);
        Bundle b1 = new Bundle();
        b1.putString("catename", categoryNames[0]);
        b1.putString("type", "1");
        tabAdapter.addPage(TrendFragment.class, b1);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void setListeners() {
        ClickUtils.setOnClick(cameraButton,this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        cameraButton = (ImageView) view.findViewById(R.id.xiangji);
    }

    @Override
    public void onLoadStart(String tag) {
    }

    @Override
    public void onLoadFinished(String tag) {
    }

    @Override
    public void onSuccess(String tag, Object data) {
    }

    @Override
    public void onError(String tag, String error_code, String message) {
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.xiangji:
                // 194: storage permission request code
                PermissionUtils.requestPermissions(getActivity(), 194, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    @RxSubscribe(code = 195, observeOnThread = EventThread.MAIN)
    public void locationFaile1(String message) {
        // Only the "2" payload opens the app settings page.
        if (TextUtils.equals("2", message))
            UiUtils.openAppSettings(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionGranted) {
            RxBus.getDefault().register(this);
            permissionGranted = false;
        }
    }

    /**
     * Builds and shows a new dialog only when none is showing, so repeated denials do not stack
     * dialogs. obj is stored on the dialog as its payload.
     */
    public void showPermissionDialog(int code, String title, String sureText, String cancelText, Object obj) {
        if (permissionDialog == null || !permissionDialog.isDialogShowing()) {
            permissionDialog = new ConfirmDialog(getActivity(), code, 0, title, sureText, cancelText, false);
            permissionDialog.setOutsideCancelable(true);
            permissionDialog.setPayload(obj);
            permissionDialog.showDialog();
        }
    }

    @Override
    public void onPositionChanged(int permissionCode, int result) {
        // For a result of 1 on code 194 this does the same grant handling as
        // write_neicun_permission, but does not open the release screen.
        if (permissionCode == 194 && result == 1) {
            RxBus.getDefault().unregister(this);
            permissionGranted = true;
        }
    }

    @RxSubscribe(code = 194, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission(String result) {
        // Any result other than "1" counts as a denial.
        if ("1".equals(result)) {
            RxBus.getDefault().unregister(this);
            permissionGranted = true;
            startActivity(new Intent(getActivity(), ReleaseTrendActivity.class));
        } else {
            showPermissionDialog(195, "存储权限被拒绝,是否去设置", getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting), "2");
        }
    }
}
