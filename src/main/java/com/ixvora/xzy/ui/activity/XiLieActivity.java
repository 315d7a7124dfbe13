/*
 * Shows the goods of one series in a two-column staggered grid, loaded page by page for the goodId
 * and xiLieId given in the intent. loadGoods sets the page number and two mode flags before each
 * request. onRequestSuccess and onRequestError read those flags to decide whether to append,
 * replace, roll back the page or show the empty view. Pull-to-refresh and a tap on the empty view
 * reload from page 1. Scrolling to the bottom asks for the next page, except while a refresh is
 * running.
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
import com.ixvora.xzy.adapter.ShopGoodsAdapter2;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.GoodsSeriesListRequest;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class XiLieActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    PublicSwipeRecyclerView recyclerView;
    ShopGoodsAdapter2 adapter;

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zuji;
    }

    BottomScrollListener loadMoreListener;

    boolean showHead;
    boolean showFoot;

    String goodId;
    String xiLieId;

    PublicTitle titleBar;

    @Override
    public void initData() {
        Intent intent = getIntent();
        goodId = intent.getStringExtra("goodId");
        xiLieId = intent.getStringExtra("xiLieId");

        // This screen passes itself as the refresh listener, so a pull-to-refresh calls onRefresh.
        recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);

        adapter = new ShopGoodsAdapter2(this, this, false);
        recyclerView.setRecyclerViewAdapter(adapter);

        presenter = new GoodsSeriesListRequest(presenterTag, this);

        // Must be created before the first loadGoods, which calls setLoadMoreEnabled on it when it
        // resets to page 1.
        loadMoreListener = new XiLiePageListener(true);
        recyclerView.addOnScrollListener(loadMoreListener);

        loadGoods(false, false);
    }

    /**
     * Three modes. (true, false) asks for the next page, e.g. 2 → 3. (false, false) resets to page
     * 1 and re-enables load-more. (false, true) reloads the current page unchanged. The flags are
     * stored for the callbacks that follow.
     */
    private void loadGoods(boolean ismore, boolean isRefreshPage) {
        isMore = ismore;
        this.isRefreshPage = isRefreshPage;
        if (ismore) {
            pageNo++;
        } else {
            if (!isRefreshPage) {
                //如果不是加载下一页或重新加载当前页，则默认重置加载页码
                pageNo = 1;
                loadMoreListener.setLoadMoreEnabled(true);
            }
        }
        // The page size of 10 is the same figure onRequestSuccess uses to judge a full page.
        presenter.getGoodsSeriesList2(goodId, xiLieId, pageNo, 10);
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE: the empty view is hidden, the list shown, and the
     * adapter gets the whole accumulated list each time.
     */
    private void showGoods(List<ShopGoods> dataList, boolean isMore, boolean showHeader, boolean showFooter) {
        recyclerView.setEmptyViewVisibility(8);
        recyclerView.setRefreshLayoutVisibility(0);
        adapter.setViewMode(0);
        adapter.setGoods(dataList, true);
    }

    /**
     * 显示空页
     */
    public void showEmpty(String action) {
        // Makes the empty view tappable; its click reaches onClick as public_empty_view and
        // reloads page 1.
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.public_empty_view:
                onRefresh();
                break;

            case R.id.home_rl:
                // Grid item clicks pass the tapped ShopGoods as data, and its id opens the detail
                // screen under "itemid".
                final ShopGoods goods = (ShopGoods) data;
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("itemid", goods.getId());
                startActivity(intent);
                break;

            case R.id.public_title_left:
                finish();
                break;
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // The refresh spinner is the only loading indicator, for first pages and later pages
        // alike.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestComplete(String tag) {
        recyclerView.stopRefresh();
    }

    List<ShopGoods> goodsList = new ArrayList<>();
    int pageNo = 1;

    @Override
    public void onRequestSuccess(String tag, Object object) {
        if (!isFinishing()) {
            List<ShopGoods> data = (List<ShopGoods>) object;
            // An empty next page steps pageNo back, e.g. 3 → 2, so the next scroll asks for page 3
            // again, and the list stays as it is. An empty first page or refresh shows the empty
            // view and stops.
            if (data == null || data.isEmpty()) {
                if (isMore) {
                    //如果是加载下一页的话，页码自减一页
                    pageNo--;
                } else {
                    //如果不是，显示空页
                    showEmpty(tag);
                    return;
                }
            }

            // A full page of 10 (or no data) means more may follow. A short page sets showFoot
            // only when it came from a load-more.
            if (data == null || data.size() >= 10) {
                showFoot = false;
            } else {
                showFoot = true && isMore;
            }

            // Only a next-page load appends. A first load or a reload replaces the list with the
            // reply.
            if (isMore && !isRefreshPage) {
                if (data != null) {
                    goodsList.addAll(data);
                }
            } else {
                goodsList = data;
            }
            showGoods(goodsList, isMore, showHead, showFoot);
        }
    }

    /**
     * Written by loadGoods just before each request and read by the callbacks, so they always
     * describe the latest request.
     */
    boolean isMore = false;
    boolean isRefreshPage = false;

    @Override
    public void onRequestError(String tag, String code, String message) {
        if (!isFinishing()) {
            if (TextUtils.equals(tag, presenterTag)) {
                // A failed first load shows the empty view. A failed next page turns load-more off
                // until a reset load, e.g. a pull-to-refresh, turns it on again.
                if (!isMore) {
                    showEmpty(tag);
                } else {
                    loadMoreListener.setLoadMoreEnabled(false);
                    showMessage(message);
                }
            } else {
                showMessage(message);
            }
        }
    }

    GoodsSeriesListRequest presenter;
    String presenterTag = "GetGoodsSeriesListPresenter";

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);

        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("相关系列");
        titleBar.setDefaultBackground();
    }

    @Override
    public void onRefresh() {
        loadGoods(false, false);
    }

    /**
     * 分页加载监听
     */
    private class XiLiePageListener extends BottomScrollListener {

        protected XiLiePageListener(boolean manualTrigger) {
            super(manualTrigger);
        }

        @Override
        public void onLoadMore() {
            // Skipped during a refresh because a next-page call would overwrite the shared page
            // number and flags that the running refresh reply still relies on.
            if (!recyclerView.isRefreshing()) {
                loadGoods(true, false);
            }
        }
    }
}
