/*
 * Drives a paged, pull-to-refresh list screen: subclasses supply the adapter in setupViews, fetch
 * one page in loadPage and draw rows in renderData. Refresh, the empty-view click and scrolling to
 * the bottom all go through loadData, which sets the shared page and isLoadMore state before
 * calling loadPage. The result comes back through onSuccess or onFail, which read that same state
 * to replace or extend dataList, step page back after an empty load-more, or show the empty view.
 * Some tags belong to single actions rather than pages and go to the onActionSuccess and
 * onActionFailed hooks instead.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.common.base.BaseActivity;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle title;
    PublicSwipeRecyclerView recyclerView;
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    BottomScrollListener loadMoreListener;

    /**
     * Rows shown so far; a first-page result replaces this reference, while a load-more result is
     * appended to it in place.
     */
    List<T> dataList;
    /**
     * One-based page of the latest request; loadData resets it to 1 or increments it, and
     * onSuccess steps it back after an empty load-more.
     */
    int page = 1;
    boolean showHead;
    boolean showFoot;
    /**
     * Kind of the latest request, written by loadData and read when its result arrives to choose
     * between replace and append.
     */
    boolean isLoadMore = false;

    abstract void setupViews();

    abstract void loadPage(int curPage);

    public abstract void onItemClick(View v, Object data);

    abstract void renderData(List<T> dataList, boolean isLoadMore, boolean isShowHead, boolean isShowFoot);

    /**
     * Empty hooks that subclasses override to react to the single-action results that onSuccess
     * and onFail route here.
     */
    public void onActionSuccess(String tag, Object data) {

    }

    public void onActionFailed(String msg) {

    }

    @Override
    public void initData() {
        recyclerView.initLinearRefresh(this);
        setupViews();
        // Scroll-to-bottom trigger; it is skipped while the refresh spinner shows, so a refresh
        // and a load-more don't both move page.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!recyclerView.isRefreshing()) {
                    loadData(true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // The first request also resets page to 1 and enables load-more.
        loadData(false);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);
    }

    @Override
    public void onClick(View v, Object data) {
        int id = v.getId();
        // A click on the empty view retries from page 1; any other view goes to the subclass.
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.public_empty_view) {
            onRefresh();
        } else {
            onItemClick(v, data);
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
        if (TextUtils.equals("cancelBlock", tag)) {
            onActionSuccess(tag, object);
        } else if (TextUtils.equals("postAddUserDynamicLike", tag)) {
            onActionSuccess(tag, object);
        } else if (TextUtils.equals("postAddUserDynamicCollect", tag)) {
            onActionSuccess(tag, object);
        } else if (TextUtils.equals("PostAddUserDynamicCommentReply", tag)) {
            ToastUtils.show("已回复");
        } else if (TextUtils.equals("fav", tag)) {
            onActionSuccess(tag, object);
        } else if (TextUtils.equals("AddAttentionPresenter", tag)) {
            onActionSuccess(tag, object);
        } else if (TextUtils.equals("BindVipTag", tag)) {
            onActionSuccess(tag, object);
        } else if (TextUtils.equals("UserDetailPresenterTag", tag)) {
            onActionSuccess(tag, object);
        } else {
            // Any tag not listed above is taken as a page of rows, through an unchecked cast.
            List<T> dataList = (List<T>) object;
            // the message list shows no empty view when it has no data
            if (TextUtils.equals("messageList", tag)) {
                if (dataList == null || dataList.isEmpty()) {
                    if (isLoadMore) {
                        // An empty load-more undoes the increment from loadData, so the next
                        // scroll asks for the same page again; for example, an empty page 3 sets
                        // page back to 2.
                        page--;
                    } else {
                        return;
                    }
                }
            } else if (dataList == null || dataList.isEmpty()) {
                if (!isLoadMore) {
                    showEmpty(tag);
                    return;
                } else {
                    page--;
                }
            }
            // The footer shows only for a non-null load-more result with fewer than 10 rows, for
            // example 4 rows on page 2; 4 rows on page 1, or 10 rows on page 2, give false.
            showFoot = !(dataList == null || dataList.size() >= 10 || !isLoadMore);
            if (isLoadMore) {
                // An empty load-more result can reach this line with a null list, which adds
                // nothing.
                if (dataList != null) {
                    this.dataList.addAll(dataList);
                }
            } else {
                this.dataList = dataList;
            }
            // The whole cumulative list goes to renderData, not just the new page.
            showData(this.dataList, isLoadMore, showHead, showFoot);
        }
    }

    /**
     * Also makes the empty view clickable, and onClick turns that click into a refresh.
     */
    public void showEmpty(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onFail(String tag, String code, String message) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals("cancelBlock", tag)) {
            onActionFailed(message);
        } else if (TextUtils.equals("postAddUserDynamicLike", tag)) {
            onActionFailed(message);
        } else if (TextUtils.equals("postAddUserDynamicCollect", tag)) {
            onActionFailed(message);
        } else if (TextUtils.equals("fav", tag)) {
            onActionFailed(message);
        } else if (TextUtils.equals("PostAddUserDynamicCommentReply", tag)) {
            ToastUtils.show(message);
        } else if (TextUtils.equals("AddAttentionPresenter", tag)) {
            ToastUtils.show(message);
        } else if (TextUtils.equals("BindVipTag", tag)) {
            ToastUtils.show(message);
        } else if (TextUtils.equals("UserDetailPresenterTag", tag)) {

        } else {
            // A failed first page shows the empty view; a failed load-more turns scrolling
            // load-more off until a refresh through loadData enables it again.
            if (!isLoadMore) {
                showEmpty(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showMessage(message);
            }
        }

    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    /**
     * Single entry for every request: a load-more moves to the next page, and anything else
     * restarts at page 1 and re-enables load-more. The flag is stored first so the result handlers
     * know which case they are answering.
     */
    private void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        loadPage(page);
    }

    /**
     * Hides the empty view and shows the list before handing the rows to the subclass.
     */
    private void showData(List<T> dataList, boolean isLoadMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        renderData(dataList, isLoadMore, showHead, showFoot);
    }

}
