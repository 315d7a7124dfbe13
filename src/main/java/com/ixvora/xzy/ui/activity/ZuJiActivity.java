/*
 * Shows the user's footprint goods in a two-column staggered grid with pull-to-refresh and
 * scroll-to-bottom paging. loadData sets page, isLoadMore and isRefreshPage before asking
 * FootprintPresenter for 10 items. onSuccess reads those flags to replace or extend goodsList and
 * passes it to ShopGoodsAdapter2, while onFail shows the empty view or turns load-more off.
 * Clicking a goods cell opens its detail screen by goods id.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.request.FootprintPresenter;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.adapter.ShopGoodsAdapter2;
import com.ixvora.xzy.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZuJiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle title;
    PublicSwipeRecyclerView recyclerView;
    ShopGoodsAdapter2 adapter;
    BottomScrollListener loadMoreListener;

    int page = 1;
    boolean showHead;
    boolean showFoot;
    boolean isLoadMore = false;
    /**
     * Set by loadData; when true, a result replaces goodsList even if isLoadMore is also true.
     */
    boolean isRefreshPage = false;

    String userId;

    FootprintPresenter presenter;
    String presenterTag = "ZuJiPresenter";

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.initStaggeredRefresh(layoutManager, this);
        adapter = new ShopGoodsAdapter2(this, this, false);
        recyclerView.setRecyclerViewAdapter(adapter);
        presenter = new FootprintPresenter(presenterTag, this);
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Skipped while refreshing, so the two kinds of request don't both change page.
                if (!recyclerView.isRefreshing()) {
                    loadData(true, false);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        loadData(false, false);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);

    }

    @Override
    public void onClick(View v, Object data) {
        int id = v.getId();
        if (id == R.id.public_empty_view) {
            onRefresh();
        } else if (id == R.id.home_rl) {
            ShopGoods shopGoods = (ShopGoods) data;
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            // Opens the detail page for the clicked item's goods id; data must be a ShopGoods for
            // this cast.
            intent.putExtra("itemid", shopGoods.getGoods_id());
            startActivity(intent);
        } else if (id == R.id.public_title_left) {
            finish();
        }
    }

    @Override
    public void showLoading(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (isFinishing()) {
            return;
        }
        List<ShopGoods> dataList = (List<ShopGoods>) object;
        if (dataList == null || dataList.isEmpty()) {
            if (!isLoadMore) {
                showEmpty(tag);
                return;
            } else {
                // An empty load-more undoes the increment from loadData, so the next scroll
                // retries that page; for example, an empty page 4 sets page back to 3.
                page--;
            }
        }
        // True only for a non-null load-more page shorter than 10, for example 6 items on page 2;
        // a first page, or a full page of 10, gives false.
        showFoot = !(dataList == null || dataList.size() >= 10 || !isLoadMore);
        if (isLoadMore && !isRefreshPage) {
            // With isLoadMore true and an empty result, dataList may be null here, so only a
            // non-null page is appended.
            if (dataList != null) {
                goodsList.addAll(dataList);
            }
        } else {
            // For a first page or a refresh, the result list becomes goodsList by reference.
            goodsList = dataList;
        }
        showGoods(goodsList, isLoadMore, showHead, showFoot);
    }

    public void showEmpty(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onFail(String tag, String code, String message) {
        if (isFinishing()) {
            return;
        }
        // Failures of the footprint request show the empty view on page 1 and switch load-more off
        // on later pages; other tags only show the message.
        if (TextUtils.equals(tag, presenterTag)) {
            if (!isLoadMore) {
                showEmpty(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showMessage(message);
            }
        } else {
            showMessage(message);
        }
    }

    @Override
    public void onRefresh() {
        loadData(false, false);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        title.setTitleTv("足迹");
        title.setDefaultBackground();
    }

    /**
     * isLoadMore moves to the next page. isReFresh alone keeps the current page and leaves
     * load-more as it is. With neither set, the page resets to 1 and load-more is enabled again.
     */
    private void loadData(boolean isLoadMore, boolean isReFresh) {
        this.isLoadMore = isLoadMore;
        this.isRefreshPage = isReFresh;
        if (isLoadMore) {
            page++;
        } else if (!isReFresh) {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        Map<String, String> fields = new HashMap<>();
        // Page and size are sent as strings; the size of 10 matches the fewer-than-10 footer check
        // in onSuccess.
        fields.put("page", "" + page);
        fields.put("size", "" + 10);
        presenter.loadFootprint(fields);
    }

    /**
     * Starts as an empty list, so an append before any first page still has a list to add to.
     */
    List<ShopGoods> goodsList = new ArrayList<>();

    /**
     * Clears the empty view, shows the list, and hands the whole cumulative list to the adapter in
     * view mode 0.
     */
    private void showGoods(List<ShopGoods> dataList, boolean isLoadMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setViewMode(0);
        adapter.setGoods(dataList, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zuji;
    }
}
