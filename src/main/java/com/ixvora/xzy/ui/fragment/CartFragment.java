/*
 * Shows a paged list of goods from a server request in a pull-to-refresh list, and switches to an
 * empty-state panel when the first page is empty or fails. initView binds the views and registers
 * with RxBus. initData then builds the request, the adapter and the bottom-scroll listener and
 * asks for page 1. Every request goes through loadGoods, which sets the page number and the
 * loadingMore and refreshingPage flags. onSuccess and onError later read these to decide whether
 * to append, replace or show the empty panel. A pull, a tap on the empty text and bus event 202
 * all restart at page 1.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.FavoriteAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.request.WishOrderRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.MySwipeRefresh;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView shopRecyclerView;
    FavoriteAdapter shopAdapter;
    List<ShopGoods> goodsList = new ArrayList<>();
    WishOrderRequest cartPresenter;
    MySwipeRefresh refreshLayout;
    NestedScrollView emptyContainer;
    String pendingTag;
    AppBarLayout appBarLayout;
    TextView emptyView, appointmentView;

    BottomScrollListener loadMoreListener;

    /**
     * Page number sent as "page". It starts at 1, grows by one on each load-more, and drops back
     * by one when a load-more returns nothing.
     */
    int page = 1;
    /**
     * loadingMore and refreshingPage describe the request in flight: loadGoods sets them and the
     * callbacks read them.
     */
    boolean hasMore, loadingMore = false, refreshingPage = false, hasLoaded;
    /**
     * Tag given to the request object; onError compares the callback's tag with it to tell a goods
     * failure from any other.
     */
    String requestTag = "WishOrderPresenter";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart;
    }

    @Override
    protected void initData() {
        // The request object must exist before the loadGoods call at the end of this method, since
        // that call submits through it.
        cartPresenter = new WishOrderRequest(requestTag, this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        shopAdapter = new FavoriteAdapter(getActivity(), this);
        // The isRefreshing check keeps a load-more from starting while a first-page load shows the
        // spinner, because both kinds of load share the loadingMore flag.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!refreshLayout.isRefreshing())
                    loadGoods(true, false);
            }
        };
        shopRecyclerView.addOnScrollListener(loadMoreListener);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        shopRecyclerView.setHasFixedSize(false);
        shopRecyclerView.setLayoutManager(llm);
        shopRecyclerView.setAdapter(shopAdapter);
        // First load: loadmore and refreshing are both false, so page resets to 1 and load-more is
        // enabled again.
        loadGoods(false, false);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // onDestroy removes this registration.
        RxBus.getDefault().register(this);
        refreshLayout = (MySwipeRefresh) view.findViewById(R.id.myswiperefresh);
        shopRecyclerView = (RecyclerView) view.findViewById(R.id.shop_rv);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        emptyContainer = (NestedScrollView) view.findViewById(R.id.nestedscrollview_empty);
        emptyView = (TextView) view.findViewById(R.id.public_empty_view);
        appointmentView = (TextView) view.findViewById(R.id.publish_appointment_tv);
    }

    @Override
    public void onLoadStart(String tag) {
        // The spinner follows the request's start and finish, so the scroll listener's
        // isRefreshing check is true while any request runs.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoadFinished(String tag) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Results can arrive after the fragment is detached; returning early then avoids touching
        // its views.
        if (!isAdded())
            return;
        List<ShopGoods> goodsBeans = (List<ShopGoods>) data;
        // An empty or null first page shows the empty panel and stops. An empty later page rolls
        // page back by one, so the next scroll asks for the same page again. Example: page 3 comes
        // back empty, page becomes 2, and the next load-more sends 3 again.
        if (goodsBeans == null || goodsBeans.isEmpty()) {
            if (!loadingMore) {
                showEmpty(tag);
                return;
            }
            page--;
        }
        // hasMore is true only for a non-null load-more page shorter than the requested size of
        // 10, for example 7 items.
        hasMore = goodsBeans != null && goodsBeans.size() < 10 && loadingMore;
        // Load-more appends, treating a null page as empty; any other request replaces the list
        // with the new page.
        if (loadingMore && !refreshingPage)
            goodsList.addAll(goodsBeans != null ? goodsBeans : new ArrayList<ShopGoods>());
        else
            goodsList = goodsBeans;
        showGoods(goodsList, loadingMore, false, false);
    }

    private void showGoods(List<ShopGoods> list, boolean loadmore, boolean refreshPage, boolean isNocolle) {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
        shopAdapter.setList(list, loadmore, refreshPage, isNocolle);
    }

    @Override
    public void onError(String tag, String error_code, String message) {
        if (!isAdded())
            return;
        // A failed first page shows the empty panel. A failed load-more keeps the items already
        // shown but turns load-more off until the next fresh load in loadGoods turns it back on.
        if (TextUtils.equals(tag, requestTag)) {
            if (!loadingMore) {
                showEmpty(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showMessage(message);
            }
        } else
            showMessage(message);
    }

    private void loadGoods(boolean loadmore, boolean refreshing) {
        loadingMore = loadmore;
        refreshingPage = refreshing;
        // Three cases. A fresh load (both flags false) resets page to 1 and turns load-more back
        // on. A refresh (refreshing true) keeps the current page. A load-more advances it: after
        // pages 1 and 2 it sends page 3.
        if (!loadmore) {
            if (!refreshing) {
                page = 1;
                loadMoreListener.setLoadMoreEnabled(true);
            }
        } else
            page++;
        Map<String, String> params1 = new HashMap<>();
        params1.put("page", page + "");
        // The size of 10 here is the same count onSuccess compares the page length against.
        params1.put("size", 10 + "");
        cartPresenter.submitWishOrder(params1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadGoods(false, false);
    }

    /**
     * Bus event 202 reloads from page 1 on the main thread.
     */
    @RxSubscribe(code = 202, observeOnThread = EventThread.MAIN)
    public void refreshList(String message) {
        onRefresh();
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_empty_view:
                onRefresh();
                break;
            case R.id.rl:
                // For a row tap the adapter passes the ShopGoods item; its goods id goes to the
                // detail screen as "itemid".
                ShopGoods goodsBean1 = (ShopGoods) object;
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("itemid", goodsBean1.getGoods_id());
                startActivity(intent);
                break;
            case R.id.publish_appointment_tv:
                RxBus.getDefault().post(201, 2);
                break;
        }
    }

    /**
     * Swaps the list for the empty panel: sets its text, icon and gradient button, and routes both
     * of its clicks back to onClick.
     */
    public void showEmpty(String tag) {
        emptyView.setText("购物车还是空的哦~");
        shopRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.no_heart, 0, 0);
        BackgroundUtils.setRoundedGradientBackground(appointmentView, 0, 0, 50, 0, R.color.color_ff5b5b, R.color.color_ff5b5b
                , R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
        emptyContainer.setVisibility(View.VISIBLE);
        ClickUtils.setOnClick(emptyView, this);
        ClickUtils.setOnClick(appointmentView, this);
        refreshLayout.setVisibility(View.GONE);
    }

}
