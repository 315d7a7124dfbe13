/*
 * Shows a two-column staggered grid of goods for one item id, loading them in pages of 10 through
 * SeriesGoodsPresenter, and loads data lazily rather than in initData. A first load starts on
 * visibility, on the first resume, when event 203 names this fragment's position, or when the
 * empty view is tapped. Scrolling to the bottom asks for the next page. loadGoods records in
 * loadingMore whether a request appends or replaces, and the onSuccess and onError callbacks,
 * matched by trendTag, read that flag. initData uses the recycler view found in initView, so
 * initView must run first.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.adapter.ShopGoodsAdapter4;
import com.ixvora.xzy.common.base.BaseLazyFragment;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.request.SeriesGoodsPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicNoSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends BaseLazyFragment {
    PublicNoSwipeRecyclerView goodsRecyclerView;
    boolean showHead;
    boolean showFoot;
    SeriesGoodsPresenter homeTrendPresenter;

    /**
     * Tag that marks this fragment's list requests, so the shared callbacks can tell its responses
     * from others.
     */
    String trendTag = "HomeTrend";
    /**
     * All pages loaded so far. A first-page response replaces the reference, and later pages are
     * appended to it.
     */
    List<ShopGoods> goodsList = new ArrayList<ShopGoods>();
    ShopGoodsAdapter4 goodsAdapter;
    /**
     * Item id taken from the "itemid" argument and sent with every page request.
     */
    String itemId;
    /**
     * Position from the "curItem" argument, compared against the position carried by event 203.
     */
    private int curItemPosition;
    private int headPosition;
    private int footPosition;
    /**
     * One-based number of the last page requested.
     */
    int page = 1;
    boolean loadingMore = false;
    private int savedPosition;
    private View emptyView;
    private Bundle argsBundle;
    BottomScrollListener loadMoreListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xilie_good;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Paging rule: a load-more request from page 3 asks for page 4, while a refresh resets to page
     * 1 and turns load-more back on, since a failed load-more turns it off.
     */
    private void loadGoods(boolean isLoadMore) {
        this.loadingMore = isLoadMore;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        homeTrendPresenter.loadSeriesGoods(page, 10, itemId);
    }

    private void showGoodsList(List<ShopGoods> goodsList, boolean isLoadMore, boolean showHead, boolean showFoot) {

        //隐藏空界面 显示列表
        goodsRecyclerView.setEmptyViewVisibility(View.GONE);
        goodsRecyclerView.setRecyclerViewVisibility(View.VISIBLE);
        // Replaces the adapter contents with the whole accumulated list, not only the new page.
        goodsAdapter.setData(goodsList, true);
    }

    @Override
    public void onViewClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.empty_rl:
                loadGoods(false);
                break;
            case R.id.good_rl:
                // The click payload for a goods row is its ShopGoods. Its id is passed to the
                // detail screen under "itemid".
                ShopGoods clickGood = (ShopGoods) data;
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("itemid", clickGood.getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Expects the fragment to be created with an arguments bundle holding "itemid" and
        // "curItem".
        itemId = bundle.getString("itemid");
        curItemPosition = bundle.getInt("curItem");

        goodsRecyclerView.setStaggeredLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Reaching the bottom of the list requests the next page.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadGoods(true);
            }
        };
        goodsRecyclerView.addOnScrollListener(loadMoreListener);
        goodsAdapter = new ShopGoodsAdapter4(getActivity(), this,false);
        goodsRecyclerView.setRecyclerViewAdapter(goodsAdapter);
        // Results come back to this fragment through onSuccess and onError, tagged with trendTag.
        homeTrendPresenter = new SeriesGoodsPresenter(trendTag, this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        goodsRecyclerView = (PublicNoSwipeRecyclerView) view.findViewById(R.id.public_swipe_recyclerview);
    }


    @Override
    public void onError(String requestTag, String errorNo, String strMsg) {
        // Skips all UI work once the fragment is no longer attached to its activity.
        if (isAdded()) {
            if (TextUtils.equals(trendTag, requestTag)) {

                // A failed first page shows the empty view, which can be tapped to retry. A failed
                // later page stops further load-more until the next refresh and shows the message.
                // The page counter stays advanced.
                if (!loadingMore) {
                    showEmptyView(requestTag);
                } else {
                    loadMoreListener.setLoadMoreEnabled(false);
                    showHint(strMsg);
                }
            } else {
                showHint(strMsg);
            }
        }

    }

    @Override
    public void onSuccess(String requestTag, Object result) {
        //只有在该fragment被添加到它的Activity后才执行操作
        if (isAdded()) {
            if (TextUtils.equals(trendTag, requestTag)) {
                // Event 204 is posted for every list response, including empty ones.
                RxBus.getDefault().post(204, "");
                List<ShopGoods> list = (List<ShopGoods>) result;
                // An empty first page ends at the empty view. An empty later page steps page back
                // by one, so if page 4 comes back empty, page becomes 3 and the next scroll asks
                // for page 4 again.
                if (list == null || list.isEmpty()) {
                    if (!loadingMore) {
                        showEmptyView(requestTag);
                        return;
                    } else {
                        page--;
                    }
                }

                if (loadingMore) {
                    if (list != null) {
                        goodsList.addAll(list);
                    }
                } else {
                    // The result list itself becomes the backing list that later pages are
                    // appended to.
                    goodsList = list;
                }
                showGoodsList(goodsList, loadingMore, showHead, showFoot);
                goodsAdapter.setData(goodsList, true);
            }
        }
    }

    @Override
    public void hideLoading(String requestTag) {

    }

    @Override
    public void showLoading(String requestTag) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent intent) {
        // Copies the extras of the intent carried by event 6.
        argsBundle = new Bundle(intent.getExtras());

    }

    @RxSubscribe(code = 203, observeOnThread = EventThread.MAIN)
    public void refreshItem(int position) {
        // Reloads from page 1 only when the event's position matches this fragment's "curItem".
        if (position == curItemPosition) {
            loadGoods(false);
        }
    }

    @Override
    protected void onVisibleLoad() {
        isVisibleToUser = true;
        loadGoods(false);
    }

    @RxSubscribe(code = 205, observeOnThread = EventThread.MAIN)
    public void toTop(int flag) {
        goodsRecyclerView.getRecyclerView().scrollToPosition(0);
    }


    @Override
    protected void onInvisible() {
        isVisibleToUser = false;
    }

    @Override
    protected void onResumeLoad() {
        isVisibleToUser = true;
        // isFirstLoad limits this path to a single load. Later resumes leave the data as it is.
        if (isFirstLoad) {
            isFirstLoad = false;

            loadGoods(false);
        }
    }

    /**
     * Shows the placeholder and routes taps on it to onViewClick, where the empty_rl case reloads
     * page 1.
     */
    public void showEmptyView(String itemId) {
            goodsRecyclerView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
            goodsRecyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * Builds a ConfirmDialog with the given bus code, texts and flags, attaches data as its
     * payload, and shows it.
     */
    public void showConfirmDialog(final int rxCode, String des, String confirmStr, String cancelStr, final Object data, boolean isDeposit, boolean insufficientFosscoin){
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), rxCode, 0, des, confirmStr, cancelStr, insufficientFosscoin);
        confirmDialog.setDeposite(isDeposit);
        confirmDialog.setData(data);
        confirmDialog.show();
    }
}
