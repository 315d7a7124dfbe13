/*
 * Shows logistics tracking for one order. The launching intent must carry an order id, a type and
 * the serialized MyOrder. The header (delivery company, tracking number, cover image) comes
 * straight from that order, while a request keyed by order id and type fills the status label and
 * the step timeline. Only the back arrow is clickable.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.bean.WuLiuInfo;
import com.ixvora.xzy.adapter.LogisticsTimelineAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.LogisticsInfoRequest;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ToastUtils;

public class WuLiuActivity extends BaseActivity {
    /*返回*/
    PublicTitle titleBar;

    ImageView coverImage;
    TextView statusText;
    TextView nameText;
    TextView phoneText;

    RecyclerView recyclerView;

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wuliu;
    }

    LogisticsTimelineAdapter adapter;

    LogisticsInfoRequest presenter;
    String presenterTag = "WuLiuInfoPresenter";

    String orderId;
    String type;

    MyOrder order;

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        type = intent.getStringExtra("type");
        // The order must be present: the header code below dereferences it without a null check.
        order = (MyOrder) intent.getSerializableExtra("order");

        adapter = new LogisticsTimelineAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        presenter = new LogisticsInfoRequest(presenterTag, this);
        // Started before the header is filled. The reply only touches the status label and the
        // adapter, so the order of these steps doesn't matter.
        presenter.loadLogisticsInfo(orderId, type);

        // Only the part before the first ":" is shown: "a:b" gives "a", and a value with no colon
        // is shown whole.
        nameText.setText("快递类型: " + order.getDelivery().split(":")[0]);
        phoneText.setText("快递单号: " + order.getSend_no());
        ImageLoader2.getInstance().loadRounded(coverImage, order.getCover_img(), R.mipmap.trend_error, 4);
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestComplete(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
        if (!isFinishing()) {
            // This screen sends a single request, so the reply is cast without checking the tag.
            WuLiuInfo info = (WuLiuInfo) object;
            //物流状态
            if (TextUtils.equals(info.getState(), "0")) {
                // State codes "0" to "7" each map to a fixed label. Any other code leaves the
                // label as the layout set it.
                statusText.setText("在途中");
            } else if (TextUtils.equals(info.getState(), "1")) {
                statusText.setText("已揽收");
            } else if (TextUtils.equals(info.getState(), "2")) {
                statusText.setText("疑难");
            } else if (TextUtils.equals(info.getState(), "3")) {
                statusText.setText("已签收");
            } else if (TextUtils.equals(info.getState(), "4")) {
                statusText.setText("退签");
            } else if (TextUtils.equals(info.getState(), "5")) {
                statusText.setText("同城派送中");
            } else if (TextUtils.equals(info.getState(), "6")) {
                statusText.setText("退回");
            } else if (TextUtils.equals(info.getState(), "7")) {
                statusText.setText("转单");
            }
            // An empty or missing step list leaves the adapter as it was instead of clearing it.
            if (info.getData() != null && info.getData().size() > 0) {
                adapter.setSteps(info.getData(), false, false);
            }
        }
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        if (!isFinishing()) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void onClick(View v, Object data) {
        if (v.getId() == R.id.public_title_left) {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        coverImage = (ImageView) findViewById(R.id.wuliu_iv);
        statusText = (TextView) findViewById(R.id.wuliu_status);
        nameText = (TextView) findViewById(R.id.wuliu_name);
        phoneText = (TextView) findViewById(R.id.wuliu_phone);
        recyclerView = (RecyclerView) findViewById(R.id.wuliu_rv);

        // The title is fixed here, not taken from the order.
        titleBar.setTitleTv("物流信息");
    }
}
