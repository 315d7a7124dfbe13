/*
 * Shows the shops the current user follows as a paged list with pull-to-refresh and
 * scroll-to-load, and lets each row open the shop or toggle following it. loadShops stores the
 * paging flags and the page number before each request. onRequestSuccess reads those same fields
 * to decide whether the returned page is appended or replaces the list. Follow toggles go through
 * AttentionPresenter, and the affected row is remembered in currentPosition. Its follow count is
 * flipped locally, both on a successful follow response and on RxBus event 58, without reloading
 * the list. Callbacks are told apart by their tag strings.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.adapter.AttentionShopAdapter;
import com.ixvora.xzy.bean.AttentionShopBean;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.AttentionShopRequest;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：关注店铺列表
 */

public class AttentionShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    PublicSwipeRecyclerView recyclerView;
    PublicTitle titleBar;
    AttentionShopAdapter shopAdapter;
    /**
     * Backing list handed to the adapter; a first-page load replaces it with the response and a
     * load-more grows it with addAll, so currentPosition always indexes whichever list is current.
     */
    List<AttentionShopBean> shopList = new ArrayList<>();
    /**
     * Page last requested, starting at 1; incremented before a load-more request and reset to 1 on
     * a fresh load.
     */
    int pageNumber = 1;
    /**
     * Describes the latest request only: loadShops overwrites it on every call and both response
     * callbacks read it.
     */
    boolean isLoadMore = false;
    BottomScrollListener loadMoreListener;
    boolean isShowHead, isShowFoot, isRefreshPage = false;
    String userId;
    AttentionPresenter attentionPresenter;
    AttentionShopRequest shopListPresenter;
    /**
     * Row index of the last row or follow button clicked; the follow response and event 58 both
     * apply to this row.
     */
    private int currentPosition;
    /**
     * These tags must match the ones passed to the presenter constructors, since the callbacks
     * compare against them.
     */
    String addAttentionTag = "AddAttentionPresenter";
    String shopListTag = "AttentionShopPresenter";

    /**
     * Toggles my_fan_count of the row at currentPosition between 0 and 1, leaving any other value
     * as it is, and does not read its payload; the adapter is then told the whole list changed.
     */
    @RxSubscribe(code = 58, observeOnThread = EventThread.MAIN)
    public void attentionStatus(String isRefresh) {
        if (shopList.get(currentPosition).getMy_fan_count() == 0) {
            shopList.get(currentPosition).setMy_fan_count(1);
        } else if (shopList.get(currentPosition).getMy_fan_count() == 1) {
            shopList.get(currentPosition).setMy_fan_count(0);
        }
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("关注店铺");
    }

    @Override
    public void bindListeners() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    /**
     * Needs loadMoreListener and shopListPresenter, both created in initData before its first
     * call. Example: after the first page, a scroll to the bottom calls this with (true, false),
     * so pageNumber goes from 1 to 2 and page 2 with size 10 is requested.
     */
    private void loadShops(boolean isLoadMore, boolean isRefreshPage) {
        this.isLoadMore = isLoadMore;
        this.isRefreshPage = isRefreshPage;
        if (isLoadMore) {
            pageNumber++;
        } else if (!isRefreshPage) {
            pageNumber = 1;
            // A fresh load turns scroll loading back on, since a failed load-more turns it off.
            loadMoreListener.setLoadMoreEnabled(true);
        }
        // Page and size are sent as strings; the size of 10 is also the threshold onRequestSuccess
        // uses to decide on the footer.
        Map map = new HashMap();
        map.put("page", pageNumber + "");
        map.put("size", "10");
        shopListPresenter.attentionShop2(map);
    }

    @Override
    public void initData() {

        RxBus.getDefault().register(this);

        userId = getIntent().getStringExtra("userId");
        recyclerView.initLinearRefresh(this);
        shopAdapter = new AttentionShopAdapter(this, this);
        recyclerView.setRecyclerViewAdapter(shopAdapter);
        shopListPresenter = new AttentionShopRequest(shopListTag, this);

        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Skipped while recyclerView reports refreshing, which onRequestStart turns on for
                // every request.
                if (!recyclerView.isRefreshing()) {
                    loadShops(true, false);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        // First load: page 1, and the response replaces the list.
        loadShops(false, false);
    }

    private void showShopList(List<AttentionShopBean> list, boolean isLoadMore, boolean showHead, boolean showFoot) {
        // Clears the empty view that a failed or empty first page may have left before the adapter
        // gets the list and flags.
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        shopAdapter.setItems(list, isLoadMore, showHead, showFoot);
    }

    public void showEmptyView(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // Makes the empty view a click target, so a tap comes back to onItemClick as
        // public_empty_view and reloads page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onItemClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.rl:    // 进入店铺主页
                // For row and follow clicks, o carries the row index as an Integer.
                currentPosition = (Integer) o;
                // A row for the current user's own shop does not open the store page.
                if (!TextUtils.equals(shopList.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                    Intent intent = new Intent(this, StoreActivity.class);
                    intent.putExtra("storeId", "" + shopList.get(currentPosition).getUser_id());
                    intent.putExtra("storeName", "" + shopList.get(currentPosition).getCompany());
                    startActivity(intent);
                }
                break;
            case R.id.attention_tv:    // 关注取消关注
                // Stored before the request so the response flips this same row; a tap on another
                // row before the response arrives moves it.
                currentPosition = (Integer) o;
                if (attentionPresenter == null) {
                    attentionPresenter = new AttentionPresenter(addAttentionTag, this);
                }
                attentionPresenter.loadAttention(shopList.get(currentPosition).getUser_id(), "2");
                break;
            case R.id.public_empty_view:    // 刷新页面
                onRefresh();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData, so event 58 stops reaching this activity once it is
        // destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadShops(false, false);
    }

    @Override
    public void onRequestFailed(String tag, String code, String msg) {
        // Responses that arrive after finish are ignored.
        if (!isFinishing()) {
            if (TextUtils.equals(tag, shopListTag)) {
                // A failed first page shows the empty view. A failed later page keeps the rows
                // already shown and disables scroll loading until the next fresh load. List
                // failures show a toast in both cases.
                if (!isLoadMore) {
                    showEmptyView(tag);
                } else {
                    loadMoreListener.setLoadMoreEnabled(false);
                }
                toast(msg);
            } else {
                toast(msg);
            }
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object o) {
        if (!isFinishing()) {
            if (TextUtils.equals(tag, addAttentionTag)) {    // 关注、取消关注
                // Same toggle as attentionStatus, applied to the row saved in currentPosition.
                if (shopList.get(currentPosition).getMy_fan_count() == 0) {
                    shopList.get(currentPosition).setMy_fan_count(1);
                } else if (shopList.get(currentPosition).getMy_fan_count() == 1) {
                    shopList.get(currentPosition).setMy_fan_count(0);
                }
                shopAdapter.notifyDataSetChanged();
            } else {
                List<AttentionShopBean> mShopList = (List<AttentionShopBean>) o;
                // An empty first page shows the empty view and stops. An empty later page undoes
                // the page increment so the next scroll asks for the same page again; mShopList
                // may then be null and is skipped by addAll below.
                if (mShopList == null || mShopList.isEmpty()) {
                    if (!isLoadMore) {
                        showEmptyView(tag);
                        return;
                    }
                    pageNumber--;
                }
                // The footer appears only on a load-more page with fewer than 10 rows. For
                // example, 7 rows on page 3 gives true and 10 rows gives false. An empty but
                // non-null page gives true because 0 < 10.
                isShowFoot = mShopList != null && mShopList.size() < 10 && isLoadMore;
                if (isLoadMore && !isRefreshPage) {
                    if (mShopList != null) {
                        shopList.addAll(mShopList);
                    }
                } else {
                    // A fresh load adopts the response list itself, so later addAll calls grow
                    // that list.
                    shopList = mShopList;
                }
                showShopList(shopList, isLoadMore, isShowHead, isShowFoot);
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestFinish(String tag) {
        recyclerView.stopRefresh();
    }
}
