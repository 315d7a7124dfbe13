/*
 * Shows the order-confirmation screen for the items in the application-wide pay list, totals their
 * cost, lets the buyer pick an address and a payment method, and then drives payment. initData
 * sums goods, freight and brokerage, groups the items by company for the adapter, and asks for the
 * saved addresses. Either the address callback or onActivityResult copies the chosen address onto
 * every pay item. Paying runs from the pay button to PayDialog, then submitOrder, then the
 * waitPayTag reply calls pay2, and the payTag reply hands the payment string to the Alipay or
 * WeChat helper. Their results come back as RxBus events to walletRecharge (code 37) or wxPay
 * (code 36), and every presenter reply reaches onSuccess or onFail tagged with its presenter's tag
 * string.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.adapter.OrderStoreAdapter;
import com.ixvora.xzy.dialog.PayDialog;
import com.ixvora.xzy.bean.AddressBean;
import com.ixvora.xzy.bean.City;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.bean.PayInfo;
import com.ixvora.xzy.bean.WaitBean;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.pay.AlipayUtils;
import com.ixvora.xzy.pay.WxPayHelper;
import com.ixvora.xzy.request.AddAddressPresenter;
import com.ixvora.xzy.request.AddressRequest;
import com.ixvora.xzy.request.PayRequest;
import com.ixvora.xzy.request.WaitPayPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ComfirmOrderActivity extends BaseActivity {

    PublicTitle publicTitle;
    RelativeLayout hasAddressRl;
    TextView shouhuoTv;
    TextView phoneTv;
    TextView addressTv;
    RecyclerView goodRv;
    TextView totalTv;
    TextView moneyTv;
    TextView payTv;
    TextView payWxTv;
    TextView payAlipayTv;
    /**
     * Toggles balance use; the two yueSub views are shown or hidden together with its image.
     */
    ImageView yueIv;
    private TextView yueSubTv;
    private TextView yueSubContent;
    RelativeLayout rootRl;
    LinearLayout noAddressLl;
    LinearLayout noAddressContain;
    TextView yunfeiTv;
    TextView zujinTv;
    TextView orderMoneyTv;
    private OptionsPickerView cityPicker;
    /**
     * Last reply of the pay request; its payInfo string is what the Alipay or WeChat helper
     * receives.
     */
    private PayInfo payInfo;
    /**
     * Reply of submitOrder; its data is passed to pay2 as the order reference.
     */
    private WaitBean waitBean;

    // 1 = Alipay, 2 = WeChat Pay
    int payType = 1;
    /**
     * Starts false, so the first tap on yueIv shows the balance rows.
     */
    boolean useYue = false;
    /**
     * One inner list per company, built in initData and handed to the adapter.
     */
    private List<List<PayBean>> orderGroups;
    private String orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comfirm_order;
    }

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    public void initData() {
        // Built with addAddressTag, so any of its replies reaches onSuccess and onFail under that
        // tag.
        addAddressPresenter =new AddAddressPresenter(addAddressTag,this);
        orderType = getIntent().getStringExtra("type");

        // Fills the picker's province and city lists from the local city cache before the screen
        // is used.
        initCityData();

        goodsAdapter = new OrderStoreAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodRv.setLayoutManager(layoutManager);
        goodRv.setAdapter(goodsAdapter);

        orderGroups = new ArrayList<>();
        Map<String, List<PayBean>> map = new HashMap<>();
        // Every item must carry parseable amount and brokerage strings; a null or non-numeric
        // value makes Float.parseFloat throw and initData stops here.
        for (PayBean payBean : AMTApplication.getPayBeanList()) {
            // The amount is added as is and not multiplied by the number, while brokerage below is
            // multiplied.
            goodsAmount = goodsAmount + Float.parseFloat(payBean.getAmount());
            // Example: brokerage "2.5" with number "3" adds 7.5 to brokerageTotal.
            brokerageTotal = brokerageTotal + Float.parseFloat(payBean.getBrokerage()) * Float.parseFloat(payBean.getNumber());
            //运费
            if (!TextUtils.isEmpty(payBean.getFreight())) {
                freightTotal = freightTotal + Float.parseFloat(payBean.getFreight());
            }

            // Items with an equal company string share one list, so the map ends with one entry
            // per distinct company.
            if (map.get(payBean.getCompany()) == null) {
                List<PayBean> list = new ArrayList<>();
                list.add(payBean);
                map.put(payBean.getCompany(), list);
            } else {
                map.get(payBean.getCompany()).add(payBean);
            }
        }
        // Float concatenation prints a decimal, e.g. 12.0f shows as "¥12.0".
        yunfeiTv.setText("¥"+freightTotal);
        zujinTv.setText("¥"+brokerageTotal);
        orderMoneyTv.setText("¥"+goodsAmount);

        // The grand total is goods plus freight plus brokerage; pay_tv and both payment callbacks
        // compute the same sum again from the three fields.
        String allMoney = "¥" + (goodsAmount + freightTotal+brokerageTotal);
        int length = allMoney.length();

        Spannable sp = new SpannableString(allMoney);

        // The currency sign (index 0) is drawn at 10dp and the digits from index 1 to the end at
        // 20dp; for "¥30.5" the spans are 0–1 and 1–5.
        sp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(20, true), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan style = new StyleSpan(Typeface.NORMAL);
        sp.setSpan(style, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        moneyTv.setText(sp);

        // 按公司分组
        Iterator<Map.Entry<String, List<PayBean>>> iterator = map.entrySet().iterator();

        // Groups come out in HashMap iteration order, which need not match the order items were
        // added.
        while (iterator.hasNext()) {
            Map.Entry<String, List<PayBean>> next = iterator.next();
            orderGroups.add(next.getValue());
        }
        // The global list is rebuilt in group order, so index 0 is the first item of the first
        // group; submitOrder, pay2 and the PaySucActivity extra all read that element.
        AMTApplication.clearPayList();
        for (int i = 0; i < orderGroups.size(); i++) {
            for (int j = 0; j < orderGroups.get(i).size(); j++) {
                AMTApplication.getPayBeanList().add(orderGroups.get(i).get(j));
            }
        }
        // The adapter gets the same list objects that now make up the global pay list.
        goodsAdapter.setList(orderGroups);
        // Registers the walletRecharge and wxPay subscribers; onDestroy unregisters them.
        RxBus.getDefault().register(this);
        payPresenter = new PayRequest(payTag, this);
        waitPayPresenter = new WaitPayPresenter(waitPayTag, this);
        // The address presenter is created only if none exists, then asked for addresses; its
        // reply arrives under addressTag.
        if (addressPresenter == null) {
            addressPresenter = new AddressRequest(addressTag, this);
        }
        addressPresenter.loadAddress();
    }

    /**
     * Index 0 of the cached grouping is taken as the province list, and each later index as the
     * cities of one province in the same order.
     */
    private void initCityData() {
        List<List<City>> list = CityCache.getInstance().loadGrouped();
        // With an empty cache all four picker lists stay empty.
        if (list.size() > 0) {
            for (int i = 0; i < list.get(0).size(); i++) {
                provinceNames.add(list.get(0).get(i).getCityName());
            }

            List<String> cityTempName = new ArrayList<>();
            // Builds one name list per province group; a group is added to cityNameGroups when its
            // last city is reached, so an empty group adds no entry.
            for (int i = 1; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).size(); j++) {
                    cityTempName.add(list.get(i).get(j).getCityName());
                    if (j == list.get(i).size() - 1) {
                        cityNameGroups.add(cityTempName);
                        cityTempName = new ArrayList<>();
                    }
                }
            }

            // After the names are copied, provinces go to cityList and the remaining groups to
            // cityGroups, keeping indices parallel with provinceNames and cityNameGroups.
            if (!list.isEmpty()) {
                cityList.clear();
                cityList.addAll(list.get(0));
                list.remove(0);
                cityGroups.clear();
                cityGroups.addAll(list);
            }
        }
    }

    @Override
    public void initListener() {
        // All these views route their clicks to onClick(View, Object) below.
        ClickUtils.bindClick(publicTitle.getLeftIv(), this);
        ClickUtils.bindClick(payTv, this);
        ClickUtils.bindClick(hasAddressRl, this);
        ClickUtils.bindClick(payWxTv, this);
        ClickUtils.bindClick(payAlipayTv, this);
        // yueIv is bound through the image variant of the click helper.
        ClickUtils.bindImageClick(yueIv, this);
        ClickUtils.bindClick(noAddressLl,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // initData writes to several of these views, so they must be bound before it runs.
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        publicTitle.setTitleTv("确认订单");
        publicTitle.setDefaultBackground();

        yunfeiTv = (TextView) findViewById(R.id.yunfei_content);
        zujinTv = (TextView) findViewById(R.id.order_zujin_content);
        orderMoneyTv = (TextView) findViewById(R.id.order_money_content);

        noAddressLl= (LinearLayout) findViewById(R.id.no_address_ll);
        noAddressContain= (LinearLayout) findViewById(R.id.no_address_contain);
        // The no-address prompt and its container get rounded backgrounds built in code instead of
        // from the layout.
        BackgroundUtils.setRoundedBackground(noAddressLl
                , 1,R.color.color_f91535,4,0);
        BackgroundUtils.setCornerRadiiBackground(noAddressContain,0,0,0,0,10,10,com.ixvora.xzy.R.color.color_ffffff);

        hasAddressRl = (RelativeLayout) findViewById(R.id.has_address_rl);
        shouhuoTv = (TextView) findViewById(R.id.shouhuo_tv);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        goodRv = (RecyclerView) findViewById(R.id.good_rv);
        totalTv = (TextView) findViewById(R.id.total_tv);
        moneyTv = (TextView) findViewById(R.id.money_tv);

        payTv = (TextView) findViewById(R.id.pay_tv);
        BackgroundUtils.setRoundedBackground(payTv
                ,0,0,23,com.ixvora.xzy.R.color.color_f91535);

        payWxTv = (TextView) findViewById(R.id.pay_wxpay);
        payAlipayTv = (TextView) findViewById(R.id.pay_alipay);

        yueIv = (ImageView) findViewById(R.id.yue_iv);

        yueSubTv = (TextView) findViewById(R.id.yue_sub_tv);
        yueSubContent = (TextView) findViewById(R.id.yue_sub_content);

        rootRl = (RelativeLayout) findViewById(R.id.rl);


    }

    @Override
    public void onClick(View view, Object o) {
        // Dispatches by view id; every bound view has a case here.
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.pay_wxpay:
                payType = 2;
                payWxTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_check, 0);
                payAlipayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_normal, 0);
                break;
            case R.id.pay_alipay:
                payType = 1;
                payWxTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_normal, 0);
                payAlipayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_check, 0);
                break;
            case R.id.yue_iv:
                // The branch reads the old state, and the flag is flipped afterwards.
                if (useYue) {
                    yueIv.setImageResource(R.mipmap.no_yue);
                    yueSubContent.setVisibility(View.GONE);
                    yueSubTv.setVisibility(View.GONE);
                } else {
                    yueIv.setImageResource(R.mipmap.use_yue);
                    yueSubContent.setVisibility(View.VISIBLE);
                    yueSubTv.setVisibility(View.VISIBLE);
                }

                useYue = !useYue;

                break;
            // Opens the address list for a choice; the result arrives in onActivityResult with
            // request code 1234.
            case R.id.has_address_rl:
                Intent intentAddress = new Intent(this, AddressActivity.class);
                intentAddress.putExtra("isOrder",true);
                startActivityForResult(intentAddress, 1234);
                break;
            // Opens the new-address editor; its result comes back through the same
            // onActivityResult path, with request code 0.
            case R.id.no_address_ll:
                Intent intentAdd = new Intent(this, EditAddressActivity.class);
                intentAdd.putExtra("isOrder", true);
                startActivityForResult(intentAdd, 0);
                break;
            case R.id.pay_tv:
                // hasAddress is set only by a default address in the addressTag reply or by a
                // RESULT_OK from onActivityResult.
                if (!hasAddress) {
                    ToastUtils.showText("请先添加收货地址");
                    return;
                }
                // Only the first pay item is sent to submitOrder, whatever number of items the
                // order holds.
                final PayBean payBean = AMTApplication.getPayBeanList().get(0);

                // The dialog shows the same grand total as moneyTv, unformatted, e.g. "30.5".
                final PayDialog payDialog = new PayDialog(this, (goodsAmount + freightTotal+brokerageTotal) + "");
                payDialog.setOnClickListener(new ClickListener() {
                    @Override
                    public void onClick2(View view, Object o) {
                        // The dialog passes the chosen method as an Integer; it overwrites the
                        // choice made on this screen's pay_wxpay and pay_alipay rows.
                        payType = (int) o;
                        if (payType == 1) {
                            if (AppInstallUtils.isAlipayInstalled(ComfirmOrderActivity.this)) {
                                payDialog.dismiss();
                                // The dialog is closed and the order submitted only when the
                                // matching payment app is installed; otherwise a hint toast is
                                // shown and the dialog stays open.
                                waitPayPresenter.submitOrder(payBean.getGoods_attr_id(), payBean.getGoods_id(),
                                        payBean.getShop_user_id(), payBean.getNumber(),
                                        payBean.getNote(), payBean.getFreight(),
                                        payBean.getAddressId(), "", "",
                                        "", payBean.getExtra_money());
                            } else {
                                ToastUtils.showRes(R.string.install_zfb_hint);
                            }
                        }

                        // The WeChat branch submits the same order fields as the Alipay branch;
                        // only the install check and hint differ.
                        if (payType == 2) {
                            if (AppInstallUtils.isWeChatInstalled(ComfirmOrderActivity.this)) {
                                payDialog.dismiss();
                                waitPayPresenter.submitOrder(payBean.getGoods_attr_id(), payBean.getGoods_id(),
                                        payBean.getShop_user_id(), payBean.getNumber(),
                                        payBean.getNote(), payBean.getFreight(),
                                        payBean.getAddressId(), "", "",
                                        "", payBean.getExtra_money());
                            } else {
                                ToastUtils.showRes(R.string.install_wx_hint);
                            }
                        }
                    }
                });
                payDialog.show();
                break;
        }
    }

    @Override
    public void hideLoading(String tag) {
        dismissLoadingDialog();
    }

    /**
     * * 显示加载进度
     */
    @Override
    public void showLoading(String tag) {

        // Uses the loading dialog for every tag; hideLoading closes it the same way.
        showLoadingDialog(R.string.loading_hint, true);

    }

    /**
     * 获取信息失败
     *
     * @param tag 标识
     */
    @Override
    public void onFail(String tag, String code, String message) {
        // The server message is shown as is for every tag, so failures of different requests look
        // alike.
        ToastUtils.showText(message);
    }

    /**
     * 获取信息成功
     *
     * @param tag     标识
     */
    @Override
    public void onSuccess(String tag, Object message) {
        // Replies are told apart only by tag string, so each presenter must be created with a
        // different tag.
        if (TextUtils.equals(tag, payTag)) {
            payInfo = (PayInfo) message;
            if (payInfo != null) {
                String info = payInfo.getPayInfo();
                // An empty payment string or an empty JSON object "{}" stops payment here with a
                // toast.
                if (TextUtils.isEmpty(info) || "{}".equals(info)) {
                    showToast(R.string.pay_info_null);
                    return;
                }
                if (payType == 1) {
                    // 37 is the same code walletRecharge subscribes to, which is how the Alipay
                    // result gets back to this screen.
                    AlipayUtils.startPay(ComfirmOrderActivity.this, info, 37);
                }

                if (payType == 2) {
                    new WxPayHelper(ComfirmOrderActivity.this).subWXPayInfo(info);
                }

            } else {
                showToastText("支付失败");
            }
        } else if (TextUtils.equals(tag, waitPayTag)) {
            // Reads the first pay item again for the title passed to pay2; payType still holds the
            // dialog's choice, so pay2 is told which SDK string to return.
            PayBean payBean = AMTApplication.getPayBeanList().get(0);

            waitBean = (WaitBean) message;
            payPresenter.pay2(waitBean.getData(), payType + "", payBean.getTitle());

        } else if (TextUtils.equals(tag, addressTag)) {
            // A null list keeps the no-address prompt visible and the address block hidden.
            List<AddressBean> list = (List<AddressBean>) message;
            if (list == null || list.size() < 0) {
                noAddressLl.setVisibility(View.VISIBLE);
                hasAddressRl.setVisibility(View.GONE);
            } else {

                // The prompt stays visible unless a default address is found below.
                noAddressLl.setVisibility(View.VISIBLE);
                hasAddressRl.setVisibility(View.GONE);

                AddressBean addressBean = null;
                for (int i = 0; i < list.size(); i++) {
                    // Only an address whose default flag is "1" is used; with no default,
                    // hasAddress stays false and paying is refused.
                    if (TextUtils.equals(list.get(i).getDefaultX(), "1")) {
                        hasAddress = true;
                        hasAddressRl.setVisibility(View.VISIBLE);
                        noAddressLl.setVisibility(View.GONE);
                        addressBean = list.get(i);
                        shouhuoTv.setText(addressBean.getReal_name());
                        phoneTv.setText(addressBean.getPhone());
                        addressTv.setText(addressBean.getAddress());
                        break;
                    }
                }

                // Every pay item gets the same buyer name, address id, address and phone, so
                // whichever item is sent carries the chosen address.
                if (addressBean != null) {
                    for (int i = 0; i < AMTApplication.getPayBeanList().size(); i++) {
                        PayBean payBean = AMTApplication.getPayBeanList().get(i);
                        payBean.setBuyer_name(addressBean.getReal_name());
                        payBean.setAddressId(addressBean.getId());
                        payBean.setBuyer_address(addressBean.getAddress());
                        payBean.setBuyer_mobile(addressBean.getPhone());
                    }
                }


            }
        }
    }

    /**
     * Presenters and tags below are initialised in initData or at field creation and are read by
     * the click and reply handlers above.
     */
    OrderStoreAdapter goodsAdapter;
    WaitPayPresenter waitPayPresenter;
    AddressRequest addressPresenter;
    PayRequest payPresenter;
    String cityId;


    /**
     * Neither value is read in the shown methods.
     */
    int pageNo = 1, pageSize = 1;
    /**
     * Each tag is handed to its presenter and compared in onSuccess to route the reply.
     */
    String payTag = "PayPresenter";
    String waitPayTag = "WaitPayPresenter";
    String addressTag = "getAddressTag";
    /**
     * Guards pay_tv; set by a default address reply or by a RESULT_OK address result.
     */
    boolean hasAddress = false;

    /**
     * Accumulated in initData and never reset, so they hold the totals of the items read when the
     * screen was built.
     */
    float goodsAmount = 0;
    float freightTotal = 0;
    float brokerageTotal=0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so the address list (1234) and the editor (0) are
        // handled alike; data must carry an "address" extra of type AddressBean.
        switch (resultCode) {
            case RESULT_OK:
                hasAddress = true;
                noAddressLl.setVisibility(View.GONE);
                hasAddressRl.setVisibility(View.VISIBLE);
                // A RESULT_OK without that extra leaves addressBean null, and the next line
                // throws.
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
                shouhuoTv.setText(addressBean.getReal_name());
                phoneTv.setText(addressBean.getPhone());
                addressTv.setText(addressBean.getAddress());
                // Same copy as in the addressTag reply, so the chosen address replaces any default
                // one on every pay item.
                for (int i = 0; i < AMTApplication.getPayBeanList().size(); i++) {
                    PayBean payBean = AMTApplication.getPayBeanList().get(i);
                    payBean.setBuyer_name(addressBean.getReal_name());
                    payBean.setAddressId(addressBean.getId());
                    payBean.setBuyer_address(addressBean.getAddress());
                    payBean.setBuyer_mobile(addressBean.getPhone());
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops calling this screen once it is
        // destroyed.
        RxBus.getDefault().unregister(this);
    }

    // 支付宝支付方式
    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String tag) {
        // "9000" leads to the success toast and the success screen, "8000" to the still-processing
        // toast and "6001" to the cancel toast; any other code shows the failure toast.
        if (TextUtils.equals(tag, "9000")) {
            showToast(R.string.pay_result_success);
            Intent intent = new Intent(this, PaySucActivity.class);
            intent.putExtra("money", (goodsAmount + freightTotal+brokerageTotal) + "");
            intent.putExtra("goodId", AMTApplication.getPayBeanList().get(0).getGoods_id());
            startActivity(intent);
            finish();
        } else if (TextUtils.equals(tag, "8000")) {
            showToast(R.string.pay_result_loading);
        } else if (TextUtils.equals(tag, "6001")) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    // 微信支付方式
    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int codeWx) {
        // 0 is treated as success and -2 as cancel; any other code shows the failure toast.
        if (codeWx == 0) {
            showToast(R.string.pay_result_success);
            Intent intent = new Intent(this, PaySucActivity.class);
            intent.putExtra("money", (goodsAmount + freightTotal+brokerageTotal) + "");
            intent.putExtra("goodId", AMTApplication.getPayBeanList().get(0).getGoods_id());
            startActivity(intent);
            finish();
        } else if (codeWx == -2) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    /**
     * Filled by initCityData; cityList and cityGroups hold City objects, provinceNames and
     * cityNameGroups the matching names, all indexed alike.
     */
    List<City> cityList = new ArrayList<>();
    List<List<City>> cityGroups = new ArrayList<>();
    List<String> provinceNames = new ArrayList<>();
    List<List<String>> cityNameGroups = new ArrayList<>();
    /**
     * Builds a two-level province and city picker over the lists from initCityData.
     */
    private void initCityPicker() {
        cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityId = (cityGroups.get(options1).get(option2).getCityId()) + "";
                // The view passed back by the picker must be a TextView, or this cast throws; it
                // then shows the province name followed by the city name.
                TextView address = (TextView) v;
                address.setText(
                        cityList.get(options1).getCityName()
                                +cityGroups.get(options1).get(option2).getCityName()
                );
            }
        })

                .setTitleText(getString(R.string.base_info_city))
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // The name lists must keep the same order as cityList and cityGroups, since the selection
        // indices read both.
        cityPicker.setPicker(provinceNames, cityNameGroups);
    }

    /**
     * Tag given to addAddressPresenter in initData.
     */
    String addAddressTag="AddAddress";
    
    AddAddressPresenter addAddressPresenter;

}
