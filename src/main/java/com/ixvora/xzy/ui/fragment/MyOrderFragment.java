/*
 * Shows the user's orders of one type as a swipe-to-refresh list, ten orders per page, and turns
 * taps on each order's buttons into server requests (cancel, refund, delete, confirm receipt,
 * remind shipping, keep item, pay) or into screens for that order. Each request object carries a
 * tag string, and onSuccess/onError branch on that tag. Most successful actions post RxBus code
 * 33, which refreshOrder receives to reload page one. Confirm dialogs carry this fragment's
 * position, and their subscribers (53, 57, 176) act only on a match. selectedOrder and orderNumber
 * are set when a button is tapped and read later by the dialog, picker and payment handlers.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.bean.PayInfo;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.PayDialog;
import com.ixvora.xzy.adapter.OrderListAdapter;
import com.ixvora.xzy.pay.AlipayUtils;
import com.ixvora.xzy.pay.WxPayHelper;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.CancelOrderRequest;
import com.ixvora.xzy.request.DamageReportRequest;
import com.ixvora.xzy.request.DeleteOrderPresenter;
import com.ixvora.xzy.request.MyOrderPresenter;
import com.ixvora.xzy.request.PayRequest;
import com.ixvora.xzy.request.ReceiptRequest;
import com.ixvora.xzy.request.RemindPayPresenter;
import com.ixvora.xzy.request.RemindShipPresenter;
import com.ixvora.xzy.request.RefundPresenter;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.BackToolActivity;
import com.ixvora.xzy.ui.activity.BiJiDetailActivity;
import com.ixvora.xzy.ui.activity.OrderDetailActivity2;
import com.ixvora.xzy.ui.activity.PaySucActivity;
import com.ixvora.xzy.ui.activity.ReleaseXiuJiActivity;
import com.ixvora.xzy.ui.activity.WuLiuActivity;
import com.ixvora.xzy.ui.rxlifecycle2.RxAppCompatActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request objects for single order actions. Each is built on first use with its tag and this
     * fragment as callback; payPresenter and listPresenter are built in initData instead.
     */
    RemindShipPresenter remindShipPresenter;
    RefundPresenter refundPresenter;
    ReceiptRequest receiptPresenter;
    RemindPayPresenter remindPayPresenter;
    DamageReportRequest baoSunPresenter;
    CancelOrderRequest cancelPresenter;
    DeleteOrderPresenter deletePresenter;
    PayRequest payPresenter;
    MyOrderPresenter listPresenter;
    /**
     * Tags that route callbacks; onSuccess and onError compare against them, so each value must
     * differ from the others.
     */
    String listTag = "MyOrderPresenter";
    String cancelTag = "CancelOrderPresenter";
    String deleteTag = "DelOrderPresenter";
    String payTag = "PayPresenter";
    String remindShipTag = "RemindShipTag";
    String refundTag = "RequestRefundTag";
    String receiptTag = "ReceiptTag";
    String remindPayTag = "RemindPayYongJinTag";
    String baoSunTag = "BaoSunTag";
    PublicSwipeRecyclerView recyclerView;
    OrderListAdapter adapter;
    List<MyOrder> orders = new ArrayList<>();
    /**
     * Page number, starting at 1. loadOrders raises it for load-more and resets it on refresh;
     * onSuccess lowers it again when a load-more page comes back empty.
     */
    int pageIndex = 1;
    private PayInfo payInfo;
    private int payType;
    /**
     * Order category read from the fragment arguments and sent with every list request.
     */
    String type;//类型
    BottomScrollListener loadMoreHelper;
    OptionsPickerView optionsPicker;
    /**
     * Read from the arguments; used as the payload of this fragment's confirm dialogs and matched
     * by the 53, 57 and 176 subscribers.
     */
    String position;
    String orderNumber;
    /**
     * Set when the pay dialog opens and passed as "money" to PaySucActivity after a successful
     * payment.
     */
    private float amount;
    /**
     * Order whose button was tapped last; the delete, keep and payment-result handlers read it
     * later.
     */
    private MyOrder selectedOrder;
    boolean showHead;
    boolean showFoot;
    /**
     * Whether the list request in flight is a load-more; set by loadOrders and read by onSuccess
     * and onError.
     */
    boolean isLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void onPlaceholder() {
    }

    @Override
    protected void initData() {
        // Both "type" and "position" come from the arguments bundle, so the fragment expects both
        // keys to be supplied.
        Bundle args = getArguments();
        type = args.getString("type");
        position = args.getString("position");
        recyclerView.initLinearRefresh(this);
        // Scrolling to the bottom asks for the next page through loadOrders(true).
        loadMoreHelper = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadOrders(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreHelper);
        DividerItemDecoration decor = new DividerItemDecoration(getActivity(), 0,
                ScreenUtils.dp2px(10.0F), UiUtils.getColor(R.color.color_f5f5f5));
        recyclerView.addItemDecoration(decor);
        adapter = new OrderListAdapter(getActivity(), this);
        recyclerView.setRecyclerViewAdapter(adapter);
        // loadOrders at the end uses listPresenter and loadMoreHelper, so both must exist before
        // that first load.
        payPresenter = new PayRequest(payTag, this);
        listPresenter = new MyOrderPresenter(listTag, this);
        loadOrders(false);
    }

    @Override
    public void hideLoading(String tag) {
        // Called for every tag, so any request, not only the list, stops the refresh spinner.
        recyclerView.setRefreshing(false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Registration is undone in onDestroy; until then every @RxSubscribe method here receives
        // events.
        RxBus.getDefault().register(this);
        recyclerView = (PublicSwipeRecyclerView) rootView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void showLoading(String tag) {
        // Called for every request tag, so order actions and payment also show the refresh
        // spinner.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onError(String tag, String errno, String errmsg) {
        if (isAdded()) {
            if (TextUtils.equals(listTag, tag)) {
                // A failed first page shows the empty view. A failed load-more turns off further
                // paging until a refresh calls loadOrders(false), which turns it back on;
                // pageIndex keeps the raised value.
                if (!isLoadMore) {
                    showEmptyView(tag);
                } else {
                    loadMoreHelper.setLoadMoreEnabled(false);
                    showToast(errmsg);
                }
            } else {
                showToast(errmsg);
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object o) {
        if (isAdded()) {
            if (TextUtils.equals(listTag, tag)) {
                List<MyOrder> lists = (List<MyOrder>) o;
                // An empty first page shows the empty view and stops. An empty load-more page
                // undoes the increment, so the next scroll asks for the same page again.
                if (lists == null || lists.isEmpty()) {
                    if (!isLoadMore) {
                        showEmptyView(tag);
                        return;
                    } else
                        pageIndex--;
                }
                // The footer shows only for a non-null load-more page with fewer than ten orders.
                // Example: load-more returns 4, so showFoot is true; it returns 10, so false; a
                // first page of 4 gives false because isLoadMore is false.
                showFoot = lists == null || lists.size() >= 10 || !isLoadMore ? false : true;
                if (isLoadMore) {
                    if (lists != null) orders.addAll(lists);
                } else {
                    // A first page replaces the field with the returned list itself instead of
                    // copying it, so later load-more pages are appended to that list.
                    orders = lists;
                }
                showOrders(orders, isLoadMore, showHead, showFoot);
            } else if (TextUtils.equals(cancelTag, tag)) {
                // Code 33 reaches refreshOrder in every registered fragment, this one included, so
                // each tab reloads its first page after the action.
                RxBus.getDefault().post(33, "");
                ToastUtils.showShort("订单已取消");
            } else if (TextUtils.equals(receiptTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.showShort("已确认收货");
            } else if (TextUtils.equals(deleteTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.showShort("订单已删除");
            } else if (TextUtils.equals(remindShipTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.showShort("已提醒商家发货");
            } else if (TextUtils.equals(remindPayTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.showShort("已提醒商家支付租金");
            } else if (TextUtils.equals(refundTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.showShort("退款成功");
            } else if (TextUtils.equals(baoSunTag, tag)) {
                RxBus.getDefault().post(33, "");
                ToastUtils.showShort("你已选择留下宝贝");
            } else if (TextUtils.equals(tag, payTag)) {
                payInfo = (PayInfo) o;
                if (payInfo != null) {
                    String payInfo2 = payInfo.getPayInfo();
                    // A blank pay string or an empty JSON object counts as missing pay data, and
                    // no payment app is opened.
                    if (TextUtils.isEmpty(payInfo2) || "{}".equals(payInfo2)) {
                        showToastRes(R.string.pay_info_null);
                    } else {
                        // payType was chosen in the pay dialog: 1 goes to Alipay with result code
                        // 37 (handled by walletRecharge); 2 goes to WeChat, whose results wxPay
                        // handles on code 36.
                        if (payType == 1) {
                            AlipayUtils.pay((RxAppCompatActivity) getActivity(), payInfo2, 37);
                        } else if (payType == 2) {
                            WxPayHelper wxPayHelper = new WxPayHelper(getActivity());
                            wxPayHelper.subWXPayInfo(payInfo2);
                        }
                    }
                } else {
                    showToast("支付失败");
                }
            }
        }
    }

    /**
     * Sent by the "keep" confirm dialog. As with codes 53 and 57, only the fragment whose own dialog
     * was confirmed sends the report.
     */
    @RxSubscribe(code = 176, observeOnThread = EventThread.MAIN)
    public void saveOrder(String chooseInfo) {
        if (!TextUtils.equals(chooseInfo, position)) return;
        if (baoSunPresenter == null) {
            baoSunPresenter = new DamageReportRequest(baoSunTag, this);
        }
        // selectedOrder was set by the btn1 (status 4) or btn2 (status 5) tap that opened the keep
        // dialog.
        baoSunPresenter.submitDamageReport(selectedOrder.getOrder_number(), "");
    }

    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String code) {
        // Every registered fragment receives the payment result, so only the fragment the user can
        // see reacts to it.
        if (getUserVisibleHint()) {
            // Result strings map to the success, still-processing and cancelled messages; any
            // other string counts as a failure.
            if (TextUtils.equals(code, "9000")) {
                showToastRes(R.string.pay_result_success);
                Intent intent = new Intent(getActivity(), PaySucActivity.class);
                intent.putExtra("money", "" + amount);
                intent.putExtra("goodId", selectedOrder.getGoods_id());
                intent.putExtra("ordernumber", orderNumber);
                startActivity(intent);
                // The list is reloaded and then the host activity is closed, leaving the
                // PaySucActivity just started on screen.
                onRefresh();
                getActivity().finish();
            } else if (TextUtils.equals(code, "8000")) {
                showToastRes(R.string.pay_result_loading);
            } else if (TextUtils.equals(code, "6001")) {
                showToastRes(R.string.pay_result_cancel);
            } else {
                showToastRes(R.string.pay_result_fail);
            }
        }
    }

    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int code) {
        if (getUserVisibleHint()) {
            // 0 is handled as success and -2 as cancelled; every other code shows the failure
            // message.
            if (code == 0) {
                showToastRes(R.string.pay_result_success);
                Intent intent = new Intent(getActivity(), PaySucActivity.class);
                intent.putExtra("money", "" + amount);
                intent.putExtra("goodId", selectedOrder.getGoods_id());
                intent.putExtra("ordernumber", orderNumber);
                startActivity(intent);
                onRefresh();
                getActivity().finish();
            } else if (code == -2) {
                showToastRes(R.string.pay_result_cancel);
            } else {
                showToastRes(R.string.pay_result_fail);
            }
        }
    }

    @RxSubscribe(code = 33, observeOnThread = EventThread.MAIN)
    public void refreshOrder(String code) {
        // The payload is ignored, and page one is always reloaded.
        loadOrders(false);
    }

    private void loadOrders(boolean isLoadingMore) {
        // The flag is stored before the request so the callbacks can tell a first page from an
        // appended one.
        isLoadMore = isLoadingMore;
        if (isLoadingMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        // Page size 10 matches the footer check in onSuccess and the size passed to the adapter.
        listPresenter.loadMyOrders(type, pageIndex, 10);
    }

    private void showOrders(List<MyOrder> datas, boolean isMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        // The adapter gets the whole accumulated list, with isMore telling it whether this call
        // appended a page.
        adapter.setList(datas, isMore, showHead, showFoot, 10);
    }

    public void showEmptyView(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // A tap on the empty view reaches onClick2 as public_empty_view, which reloads page one.
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onRefresh() {
        loadOrders(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick2(View v, Object ob) {
        // Row buttons pass the tapped MyOrder as ob. What btn1 and btn2 do depends on the order's
        // status code.
        switch (v.getId()) {
            case R.id.public_empty_view:
                loadOrders(false);
                break;
            case R.id.copy_tv://复制
                MyOrder myOrder = (MyOrder) ob;
                PriceFormatter.copyToClipboard(getActivity(), myOrder.getOrder_number());
                ToastUtils.showShort("订单编号已复制到剪切板");
                break;
            case R.id.rl:
                MyOrder goto2Detail = (MyOrder) ob;
                Intent intent = new Intent(getActivity(), OrderDetailActivity2.class);
                intent.putExtra("ordernumber", goto2Detail.getOrder_number());
                startActivity(intent);
                break;
            // btn1 by status: 0 opens the cancel reason picker, 1 and 10 ask to delete, 2 opens
            // the refund reason picker, 3 opens logistics, 4 asks to keep the item, 5 opens
            // BackToolActivity. Any other status does nothing.
            case R.id.btn1:
                selectedOrder = (MyOrder) ob;
                orderNumber = selectedOrder.getOrder_number();
                if (selectedOrder.getStatus() == 0) {//取消订单
                    showOptionsPicker(1, R.string.cancel_order, Arrays.asList(getResources().getStringArray(R.array.cancelOrder)));
                    optionsPicker.show();
                } else if (selectedOrder.getStatus() == 1) {
                    // The dialog is given code 57 and this fragment's position; delOrder acts only
                    // on a 57 event whose payload equals position.
                    showConfirmDialog(57, "确认删除订单？", "取消", "确定", position, true);
                } else if (selectedOrder.getStatus() == 2) {//申请退款
                    showOptionsPicker(2, R.string.refund_order, Arrays.asList(getResources().getStringArray(R.array.refundOrder)));
                    optionsPicker.show();
                } else if (selectedOrder.getStatus() == 3) {//查看物流
                    Intent intent1 = new Intent(getActivity(), WuLiuActivity.class);
                    intent1.putExtra("orderId", selectedOrder.getOrder_number());
                    intent1.putExtra("order", selectedOrder);
                    intent1.putExtra("type", "0");
                    startActivity(intent1);
                } else if (selectedOrder.getStatus() == 4) {//留下
                    // Code 176 is handled by saveOrder, which checks the payload against position
                    // in the same way.
                    showConfirmDialog(176, "选择留下后，押金转为商家的赔偿金。一经留下，无法再归还。", "取消", "确定", position, true);
                } else if (selectedOrder.getStatus() == 5) {
                    Intent intent2 = new Intent(getActivity(), BackToolActivity.class);
                    intent2.putExtra("ordernum", selectedOrder.getOrder_number());
                    startActivity(intent2);
                } else if (selectedOrder.getStatus() == 10) {//删除订单
                    showConfirmDialog(57, "确认删除订单？", "取消", "确定", position, true);
                }
                break;
            case R.id.btn2:
                selectedOrder = (MyOrder) ob;
                orderNumber = selectedOrder.getOrder_number();
                if (selectedOrder.getStatus() == 0) {//立即支付
                    orderNumber = selectedOrder.getOrder_number();
                    amount = selectedOrder.getAmount();
                    // The dialog shows the amount as text; amount and orderNumber are stored in
                    // fields for use after the payment request and its result.
                    final PayDialog dialog = new PayDialog(getActivity(), amount + "");
                    dialog.setOnClickListener(new ClickListener() {
                        @Override
                        public void onClick2(View v, Object ob) {
                            // ob carries the chosen method. The dialog closes and the request is
                            // sent only if the matching app is installed; otherwise a hint is
                            // shown and the dialog stays open.
                            payType = (int) ob;
                            if (payType == 1) {
                                if (AppInstallUtils.isAliPayInstalled(getActivity())) {
                                    dialog.dismiss();
                                    payPresenter.pay2(orderNumber, payType + "", selectedOrder.getGoods_name());
                                } else {
                                    ToastUtils.showShortRes(R.string.install_zfb_hint);
                                }
                            }
                            if (payType == 2) {
                                if (AppInstallUtils.isWeixinInstalled(getActivity())) {
                                    dialog.dismiss();
                                    payPresenter.pay2(orderNumber, payType + "", selectedOrder.getGoods_name());
                                } else {
                                    ToastUtils.showShortRes(R.string.install_wx_hint);
                                }
                            }
                        }
                    });
                    dialog.show();
                } else if (selectedOrder.getStatus() == 1) {
                    Intent intent1 = new Intent(getActivity(), BiJiDetailActivity.class);
                    intent1.putExtra("showId", selectedOrder.getShow_id());
                    startActivity(intent1);
                } else if (selectedOrder.getStatus() == 2) {//提醒发货
                    if (remindShipPresenter == null) {
                        remindShipPresenter = new RemindShipPresenter(remindShipTag, this);
                    }
                    // Appending "" turns the order number into a String for the request.
                    remindShipPresenter.remindShip2(selectedOrder.getOrder_number() + "");
                } else if (selectedOrder.getStatus() == 3) {//确认收货
                    //确认收货后,你可以选择留下宝贝,也可以选择归还宝贝
                    showConfirmDialog(53, "确认收货后,你可以选择留下宝贝,也可以选择归还宝贝", "取消", "确定", position, true);
                } else if (selectedOrder.getStatus() == 4) {
                    Intent intent2 = new Intent(getActivity(), ReleaseXiuJiActivity.class);
                    intent2.putExtra("order", selectedOrder);
                    startActivity(intent2);
                } else if (selectedOrder.getStatus() == 5) {//留下

                    showConfirmDialog(176, "选择留下后，押金转为商家的赔偿金。一经留下，无法再归还。", "取消", "确定", position, true);
                } else if (selectedOrder.getStatus() == 6) {
                    selectedOrder = (MyOrder) ob;
                    Intent intent1 = new Intent(getActivity(), BiJiDetailActivity.class);
                    intent1.putExtra("showId", selectedOrder.getShow_id());
                    startActivity(intent1);
                } else if (selectedOrder.getStatus() == 7) {
                    // Status 7 only shows the reminder message; no request object is used here.
                    ToastUtils.showShort("已提醒商家支付租金");
                } else if (selectedOrder.getStatus() == 8) {
                    showConfirmDialog(57, "确认删除订单？", "取消", "确定", position, true);
                } else if (selectedOrder.getStatus() == 9) {
                    selectedOrder = (MyOrder) ob;
                    Intent intent1 = new Intent(getActivity(), OrderDetailActivity2.class);
                    intent1.putExtra("ordernumber", selectedOrder.getOrder_number());
                    startActivity(intent1);
                } else if (selectedOrder.getStatus() == 10) {

                    // A status-10 order whose cutout check status is -1 reopens the release
                    // screen; any other value offers deletion.
                    if (selectedOrder.getCutout_chech_status() == -1) {
                        Intent intent2 = new Intent(getActivity(), ReleaseXiuJiActivity.class);
                        intent2.putExtra("order", selectedOrder);
                        startActivity(intent2);
                    } else {//删除订单
                        showConfirmDialog(57, "确认删除订单？", "取消", "确定", position, true);
                    }
                }
                break;
            case R.id.btn3:
                selectedOrder = (MyOrder) ob;
                // For statuses other than 4, btn3 only records the order number.
                if (selectedOrder.getStatus() == 4) {
                    Intent intent2 = new Intent(getActivity(), BackToolActivity.class);
                    intent2.putExtra("ordernum", selectedOrder.getOrder_number());
                    startActivity(intent2);
                } else {
                    orderNumber = selectedOrder.getOrder_number();
                }

                break;
            case R.id.btn4:
                // Only the order number is recorded; selectedOrder is left unchanged.
                orderNumber = ((MyOrder) ob).getOrder_number();
                break;
        }
    }

    /**
     * 显示选择框
     */
    private void showOptionsPicker(final int type, int title, final List<String> args) {
        // A new picker replaces the previous one on every call. When an item is chosen, the text
        // at index options1 is sent as the reason: type 1 cancels the order, type 2 requests a
        // refund, both for the orderNumber in place at selection time.
        optionsPicker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = args.get(options1);
                if (type == 1) {//取消订单
                    if (cancelPresenter == null) {
                        cancelPresenter = new CancelOrderRequest(cancelTag, MyOrderFragment.this);
                    }
                    cancelPresenter.cancelOrder2(orderNumber, tx);
                } else if (type == 2) {//退款
                    if (refundPresenter == null) {
                        refundPresenter = new RefundPresenter(refundTag, MyOrderFragment.this);
                    }
                    refundPresenter.requestRefund2(orderNumber, tx);
                }
            }
        })
                .setTitleText(getString(title))
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // A single-level list, so only options1 is meaningful in the select callback.
        optionsPicker.setPicker(args);
    }

    @RxSubscribe(code = 53, observeOnThread = EventThread.MAIN)
    public void comfirmOrder(String code) {
        // Every fragment registered on RxBus gets this event, so only the one whose position
        // the confirm event carries sends the request.
        if (TextUtils.equals(code, position)) {
            if (receiptPresenter == null) {//确认收货
                receiptPresenter = new ReceiptRequest(receiptTag, this);
            }
            // Uses orderNumber set by the btn2 tap on a status-3 order.
            receiptPresenter.confirmReceipt(orderNumber);
        }
    }

    @RxSubscribe(code = 57, observeOnThread = EventThread.MAIN)
    public void delOrder(String code) {
        // The confirm event carries the position of the fragment that opened the dialog, so a
        // confirm in one tab deletes only once, from that fragment.
        if (TextUtils.equals(code, position)) {
            if (deletePresenter == null) {
                deletePresenter = new DeleteOrderPresenter(deleteTag, this);
            }
            // The order number comes from selectedOrder, set by the tap that opened the delete
            // dialog.
            deletePresenter.deleteOrder(selectedOrder.getOrder_number() + "");
        }
    }

    public void showConfirmDialog(int rxCode, String title, String left, String right, Object event, boolean cancelAble) {
        // rxCode decides which subscriber the confirm goes to, and the event set below is the
        // payload it will compare with position.
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), rxCode, 0, title, left, right, false);
        dialog.setCancelAble(cancelAble);
        dialog.setEvent(event);
        dialog.show();
    }
}
