/*
 * Shows a paged list of fans, ten per request. The first page loads from initData, the next page
 * loads when the list is scrolled to the bottom, and pull-to-refresh or tapping the empty view
 * starts again from page 1. The page counter and the loadingMore and refreshing flags are set by
 * loadData before each request and read back in onSuccess and onError, so only one list request
 * should be pending at a time. Following a fan sends a separate request, and when it succeeds only
 * the current page is fetched again and merged into the list.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.FansBean;
import com.ixvora.xzy.adapter.FansAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.FansListRequest;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 粉丝
 */

public class FansActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView recyclerView;
    PublicTitle title;

    FansAdapter fansAdapter;
    AttentionPresenter addAttentionPresenter;
    /**
     * Tag for the follow request; onSuccess compares it with the incoming tag to tell a follow
     * result from a list page.
     */
    String addAttentionTag = "AddAttentionPresenter";
    FansListRequest fansPresenter;
    String fansTag = "FansPresenter";
    String userId;
    /**
     * Accumulated items across all loaded pages; positions passed to onClick index into this list.
     */
    List<FansBean> fansList = new ArrayList<>();
    BottomScrollListener loadMoreListener;
    /**
     * Index of the fan whose follow button was tapped last.
     */
    private int clickedPosition;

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
        userId = getIntent().getStringExtra("userId");
        recyclerView.initLinearRefresh(this);
        fansAdapter = new FansAdapter(this,this);
        recyclerView.setRecyclerViewAdapter(fansAdapter);
        fansPresenter = new FansListRequest(fansTag,this);

        // Load-more is skipped while a pull-to-refresh is showing, so the two requests never
        // change the page counter at the same time.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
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
     * isMore advances the page, isRefreshPage keeps the current page, and with both false the list
     * restarts at page 1 and load-more is enabled again after an earlier end of data turned it
     * off. For example, after pages 1 to 3 a load-more asks for page 4, a refresh asks for page 3
     * again, and a pull-to-refresh asks for page 1.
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
        fansPresenter.loadFans(map);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        title.setTitleTv("粉丝");
    }

    @Override
    public void onShowLoading(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onHideLoading(String tag) {
        recyclerView.stopRefresh();
    }

    /**
     * A failure on the first page shows the empty view, while a failure during load-more turns
     * load-more off until the next full reload; both cases still show the message as a toast.
     */
    @Override
    public void onError(String tag,String code, String msg) {
        if (!isFinishing()) {
            if (TextUtils.equals(tag,fansTag)){
                if (!loadingMore){
                    showEmpty(tag);
                }else {
                    loadMoreListener.setLoadMoreEnabled(false);
                }
                showToast(msg);
            }else {
                showToast(msg);
            }

        }
    }

    public void showEmpty(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // Tapping the empty view reaches onClick with public_empty_view, which reloads page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    boolean showHead;
    boolean showFoot;
    @Override
    public void onSuccess(String tag,Object obj) {
        if (isFinishing()){
            return;
        }
        if (TextUtils.equals(tag,addAttentionTag)){
           // A follow changes the state of an item already on screen, so only the current page is
           // fetched again and not the whole list.
           loadData(false,true);
        } else {
            List<FansBean> data = (List<FansBean>) obj;

            if (data == null || data.isEmpty()){
                if (!loadingMore) {
                    showEmpty(tag);
                    return;
                }else{
                    // An empty load-more page moves the counter back, so the next scroll to the
                    // bottom asks for the same page again.
                    page-- ;
                }
            }

            // The footer shows only when a load-more returned fewer than the page size of 10,
            // meaning there is nothing further to fetch.
            showFoot = data!=null && data.size()<10 && loadingMore;
            // A refresh replaces only the current page's slice with the returned one, since it
            // holds the current page again.
            if (loadingMore && !refreshing){
                if (data != null) {
                    fansList.addAll(data);
                }
            }else if (refreshing){
                // Items before the current page are kept. For example, on page 3 with 25 items
                // loaded, start = min(20, 25) = 20, so items 0 to 19 are kept and the returned
                // page is appended after them.
                int start = Math.min((page - 1) * 10, fansList.size());
                List<FansBean> kept = new ArrayList<>(fansList.subList(0, start));
                kept.addAll(data);
                fansList = kept;
            }else {
                // A first-page load replaces the whole list with the returned one.
                fansList = data;
            }
            showData(fansList,loadingMore,showHead,showFoot);
        }
    }

    private void showData(List<FansBean> fansBeen,boolean loadingMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        fansAdapter.setList(fansBeen,loadingMore,showHead,showFoot);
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
        }else if (id == R.id.public_title_left) {
            finish();
        }else if (id == R.id.rl ){
            int position = (int) obj;

            // Tapping your own entry does nothing; only entries of type 2 open a store page, using
            // the fan's user id as the store id.
            if(TextUtils.equals(fansList.get(position).getUser_id(), AMTApplication.getUserInfo().getUserId())){
                return;
            }
            if (fansList.get(position).getType() == 2){
                Intent intent = new Intent(this,StoreActivity.class);
                intent.putExtra("storeId",fansList.get(position).getUser_id()+"");
                intent.putExtra("storeName",fansList.get(position).getNickname()+"");
                startActivity(intent);
            }

        }else if (id == R.id.attention_tv){
            int position = (int) obj;
            clickedPosition = position;
            if (addAttentionPresenter == null){
                addAttentionPresenter = new AttentionPresenter(addAttentionTag,this);
            }
            // The follow request carries the fan's user id and type; its result comes back to
            // onSuccess under addAttentionTag.
            addAttentionPresenter.addAttention(fansList.get(clickedPosition).getUser_id(),fansList.get(clickedPosition).getType()+"");
        }
    }
}
