/*
 * Shows one order's details and turns taps on that screen into order actions. The order number
 * comes from the launching intent, and initData registers the activity on RxBus and starts the
 * order-info request. A successful reply stores the order, and bindOrderDetail fills the sections,
 * the prices, the title and the two bottom buttons according to the order's status code. Each tap
 * either opens another screen, shows a picker or ConfirmDialog, or sends a tagged request whose
 * reply comes back through onSuccess or onFail with that tag. Successful actions post RxBus code
 * 33, which refreshOrder handles by reloading the order. Dialog confirmations and payment results
 * reach the @RxSubscribe methods, whose codes match the type numbers passed to showConfirmDialog.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.bean.PayInfo;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.adapter.PhotoGridAdapter;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.CustomerServiceHelper;
import com.ixvora.xzy.dialog.PayDialog;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.pay.AlipayUtils;
import com.ixvora.xzy.pay.WxPayHelper;
import com.ixvora.xzy.request.CancelOrderRequest;
import com.ixvora.xzy.request.DamageReportRequest;
import com.ixvora.xzy.request.DeleteOrderPresenter;
import com.ixvora.xzy.request.OrderInfoRequest;
import com.ixvora.xzy.request.PayRequest;
import com.ixvora.xzy.request.ReceiptRequest;
import com.ixvora.xzy.request.RefundPresenter;
import com.ixvora.xzy.request.RemindPayPresenter;
import com.ixvora.xzy.request.RemindShipPresenter;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Views are looked up in initView and wired in initListeners, but the order arrives later and
 * asynchronously. Until the order-info request succeeds the field order stays null, so the
 * order-dependent click branches check it and return early.
 */
public class OrderDetailActivity2 extends BaseActivity {

    /**
     * Rebuilt by showOptionsPicker on every cancel or refund tap, and the caller calls show() on
     * it right after building. The order of those two calls matters, because pickerView is only
     * assigned inside showOptionsPicker.
     */
    OptionsPickerView pickerView;
    PublicTitle titleBar;
    TextView statusTv,operaTv;
    LinearLayout kefuLayout,kefuNumLayout;
    RelativeLayout goodLayout,bottomLayout,goodItemLayout,
            backWuliuLayout,storeLayout,sendWuliuLayout,payTimeLayout;
    ImageView storeImage,goodImage;
    TextView storeName,leftButton,rightButton,goodName,contentTv,priceTv,brokerageTv,
            orderNumTv,orderNum1Tv,orderTimeTv,orderTypeTv,payTimeTv,payNumTv,
            freightTv,rentTv,moneyTv,totalMoneyTv,copyTv,copyTv1,addressName,addressPhone,addressAddress,
            backName,backTime,backTime2,backWay,backNo,backMoney,backAddress,backPhone,backReceiveTime,
            backEms,backEmsNum,sendTime,sendType,sendNum,sendWuliuContent,sendWuliuTime,wuliuContent,wuliuTime;
    LinearLayout sendLayout,retainLayout,backLayout;
    TextView retainTime,retainReason;
    LinearLayout remindLayout,confirmLayout,depositBackLayout,orderBackLayout;
    TextView remindTime,confirmTime;
    TextView depositBackTime,depositBackMoney,depositBackWay,depositBackNum;
    TextView orderBackTime,orderBackMoney,orderBackWay,orderBackNum;
    RemindShipPresenter remindShipPresenter;
    ReceiptRequest receiptPresenter;
    RemindPayPresenter spareOrderPresenter;
    RefundPresenter refundPresenter;
    DeleteOrderPresenter deletePresenter;
    OrderInfoRequest orderInfoPresenter;
    PayRequest payPresenter;
    CancelOrderRequest cancelPresenter;
    DamageReportRequest saveOrderPresenter;
    /**
     * Each request object is built with one of these tags and reports back with it, so onSuccess
     * tells results apart only by comparing tag strings. Two tags with the same value would make
     * their results indistinguishable.
     */
    String cancelTag = "CancelOrderPresenter",delTag="DelOrderPresenter",orderInfoTag="OrderInfoPresenter",
            payTag = "PayPresenter",refundTag="RequestRefundTag",remindShipTag="RemindShipTag",remindPayTag = "RemindPayYongJinTag",
    receiptTag = "ReceiptTag",retainTag="BaoSunTag";
    /**
     * Null until the order-info reply arrives. It is replaced on every reload that a code 33 RxBus
     * event triggers, so click handlers always act on the most recently loaded state.
     */
    MyOrder order;
    /**
     * Set from the returned extras in onActivityReenter and read once by the exit shared-element
     * callback, which then sets it back to null. While it is null, exits use the default
     * shared-element mapping.
     */
    private Bundle  reenterBundle;
    /**
     * Starts as the "ordernumber" intent extra and is overwritten in bindOrderDetail with the
     * order's own number. Requests sent through the field after the first bind therefore carry the
     * number the server returned.
     */
    String orderNumber;
    /**
     * Copy of the status from the last bind. The click handlers read order.getStatus() directly
     * instead of this field.
     */
    int status;
    private PayInfo payInfo;
    private PhotoGridAdapter actionDialog;
    /**
     * Reset and refilled from order.getAmount() on every bind. It is shown in PayDialog and passed
     * as the "money" extra to PaySucActivity after a successful payment.
     */
    private float amount;
    @Override
    public void initData() {
        // Registration must come before any event meant for this screen is posted, otherwise the
        // refresh, dialog and payment subscribers miss it; onDestroy removes it again.
        RxBus.getDefault().register(this);
        orderInfoPresenter = new OrderInfoRequest(orderInfoTag,this);
        // If the extra is absent this is null and is passed to the request as is. The first bind
        // replaces it with the order's own number.
        orderNumber = getIntent().getStringExtra("ordernumber");
        orderInfoPresenter.loadOrderInfo(orderNumber);
        // The pay request object is created up front, while the other request objects are created
        // lazily the first time their action is used and then reused.
        payPresenter = new PayRequest(payTag,this);
    }
    /**
     * Remembers the tapped photo view so that the exit shared-element callback can climb from it
     * to its RecyclerView when the image viewer returns.
     */
    private View clickedView;
    private int photoIndex;
    @Override
    public void initView(Bundle bundle) {


        // The title bar is styled in code. bindOrderDetail later replaces its text and its left
        // compound icon for each status.
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_f91535));
        titleBar.getTitleTv().setTextColor(getResources().getColor(R.color.color_ffffff));
        titleBar.getTitleTv().setTextSize(18f);
        // dp2px turns 10dp into pixels, so the gap between the status icon and the title text
        // scales with screen density.
        titleBar.getTitleTv().setCompoundDrawablePadding(ScreenUtils.dp2px(10f));
        titleBar.setLeftRightDrawables(R.mipmap.chat_back, 0);

        statusTv = (TextView) findViewById(R.id.status_tv);
        operaTv = (TextView) findViewById(R.id.oprea_tv);
        BackgroundUtils.setRoundedBackground(operaTv,0,0,23,R.color.color_ffffff);
        goodLayout = (RelativeLayout) findViewById(R.id.good_rv);
        kefuLayout = (LinearLayout) findViewById(R.id.inline_kefu);
        kefuNumLayout = (LinearLayout) findViewById(R.id.kefu_num);
        goodItemLayout = (RelativeLayout) findViewById(R.id.good_rl);
        storeLayout = (RelativeLayout) findViewById(R.id.store_rl);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);

        BackgroundUtils.setCornerRadiiBackground(storeLayout,0,0,10,10,0,0,R.color.color_ffffff);


        freightTv = (TextView) findViewById(R.id.yunfei_content);
        rentTv = (TextView) findViewById(R.id.order_zujin_content);
        moneyTv = (TextView) findViewById(R.id.order_money_content);
        totalMoneyTv = (TextView) findViewById(R.id.total_money);

        // Hidden for statuses 0 and 8 and shown for all others, in bindOrderDetail.
        payTimeLayout = (RelativeLayout) findViewById(R.id.pay_time_rl);

        // Each of these optional sections, like the refund, retain, remind, confirm, send and back
        // sections below, is made visible only when its matching time string on the order is
        // non-empty.
        depositBackLayout = (LinearLayout) findViewById(R.id.yajin_back_ll);
        depositBackTime = (TextView) findViewById(R.id.yajin_back_time);
        depositBackMoney = (TextView) findViewById(R.id.yajin_back_money);
        depositBackWay = (TextView) findViewById(R.id.yajin_back_way);
        depositBackNum = (TextView) findViewById(R.id.yajin_back_num);
        orderBackLayout = (LinearLayout) findViewById(R.id.order_back_ll);
        orderBackTime = (TextView) findViewById(R.id.order_back_time);
        orderBackMoney = (TextView) findViewById(R.id.order_back_money);
        orderBackWay = (TextView) findViewById(R.id.order_back_way);
        orderBackNum = (TextView) findViewById(R.id.order_back_num);
        confirmLayout = (LinearLayout) findViewById(R.id.comfirm_back_ll);
        confirmTime = (TextView) findViewById(R.id.comfirm_back_time);
        retainLayout = (LinearLayout) findViewById(R.id.baosun_ll);
        retainTime = (TextView) findViewById(R.id.baosun_time);
        retainReason = (TextView) findViewById(R.id.baosun_reason);
        backWuliuLayout = (RelativeLayout) findViewById(R.id.back_wuliu_rl);
        wuliuContent = (TextView) findViewById(R.id.wuliu_content);
        wuliuTime = (TextView) findViewById(R.id.wuliu_time);
        sendWuliuLayout = (RelativeLayout) findViewById(R.id.send_wuliu_rl);
        sendWuliuContent = (TextView) findViewById(R.id.send_wuliu_content);
        sendWuliuTime = (TextView) findViewById(R.id.send_wuliu_time);
        remindLayout = (LinearLayout) findViewById(R.id.tixing_ll);
        remindTime = (TextView) findViewById(R.id.tixing_time);
        backLayout = (LinearLayout) findViewById(R.id.back_ll);
        backTime = (TextView) findViewById(R.id.back_time);
        backAddress = (TextView) findViewById(R.id.back_address);
        backPhone = (TextView) findViewById(R.id.back_phone);
        backName = (TextView) findViewById(R.id.back_name);
        backMoney = (TextView) findViewById(R.id.back_money);
        backWay = (TextView) findViewById(R.id.back_way);
        backNo = (TextView) findViewById(R.id.back_no);
        backReceiveTime = (TextView) findViewById(R.id.back_receive_time);
        backTime2 = (TextView) findViewById(R.id.back_time2);
        backEms = (TextView) findViewById(R.id.back_ems);
        backEmsNum = (TextView) findViewById(R.id.back_ems_num);
        sendLayout = (LinearLayout) findViewById(R.id.send_ll);
        addressName = (TextView) findViewById(R.id.address_name);
        addressPhone = (TextView) findViewById(R.id.address_phone);
        addressAddress = (TextView) findViewById(R.id.address_address);

        sendTime = (TextView) findViewById(R.id.send_time);
        sendType = (TextView) findViewById(R.id.send_type);
        sendNum = (TextView) findViewById(R.id.send_num);

        storeImage = (ImageView) findViewById(R.id.store_iv);
        storeName = (TextView) findViewById(R.id.store_name);
        // btn1 and btn2 have no fixed meaning. Their labels come from the status branch in
        // bindOrderDetail, and onClick picks their action from the status at the time of the tap.
        leftButton = (TextView) findViewById(R.id.btn1);
        rightButton = (TextView) findViewById(R.id.btn2);


        goodImage = (ImageView) findViewById(R.id.good_iv);
        goodName = (TextView) findViewById(R.id.good_name_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        brokerageTv = (TextView) findViewById(R.id.yongjin_tv);
        orderNumTv = (TextView) findViewById(R.id.order_num);
        orderNum1Tv = (TextView) findViewById(R.id.order_num1);
        orderTimeTv = (TextView) findViewById(R.id.order_time);
        orderTypeTv = (TextView) findViewById(R.id.order_type);
        payTimeTv = (TextView) findViewById(R.id.pay_time);
        payNumTv = (TextView) findViewById(R.id.pay_num);
        copyTv = (TextView) findViewById(R.id.copy_tv);
        copyTv1 = (TextView) findViewById(R.id.copy_tv1);
        BackgroundUtils.setRoundedBackground(copyTv,1,R.color.color_e1e1e1,10,0);


    }

    @Override
    public void initListeners() {
        // Every view listed here sends its clicks to onClick(View, Object), where they are told
        // apart by view id.
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
        ClickUtils.setClickListener(copyTv, this);
        ClickUtils.setClickListener(copyTv1, this);
        ClickUtils.setClickListener(leftButton, this);
        ClickUtils.setClickListener(rightButton, this);
        ClickUtils.setClickListener(kefuLayout,this);
        ClickUtils.setClickListener(kefuNumLayout,this);
        ClickUtils.setClickListener(backWuliuLayout,this);
        ClickUtils.setClickListener(sendWuliuLayout,this);
        ClickUtils.setClickListener(goodItemLayout, this);
        ClickUtils.setClickListener(operaTv, this);
    }

    /**
     * Dispatches on the id of the tapped view and, for the action buttons, on order.getStatus() at
     * tap time. For example, with status 2, btn1 opens the refund picker and btn2 sends a
     * remind-ship request.
     */
    @Override
    public void onClick(View v, Object object) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        }else if(id == R.id.inline_kefu){
            // Customer service dialog needs no loaded order, so it works even before the
            // order-info reply arrives.
            new CustomerServiceHelper(this).show();
        }else if(id == R.id.kefu_num && order != null){
            // Dials the service phone carried by the loaded order. The branch only matches once
            // order is non-null.
            callKefu(order.getService_phone());
    }else if(id == R.id.oprea_tv){
            // The header action requires a non-empty goods id in every status, including the pay
            // case that does not use it directly.
            if (order == null|| TextUtils.isEmpty(order.getGoods_id())) return;
            if(order.getStatus() == 0){
                // The float is turned into text by concatenation, so 12f shows as "12.0" and 12.5f
                // as "12.5".
                final PayDialog payDialog = new PayDialog(this,""+amount);
                payDialog.setOnClickListener(new ClickListener() {
                    @Override
                    public void onClick2(View view, Object object) {
                        // Stored in the field rather than kept locally, because onSuccess for
                        // payTag reads it to decide which payment helper gets the returned pay
                        // info.
                        payType = (int) object;
                        // The dialog is dismissed only when the matching app is installed.
                        // Otherwise it stays open with a toast, so the user can still pick the
                        // other method.
                        if (payType == 1) {
                            //支付宝支付
                            if (AppInstallUtils.isAlipayInstalled(OrderDetailActivity2.this)) {
                                payDialog.dismiss();
                                // Sends the order number, the type as "1" or "2", and the goods
                                // name. The reply arrives in onSuccess under payTag.
                                payPresenter.pay2(orderNumber, "" + payType, order.getGoods_name());
                            } else {
                                ToastUtils.showRes(R.string.install_zfb_hint);
                            }
                        }

                        if (payType == 2) {
                            //微信支付
                            if (AppInstallUtils.isWeChatInstalled(OrderDetailActivity2.this)) {
                                payDialog.dismiss();
                                payPresenter.pay2(orderNumber, "" + payType, order.getGoods_name());
                            } else {
                                ToastUtils.showRes(R.string.install_wx_hint);
                            }
                        }

                    }


                });
                payDialog.show();
            }else if(order.getStatus() == 1){
                Intent good = new Intent(OrderDetailActivity2.this, GoodsDetailActivity.class);
                good.putExtra("itemid", order.getGoods_id());
                startActivity(good);
            }else if(order.getStatus() == 2){
                // Created on first use and reused for later reminders. The same lazy pattern is
                // used by the btn2 branch for status 2.
                if (remindShipPresenter == null) remindShipPresenter = new RemindShipPresenter(remindShipTag,OrderDetailActivity2.this);
                // Concatenating with "" means a null number would be sent as the text "null".
                remindShipPresenter.remindShip2(""+orderNumber);
            }else if(order.getStatus() == 3){
                // Type 72 matches the RxBus code of comfirmOrder, which sends the receipt request
                // once the dialog is confirmed.
                showConfirmDialog(72,"确认收货后,你可以选择留下宝贝,也可以选择归还宝贝","取消","确定","2",true);
            }else if(order.getStatus() == 5){
                // Type 175 matches the RxBus code of saveOrder, which submits the retain request.
                showConfirmDialog(175,"选择留下后，押金转为商家的赔偿金。一经留下，无法再归还。","取消","确定","2",true);
            }else if(order.getStatus() == 8){
                // Statuses 1, 8, 9 and 10 all open the goods detail screen with the same "itemid"
                // extra.
                Intent good = new Intent(this, GoodsDetailActivity.class);
                good.putExtra("itemid",order.getGoods_id());
                startActivity(good);
            }else if(order.getStatus() == 9){
                Intent good = new Intent(this, GoodsDetailActivity.class);
                good.putExtra("itemid",order.getGoods_id());
                startActivity(good);
            }else if(order.getStatus() == 10){
                Intent good = new Intent(this, GoodsDetailActivity.class);
                good.putExtra("itemid",order.getGoods_id());
                startActivity(good);
            }
        } else if (id == R.id.good_rl) {
            if (order == null|| TextUtils.isEmpty(order.getGoods_id())) return;
            // The goods screen opens only when goods_status is 1. For any other value the tap is
            // ignored.
            if (order.getGoods_status() == 1) {
                Intent good = new Intent(this, GoodsDetailActivity.class);
                good.putExtra("itemid",order.getGoods_id());
                startActivity(good);
            }

        } else if (id == R.id.public_title_right) {

        } else if (id == R.id.copy_tv || id == R.id.copy_tv1) {
            // Copies the order number from the field, which after the first bind holds the
            // server's own number.
            ToastUtils.show("订单编号已复制到剪切板");
            PriceFormatter.copyToClipboard(this,orderNumber);
        }else if(id == R.id.back_wuliu_rl && order != null){
            // The back logistics row passes type "1" and the send row passes "0". Both also pass
            // the order number and the whole order object.
            Intent wuliuSend = new Intent(this, WuLiuActivity.class);
            // Taps on the logistics rows are ignored until an order has been bound.
            wuliuSend.putExtra("orderId",order.getOrder_number());
            wuliuSend.putExtra("order",order);
            wuliuSend.putExtra("type","1");//0代表发货物流 1代表返回物流
            startActivity(wuliuSend );
        } else if(id == R.id.send_wuliu_rl && order != null){
            Intent wuliuSend = new Intent(this, WuLiuActivity.class);
            wuliuSend.putExtra("orderId",order.getOrder_number());
            wuliuSend.putExtra("order",order);
            wuliuSend.putExtra("type","0");//0代表发货物流 1代表返回物流
            startActivity(wuliuSend );

        } else if (id == R.id.public_image_view) {
            // The object is the tapped photo's position. BiJiPhoto is a '|'-separated list, and
            // split needs "\\|" because split takes a regular expression in which a bare | means
            // alternation. For example, with "a.jpg|b.jpg" and position 1, the transition name is
            // "b.jpg".
            photoIndex = 0;
            clickedView = v;
            Intent intent = new Intent(this, TouchImageViewActivity.class);
            intent.putExtra("images", order.getBiJiPhoto());
            intent.putExtra("position", (int) object);
            intent.putExtra("isUserTrend",true);
            // Keys the shared-element transition by the photo's own string, so the exit callback
            // has to use the same split and index to remap it on return.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,v, order.getBiJiPhoto().split("\\|")[(Integer) object]);
            ContextCompat.startActivity(this, intent, options.toBundle());

        } else if (id == R.id.btn1) {
            // btn1 by status: 0 opens the cancel picker; 1, 8, 9 and 10 ask to delete with dialog
            // type 56; 2 opens the refund picker; 3 opens send logistics; 5 opens
            // BackToolActivity; 7 shows a toast.
            if (order == null) return;
            if(order.getStatus() == 1){
                showConfirmDialog(56,"确认删除订单？","取消","确定","",true);
            }else if(order.getStatus() == 2){
                // showOptionsPicker assigns pickerView, so show() has to come after it. pickerType
                // 2 sends the chosen reason as a refund request.
                showOptionsPicker(2, R.string.refund_order,Arrays.asList(getResources().getStringArray(R.array.refundOrder)));
                pickerView.show();
            }else if(order.getStatus() == 3){
                Intent wuliuSend = new Intent(this,WuLiuActivity.class);
                wuliuSend.putExtra("orderId",order.getOrder_number());
                wuliuSend.putExtra("order",order);
                wuliuSend.putExtra("type","0");//0代表发货物流 1代表返回物流
                startActivity(wuliuSend);

            }else if(order.getStatus() == 5){
                Intent backTool = new Intent(this, BackToolActivity.class);
                backTool.putExtra("ordernum",order.getOrder_number());
                startActivity(backTool);
            }else if(order.getStatus() == 7){
                ToastUtils.show("已提醒商家支付租金");
            }else if(order.getStatus() == 0){
                // pickerType 1 sends the chosen reason through cancelOrder2. On success onSuccess
                // posts code 33, and the order reloads.
                showOptionsPicker(1, R.string.cancel_order, Arrays.asList(getResources().getStringArray(R.array.cancelOrder)));
                pickerView.show();
            }else if(order.getStatus() == 10){
                showConfirmDialog(56,"确认删除订单？","取消","确定","",true);
            }else if(order.getStatus() == 8){
                showConfirmDialog(56,"确认删除订单？","取消","确定","",true);

            }else if(order.getStatus() == 9){
                showConfirmDialog(56,"确认删除订单？","取消","确定","",true);
            }

        }else if (id == R.id.btn2) {
            // btn2 by status: 1, 8, 9 and 10 open goods detail; 2 reminds the shop to ship; 3
            // confirms receipt; 4 opens ReleaseXiuJiActivity with the order; 5 asks to retain; 6
            // opens BiJiDetailActivity by show id; 0 opens the pay dialog below.
            if (order == null) return;
            if(order.getStatus() == 1){
                Intent good = new Intent(this, GoodsDetailActivity.class);
                good.putExtra("itemid",order.getGoods_id());
                startActivity(good);
            }else if(order.getStatus() == 2){
                if (remindShipPresenter == null) remindShipPresenter = new RemindShipPresenter(remindShipTag,OrderDetailActivity2.this);
                remindShipPresenter.remindShip2(""+orderNumber);
            }else if(order.getStatus() == 3){
                showConfirmDialog(72,"确认收货后,你可以选择留下宝贝,也可以选择归还宝贝","取消","确定","2",true);
            }else if(order.getStatus() == 4){
                Intent releaseJiIntent = new Intent(this, ReleaseXiuJiActivity.class);
                releaseJiIntent.putExtra("order",order);
                startActivity(releaseJiIntent);
            }else if(order.getStatus() == 5){
                showConfirmDialog(175,"选择留下后，押金转为商家的赔偿金。一经留下，无法再归还。","取消","确定","2",true);
            }else if(order.getStatus() == 6){
                Intent bijidetail = new Intent(this,BiJiDetailActivity.class);
                bijidetail.putExtra("showId",order.getShow_id());
                startActivity(bijidetail);
            }else if(order.getStatus() == 7){
            }else if(order.getStatus() == 9){
                Intent good = new Intent(this, GoodsDetailActivity.class);
                good.putExtra("itemid",order.getGoods_id());
                startActivity(good);
            }else if(order.getStatus() == 8){
                Intent good = new Intent(this, GoodsDetailActivity.class);
                good.putExtra("itemid",order.getGoods_id());
                startActivity(good);
            }else if(order.getStatus() == 10){
                Intent good = new Intent(this, GoodsDetailActivity.class);
                good.putExtra("itemid",order.getGoods_id());
                startActivity(good);
            }
            // A separate if rather than part of the chain above. Status 0 matches no earlier
            // branch, so exactly one action still runs per tap.
            if(order.getStatus() == 0){
                final PayDialog payDialog = new PayDialog(this,""+amount);
                payDialog.setOnClickListener(new ClickListener() {
                    @Override
                    public void onClick2(View view, Object object) {
                        payType = (int) object;
                        if (payType == 1) {
                            //支付宝支付
                            if (AppInstallUtils.isAlipayInstalled(OrderDetailActivity2.this)) {
                                payDialog.dismiss();
                                payPresenter.pay2(orderNumber, "" + payType, order.getGoods_name());
                            } else {
                                ToastUtils.showRes(R.string.install_zfb_hint);
                            }
                        }

                        if (payType == 2) {
                            //微信支付
                            if (AppInstallUtils.isWeChatInstalled(OrderDetailActivity2.this)) {
                                payDialog.dismiss();
                                payPresenter.pay2(orderNumber, "" + payType, order.getGoods_name());
                            } else {
                                ToastUtils.showRes(R.string.install_wx_hint);
                            }
                        }

                    }


                });
                payDialog.show();
            }
        }
    }

    /**
     * 显示单选选择框
     */
    private void showOptionsPicker(final int pickerType, int title, final List<String> options) {
        // Builds a new picker on every call, so the listener captures this call's pickerType and
        // options list. options1 is the index of the chosen row and is mapped back to its string,
        // which is sent as the reason; for example, choosing the third row gives options1 2 and
        // options.get(2).
        pickerView = new OptionsPickerBuilder(OrderDetailActivity2.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options.get(options1);
                if (pickerType == 1) {
                    // Created on first use with cancelTag, so its success is reported under that
                    // tag and handled in the first branch of onSuccess.
                    if (cancelPresenter == null) cancelPresenter = new CancelOrderRequest(cancelTag, OrderDetailActivity2.this);
                    cancelPresenter.cancelOrder2(orderNumber, tx);
                } else if (pickerType == 2) {
                    if (refundPresenter == null) refundPresenter = new RefundPresenter(refundTag, OrderDetailActivity2.this);
                    refundPresenter.requestRefund2(orderNumber, tx);
                }
            }

        })
                .setTitleText(getString(title))
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();

        // Supplies the single column of options to the built picker. It has to run after build(),
        // which is what creates the view.
        pickerView.setPicker(options);
    }

    /**
     * Does nothing for any tag, so no loading indicator is shown while requests run.
     */
    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    /**
     * Reads the string as milliseconds since the epoch and formats it in the device's default time
     * zone; for example, "1000" is one second after the epoch. Non-numeric text or null throws
     * NumberFormatException from the Long constructor.
     */
    public static String formatTimestamp(String timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long current = new Long(timestamp);
        Date currentDate = new Date(current);
        return  sdf.format(currentDate);
    }

    /**
     * Replies that arrive while the activity is finishing are dropped. Otherwise the branch is
     * picked by tag, and the action results post code 33 so that refreshOrder reloads the order
     * shown here.
     */
    @Override
    public void onSuccess(String tag, Object object) {
        if (!isFinishing()) {
            if (TextUtils.equals(cancelTag, tag)) {
                // The payload is an empty string, and refreshOrder ignores its argument and
                // reloads by the orderNumber field.
                RxBus.getDefault().post(33, "");
                ToastUtils.show("订单已取消");
            } else if (TextUtils.equals(delTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.show("订单已删除");
                // The screen closes after a delete. A reload triggered by the code 33 post above
                // may still reply, but the isFinishing check drops it.
                finish();
            } else if (TextUtils.equals(remindShipTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.show("已提醒商家发货");
            }else if (TextUtils.equals(remindPayTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.show("已提醒商家支付租金");
            }else if (TextUtils.equals(refundTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.show("退款成功");
            }else if(TextUtils.equals(receiptTag,tag)){
                RxBus.getDefault().post(33, "");
                ToastUtils.show("已确认收货");
            }else if(TextUtils.equals(retainTag,tag)){
                RxBus.getDefault().post(33, "");
                ToastUtils.show("你已选择留下宝贝");
            } else if(TextUtils.equals(orderInfoTag,tag)){
                // A null order means the reply carried no usable order, so the screen shows a
                // toast and closes instead of binding.
                order = (MyOrder) object;
                if (order != null) {
                    bindOrderDetail();
                }else{
                    ToastUtils.show("当前订单异常");
                    finish();
                }
                // The callback is registered again after every successful order-info reply,
                // replacing the previous one, so it always reads the latest order's photo list.
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // Runs only when the image viewer has returned extras. It drops the
                        // default mapping and maps the returned index, which defaults to 0, to the
                        // child at that index in the RecyclerView two levels above the tapped
                        // view. For example, index 2 maps the third photo name to the third child.
                        if (reenterBundle != null) {
                            // 取出索引下标
                            int i = reenterBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            // 添加新的元素
                            sharedElements.put(order.getBiJiPhoto().split("\\|")[i],((RecyclerView)clickedView.getParent().getParent()).getChildAt(i));
                            // Cleared so that later exits that do not come back from the viewer
                            // keep the default mapping.
                            reenterBundle = null;
                        }
                    }
                });
            } else if (TextUtils.equals(tag, payTag)) {
                payInfo = (PayInfo) object;
                if (payInfo != null) {
                    String payInfoStr = payInfo.getPayInfo();
                    // Both an empty string and the literal "{}" count as no pay info, so the
                    // method shows a toast and returns without calling either payment helper.
                    if (TextUtils.isEmpty(payInfoStr) || "{}".equals(payInfoStr)) {
                        showToastRes(R.string.pay_info_null);
                        return;
                    }
                    // payType still holds the value chosen in PayDialog before pay2 was sent,
                    // which selects the helper that gets payInfoStr.
                    if (payType == 1) {
                        //支付宝支付，结果通过 RxBus code 50 回调
                        AlipayUtils.pay(this, payInfoStr, 50);
                    } else if (payType == 2) {
                        //微信支付
                        WxPayHelper wxPayHelper = new WxPayHelper(this);
                        // Hands the raw pay info string to the helper. wxPay below handles RxBus
                        // code 36, whose int error value gives the outcome.
                        wxPayHelper.subWXPayInfo(payInfoStr);
                    }
                } else {
                    showToast("支付失败");
                }
            }
        }
    }

    /**
     * The argument is ignored. The order reloads by the orderNumber field, so any code 33 post,
     * from this screen or elsewhere, refreshes the order shown here.
     */
    @RxSubscribe(code = 33, observeOnThread = EventThread.MAIN)
    public void refreshOrder(String orderNum) {
        orderInfoPresenter.loadOrderInfo(orderNumber);
    }

    /**
     * 拨打客服电话
     */
    public void callKefu(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is involved. A null tel gives "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 删除订单
     */
    @RxSubscribe(code = 56, observeOnThread = EventThread.MAIN)
    public void delOrder(String orderNum) {
        // Runs for RxBus code 56, the type passed to ConfirmDialog for deletes. It deletes the
        // loaded order's own number rather than the event argument.
        if (deletePresenter == null) deletePresenter = new DeleteOrderPresenter(delTag, this);
        deletePresenter.deleteOrder("" + order.getOrder_number());
    }

    /**
     * 确认收货
     */
    @RxSubscribe(code = 72, observeOnThread = EventThread.MAIN)
    public void comfirmOrder(String orderNum) {
        // Runs for code 72 and confirms receipt for the orderNumber field. The reply is handled
        // under receiptTag.
        if (receiptPresenter == null) receiptPresenter = new ReceiptRequest(receiptTag, this);
        receiptPresenter.confirmReceipt(orderNumber);
    }

    /**
     * 留下宝贝
     */
    @RxSubscribe(code = 175, observeOnThread = EventThread.MAIN)
    public void saveOrder(String orderNum) {
        // Runs for code 175. It sends the order's number with an empty second argument, tagged
        // retainTag, so success shows the retain toast and posts code 33.
        if (saveOrderPresenter == null) saveOrderPresenter = new DamageReportRequest(retainTag, this);
        saveOrderPresenter.submitDamageReport(order.getOrder_number(),"");
    }
    /**
     * Requires order to be non-null; onSuccess calls it only in that case. It fills the optional
     * sections, then the send, back and pay rows, then applies the status branch, and finally the
     * item line and the prices.
     */
    private void bindOrderDetail() {
        // Each optional section follows this pattern: hidden when its time string is null or
        // empty, otherwise shown with label-plus-value rows whose label part is bold.
        if(TextUtils.isEmpty(order.getBaosun_time())){
            retainLayout.setVisibility(View.GONE);
        }else{
            retainLayout.setVisibility(View.VISIBLE);
            SpannableString str = new SpannableString("留下时间:  " + order.getBaosun_time());
            // The bold span covers characters 0 to 4, the four label characters before the colon.
            // The 6-character labels use 6 instead. INCLUSIVE_EXCLUSIVE extends the span to text
            // inserted at its start but not at its end.
            str.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableString str2 = new SpannableString("留下理由:  " + order.getBaosun_reason());
            str2.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            retainTime.setText(str);
            retainReason.setText(str2);

        }

        if(TextUtils.isEmpty(order.getDingjin_back_time())){
            depositBackLayout.setVisibility(View.GONE);
        }else{
            depositBackLayout.setVisibility(View.VISIBLE);
            SpannableString str = new SpannableString("押金退回时间:  " + order.getDingjin_back_time());
            // "押金退回时间" is six characters, so the bold range ends at 6 instead of 4.
            str.setSpan(new StyleSpan(Typeface.BOLD), 0,6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableString str2 = new SpannableString("交易单号:  " + order.getTrade_no());
            str2.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableString str3 = new SpannableString("押金退回金额:  " + PriceFormatter.formatPrice(order.getPrice()));
            str3.setSpan(new StyleSpan(Typeface.BOLD), 0,6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The refund-way text here is fixed and is not read from the order.
            SpannableString str4 = new SpannableString("押金退回方式:  " + "订单押金已退回余额");
            str4.setSpan(new StyleSpan(Typeface.BOLD), 0,6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            depositBackTime.setText(str);
            depositBackNum.setText(str2);
            depositBackMoney.setText(str3);
            depositBackWay.setText(str4);
        }

        if(TextUtils.isEmpty(order.getOrder_back_time())){
            orderBackLayout.setVisibility(View.GONE);
        }else{
            double orderBackMoneySum;
            orderBackLayout.setVisibility(View.VISIBLE);
            SpannableString str = new SpannableString("退款时间:  " + order.getOrder_back_time());
            str.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableString str2 = new SpannableString("退款编号:  " + order.getTrade_no());
            str2.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderBackMoneySum = order.getReturn_money();
            SpannableString str3 = new SpannableString("退款金额:  \u00A5" + PriceFormatter.formatPrice(orderBackMoneySum));
            str3.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // TextUtils.equals accepts null. Pay type "1" picks the first label, and any other
            // value, null included, picks the second.
            SpannableString str4 = new SpannableString("退款方式:  " + (TextUtils.equals(order.getPay_type(),"1")?"支付宝":"微信"));
            str4.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderBackTime.setText(str);
            orderBackNum.setText(str2);
            orderBackMoney.setText(str3);
            orderBackWay.setText(str4);
        }

        //快递 发货的信息
        SpannableString str0 = new SpannableString("快递类型:  " + order.getDelivery().split(":")[0]);
        // Bold covers the four-character label. The same 0-to-4 range is used for the other send
        // rows and the address row.
        str0.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString str01 = new SpannableString("快递单号:  " + order.getSend_no());
        str01.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString str02 = new SpannableString("发货时间:  " + order.getSend_time());
        str02.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        addressName.setText(order.getBuyer_name());
        addressPhone.setText(order.getBuyer_phone());
        SpannableString str03 = new SpannableString("收货地址:  " + order.getBuyer_address());
        str03.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        addressAddress.setText(str03);

        sendType.setText(str0);
        sendNum.setText(str01);
        sendTime.setText(str02);

        // The logistics rows are filled with the raw values every time. Their visibility is not
        // changed here.
        sendWuliuContent.setText(order.getLogistics_current_address());
        sendWuliuTime.setText(order.getLogistics_current_time());
        wuliuContent.setText(order.getBack_logistics_current_address());
        wuliuTime.setText(order.getBack_logistics_current_time());

        if(TextUtils.isEmpty(order.getRemind_ship_time())){
            remindLayout.setVisibility(View.GONE);
        }else{
            remindLayout.setVisibility(View.VISIBLE);
            SpannableString str = new SpannableString("提醒发货时间:  " + order.getRemind_ship_time());
            str.setSpan(new StyleSpan(Typeface.BOLD), 0,6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            remindTime.setText(str);
        }

        if(TextUtils.isEmpty(order.getComfirm_time())){
            confirmLayout.setVisibility(View.GONE);
        }else{
            confirmLayout.setVisibility(View.VISIBLE);
            SpannableString str = new SpannableString("收回时间:  " + order.getComfirm_time());
            str.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            confirmTime.setText(str);
        }

        // Only the section's visibility depends on send_time. The rows inside it were filled above
        // either way.
        if (TextUtils.isEmpty(order.getSend_time())) {
            sendLayout.setVisibility(View.GONE);
        } else {
            sendLayout.setVisibility(View.VISIBLE);
        }

        // Same rule for the back section, keyed on back_time. The back rows below are filled
        // whether or not the section shows.
        if (TextUtils.isEmpty(order.getBack_time())) {
            backLayout.setVisibility(View.GONE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }
        // "收回人" is three characters, so the bold range ends at 3.
        SpannableString str = new SpannableString("收回人:  " + order.getBack_name());
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backName.setText(str);
        SpannableString str2 = new SpannableString("退还时间:  "  + order.getBack_time());
        str2.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backTime.setText(str2);
        SpannableString str12 = new SpannableString("退回时间:  "  + order.getBack_time());
        str12.setSpan(new StyleSpan(Typeface.BOLD), 0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backTime2.setText(str12);

        SpannableString str17 = new SpannableString("收回时间:  " + order.getBack_time());
        str17.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backReceiveTime.setText(str17);

        SpannableString str13 = new SpannableString("交易单号:  " + order.getTrade_no());
        str13.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backNo.setText(str13);

        SpannableString str14 = new SpannableString("退还方式:  " + (TextUtils.equals(order.getPay_type(),"1")?"支付宝":"微信"));
        str14.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backWay.setText(str14);

        SpannableString str15 = new SpannableString("手机号码:  " + order.getBack_phone());
        str15.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backPhone.setText(str15);

        // split(":")[0] keeps the text before the first colon, or the whole string when there is
        // none; for example, "ABC:123" shows as "ABC".
        SpannableString str18 = new SpannableString("快递类型:  " + order.getDelivery().split(":")[0]);
        str18.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backEms.setText(str18);

        SpannableString str19 = new SpannableString("快递单号:  " + order.getReturn_delivery_no());
        str19.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backEmsNum.setText(str19);

        // The double is concatenated directly rather than passed through formatPrice, so a price
        // of 50 shows as "50.0".
        double backMoneySum = order.getPrice();
        SpannableString str16 = new SpannableString("退还金额:  " + backMoneySum);
        str16.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backMoney.setText(str16);

        SpannableString str20 = new SpannableString("联系地址:  " + order.getBack_address());
        str20.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backAddress.setText(str20);

        // From here on, requests that read the field use the number the server returned rather
        // than the intent extra.
        orderNumber = order.getOrder_number();
        // Statuses 0 and 8 hide the pay time row. The same two statuses select the 需付款 total label
        // at the end of this method.
        if(order.getStatus() ==0||order.getStatus() ==8){
            payTimeLayout.setVisibility(View.GONE);
        }else{
            payTimeLayout.setVisibility(View.VISIBLE);
        }

        // Only "1" selects the first label. Every other value, null included, selects the second.
        if (TextUtils.equals("1",order.getPay_type())) {
            SpannableString str4 = new SpannableString("支付方式:  " + "支付宝");
            str4.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderTypeTv.setText(str4);
        } else {
            SpannableString str4 = new SpannableString("支付方式:  " + "微信");
            str4.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderTypeTv.setText(str4);
        }

        SpannableString str5 = new SpannableString("交易单号:  " + order.getTrade_no());
        str5.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payNumTv.setText(str5);
        SpannableString str6 = new SpannableString("支付时间:  " + order.getPay_time());
        str6.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        payTimeTv.setText(str6);
        SpannableString str7 = new SpannableString("订单编号:  " + order.getOrder_number());
        str7.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        orderNumTv.setText(str7);
        // Same number as orderNumTv, set as plain text with no bold span.
        orderNum1Tv.setText("订单编号:  " + order.getOrder_number());
        SpannableString str8 = new SpannableString("下单时间:  " + order.getAdd_time());
        str8.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        orderTimeTv.setText(str8);


        // Reset before adding, so repeated binds after code 33 reloads do not add up the amount.
        amount = 0;
        amount += order.getAmount();

        ImageLoader2.getInstance().loadThumbnail(storeImage, order.getShop_img(), R.mipmap.headimg);
        storeName.setText(order.getCompany());
        //不同的状态显示不同的内容
        status = order.getStatus();
        // Each branch sets the title, its icon, the status hint, the header action and the two
        // buttons for one status. Statuses 4 and 7 leave the title bar as it was, and a status
        // outside 0 to 10 leaves all these views unchanged.
        if (status == 0) {//等待付款
            titleBar.setTitleTv("等待付款");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_wait, 0, 0, 0);
            statusTv.setText("时间");
            operaTv.setText("去支付");
            operaTv.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_ffffff));

            // The left button gets the outlined style and the right button the filled style. The
            // same pair of calls recurs for statuses 1, 3, 5, 8, 9 and 10.
            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,0,0,50,R.color.color_f91535);
            leftButton.setText("取消订单");
            rightButton.setText("去支付");


        } else if (status == 1) {
            titleBar.setTitleTv("押金已退还");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_finish, 0, 0, 0);
            statusTv.setText("订单已完成");
            operaTv.setText("再次下单");
            operaTv.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText("删除订单");
            rightButton.setText("再次下单");
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_ffffff));


            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,0,0,50,R.color.color_f91535);

        } else if (status == 2) {//等待发货
            titleBar.setTitleTv("等待发货");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_wait, 0, 0, 0);
            statusTv.setText("商家将在48小时内发货");
            operaTv.setText("提醒发货");
            operaTv.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText("申请退款");
            rightButton.setText("提醒发货");
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_555555));
            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,1,R.color.color_cccccc,50,0);
        }  else if (status == 3) {//已发货
            titleBar.setTitleTv("商家已发货");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_send, 0, 0, 0);
            statusTv.setText("宝贝已在途，请注意签收");
            operaTv.setText("确认收货");
            operaTv.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText("查看物流");
            rightButton.setText("确认收货");
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,0,0,50,R.color.color_f91535);
        }  else if (status == 4) {//等待秀图
            // Only the right button shows for status 4. In onClick, btn2 for status 4 opens
            // ReleaseXiuJiActivity with the order.
            bottomLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("等待道具秀图");

            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("立即秀图");
            rightButton.setTextColor(getResources().getColor(R.color.color_f91535));
            BackgroundUtils.setRoundedBackground(rightButton,1,R.color.color_f91535,50,0);

        }  else if (status == 5) {//待退回
            titleBar.setTitleTv("待退回");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_wait, 0, 0, 0);
            statusTv.setText("时间");
            operaTv.setText("我要留下");
            operaTv.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText("我要退回");
            rightButton.setText("我要留下");
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,0,0,50,R.color.color_f91535);


        }  else if (status == 6) {//待商家回收特许道具
            titleBar.setTitleTv("等待商家收回道具");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_wait, 0, 0, 0);
            statusTv.setText("时间");
            // Status 6 hides the header action, the bottom bar and both buttons, but still sets
            // the right button's text and style.
            operaTv.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            statusTv.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            rightButton.setText("查看秀记");
            rightButton.setTextColor(getResources().getColor(R.color.color_555555));
            BackgroundUtils.setRoundedBackground(rightButton,1,R.color.color_cccccc,50,0);
        }  else if (status == 7) {//待支付租金
            bottomLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("待支付租金");
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText("提醒支付租金");
            rightButton.setText("投诉");
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_555555));
            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,1,R.color.color_cccccc,50,0);
        } else if (status == 8) {//已取消
            titleBar.setTitleTv("已取消");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_cancel, 0, 0, 0);
            // The cancel reason is concatenated, so a null reason would show as "null".
            statusTv.setText("取消原因：" + order.getCancel_reason());
            operaTv.setText("再次下单");
            statusTv.setVisibility(View.VISIBLE);
            operaTv.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText("删除订单");
            rightButton.setText("再次下单");
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_ffffff));

            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,0,0,50,R.color.color_f91535);

        } else if (status == 9) {//退款成功
            titleBar.setTitleTv("退款成功");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_finish, 0, 0, 0);
            statusTv.setText("宝贝已在途，请注意签收");
            statusTv.setVisibility(View.GONE);
            operaTv.setText("再次下单");
            operaTv.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText("删除订单");
            rightButton.setText("再次下单");
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_ffffff));

            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,0,0,50,R.color.color_f91535);
        }else if (status == 10) {//已留下
            titleBar.setTitleTv("已留下");
            titleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_finish, 0, 0, 0);

            statusTv.setText("你已选择留下宝贝");
            statusTv.setVisibility(View.VISIBLE);
            operaTv.setText("再次下单");
            bottomLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText("删除订单");
            rightButton.setText("再次下单");
            leftButton.setTextColor(getResources().getColor(R.color.color_555555));
            rightButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(leftButton,1,R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(rightButton,0,0,50,R.color.color_f91535);
        }

        // Builds the item line from the quantity plus each non-empty attribute, each joined by ",
        // ". For example, number 2, attr1 "Red", an empty attr2 and attr3 "L" give "数量：2, Red, L".
        StringBuilder content = new StringBuilder();
        content.append("数量：" + order.getNumber() + "");
        if (!TextUtils.isEmpty(order.getAttr1())) {
            content.append(", ");
            content.append(order.getAttr1());
        }
        if (!TextUtils.isEmpty(order.getAttr2())) {
            content.append(", ");
            content.append(order.getAttr2());
        }
        if (!TextUtils.isEmpty(order.getAttr3())) {
            content.append(", ");
            content.append(order.getAttr3());
        }

        contentTv.setText(content.toString());
        // The brokerage text comes from a string resource. Its first character and last two
        // characters are shrunk to 10sp, and the whole string is colored; for a six-character
        // result the size spans are [0,1) and [4,6).
        String yongjinPrice = UiUtils.getFormattedString(R.string.yongjin_money, order.getBrokerage());
        Spannable span = new SpannableString(yongjinPrice);
        int length = span.length();
        span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(10, true), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff9a29)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        brokerageTv.setText(span);

        // The price uses the same layout as the brokerage, formatted with formatPrice first. The
        // color is applied before the trailing size span, and neither span overrides the other.
        String price = UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(order.getPrice()));
        Spannable span2 = new SpannableString(price);
        int length2 = span2.length();
        span2.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f91535)), 0, length2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span2.setSpan(new AbsoluteSizeSpan(10, true), length2 - 2, length2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceTv.setText(span2);

        goodName.setText(order.getGoods_name());
        ImageLoader2.getInstance().loadRounded(goodImage, order.getCover_img(),R.mipmap.no_good,3);


        // Freight and brokerage are shown as their raw strings after "¥", while the price goes
        // through formatPrice.
        freightTv.setText("¥" + order.getFreight());
        rentTv.setText("¥" + order.getBrokerage());
        moneyTv.setText("¥" + PriceFormatter.formatPrice(order.getPrice()));
        // Adds price, freight parsed as a float and brokerage parsed as a double. For example,
        // 100.0 + "10" + "5.5" gives 115.5. An empty or non-numeric string throws
        // NumberFormatException, and Float.parseFloat(null) throws NullPointerException.
        double total = order.getPrice() + Float.parseFloat(order.getFreight()) + Double.parseDouble(order.getBrokerage());

        // Both branches differ only in the label. Characters 0 to 4 cover the four-character label
        // including its colon, at 12sp and colored, and character 4 is the ¥ sign at 10sp.
        if (!(order.getStatus() == 0 || order.getStatus() == 8)) {
            String formattedString = "实付款:\u00A5 " + PriceFormatter.formatPrice(total);

            SpannableString spannableString = new SpannableString(formattedString);
            // 设置字体大小
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置前景色
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2d2c37)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            totalMoneyTv.setText(spannableString);
        } else {

            String formattedString = "需付款:\u00A5 " + PriceFormatter.formatPrice(total);

            SpannableString spannableString = new SpannableString(formattedString);
            // 设置字体大小
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置前景色
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2d2c37)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            totalMoneyTv.setText(spannableString);
        }

    }
    /**
     * Shows the server message for any failed request unless the activity is finishing. If the
     * order-info request fails, the views stay as they were.
     */
    @Override
    public void onFail(String tag, String resultCode, String msg) {
        if (!isFinishing()) {
            ToastUtils.show(msg);
        }
    }

    /**
     * 0 until the user picks a method in PayDialog, then 1 or 2, matching the branches in
     * onSuccess under payTag.
     */
    private int payType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail2;
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    /**
     * Runs when this screen returns to the front through a shared-element transition. It keeps the
     * returned extras so the exit callback can read "index".
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras are wrapped in a new Bundle, which the exit callback reads and then discards
        // by setting the field to null.
        reenterBundle = new Bundle(data.getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so RxBus events stop reaching this activity
        // once it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    //支付宝支付回调
    @RxSubscribe(code = 50, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String status) {
        //9000 订单支付成功
        if (TextUtils.equals(status, "9000")) {
            // On success the screen shows a toast, opens PaySucActivity with the amount, the goods
            // id and the order number, and then closes. order is loaded by now, because paying
            // requires it.
            showToastRes(R.string.pay_result_success);
            Intent intent = new Intent(this, PaySucActivity.class);
            intent.putExtra("money",""+amount);
            intent.putExtra("goodId",order.getGoods_id());
            intent.putExtra("ordernumber",orderNumber);
            startActivity(intent);
            finish();
        }
        //8000 正在处理中
        else if (TextUtils.equals(status, "8000")) {
            showToastRes(R.string.pay_result_loading);
        }

        //6001 用户中途取消
        else if (TextUtils.equals(status, "6001")) {
            showToastRes(R.string.pay_result_cancel);
        } else {
            // Any other status string, null included, ends here with the failure toast.
            showToastRes(R.string.pay_result_fail);
        }
    }

    /**
     * The int error chooses the outcome: 0 follows the same success path as walletRecharge, -2
     * shows the cancel toast, and any other value shows the failure toast.
     */
    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int error) {

        if (error == 0) {
            //支付成功
            showToastRes(R.string.pay_result_success);
            Intent intent = new Intent(this, PaySucActivity.class);
            intent.putExtra("money",""+amount);
            intent.putExtra("goodId",order.getGoods_id());
            intent.putExtra("ordernumber",orderNumber);
            startActivity(intent);
            finish();
        } else if (error == -2) {
            showToastRes(R.string.pay_result_cancel);
        } else {
            showToastRes(R.string.pay_result_fail);
        }


    }

    /**
     * type is both the dialog's type and, for the callers here, the RxBus code of the handler that
     * performs the action (56, 72 or 175). flagStr is attached with setData and flag with setFlag,
     * and every caller here passes true.
     */
    public void showConfirmDialog(final int type, String title, String minor, String major, final Object flagStr, boolean flag) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, type, 0, title, minor, major, false);
        confirmDialog.setFlag(flag);
        confirmDialog.setData(flagStr);
        confirmDialog.show();

    }



}
