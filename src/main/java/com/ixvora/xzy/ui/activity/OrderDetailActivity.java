/*
 * Shows the details of one order on an Android screen and runs its cancel, delete and pay actions.
 * initData reads the order number from the launching intent, registers with RxBus and asks
 * OrderInfoRequest for the order. onSuccess receives each request's result and tells the results
 * apart by the tag string each request was built with. The loaded order goes to bindOrderData,
 * which fills the views and picks the two action buttons by status. Clicks in onClick start
 * cancel, delete or payment requests on the same callback path, and payment outcomes come back
 * through two RxBus subscribers, which open PaySucActivity on success.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.bean.PayInfo;
import com.ixvora.xzy.request.DeleteOrderPresenter;
import com.ixvora.xzy.request.OrderInfoRequest;
import com.ixvora.xzy.request.PayRequest;
import com.ixvora.xzy.request.CancelOrderRequest;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.PayDialog;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.pay.AlipayUtils;
import com.ixvora.xzy.pay.WxPayHelper;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity {

    PublicTitle titleBar;

    TextView statusTv;
    ImageView statusIv;

    TextView receiveNameTv; //接收人姓名
    TextView receivePhoneTv;//手机号
    TextView receiveAddressTv;//收货地址

    ImageView storeIv;
    TextView storeNameTv;

    TextView leftBtn;
    TextView rightBtn;

    ImageView goodsIv;
    TextView goodsNameTv;
    TextView priceTv;
    TextView brokerageTv;
    TextView contentTv;

    TextView daojuPriceTv; //道具总计
    TextView logisticsPriceTv; //物流总计
    TextView actualPriceTv; //实际付款

    TextView priceTotalTv;  //合计

    TextView orderNumberTv;
    TextView createTimeTv;

    TextView orderInfo3Tv;
    TextView orderInfo4Tv;

    /**
     * Set from the "ordernumber" intent extra in initData. The load request, the copy action, the
     * payment requests and the success screen all use it, so they act on the number the screen was
     * opened with, not on order.getOrder_number().
     */
    String orderNumber;

    /**
     * Null until the info request succeeds; the btn1 and btn2 clicks return early while it is
     * null.
     */
    MyOrder order;

    /**
     * cancelPresenter and delPresenter are created on first use and then reused;
     * orderInfoPresenter and payPresenter are created in initData.
     */
    CancelOrderRequest cancelPresenter;
    DeleteOrderPresenter delPresenter;
    OrderInfoRequest orderInfoPresenter;
    PayRequest payPresenter;

    /**
     * Each request is built with one of these tags and reports back with it, which is how
     * onSuccess and onError tell results apart, so the four values must stay distinct.
     */
    String cancelTag = "CancelOrderPresenter";
    String delTag = "DelOrderPresenter";
    String orderInfoTag = "OrderInfoPresenter";
    String payTag = "PayPresenter";

    /**
     * Set from the PayDialog choice before pay2 is called: 1 leads to AlipayUtils and 2 to
     * WxPayHelper when the pay info arrives in onSuccess.
     */
    private int payType;

    /**
     * Recomputed by bindOrderData from the order amount, then read by the pay dialog and passed as
     * the "money" extra to PaySucActivity.
     */
    private float totalPrice;
    private PayInfo payInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected int getTitleMode() {
        return 0;
    }

    @Override
    public void onLoadStart(String url) {

    }

    @Override
    public void onLoadEnd(String url) {

    }

    /**
     * Dispatches a finished request by its tag. Cancel and delete both post code 33 on RxBus with
     * an empty payload, show a toast and close the screen. A null order result also closes the
     * screen, because bindOrderData and later clicks read order fields.
     */
    @Override
    public void onSuccess(String tag, Object data) {
        // A result that arrives after finish() has begun is dropped, so no views are updated and
        // no new screen is opened.
        if (isFinishing()) return;
        if (TextUtils.equals(cancelTag, tag)) {
            RxBus.getDefault().post(33, "");
            ToastUtils.show("订单已取消");
            finish();
        } else if (TextUtils.equals(delTag, tag)) {
            RxBus.getDefault().post(33, "");
            ToastUtils.show("订单已删除");
            finish();
        } else if (TextUtils.equals(orderInfoTag, tag)) {
            order = ((MyOrder) data);
            if (order == null) {
                ToastUtils.show("当前订单异常");
                finish();
                return;
            }
            bindOrderData();
        } else if (TextUtils.equals(tag, payTag)) {
            payInfo = ((PayInfo) data);
            if (payInfo != null){
                String infoData = payInfo.getPayInfo();
                // Pay info that is empty or is the literal "{}" counts as missing, and no payment
                // SDK is started.
                if (TextUtils.isEmpty(infoData) || "{}".equals(infoData)){
                    showToastRes(R.string.pay_info_null);
                    return;
                }
                // The 50 given to AlipayUtils.pay is the same code that walletRecharge subscribes
                // to. A payType other than 1 or 2 starts nothing.
                if (payType == 1)
                    AlipayUtils.pay(this, infoData, 50);
                else if (payType == 2){
                    WxPayHelper wx = new WxPayHelper(OrderDetailActivity.this);
                    wx.subWXPayInfo(infoData);
                }
            }else {
                showToastText("支付失败");
            }
        }
    }

    /**
     * Every failed request shows only the returned message and keeps the screen open, whatever its
     * tag. A failed load therefore leaves the views unfilled and order null.
     */
    @Override
    public void onError(String tag, String code, String msg) {
        if (isFinishing()) return;
        ToastUtils.show(msg);
    }


    /**
     * Handles code-50 bus events on the main thread. "9000" is the success branch: it shows a
     * toast, opens PaySucActivity with totalPrice, the goods id and orderNumber, then closes this
     * screen. "8000" shows the pending text and "6001" the cancel text. Any other value, null
     * included, shows the failure text.
     */
    @RxSubscribe(code = 50, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String msg) {
        if (TextUtils.equals(msg, "9000")) {
            showToastRes(R.string.pay_result_success);
            Intent intent = new Intent(this, PaySucActivity.class);
            // Concatenation uses the float's default text, so 12.5f becomes "12.5".
            intent.putExtra("money", "" + totalPrice);
            intent.putExtra("goodId", order.getGoods_id());
            intent.putExtra("ordernumber", orderNumber);
            startActivity(intent);
            finish();
        } else if (TextUtils.equals(msg, "8000")) {
            showToastRes(R.string.pay_result_loading);
        } else if (TextUtils.equals(msg, "6001")) {
            showToastRes(R.string.pay_result_cancel);
        } else {
            showToastRes(R.string.pay_result_fail);
        }
    }
    /**
     * Handles code-36 bus events on the main thread. 0 runs the same success path as
     * walletRecharge, -2 shows the cancel text, and any other value shows the failure text.
     */
    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int code) {
        if (code == 0) {
            showToastRes(R.string.pay_result_success);
            Intent intent = new Intent(this, PaySucActivity.class);
            intent.putExtra("money", "" + totalPrice );
            intent.putExtra("goodId", order.getGoods_id());
            intent.putExtra("ordernumber", orderNumber);
            startActivity(intent);
            finish();
        } else if (code == -2) {
            showToastRes(R.string.pay_result_cancel);
        }else {
            showToastRes(R.string.pay_result_fail);
        }
    }
    /**
     * Fills every view from order, so it must only run after order has been set non-null. It also
     * resets totalPrice, which the pay dialog and both success paths read later.
     */
    private void bindOrderData() {
        orderNumberTv.setText("订单编号: " + orderNumber);
        if (!TextUtils.isEmpty(order.getAdd_time() + ""))
            createTimeTv.setText("创建时间: " + (order.getAdd_time()));
        orderInfo3Tv.setVisibility(View.GONE);
        orderInfo4Tv.setVisibility(View.GONE);

        // totalPrice restarts at zero on each bind, so a second load does not add to the old sum.
        // With an amount of 12.5, the item and total lines read "¥ 12.5", the logistics line reads
        // "¥ 0" and the paid line reads "¥ 12.5押金".
        totalPrice = 0.0f;
        order.getNumber();
        float price = order.getAmount();
        totalPrice += price;
        daojuPriceTv.setText("¥ " + totalPrice);
        logisticsPriceTv.setText("¥ " + 0);
        priceTotalTv.setText("¥ " + totalPrice);

        actualPriceTv.setText("¥ " + totalPrice + "押金");

        ImageLoader2.getInstance().loadThumbnail(storeIv, order.getShop_img(), R.mipmap.headimg);
        storeNameTv.setText(order.getCompany());

        receiveNameTv.setText(order.getBuyer_name());
        receivePhoneTv.setText(order.getBuyer_phone());
        receiveAddressTv.setText(order.getBuyer_address());

        // status picks the banner and the buttons. 0 shows cancel and pay, 1 and 2 show
        // remind-shipping and refund, 3 to 7 hide both buttons, and 8 to 10 show only delete. Any
        // other value leaves the views as they were.
        status = order.getStatus();
        if (status == 0) {
            statusTv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.mipmap.order_waitpay);
            statusTv.setText("待付款");

            leftBtn.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);

            leftBtn.setTextColor(getResources().getColor(R.color.color_888888));
            rightBtn.setTextColor(getResources().getColor(R.color.color_f91535));

            // Every button in this method gets the same outline style arguments. Only the colour
            // resource changes: f91535 for the pay button and cccccc for the others.
            BackgroundUtils.setRoundedBackground(leftBtn, 1.0F, R.color.color_cccccc, 50, 0);
            BackgroundUtils.setRoundedBackground(rightBtn, 1.0F, R.color.color_f91535, 50, 0);

            leftBtn.setText("取消订单");
            rightBtn.setText("立即支付");

        } else if (status == 1) {
            statusTv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.mipmap.order_waitfahuo);
            statusTv.setText("待发货");

            leftBtn.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);

            // onClick acts on btn1 only for status 0, and on btn2 only for status 0 and statuses 8
            // to 10. These labels therefore start no request from this screen.
            leftBtn.setText("提醒发货");
            rightBtn.setText("申请退款");

            leftBtn.setTextColor(getResources().getColor(R.color.color_888888));
            rightBtn.setTextColor(getResources().getColor(R.color.color_888888));

            BackgroundUtils.setRoundedBackground(leftBtn, 1.0F, R.color.color_cccccc, 50, 0);
            BackgroundUtils.setRoundedBackground(rightBtn, 1.0F, R.color.color_cccccc, 50, 0);

        }else if (status == 2) {
            statusTv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.mipmap.order_waitfahuo);
            statusTv.setText("待发货");

            leftBtn.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);

            leftBtn.setText("提醒发货");
            rightBtn.setText("申请退款");

            leftBtn.setTextColor(getResources().getColor(R.color.color_888888));
            rightBtn.setTextColor(getResources().getColor(R.color.color_888888));

            BackgroundUtils.setRoundedBackground(leftBtn, 1.0F, R.color.color_cccccc, 50, 0);
            BackgroundUtils.setRoundedBackground(rightBtn, 1.0F, R.color.color_cccccc, 50, 0);

        }  else if (status == 3) {


            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("待收货");

            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);

        } else if (status == 4) {

            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("待收货");

            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);

        } else if (status == 5) {


            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("待收货");

            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);

        } else if (status == 6) {


            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("待收货");

            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);

        } else if (status == 7) {


            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("待收货");

            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);

        } else if (status == 8) {
            statusTv.setText("已关闭");
            statusIv.setImageResource(R.mipmap.order_close);

            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);

            rightBtn.setText("删除订单");
            rightBtn.setTextColor(getResources().getColor(R.color.color_888888));

            BackgroundUtils.setRoundedBackground(rightBtn, 1.0F, R.color.color_cccccc, 50, 0);

        } else if (status == 9) {
            statusTv.setText("已关闭");
            statusIv.setImageResource(R.mipmap.order_close);

            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);

            rightBtn.setText("删除订单");
            rightBtn.setTextColor(getResources().getColor(R.color.color_888888));

            BackgroundUtils.setRoundedBackground(rightBtn, 1.0F, R.color.color_cccccc, 50, 0);

        } else if (status == 10) {
            statusTv.setText("已关闭");
            statusIv.setImageResource(R.mipmap.order_close);

            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);

            rightBtn.setText("删除订单");
            rightBtn.setTextColor(getResources().getColor(R.color.color_888888));

            BackgroundUtils.setRoundedBackground(rightBtn, 1.0F, R.color.color_cccccc, 50, 0);

        }

        // Joins the three attributes with ", " and skips empty ones. attr1 "M" with attr3 "Red"
        // gives "M, Red", while an empty attr1 with attr2 "Red" gives ", Red".
        StringBuilder desc = new StringBuilder();

        if (!TextUtils.isEmpty(order.getAttr1()))
            desc.append(order.getAttr1());
        if (!TextUtils.isEmpty(order.getAttr2()))
            desc.append(", ").append(order.getAttr2());
        if (!TextUtils.isEmpty(order.getAttr3()))
            desc.append(", ").append(order.getAttr3());

        contentTv.setText(desc.toString());
        // The price goes through PriceFormatter, but the brokerage is concatenated raw, so the two
        // lines can use different number formats.
        priceTv.setText("¥" + PriceFormatter.formatPrice(order.getPrice()) + "押金");
        brokerageTv.setText("¥" + order.getBrokerage() + "租金");
        goodsNameTv.setText(order.getGoods_name());

        ImageLoader2.getInstance().loadRounded(goodsIv, order.getCover_img(), R.mipmap.headimg, 3);


    }

    /**
     * Parses the string as a decimal long of milliseconds since the epoch and formats it in the
     * device's default time zone. "0" gives "1970-01-01 00:00:00" when that zone is UTC, and a
     * null or non-numeric string throws NumberFormatException. Each call builds its own
     * SimpleDateFormat, so callers never share a formatter instance.
     */
    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = new Long(timestamp);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Routes clicks from the views bound in initListener. Both order buttons check the live
     * order.getStatus() rather than the status field, and they do nothing until the order has
     * loaded.
     */
    @Override
    public void onClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;

            case R.id.public_title_right:

                break;

            // The toast appears before the copy is made, and it copies orderNumber from the
            // intent.
            case R.id.copy_tv:
                ToastUtils.show("订单编号已复制到剪切板");
                PriceFormatter.copyToClipboard(this, orderNumber);
                break;

            case R.id.btn1:
                if (order == null) return;
                if (order.getStatus() == 0) {//取消订单
                    if (cancelPresenter == null)
                        cancelPresenter = new CancelOrderRequest(cancelTag, this);
                    // The order number is turned into text with + "", and an empty string is
                    // passed as the second argument.
                    cancelPresenter.cancelOrder2(order.getOrder_number()+ "", "");
                }
                break;

            case R.id.btn2:
                if (order == null) return;
                // bindOrderData shows the delete label for exactly these statuses. When deletion
                // succeeds, onSuccess closes the screen.
                if (order.getStatus() == 8 || order.getStatus() == 9 || order.getStatus() == 10) {
                    if (delPresenter == null)
                        delPresenter = new DeleteOrderPresenter(delTag, this);
                    delPresenter.deleteOrder(order.getOrder_number() + "");
                }

                // For status 0, btn2 is the pay button. A PayDialog shows totalPrice and reports
                // the chosen method as an int.
                if (order.getStatus() == 0) {//支付订单
                    final PayDialog dialog = new PayDialog(this, totalPrice + "");
                    dialog.setOnClickListener(new ClickListener() {
                        @Override
                        public void onClick2(View view, Object data) {
                            // The cast expects the dialog to pass an Integer. If the chosen app is
                            // not installed, the dialog stays open with a hint toast, so the user
                            // can pick another method.
                            payType = (int) data;
                            if (payType == 1) {
                                if (AppInstallUtils.isAlipayInstalled(OrderDetailActivity.this)) {
                                    dialog.dismiss();
                                    // The result comes back to onSuccess under payTag, where the
                                    // payType saved here picks the SDK.
                                    payPresenter.pay2(orderNumber,  payType + "",order.getGoods_name());
                                }
                                else
                                    ToastUtils.showRes(R.string.install_zfb_hint);
                            }
                            if (payType == 2) {
                                if (AppInstallUtils.isWechatInstalled(OrderDetailActivity.this)){
                                    dialog.dismiss();
                                    payPresenter.pay2(orderNumber, payType + "",order.getGoods_name());
                                }
                                else
                                    ToastUtils.showRes(R.string.install_wx_hint);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus stops delivering payment results to
        // this screen once it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Registration happens before any request starts, so the code-50 and code-36 payment
        // events can reach walletRecharge and wxPay.
        RxBus.getDefault().register(this);

        orderInfoPresenter = new OrderInfoRequest(orderInfoTag, this);
        // If the extra is missing, orderNumber is null and is still passed to the load request.
        orderNumber = getIntent().getStringExtra("ordernumber");
        orderInfoPresenter.loadOrderInfo(orderNumber);

        payPresenter = new PayRequest(payTag,this);

    }

    @Override
    public void initListener() {
        // Needs initView to have assigned titleBar, copyTv and both buttons first; called earlier,
        // these lines would receive null views.
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
        ClickUtils.bindClick(copyTv, this);
        ClickUtils.bindClick(leftBtn, this);
        ClickUtils.bindClick(rightBtn, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Looks up every view by id. Some field names differ from their ids, for example
        // brokerageTv is R.id.yongjin_tv, so check the id when changing the layout.
        titleBar = findViewById(R.id.public_title_fl);

        titleBar.setTitleTv("订单详情");
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_f91535));
        titleBar.getTitleTv().setTextColor(getResources().getColor(R.color.color_ffffff));
        titleBar.setLeftRightDrawables(R.mipmap.chat_back, 0);

        titleBar.setRightText(R.mipmap.order_more, "");

        statusTv = findViewById(R.id.status_tv);
        statusIv = findViewById(R.id.status_iv);
        receiveNameTv = findViewById(R.id.receive_name_tv);
        receivePhoneTv = findViewById(R.id.receive_phone_tv);
        receiveAddressTv = findViewById(R.id.receive_address_tv);

        storeIv = findViewById(R.id.store_iv);
        storeNameTv = findViewById(R.id.store_name);

        leftBtn = findViewById(R.id.btn1);
        rightBtn = findViewById(R.id.btn2);

        goodsIv = findViewById(R.id.good_iv);
        goodsNameTv = findViewById(R.id.good_name_tv);
        priceTv = findViewById(R.id.price_tv);
        brokerageTv = findViewById(R.id.yongjin_tv);
        contentTv = findViewById(R.id.content_tv);

        daojuPriceTv = findViewById(R.id.daoju_price_content);
        logisticsPriceTv = findViewById(R.id.wuliu_price_content);

        priceTotalTv = findViewById(R.id.price_total_content);
        actualPriceTv = findViewById(R.id.shiji_price);

        orderNumberTv = findViewById(R.id.order_info1);
        createTimeTv = findViewById(R.id.order_info2);

        orderInfo3Tv = findViewById(R.id.order_info3);
        orderInfo4Tv = findViewById(R.id.order_info4);

        copyTv = findViewById(R.id.copy_tv);
        BackgroundUtils.setRoundedBackground(copyTv, 1.0F, R.color.color_e1e1e1, 2, 0);


    }

    TextView copyTv;
    /**
     * Holds the value from the last bindOrderData; onClick reads order.getStatus() instead of this
     * field.
     */
    int status;

}
