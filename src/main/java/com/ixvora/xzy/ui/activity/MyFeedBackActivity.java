/*
 * Shows the user's own feedback entries as a paged list with pull-to-refresh and scroll-to-bottom
 * loading, and opens a full-screen photo viewer with a shared-element transition when a thumbnail
 * is tapped. initData wires the adapter, scroll listener and presenter, then requests page 1. The
 * presenter answers through onLoadStart, onSuccess, onError and onLoadFinished, keyed by tag.
 * loadData sets pageIndex and isLoadMore before each request, and the response handlers read them
 * to choose between appending and replacing. A tap records clickedPosition and clickedView, and
 * onActivityReenter caches reenterExtras, so the exit callback can map the return transition back
 * onto the right thumbnail.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.FeedBackAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.bean.FeedBack;
import com.ixvora.xzy.bean.MyFeedBack;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.FeedbackListPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;
import java.util.Map;

/**
 * Describe:我的反馈
 */
public class MyFeedBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to the presenter and compared in onSuccess and onError, so only responses for this
     * list request are handled here.
     */
    String tag = "myFeedback";
    PublicTitle title;
    PublicSwipeRecyclerView recyclerView;
    TextView feedbackButton;


    FeedBackAdapter adapter;
    FeedbackListPresenter feedBackRequest;
    List<FeedBack> feedBacks;
    BottomScrollListener loadMoreListener;

    /**
     * One-based page number; a load-more that comes back empty decrements it so the next scroll
     * asks for the same page again, e.g. 2 becomes 3, the response is empty, and it returns to 2.
     */
    int pageIndex = 1;
    /**
     * Set when a request starts and read when its response arrives; it decides append versus
     * replace, and empty view versus toast on failure.
     */
    boolean isLoadMore = false;
    boolean showHead, showFoot;

    private Bundle reenterExtras;  // Cached reenter extras
    private int clickedPosition; //第一级recyclerview点击的位置
    private View clickedView; // 第二级recyclerView点击的View

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfeedback;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        feedbackButton = (TextView) findViewById(R.id.public_btn_tv_feedback);
    }

    //控制是否隐藏加载更多
    private void loadData(boolean ismore) {
        isLoadMore = ismore;
        if (ismore) {
            pageIndex++;
        } else {
            // A refresh restarts at page 1 and turns load-more back on, since a failed load-more
            // turns it off in onError.
            pageIndex = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        // The page size of 10 must match the full-page threshold checked in onSuccess.
        feedBackRequest.loadFeedbacks(pageIndex, 10);
    }

    private void showFeedBacks(List<FeedBack> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setFeedBacks(list, false, isShowHead, isShowFoot);
    }

    //显示空数据页面
    public void showEmptyView() {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // Tapping the empty view reaches onViewClick as public_empty_view, which calls onRefresh
        // and so retries the load.
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    protected int getTitleType() {
        return 0;
    }


    @Override
    public void initListener() {
        ClickUtils.setClickListener(title.getLeftIv(), this);
        ClickUtils.setClickListener(feedbackButton, this);
    }

    @Override
    public void onViewClick(View view, Object param) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_empty_view:
                onRefresh();
                break;
            case R.id.public_btn_tv_feedback://维护反馈
                UiUtils.startActivityMaybeClose(this, FeedBackActivity.class, false);
                break;
        }
    }

    /**
     * Any RxBus event with code 62 reloads the list from page 1 on the main thread; the string
     * payload is not used.
     */
    @RxSubscribe(code = 62, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(String s) {
        onRefresh();
    }


    @Override
    public void onLoadFinished(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onLoadStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onError(String tag, String code, String msg) {
        // Responses can arrive after the activity starts finishing, so they are dropped then.
        if (isFinishing()) return;
        if (TextUtils.equals(tag, this.tag)) {
            if (!isLoadMore) {
                showEmptyView();
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(msg);
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object list) {
        if (isFinishing()) return;
        if (TextUtils.equals(tag, this.tag)) {
            List<FeedBack> data = ((MyFeedBack) list).getList();
            if (data == null || data.isEmpty()) {
                if (!isLoadMore) {
                    showEmptyView();
                } else {
                    pageIndex--;
                }
                return;
            } else {
                // The footer shows only for a short load-more page: load-more with 4 items gives
                // true, while a first page with 4 items or a load-more with 10 gives false.
                if (data.size() >= 10 || !isLoadMore) {//false加载更多
                    showFoot = false;
                } else {
                    showFoot = true;//true 违加载更多的时候数据不满页才加载更多，展示 没有更多啦！
                }

                if (isLoadMore) {
                    feedBacks.addAll(data);
                } else {
                    // A refresh takes the response list in place of the old one, and later pages
                    // are appended to it.
                    feedBacks = data;
                }

                showFeedBacks(feedBacks, isLoadMore, showHead, showFoot);
                //加载图片大图
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (reenterExtras != null) {
                            // The viewer's result extra "index" is the photo position inside the
                            // feedback that was tapped.
                            int index = reenterExtras.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            // The photo field is a '|'-separated list of names, and the chosen
                            // name is the transition name used at launch. The clicked view's
                            // grandparent is the inner thumbnail RecyclerView, and its child at
                            // index is the return target. Clearing reenterExtras stops a later
                            // exit from being remapped.
                            sharedElements.put(feedBacks.get(clickedPosition).getPhoto().split("\\|")[index], ((RecyclerView) (clickedView.getParent().getParent())).getChildAt(index));
                            reenterExtras = null;
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Stored because the mapping is read later, during the return transition.
        reenterExtras = new Bundle(data.getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the RxBus registration in initData.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // A refresh drops any pending return mapping, since item positions may change.
        reenterExtras = null;
        loadData(false);
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        recyclerView.initLinearRefresh(this);
        title.setTitleTv(getString(R.string.myfeedback_title));
        feedbackButton.setText(R.string.admin_feedback);
        BackgroundUtils.setRoundedBackground(feedbackButton, 0f, 0, 22, R.color.color_40a1ff);
        UiUtils.setElevationCompat(feedbackButton, 3, 0);

        adapter = new FeedBackAdapter(this, new ClickListener() {
            @Override
            public void onClick2(View view, Object param) {
                // param is "photoIndex|feedbackPosition"; for "2|5" the sixth feedback and its
                // third photo are used.
                clickedPosition = Integer.parseInt(((String) param).split("\\|")[1]);
                clickedView = view;
                Intent intent = new Intent(MyFeedBackActivity.this, TouchImageViewActivity.class);
                // The viewer receives the whole '|' photo string together with the starting photo
                // position.
                intent.putExtra("images", feedBacks.get(Integer.parseInt(((String) param).split("\\|")[1])).getPhoto());
                intent.putExtra("position", Integer.parseInt(((String) param).split("\\|")[0]));
                Bundle activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        MyFeedBackActivity.this,
                        view,
                        feedBacks.get(Integer.parseInt(((String) param).split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(((String) param).split("\\|")[0])]/*shareName*/)
                        .toBundle();
                ContextCompat.startActivity(MyFeedBackActivity.this, intent, activityOptions);
            }
        });
        recyclerView.setRecyclerViewAdapter(adapter);
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Skipped while a refresh is running, so two requests do not overwrite pageIndex
                // and isLoadMore.
                if (!recyclerView.isRefreshing()) {
                    loadData(true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // Created after loadMoreListener because loadData uses both the listener and this
        // presenter; an earlier call would find them null.
        feedBackRequest = new FeedbackListPresenter(tag, this);
        loadData(false);
    }
}
