/*
 * Lists the user's favorited goods ten per page, with pull-to-refresh and load-more at the bottom,
 * and opens the goods detail screen on tap. initData builds the request object, adapter and scroll
 * listener, then asks for page 1. requestPage records whether the call is a load-more or a refresh
 * of the current page, and onSuccess and onError read those flags to replace the list, append to
 * it or show the clickable empty view. initData uses recyclerView, so findViews must have run
 * before it.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.FavoriteAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.request.WishOrderRequest;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener{
    PublicSwipeRecyclerView recyclerView;
    FavoriteAdapter goodsAdapter;
    BottomScrollListener loadMoreListener;
    WishOrderRequest goodsPresenter;

    List<ShopGoods> goods = new ArrayList<>();
    int page = 1;
    boolean isLoadingMore = false;
    /**
     * When set while isLoadMore is false, requestPage keeps the current page number and onSuccess
     * replaces the list instead of appending.
     */
    boolean isRefreshPage = false;
    boolean showHead;
    boolean showFoot;

    String presenterTag = "WishOrderPresenter";
    private void requestPage(boolean isLoadMore,boolean isRefreshPage){
        this.isLoadingMore = isLoadMore;
        this.isRefreshPage = isRefreshPage;
        if (isLoadMore){
            page++;
        }else{
            // A refresh of the current page keeps page as it is and leaves load-more unchanged;
            // every call shown here passes false.
            if (!isRefreshPage) {
                page = 1;
                loadMoreListener.setLoadMoreEnabled(true);
            }
        }
        // Page and size go to the server as strings, e.g. page "3" after two load-mores.
        Map<String,String> params = new HashMap<String,String>();
        params.put("page", "" + page);
        params.put("size", "10");
        goodsPresenter.submitWishOrder(params);
    }

    private void showGoods(List<ShopGoods> mGoods, boolean isLoadMore, boolean showHead, boolean showFoot){
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        goodsAdapter.setList(mGoods, isLoadMore, showHead, showFoot);
    }


    @Override
    public void onClick(View v,final Object object) {
        int i = v.getId();
        // A click on the empty placeholder retries by reloading from page 1.
        if (i == R.id.public_empty_view) {//点击了加载页面
            onRefresh();
        } else if (i == R.id.rl ||
                i == R.id.add_tv) {//点击了收藏
            ShopGoods shopGoods = (ShopGoods) object;
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("itemid", shopGoods.getGoods_id());
            startActivity(intent);
        }
    }


    @Override
    public void initData() {
        // Created before requestPage uses it. The load-more listener below is likewise set up
        // before the first request, since requestPage enables it.
        goodsPresenter = new WishOrderRequest(presenterTag,this);
        recyclerView.initLinearRefresh(this);

        goodsAdapter = new FavoriteAdapter(getActivity(),this);
        recyclerView.setRecyclerViewAdapter(goodsAdapter);

        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running.
                if (recyclerView.isRefreshing())return;
                requestPage(true,false);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        requestPage(false,false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void findViews(View baseView, Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) baseView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onLoadStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadFinished(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onError(String tag, String code, String message) {
        if (!isAdded()) return;
        if (TextUtils.equals(tag,presenterTag)) {
            if (!isLoadingMore){
                showEmptyView(tag);
            }else{
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(message);
            }
        }else{
            showToast(message);
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // Results arriving after the fragment is detached are dropped.
        if (!isAdded()) return;
        // The tag is not checked, so any success on this fragment is read as a goods list.
        List<ShopGoods> mGoods = (List<ShopGoods>) obj;
        if (mGoods == null || mGoods.isEmpty()){
            if (!isLoadingMore){
                showEmptyView(tag);
                return;
            }else{
                // An empty load-more page steps page back, so the next scroll to the bottom asks
                // for that page again.
                page--;
            }
        }
        // Marks a short load-more page: 6 items on page 2 set it, while 10 items or any first page
        // clear it.
        showFoot = mGoods!=null && mGoods.size()<10 && isLoadingMore;
        // Only a plain load-more appends; a first page or a page refresh replaces the list with
        // the response.
        if (isLoadingMore && !isRefreshPage){
            if (mGoods != null) goods.addAll(mGoods);
        }else{
            goods = mGoods;
        }
        showGoods(goods,isLoadingMore,showHead,showFoot);
    }


    @Override
    public void onRefresh() {
        requestPage(false,false);
    }

    /**
     * The tag is unused. The placeholder's click comes back to onClick as public_empty_view.
     */
    public void showEmptyView(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }
}
