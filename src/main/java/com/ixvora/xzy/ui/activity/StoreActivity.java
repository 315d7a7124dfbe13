/*
 * Shows a shop's goods in a two-column grid, ten a page, where pull-to-refresh restarts at page 1
 * and reaching the bottom asks for the next page. page and isMore are shared between loadGoods and
 * the callbacks: isMore tells a reply whether it answers the first page or a later one, and page
 * is stepped back when a later page comes back empty. The header is redrawn from stored
 * preferences after each goods reply, and the follow button flips a local flag on each successful
 * attention request.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ShopGoodsAdapter4;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.ShopGoodsRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺主页: the shop's header and its goods in a two-column grid, 10 a page. Started with the
 * extras "storeId" (the shop's user id) and "storeName". The header shows what ResponseBodyConverter
 * stores from the shopGoods answer (company, shop_img, total_prop, is_attention); the follow
 * button follows the shop (type 2) and tells the followed-shops list through event 58.
 */
public class StoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    PublicTitle titleBar;
    ImageView storeImgIv;
    TextView storeNameTv;
    TextView storeNumTv;
    TextView attentionTv;
    PublicSwipeRecyclerView swipeRecyclerView;

    ShopGoodsAdapter4 goodsAdapter;
    BottomScrollListener loadMoreListener;
    ShopGoodsRequest goodsPresenter;
    AttentionPresenter attentionPresenter;
    /**
     * The tags tell the goods and attention replies apart in the shared callbacks.
     */
    String goodsTag = "ShopGoodsRequest", attentionTag = "AddAttentionPresenter";

    String storeId, storeName;
    List<ShopGoods> goodsList = new ArrayList<>();
    int page = 1;
    /**
     * True while the last goods request was for a later page.
     */
    boolean isMore = false;
    /**
     * 1 when the user follows the shop; 0 until the header is read.
     */
    int isAttention;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    private void loadGoods(boolean ismore) {
        isMore = ismore;
        // A load-more moves to the next page; a refresh goes back to page 1 and re-enables
        // load-more, which a failed later page turns off.
        if (ismore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        goodsPresenter.loadShopGoods(page, 10, storeId);
    }

    private void showHeader() {
        // Each value falls back when not stored: the extra's name, "0" goods, no image (the
        // default head picture) and not followed.
        storeNameTv.setText((String) PreferenceUtils.get("KEY_COMPANY_NAME", storeName));
        storeNumTv.setText(UiUtils.getFormattedString(R.string.goods_store_num, PreferenceUtils.get("KEY_NUM_STR", "0")));
        ImageLoader2.getInstance().loadRounded(storeImgIv, PreferenceUtils.get("KEY_IMG_STR", ""), R.mipmap.headimg, 4);
        isAttention = (int) PreferenceUtils.get("KEY_IS_ATTENTION", 0);
        showAttention();
    }

    private void showAttention() {
        // 1 shows the unfollow label on a grey outline; any other value shows the follow label on
        // a red gradient.
        if (isAttention == 1) {
            attentionTv.setText(R.string.ui_unfollow);
            attentionTv.setTextColor(getResources().getColor(R.color.color_999999));
            BackgroundUtils.setStrokeBackground(attentionTv, 1f, R.color.color_d2d2d2, 2, 0);
        } else {
            attentionTv.setText(R.string.ui_follow);
            attentionTv.setTextColor(getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setGradientBackground(attentionTv, 0, 0, 2, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
        }
    }

    public void showEmpty(String tag) {
        swipeRecyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // The empty view becomes clickable; its click arrives as public_empty_view and reloads
        // page 1.
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onItemClick(View view, Object item) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.public_empty_view) {
            loadGoods(false);
        } else if (id == R.id.attention_tv) {
            if (attentionPresenter == null) {
                attentionPresenter = new AttentionPresenter(attentionTag, this);
            }
            // The same request is sent to follow and to unfollow; the success reply flips the
            // local state.
            attentionPresenter.addAttention(storeId, "2");
        } else if (id == R.id.good_rl) {
            ShopGoods goods = (ShopGoods) item;
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("itemid", goods.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // Only the goods request shows the refresh spinner; onRequestFinished stops it for either
        // tag.
        if (TextUtils.equals(goodsTag, tag)) {
            swipeRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onRequestFinished(String tag) {
        swipeRecyclerView.stopRefresh();
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        // Replies arriving while the screen closes are dropped.
        if (isFinishing()) return;
        // A failed first page shows the empty view; a failed later page turns load-more off and
        // shows the message, as does a failed follow.
        if (TextUtils.equals(goodsTag, tag) && !isMore) {
            showEmpty(tag);
            return;
        }
        if (TextUtils.equals(goodsTag, tag)) {
            loadMoreListener.setLoadMoreEnabled(false);
        }
        showMessage(message);
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        if (isFinishing()) return;
        if (TextUtils.equals(attentionTag, tag)) {
            // Flips between 1 and 0 without reading the reply.
            isAttention = isAttention == 1 ? 0 : 1;
            showAttention();
            RxBus.getDefault().post(58, "1");
            return;
        }
        // The header is redrawn on every goods reply, empty or not.
        showHeader();
        List<ShopGoods> list = (List<ShopGoods>) obj;
        if (list == null || list.isEmpty()) {
            if (!isMore) {
                showEmpty(tag);
                return;
            }
            // An empty later page steps page back, so the next scroll asks for the same page
            // again: after page 3 comes back empty, page is 2 and the next load-more requests 3.
            page--;
            return;
        }
        if (isMore) {
            goodsList.addAll(list);
        } else {
            // A first page replaces the list with the reply's own list.
            goodsList = list;
        }
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        goodsAdapter.setData(goodsList, false);
    }

    @Override
    public void onRefresh() {
        loadGoods(false);
    }

    @Override
    public void initData() {
        swipeRecyclerView.initGridRefresh(new GridLayoutManager(this, 2), this);
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // No next page is asked while a refresh runs, so the two requests do not both
                // change page and the list.
                if (!swipeRecyclerView.isRefreshing()) {
                    loadGoods(true);
                }
            }
        };
        swipeRecyclerView.addOnScrollListener(loadMoreListener);
        goodsAdapter = new ShopGoodsAdapter4(this, this, false);
        swipeRecyclerView.setRecyclerViewAdapter(goodsAdapter);
        goodsPresenter = new ShopGoodsRequest(goodsTag, this);
        loadGoods(false);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(attentionTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        storeImgIv = (ImageView) findViewById(R.id.store_img_iv);
        storeNameTv = (TextView) findViewById(R.id.store_name_tv);
        storeNumTv = (TextView) findViewById(R.id.store_num_tv);
        attentionTv = (TextView) findViewById(R.id.attention_tv);
        swipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        titleBar.setTitleTv(storeName);
        titleBar.setDefaultBackground();
        storeNameTv.setText(storeName);
        // Draws the follow state before any reply, so the button starts as follow.
        showAttention();
    }
}
