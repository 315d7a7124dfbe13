/*
 * Shows a paged wish list of goods, ten per request. The first page loads from initData, the next
 * page loads when the list is scrolled to the bottom, and pull-to-refresh or tapping the empty
 * view reloads page 1. loadData records the page and the loadingMore flag, and onSuccess and
 * onError use them to decide whether to append, replace or show the empty view. Tapping an item or
 * its add button opens that item's detail page.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.adapter.FavoriteAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.WishOrderRequest;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 心愿单
 */

public class FavoriteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView recyclerView;
    PublicTitle title;

    FavoriteAdapter favoriteAdapter;
    WishOrderRequest wishOrderPresenter;
    String wishOrderTag = "WishOrderPresenter";
    String userId;
    /**
     * Accumulated goods across loaded pages; a first-page load replaces it and a load-more appends
     * to it.
     */
    List<ShopGoods> goodsList = new ArrayList<>();
    BottomScrollListener loadMoreListener;

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }


    @Override
    public void initData() {
        wishOrderPresenter = new WishOrderRequest(wishOrderTag,this);
        userId = getIntent().getStringExtra("userId");
        recyclerView.initLinearRefresh(this);
        favoriteAdapter = new FavoriteAdapter(this,this);
        recyclerView.setRecyclerViewAdapter(favoriteAdapter);

        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more waits while a pull-to-refresh is showing, so the page counter is not
                // advanced during a reload.
                if (!recyclerView.isRefreshing()) {
                    loadData(true, false);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        loadData(false,false);
    }

    int page = 1;
    boolean loadingMore = false;
    boolean refreshing = false;
    /**
     * isMore moves to the next page, and with both arguments false the counter resets to 1 and
     * load-more is enabled again. For example, after page 2 a scroll to the bottom asks for page
     * 3, and a pull-to-refresh asks for page 1.
     */
    private void loadData(boolean isMore, boolean isRefreshPage) {
        loadingMore = isMore;
        refreshing = isRefreshPage;

        if (isMore){
            page++;
        }else if (!isRefreshPage) {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        HashMap map = new HashMap();
        map.put("page",page+"");
        map.put("size","10");
        wishOrderPresenter.submitWishOrder(map);
    }
    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        title.setTitleTv("心愿单");
    }

    @Override
    public void onShowLoading(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onHideLoading(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onError(String tag,String code, String msg) {
        if (!isFinishing()) {
            if (TextUtils.equals(tag,wishOrderTag)){
                // A failed first page shows only the empty view, while a failed load-more turns
                // load-more off and shows the message as a toast.
                if (!loadingMore){
                    showEmpty(tag);
                }else {
                    loadMoreListener.setLoadMoreEnabled(false);
                    showToast(msg);
                }
            }else {
                showToast(msg);
            }

        }
    }

    public void showEmpty(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // Makes the empty view clickable; the click comes back as public_empty_view and reloads
        // page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    boolean showHead;
    boolean showFoot;
    @Override
    public void onSuccess(String tag,Object obj) {
        if (isFinishing()){
            return;
        }

        List<ShopGoods>  data = (List<ShopGoods>) obj;

        if (data == null || data.isEmpty()){
            if (!loadingMore) {
                showEmpty(tag);
                return;
            }else{
                // After an empty load-more page the counter steps back, so the next attempt asks
                // for the same page.
                page-- ;
            }
        }

        // The footer appears only after a load-more that returned fewer than 10 items.
        showFoot = data!=null && data.size()<10 && loadingMore;
        if (loadingMore && !refreshing){
            if (data != null) {
                goodsList.addAll(data);
            }
        }else {
            goodsList = data;
        }
        showData(goodsList,loadingMore,showHead,showFoot);
    }

    private void showData(List<ShopGoods> orders,boolean loadingMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        favoriteAdapter.setList(orders,loadingMore,showHead,showFoot);

    }

    @Override
    public void onRefresh() {
        loadData(false, false);
    }

    @Override
    public void onClick(View view, Object obj) {
        int id = view.getId();
        if (id == R.id.public_empty_view){
            onRefresh();
        }else if (id == R.id.rl ){
            ShopGoods shopGoods = (ShopGoods) obj;
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("itemid",shopGoods.getGoods_id());
            startActivity(intent);
        }else if (id == R.id.add_tv ){
            ShopGoods shopGoods = (ShopGoods) obj;
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("itemid",shopGoods.getGoods_id());
            startActivity(intent);
        }else if (id == R.id.public_title_left) {
            finish();
        }
    }


}
