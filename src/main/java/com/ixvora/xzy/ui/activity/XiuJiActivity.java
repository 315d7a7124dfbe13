/*
 * Lists show entries in a pull-to-refresh RecyclerView, 10 per page, loading the next page when
 * the bottom is reached. loadData resets or advances page and calls ShowRequest. onRequestSuccess
 * and onRequestError then route each response by its tag string: list, delete or like. List
 * results replace or extend shows, a delete reloads page 1 and posts RxBus code 71, and a like
 * flips the liked state of the row at clickedPosition in place. The "type" extra decides what the
 * row's right button does: "0" deletes, anything else toggles a like. RxBus codes 44 and 45 both
 * trigger a full reload.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.DelShowPresenter;
import com.ixvora.xzy.request.ShowLikeRequest;
import com.ixvora.xzy.request.ShowRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.List;

/**
 * 秀记
 */
public class XiuJiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public void initView(Bundle savedInstanceState) {
        // Each request object is built with a tag, and responses come back to this activity
        // carrying that tag for onRequestSuccess to match.
        actionPresenter = new ShowLikeRequest(likeTag, this);
        // Needed for the 44 and 45 subscribers, and paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("秀记");
        listPresenter = new ShowRequest(listTag, this);
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        showType = getIntent().getStringExtra("type");
        adapter = new ShowAdapter(this, this, showType, true);
        recyclerView.initLinearRefresh(this);
        adapter.setDisplayMode(1);
        recyclerView.setRecyclerViewAdapter(adapter);
        // Fires onLoadMore as the list scrolls to the bottom, which requests the next page.
        loadMoreHelper = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadData(true);
            }

        };
        recyclerView.addOnScrollListener(loadMoreHelper);
        loadData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    ShowRequest listPresenter;
    String listTag = "GetShowPresenter";
    PublicSwipeRecyclerView recyclerView;
    ShowAdapter adapter;
    BottomScrollListener loadMoreHelper;
    /**
     * 1-based page number of the last request. It is stepped back when a load-more comes back
     * empty or fails, so the next scroll asks for the same page again.
     */
    int page = 1;
    String showType;
    /**
     * Null until the first non-empty list response. The delete and like paths index into it by
     * clickedPosition.
     */
    List<ShowBean> shows;
    boolean isLoadingMore = false;
    PublicTitle titleBar;
    /**
     * A load-more turns page 3 into 4. A refresh sets page to 1 and re-enables load-more, which
     * may have been turned off. isLoadingMore records the mode so the response knows whether to
     * append or replace.
     */
    private void loadData(boolean loadMore) {
        isLoadingMore = loadMore;
        if (loadMore) {
            page++;
        } else {
            page = 1;
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        if (listPresenter  == null) {
            listPresenter  = new ShowRequest(listTag, this);
        }
        // The list request always sends "1" as its first argument, with a page size of 10.
        listPresenter.loadShow("1", page, 10);
    }

    private void showEmptyView() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    public void hideEmptyView() {
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onViewClick(View v, Object position) {
        switch (v.getId()) {
            // For row taps the adapter passes the ShowBean itself as the position object, and its
            // id opens BiJiDetailActivity.
            case R.id.rl:
                ShowBean showInfo = (ShowBean) position;
                Intent intent = new Intent(this, BiJiDetailActivity.class);
                intent.putExtra("showId", showInfo.getId());
                startActivity(intent);
                break;
            // Tapping the empty view retries a first-page load.
            case R.id.public_empty_view:
                loadData(false);
                break;
            case R.id.right_tv:
                // For the right button the position object is an Integer index. It is kept in
                // clickedPosition so the like response updates the same row.
                int lastPos = (Integer) position;
                clickedPosition = lastPos;
                ShowBean showBean = shows.get(lastPos);
                if (TextUtils.equals(showType, "0")) {
                   if (deletePresenter == null) deletePresenter = new DelShowPresenter(deleteTag, this);
                    deletePresenter.deleteShow(showBean.getId() + "");
                } else {
                    actionPresenter.submitLike(showBean.getId(), showBean.getUser_id());
                }

                break;
            case R.id.public_title_left:
                finish();
                break;

        }
    }

    @Override
    public void onRequestSuccess(String TAG, Object json) {
        if (TextUtils.equals(listTag, TAG)) {
            List<ShowBean> datas = (List<ShowBean>) json;
            // An empty result on a refresh shows the empty view. On a load-more it only undoes the
            // page step: if page 4 came back empty, page returns to 3.
            if (datas == null || datas.isEmpty()) {
                if (!isLoadingMore) {
                    showEmptyView();
                    return;
                }
                page--;
                return;
            }
            if (isLoadingMore) {//加载更多（加载第二页开始数据加到适配器尾部）
                // Load-more appends to the existing list; a refresh replaces it with the new data.
                shows.addAll(datas);
            } else  shows = datas;
            hideEmptyView();
            adapter.setList(shows);
        }  else if (TextUtils.equals(deleteTag, TAG)) {
            ToastUtils.show( "秀记删除成功");
            // After a delete the list reloads from page 1, and code 71 is posted for other
            // listeners.
            loadData(false);
            RxBus.getDefault().post(71, "");
        } else if (TextUtils.equals(likeTag, TAG)) {
            // The like state flips locally with no reload. For example, not liked with 7 likes
            // becomes liked with 8; liked with 8 becomes not liked with 7.
            if (shows.get(clickedPosition).getIs_my_like() == 0) {
                shows.get(clickedPosition).setIs_my_like(1);
                shows.get(clickedPosition).setLike_count(shows.get(clickedPosition).getLike_count() + 1);
            } else {
                shows.get(clickedPosition).setIs_my_like(0);
                shows.get(clickedPosition).setLike_count(shows.get(clickedPosition).getLike_count() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestError(String TAG, String code, String message) {
        // For a list error, a load-more steps page back and a refresh shows the empty view. The
        // server message is toasted for every tag, including delete and like.
        if (TextUtils.equals(listTag, TAG)) {
            if (isLoadingMore) {
                page--;
            } else {
                showEmptyView();
            }
        }
        ToastUtils.show( message);
    }

    @Override
    public void onRequestStart(String TAG) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestEnd(String TAG) {
        recyclerView.stopRefresh();
    }

    @Override
    protected int getTitleId() {
        return 0;
    }
    String deleteTag = "DelShowPresenter";
    DelShowPresenter deletePresenter;
    String likeTag = "ShowLikePresenter";
    ShowLikeRequest actionPresenter;
    private int clickedPosition;

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Codes 44 and 45 both reload from the first page.
     */
    @RxSubscribe(code = 44, observeOnThread = EventThread.MAIN)
    public void refreshXiuJi(String result) {
        onRefresh();
    }
    @RxSubscribe(code = 45, observeOnThread = EventThread.MAIN)
    public void refreshXiuJiCaoGao(String result) {
        onRefresh();
    }
    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
    }
}
