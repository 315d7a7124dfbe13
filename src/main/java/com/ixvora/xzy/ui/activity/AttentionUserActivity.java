/*
 * Shows either the followers or the followed users of the user whose id arrives in the intent,
 * chosen by the isFans extra, as a paged list with pull-to-refresh and scroll-to-load. loadUsers
 * stores the paging flags and sends the request to the fan presenter or the attention presenter.
 * onRequestSuccess then appends to userList or replaces it, based on those flags. A follow toggle
 * on a row goes through AttentionPresenter, and once it succeeds the list is reloaded from page 1.
 * Callbacks are told apart by their tag strings.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.adapter.AttentionUserAdapter;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.AttentionUserListRequest;
import com.ixvora.xzy.request.FanUserPresenter;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：关注商人or粉丝列表
 */

public class AttentionUserActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView recyclerView;
    private PublicTitle titleBar;
    AttentionUserAdapter userAdapter;
    List<UserInfo> userList = new ArrayList<>();
    int pageNumber = 1;
    boolean isLoadMore = false;
    BottomScrollListener loadMoreListener;
    boolean isShowHead, isShowFoot, isRefreshPage = false;
    /**
     * Set in initData from the isFans extra, or false if the extra is absent; picks the title, the
     * adapter mode and which presenter loadUsers calls.
     */
    private boolean isFans;
    String userId;
    /**
     * Row whose follow button was tapped; used only to read that row's user id.
     */
    private int clickedPosition;
    AttentionPresenter attentionPresenter;
    AttentionUserListRequest attentionUserPresenter;
    FanUserPresenter fanUserPresenter;
    String addAttentionTag = "AddAttentionPresenter";
    String fanUserTag = "GetFanUserPresenter";
    String attentionUserTag = "GetAttentionUserPresenter";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
    }

    @Override
    public void bindListeners() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    /**
     * Needs loadMoreListener and both list presenters from initData. Example: with isFans true,
     * two scrolls to the bottom after the first load ask fanUserPresenter for page 2 and then page
     * 3, each with size 10.
     */
    private void loadUsers(boolean isLoadMore, boolean isRefreshPage) {
        this.isLoadMore = isLoadMore;
        this.isRefreshPage = isRefreshPage;
        if (isLoadMore) {
            pageNumber++;
        } else if (!isRefreshPage) {
            pageNumber = 1;
            // Turns scroll loading back on, since a failed load-more turns it off.
            loadMoreListener.setLoadMoreEnabled(true);
        }
        if (isFans) {
            fanUserPresenter.loadFanUsers(userId, pageNumber, 10);
        } else {
            attentionUserPresenter.loadAttentionUsers(userId, pageNumber, 10);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        isFans = intent.getBooleanExtra("isFans", false);
        userId = intent.getStringExtra("userId");
        if (isFans) {
            // Compares the listed user with the logged-in user: one's own list gets the first
            // title, anyone else's list gets the second.
            if (TextUtils.equals(userId, AMTApplication.getUserInfo().getUserId()))
                titleBar.setTitleTv("我的粉丝");
            else
                titleBar.setTitleTv("TA的粉丝");
        } else {
            if (TextUtils.equals(userId, AMTApplication.getUserInfo().getUserId()))
                titleBar.setTitleTv("我的关注");
            else
                titleBar.setTitleTv("TA的关注");
        }
        recyclerView.initLinearRefresh(this);
        userAdapter = new AttentionUserAdapter(this, this, isFans);
        recyclerView.setRecyclerViewAdapter(userAdapter);
        attentionUserPresenter = new AttentionUserListRequest(attentionUserTag, this);
        // Both list presenters are created up front, but loadUsers calls only the one that isFans
        // picks.
        fanUserPresenter = new FanUserPresenter(fanUserTag, this);

        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Skipped while recyclerView reports refreshing, which onRequestStart turns on for
                // every request.
                if (!recyclerView.isRefreshing()) {
                    loadUsers(true, false);
                }
            }

        };
        recyclerView.addOnScrollListener(loadMoreListener);

        loadUsers(false, false);
    }

    private void showUserList(List<UserInfo> list, boolean isLoadMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        userAdapter.setItems(list, isLoadMore, showHead, showFoot);
    }

    public void showEmptyView(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onItemClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            // Other users' rows open their profile.
            case R.id.rl:    // 用户主页
                int position = (Integer) o;
                if (!TextUtils.equals(userList.get(position).getUserId(), AMTApplication.getUserInfo().getUserId())) {
                    Intent intent=new Intent(this,UserDetailActivity.class);
                    intent.putExtra("user_id",userList.get(position).getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.attention_tv:    // 关注取消关注
                clickedPosition = (Integer) o;
                if (attentionPresenter == null) {
                    attentionPresenter = new AttentionPresenter(addAttentionTag, this);
                }
                // Sends the row's user id with type "1"; the shop list sends "2" for the same
                // call.
                attentionPresenter.loadAttention(userList.get(clickedPosition).getUserId(), "1");
                break;
            case R.id.public_empty_view:    // 刷新页面
                onRefresh();
                break;
        }
    }

    @Override
    public void onRequestFailed(String tag, String code, String msg) {
        if (!isFinishing()) {
            // A follow failure only shows a toast. A failed first page shows the empty view with
            // no toast. A failed later page shows a toast and disables scroll loading until the
            // next fresh load.
            if (TextUtils.equals(addAttentionTag, tag)) {
                toast(msg);
            } else {
                if (!isLoadMore) {
                    showEmptyView(tag);
                } else {
                    loadMoreListener.setLoadMoreEnabled(false);
                    toast(msg);
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object o) {
        if (!isFinishing()) {
            // Unlike the shop list, a follow toggle reloads from the server starting at page 1,
            // and the response replaces the whole list.
            if (TextUtils.equals(tag, addAttentionTag)) {    // 关注、取消关注后刷新列表
                loadUsers(false, false);
            } else {
                List<UserInfo> mUserList = (List<UserInfo>) o;
                if (mUserList == null || mUserList.isEmpty()) {
                    if (!isLoadMore) {
                        showEmptyView(tag);
                        return;
                    }
                    pageNumber--;
                }
                // Footer only on a load-more page with fewer than 10 rows: 4 rows on page 2 gives
                // true, and 10 rows gives false.
                isShowFoot = mUserList != null && mUserList.size() < 10 && isLoadMore;
                if (isLoadMore && !isRefreshPage) {
                    if (mUserList != null) {
                        userList.addAll(mUserList);
                    }
                } else {
                    // A fresh load adopts the response list itself, so later addAll calls grow
                    // that list.
                    userList = mUserList;
                }
                showUserList(userList, isLoadMore, isShowHead, isShowFoot);
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestFinish(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Reached by pull-to-refresh and by a tap on the empty view; both restart from page 1.
        loadUsers(false, false);
    }
}
