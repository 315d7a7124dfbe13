/*
 * Shows trend posts of the type given in the arguments in a two-column staggered grid, ten at a
 * time, with pull-to-refresh and load-more; a post's like can be toggled. loadTrends sets
 * loadingMore and the page, then sends the stored longitude and latitude with page, size and type.
 * onSuccess then replaces or appends trendList, or shows the empty view. For a like tap, onClick
 * saves the post's position and its current like flag in likedPosition and likeState, and the like
 * success callback flips both. Pulls, empty-view taps and bus event 164 reload from page 1.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.request.AddDynamicLikeRequest;
import com.ixvora.xzy.request.DynamicRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.TouchImageViewActivity;
import com.ixvora.xzy.ui.activity.VideoDetailActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    List<ShowBean> trendList = new ArrayList<>();
    ShowAdapter trendAdapter;

    DynamicRequest trendPresenter;
    AddDynamicLikeRequest likePresenter;
    PublicSwipeRecyclerView swipeRecyclerView;
    BottomScrollListener loadMoreListener;
    /**
     * Starts at 1, grows on each load-more, and drops back by one when a load-more returns
     * nothing.
     */
    int page = 1;
    /**
     * hasNoMore is set after a load-more page shorter than 10.
     */
    boolean loadingMore = false, hasMore, hasNoMore;
    String trendTag = "HomeTrend", likeTag = "postAddUserDynamicCommentLike";
    /**
     * likeState is the post's like flag (0 or 1) at tap time and likedPosition is its index in
     * trendList; both are read when the like request succeeds.
     */
    private int likeState;
    private int likedPosition;
    String trendType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_find;
    }

    @Override
    protected void initData() {
        // The "type" argument is required, since every trend request sends it.
        this.trendType = getArguments().getString("type");
        RxBus.getDefault().register(this);
        // This fragment is passed as the refresh listener for the two-column vertical grid.
        swipeRecyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
        likePresenter = new AddDynamicLikeRequest(likeTag, this);
        trendAdapter = new ShowAdapter(getActivity(), this, "1", false);
        swipeRecyclerView.setRecyclerViewAdapter(trendAdapter);
        trendPresenter = new DynamicRequest(trendTag, this);
        // The isRefreshing check stops a load-more from starting while any request shows the
        // spinner, which onLoadStart turns on.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!swipeRecyclerView.isRefreshing())
                    loadTrends(true);
            }
        };
        swipeRecyclerView.addOnScrollListener(loadMoreListener);
        loadTrends(false);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        swipeRecyclerView = (PublicSwipeRecyclerView) view.findViewById(R.id.public_swipe_recyclerview);
    }

    private void loadTrends(boolean loadmore) {
        loadingMore = loadmore;
        if (!loadmore) {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        } else
            page++;
        Map<String, String> trendParams = new HashMap<>();
        // Stored coordinates default to "0" when none are saved; the casts expect strings in
        // preferences.
        trendParams.put("lon", (String) PreferenceUtils.get("KEY_LON", "0"));
        trendParams.put("lat", (String) PreferenceUtils.get("KEY_LAT", "0"));
        trendParams.put("page", page + "");
        trendParams.put("size", 10 + "");
        trendParams.put("type", trendType);
        trendPresenter.getDynamic2(trendParams);
    }

    private void showList(List<ShowBean> list) {
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        trendAdapter.setList(list);
    }

    @Override
    public void onLoadStart(String tag) {
        swipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadFinished(String tag) {
        swipeRecyclerView.stopRefresh();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (!isAdded())
            return;
        if (TextUtils.equals(trendTag, tag)) {
            List<ShowBean> showBeans = (List<ShowBean>) data;
            // An empty first page shows the empty view and stops. An empty later page rolls page
            // back by one, and a null result stops there.
            if (showBeans == null || showBeans.isEmpty()) {
                if (!loadingMore) {
                    showEmpty(tag);
                    return;
                } else {
                    page--;
                    if (showBeans == null)
                        return;
                }
            }
            // A load-more page with fewer than 10 items, for example 4, sets hasNoMore.
            hasNoMore = showBeans != null && showBeans.size() < 10 && loadingMore;
            // Load-more appends to trendList; a first page replaces it with the returned list.
            if (loadingMore)
                trendList.addAll(showBeans);
            else
                trendList = showBeans;
            showList(trendList);
        } else if (TextUtils.equals(tag, likeTag)) {
            // Flips the saved state: 0 becomes liked (1) and 1 becomes unliked (0), then the grid
            // redraws. likedPosition must still point at the same post in trendList when this
            // arrives.
            if (likeState == 0) {
                trendList.get(likedPosition).setIs_my_like(1);
                likeState = 1;
            } else if (likeState == 1) {
                likeState = 0;
                trendList.get(likedPosition).setIs_my_like(0);
            }
            trendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String tag, String error_code, String message) {
        if (!isAdded())
            return;
        // A failed first page shows the empty view. A failed load-more turns load-more off until
        // the next page-1 load and shows the message. Like failures only show the message.
        if (TextUtils.equals(trendTag, tag)) {
            if (!loadingMore) {
                showEmpty(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showMessage(message);
            }
        } else
            showMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadTrends(false);
    }

    /**
     * Bus event 164 reloads from page 1 on the main thread.
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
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
                ShowBean ii=(ShowBean)object;
                // Type 3 opens the video screen by post id; any other type opens the image viewer
                // with the post's photo.
                if (ii.getType() == 3) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("trendId",ii.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
                    intent.putExtra("images", ii.getPhoto());
                    startActivity(intent);
                }
                break;
            case R.id.right_tv:
                // For the like button the adapter passes the position. The current like flag is
                // saved before the request so the success callback knows which way to flip it.
                likedPosition = (int) object;
                if (trendList.get(likedPosition).getIs_my_like() == 0)
                    likeState = 0;
                else
                    likeState = 1;
                likePresenter.postDynamicLike(trendList.get(likedPosition).getId(),trendList.get(likedPosition).getUser_id());
                break;
        }
    }

    /**
     * Shows the empty image and no-data text; a tap on the empty view reaches onClick and reloads.
     */
    public void showEmpty(String tag) {
        swipeRecyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }
}
