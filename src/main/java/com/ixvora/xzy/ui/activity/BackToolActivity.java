/*
 * Collects the return shipment details for an order (receiver name, phone, address, postcode,
 * courier and tracking number) and submits them with the order number from the intent. On start it
 * fetches the courier list. Tapping the courier row opens WuLiuDialog with that list, and the
 * chosen courier arrives through RxBus event 54 in refreshAddress. A successful submit posts RxBus
 * event 33 and closes the screen.
 */
package com.ixvora.xzy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.WuLiuBean;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.WuLiuDialog;
import com.ixvora.xzy.request.DeliveryListRequest;
import com.ixvora.xzy.request.ReturnGoodsPresenter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.util.List;

/**
 * 功能：退回道具页面
 */

public class BackToolActivity extends BaseActivity {

    PublicTitle titleBar;
    EditText receiverNameEt, receiverPhoneEt, receiverAddressEt, receiverPostcodeEt, logisticsNumberEt;
    TextView logisticsTv, submitTv;
    RelativeLayout logisticsLayout;
    ReturnGoodsPresenter returnGoodsPresenter;
    DeliveryListRequest deliveryListPresenter;
    String returnGoodsTag = "ReturnGoodsPresenter";
    String deliveryListTag = "GetDeliveryListPresenter";
    String orderNum;
    /**
     * Full courier string received in refreshAddress; this whole string is what gets submitted,
     * while the label shows only part of it.
     */
    String logisticsCompany;
    String orderRemark;
    /**
     * Stays null until the courier list request succeeds; the courier row does nothing before
     * then.
     */
    private List<WuLiuBean> logisticsList;

    /**
     * Example: "A:B" sets logisticsCompany to "A:B" and shows "A"; a string with no ':' is shown
     * whole.
     */
    @RxSubscribe(code = 54, observeOnThread = EventThread.MAIN)
    public void refreshAddress(String address) {
        logisticsCompany = address;
        logisticsTv.setText(address.split(":")[0]);
    }

    @Override
    public void onItemClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.kuaidi_rl:
                if (logisticsList == null) return;
                // The dialog receives 54, the same code refreshAddress subscribes to.
                WuLiuDialog wuLiuDialog = new WuLiuDialog(this, 54, logisticsList);
                wuLiuDialog.show();
                break;
            case R.id.public_title_left:
                finish();
                break;
            case R.id.sub_tv:
                // The checks run in order and stop at the first field that is empty after
                // trimming, showing that field's prompt. The courier check reads the label that
                // refreshAddress sets.
                if (TextUtils.isEmpty(receiverNameEt.getText().toString().trim())) {
                    ToastUtils.show("请输入收件人");
                    return;
                }
                if (TextUtils.isEmpty(receiverPhoneEt.getText().toString().trim())) {
                    ToastUtils.show("请输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(receiverAddressEt.getText().toString().trim())) {
                    ToastUtils.show("请输入收货地址");
                    return;
                }
                if (TextUtils.isEmpty(receiverPostcodeEt.getText().toString().trim())) {
                    ToastUtils.show("请输入邮政编码");
                    return;
                }
                if (TextUtils.isEmpty(logisticsTv.getText().toString().trim())) {
                    ToastUtils.show("请选择快递方式");
                    return;
                }
                if (TextUtils.isEmpty(logisticsNumberEt.getText().toString().trim())) {
                    ToastUtils.show("请输入快递单号");
                    return;
                }

                // Field values are trimmed again here, while the courier is sent as the whole
                // logisticsCompany string rather than the shown label.
                returnGoodsPresenter.returnGoods2(orderNum, receiverNameEt.getText().toString().trim(),
                        receiverPhoneEt.getText().toString().trim(), receiverAddressEt.getText().toString().trim(),
                        receiverPostcodeEt.getText().toString().trim(), logisticsCompany, logisticsNumberEt.getText().toString().trim());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_tool;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        receiverNameEt = (EditText) findViewById(R.id.receive_name_content);
        receiverPhoneEt = (EditText) findViewById(R.id.receive_phone_content);
        receiverAddressEt = (EditText) findViewById(R.id.receive_address_content);
        receiverPostcodeEt = (EditText) findViewById(R.id.receive_num_content);
        logisticsTv = (TextView) findViewById(R.id.kuaidi_content);
        logisticsLayout = (RelativeLayout) findViewById(R.id.kuaidi_rl);
        logisticsNumberEt = (EditText) findViewById(R.id.kuaidi_num);
        submitTv = (TextView) findViewById(R.id.sub_tv);
        titleBar.setTitleTv("退回道具");
        titleBar.getTitleTv().setTextColor(getResources().getColor(R.color.color_2d2c37));
        titleBar.getTitleTv().setTextSize(16);
        titleBar.getTitleTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        BackgroundUtils.setRoundedBackground(submitTv, 0, 0, 23, R.color.color_399fff);
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void initData() {
        orderNum = getIntent().getStringExtra("ordernum");
        // Registered before the courier list is requested, so a courier pick can be received;
        // unregistered in onDestroy.
        RxBus.getDefault().register(this);
        deliveryListPresenter = new DeliveryListRequest(deliveryListTag, this);
        returnGoodsPresenter = new ReturnGoodsPresenter(returnGoodsTag, this);
        deliveryListPresenter.loadDeliveryList();
    }

    @Override
    public void bindListeners() {
        ClickUtils.bindClick(submitTv, this);
        ClickUtils.bindClick(logisticsLayout, this);
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void onRequestStart(String tag) {
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestFailed(String tag, String code, String msg) {
        // Failures of both requests only show a toast; a failed courier list leaves logisticsList
        // null, so the courier row stays inert.
        ToastUtils.show(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object o) {
        if (TextUtils.equals(deliveryListTag, tag)) {
            logisticsList = (List<WuLiuBean>) o;
        } else if (TextUtils.equals(returnGoodsTag, tag)) {
            // Posts event 33 with an empty payload before closing; BaoSunActivity posts the same
            // event on its success.
            RxBus.getDefault().post(33, "");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
