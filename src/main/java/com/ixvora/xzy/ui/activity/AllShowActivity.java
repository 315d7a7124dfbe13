/*
 * Shows a header built from the "goodDetail" extra (photo count and a rounded cover) above a
 * paged, two-column staggered grid of shows. The grid supports pull-to-refresh, load-more on
 * scroll and a like toggle on each item. loadShows sets page and isLoadingMore before each
 * request, and onSuccess reads that flag to decide whether to append or replace, so the two fields
 * form the shared paging state. A like tap stores its position in clickedPosition, and the like
 * callback flips that item's liked flag and count locally. All setup, including view lookup, runs
 * in initData while initView is empty.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.GoodsDetail;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.request.ShowLikeRequest;
import com.ixvora.xzy.request.ShowRequest;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.util.List;

public class AllShowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    PublicTitle titleBar;
    TextView numText;
    ImageView coverImage;
    PublicSwipeRecyclerView recyclerView;
    ShowAdapter adapter;
    /**
     * Null until the first non-empty page arrives. Refreshes replace it, and load-more pages are
     * appended to it.
     */
    List<ShowBean> shows;
    ShowRequest showPresenter;
    BottomScrollListener loadMoreListener;
    GoodsDetail goodsDetail;
    /**
     * One-based page number; raised before a load-more request and lowered again if that page
     * comes back empty.
     */
    int page = 1;
    /**
     * Records what the last request was, so onSuccess knows whether to append or replace.
     */
    boolean isLoadingMore = false;
    ShowLikeRequest likePresenter;
    String likeTag = "ShowLikePresenter";
    /**
     * Index into shows of the item whose like was tapped last; read back when the like result
     * arrives.
     */
    private int clickedPosition;
    String showTag = "GetShowPresenter";

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_show;
    }

    /**
     * Example: with page 2 loaded, reaching the bottom sets page 3 and requests 10 items, while a
     * refresh resets page to 1 and turns load-more back on in the scroll listener.
     */
    private void loadShows(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
        if (isLoadingMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        if (showPresenter == null) {
            showPresenter = new ShowRequest(showTag, this);
        }
        // The arguments are a fixed "1", the current page and a page size of 10.
        showPresenter.loadShow("1", page, 10);
    }

    private void showEmptyView() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // Taps on the empty view come back to onClick as public_empty_view, which reloads from
        // page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    public void hideEmptyView() {
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.rl:
                ShowBean showBean = (ShowBean) object;
                Intent i = new Intent(this, BiJiDetailActivity.class);
                i.putExtra("showId", showBean.getId());
                startActivity(i);
                break;
            case R.id.public_empty_view:
                loadShows(false);
                break;
            case R.id.right_tv:
                // For this view the adapter passes the item's position as an Integer.
                clickedPosition = (Integer) object;
                ShowBean show = shows.get(clickedPosition);
                // likePresenter is created in initData, so it is not null-checked here.
                likePresenter.submitLike( show.getId(), show.getUser_id());
                break;
            case R.id.public_title_left:
                finish();
                break;
        }
    }

    @Override
    public void hideLoading(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void showLoading(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onFail(String tag, String code, String msg) {
        // Only a failed list load switches to the empty view, but every failure, list or like, is
        // toasted.
        if (TextUtils.equals(showTag, tag)) {
            showEmptyView();
        }
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (TextUtils.equals(showTag, tag)) {
            List<ShowBean> list = (List<ShowBean>) data;
            // An empty page while loading more steps page back, so the next scroll asks for the
            // same page again. Nothing is appended in that case.
            if (list == null || list.isEmpty()) {
                if (isLoadingMore) {
                    --page;
                    return;
                } else {
                    showEmptyView();
                    return;
                }
            }
            if (isLoadingMore) {
                // Appends to the list object the adapter already holds, then hands that same list
                // over again.
                shows.addAll(list);
            } else {
                shows = list;
            }
            hideEmptyView();
            adapter.setList(shows);
        } else if (TextUtils.equals(likeTag, tag)) {
            // Toggles locally once the request succeeds. Example: liked 0 with count 4 becomes
            // liked 1 with count 5; any other liked value goes back to 0 with count minus 1.
            if( shows.get(clickedPosition).getIs_my_like() == 0) {
                shows.get(clickedPosition).setIs_my_like(1);
                shows.get(clickedPosition).setLike_count(shows.get(clickedPosition).getLike_count() + 1);;
            } else {
                shows.get(clickedPosition).setIs_my_like(0);
                shows.get(clickedPosition).setLike_count(shows.get(clickedPosition).getLike_count() - 1);;
            }
            // Redraws every item, not just the one at clickedPosition.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        this.loadShows(false);
    }

    @Override
    public void initData() {
        goodsDetail = (GoodsDetail) getIntent().getSerializableExtra("goodDetail");
        likePresenter = new ShowLikeRequest(likeTag, this);
        RxBus.getDefault().register(this);
        showPresenter = new ShowRequest(showTag, this);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("秀图");
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        numText = (TextView) findViewById(R.id.num_tv);
        coverImage = (ImageView) findViewById(R.id.good_iv);
        adapter = new ShowAdapter(this, this, "1", true);
        recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
        recyclerView.setRecyclerViewAdapter(adapter);
        // The true argument is passed through to the listener, and each onLoadMore requests the
        // next page.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadShows(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // showPresenter already exists at this point, so loadShows reuses it instead of creating
        // one.
        loadShows(false);
        // The header text embeds the show photo count taken from the extra.
        numText.setText("为你精选 " + goodsDetail.getShow_photo_count() + " 条内容");
        // Loads the cover with corner value 5, and trend_error is the fallback image.
        ImageLoader2.getInstance().loadRounded(coverImage, goodsDetail.getCover_img(),R.mipmap.trend_error,  5);
    }

    @Override
    public void initListener() {
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
