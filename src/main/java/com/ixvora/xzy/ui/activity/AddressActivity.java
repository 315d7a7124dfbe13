/*
 * Shows the user's delivery addresses in a list that is loaded when the view is set up and
 * reloaded whenever RxBus code 31 arrives. The title's right view opens EditAddressActivity to add
 * an address, and each row's edit view opens it with that row's AddressBean and isEdit set.
 * Tapping a row returns that address as the "address" result only when the "isOrder" extra turned
 * on select mode. Load results either replace the list or switch to the empty view. The bus
 * registration made in initData is undone in onDestroy.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.AddressBean;
import com.ixvora.xzy.request.AddressRequest;
import com.ixvora.xzy.adapter.AddressAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {

    PublicTitle titleBar;
    RecyclerView recyclerView;
    TextView emptyView;
    RelativeLayout emptyViewLayout;
    /**
     * Replaced wholesale by each non-empty result rather than merged.
     */
    List<AddressBean> addresses = new ArrayList<>();
    AddressAdapter adapter;
    AddressRequest presenter;
    /**
     * Only callbacks carrying this tag touch the list or the empty view.
     */
    String presenterTag = "getAddressTag";
    /**
     * True when opened with "isOrder"; only then does a row tap close the screen with a result.
     */
    boolean selectMode;

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    /**
     * The list is hidden and the empty view and its layout are made visible in its place.
     */
    private void showEmptyView() {
        recyclerView.setVisibility(View.INVISIBLE);
        emptyViewLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        // The icon sits in the top drawable slot, so it is drawn above the text.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyView.setText(getString(R.string.no_data));
    }

    /**
     * Reverses showEmptyView, but uses GONE for the empty views so they take no layout space.
     */
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        emptyViewLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_title_right:
                // No result is awaited here; the list only changes when refreshAddress reloads it.
                UiUtils.startActivityMaybeClose(this, EditAddressActivity.class, false);
                break;
            case R.id.rl:
                AddressBean address = (AddressBean) object;
                if (selectMode) {
                    // Reuses the launching intent, so its extras go back along with the chosen
                    // address. Outside select mode a row tap does nothing.
                    Intent intent = getIntent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.edit_tv:
                AddressBean editAddress = (AddressBean) object;
                // Started without asking for a result, like the add path.
                Intent editIntent = new Intent(this, EditAddressActivity.class);
                editIntent.putExtra("addressBean", editAddress);
                editIntent.putExtra("isEdit", true);
                startActivity(editIntent);
                break;
        }
    }

    @Override
    public void hideLoading(String tag) {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void onFail(String tag, String code, String msg) {
        // Failures for any other tag are ignored, not even toasted.
        if (TextUtils.equals(tag, presenterTag)) {
            showEmptyView();
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (TextUtils.equals(tag, presenterTag)) {
            // Unchecked cast; a result with this tag is treated as a list of AddressBean.
            List<AddressBean> list = (List<AddressBean>) data;
            // On null or empty the empty view is shown, but addresses and the adapter keep their
            // previous rows behind it.
            if (list == null || list.isEmpty()) {
                showEmptyView();
                return;
            }
            addresses = list;
            hideEmptyView();
            adapter.setList(addresses);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        RxBus.getDefault().unregister(this);
    }



    /**
     * Called on the main thread for bus code 31; the String payload is ignored and the whole list
     * is reloaded.
     */
    @RxSubscribe(code = 31, observeOnThread = EventThread.MAIN)
    public void refreshAddress(String m){
        // Creates the request if initView has not done so yet.
        if (presenter == null) {
            presenter = new AddressRequest(presenterTag, this);
        }
        presenter.loadAddress();
    }


    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        selectMode = getIntent().getBooleanExtra("isOrder", false);
    }

    @Override
    public void initListener() {
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
        ClickUtils.setClickListener(titleBar.getRightTv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        recyclerView = (RecyclerView) findViewById(R.id.address_rv);
        emptyView = (TextView) findViewById(R.id.public_empty_view);
        emptyViewLayout = (RelativeLayout) findViewById(R.id.public_empty_view_rl);
        emptyView.setVisibility(View.GONE);
        emptyViewLayout.setVisibility(View.GONE);
        titleBar.setTitleTv("我的收货地址");
        titleBar.getRightTv().setText("添加新地址");
        adapter = new AddressAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shared with refreshAddress, so whichever runs first creates the request.
        if (presenter == null) {
            presenter = new AddressRequest(presenterTag, this);
        }
        presenter.loadAddress();
    }
}
