/*
 * Shows the comments on one trend, which arrives as the "trend" intent extra, in a swipe-refresh
 * list that loads ten comments per request and appends further pages on scroll. initView binds the
 * views, and initData registers with RxBus, wires the scroll listener and adapter, then requests
 * page one. Each request reports back through onRequestStart, onRequestSuccess or onRequestError,
 * and onRequestFinished, and the callbacks tell requests apart by their tag strings. The comments
 * list and the position field are shared between click handling and the like response. RxBus
 * events 70 and 80 trigger a reload or a toast, and the registration is undone in onDestroy.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.bean.Trend;
import com.ixvora.xzy.bean.TrendComment;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.ShowCommentLikeRequest;
import com.ixvora.xzy.request.ShowCommentListRequest;
import com.ixvora.xzy.adapter.CommentAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.CommentDialog;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.BottomScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrendCommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    ImageView closeIv;
    TextView nameTv;
    TextView timeTv;
    ImageView headIv;
    TextView attentionTv;
    ImageView moreIv;
    PublicSwipeRecyclerView recyclerView;

    CommentAdapter adapter;
    BottomScrollListener loadMoreListener;
    boolean isShowHead;
    boolean isShowFoot;

    /**
     * One-based number of the page most recently requested; loadComments moves it and
     * onRequestSuccess can step it back.
     */
    int page = 1;
    /**
     * Records whether the request in flight appends a page, so the success and error callbacks can
     * choose between replacing and appending.
     */
    boolean isMore = false;
    /**
     * The three tag strings are passed to their requests and compared in the callbacks to route
     * each response.
     */
    String commentListTag = "ShowCommentListPresenter";
    ShowCommentListRequest commentListPresenter;
    private List<TrendComment> comments = new ArrayList<>();
    Trend trend;

    String attentionTag = "AddAttentionPresenter";
    AttentionPresenter attentionPresenter;

    String likeTag = "ShowCommentLikePresenter";
    ShowCommentLikeRequest likePresenter;
    /**
     * Index of the last clicked row; the like response toggles the comment at this index rather
     * than one carried by the response.
     */
    private int position;

    private ShareDialog shareCallback;
    private ShareHelper shareWindow;

    /**
     * These three fields hold the image click and the data returned by the image viewer, so the
     * exit shared-element callback can map the returning image.
     */
    private View clickedView;
    private Bundle sharedElementBundle;
    private int itemPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        trend = (Trend) getIntent().getSerializableExtra("trend");

        recyclerView.initLinearRefresh(this);

        // Must be created before the first loadComments call, because a non-append load re-enables
        // it; a load triggered during a refresh is skipped so a page-one reset and an append never
        // overlap.
        loadMoreListener = new BottomScrollListener(true) {

            @Override
            public void onLoadMore() {
                if (!recyclerView.isRefreshing()) {
                    loadComments(true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        adapter = new CommentAdapter(this, this, false);
        recyclerView.setRecyclerViewAdapter(adapter);

        commentListPresenter = new ShowCommentListRequest(commentListTag, this);
        loadComments(false);

        ImageLoader2.getInstance().loadCircle(headIv, trend.getHead_img(), R.mipmap.headimg);
        nameTv.setText(trend.getNickname());
        timeTv.setText(trend.getTime_tran());
    }


    @Override
    public void initListener() {
        ClickUtils.setOnClick(closeIv, this);
        ClickUtils.setOnClick(attentionTv, this);
        ClickUtils.setOnClick(moreIv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeIv = findViewById(R.id.close_iv);
        nameTv = findViewById(R.id.name_tv);
        timeTv = findViewById(R.id.time_tv);
        headIv = findViewById(R.id.head_iv);
        attentionTv = findViewById(R.id.attention_tv);
        moreIv = findViewById(R.id.more_iv);
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
    }

    /**
     * A refresh resets page to 1 and re-enables load-more, which an earlier failed append may have
     * disabled; each append bumps page first, so after two scroll loads the request is page 3 with
     * size 10.
     */
    private void loadComments(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        commentListPresenter.loadCommentList(trend.getId(), page, 10);
    }

    private void showComments(List<TrendComment> comments, boolean isMore, boolean showHeader, boolean showFooter) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        // The adapter always receives the whole accumulated list, not only the new page, together
        // with the header and footer flags.
        adapter.setComments(comments, isMore, showHeader, showFooter);
    }

    private void showShare(ShareInfoBean shareInfoBean, int isAttention) {
        if (shareCallback == null) {
            shareCallback = new ShareDialog(this, isAttention);
        }
        if (shareWindow == null) {
            shareWindow = ShareDialogUtils.createSender(this);
        }
        // The dialog and sender are created lazily on the first call and reused on later ones.
        ShareDialogUtils.showShareDialog(this, shareCallback, shareWindow, shareInfoBean, 80, isAttention);
    }

    public void showEmptyView(String tag) {
        // The activity is also the click listener of the empty view.
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * Handles RxBus code 80 on the main thread; the states "1", "2" and "3" each show a fixed
     * toast, and any other value is ignored.
     */
    @RxSubscribe(code = 80, observeOnThread = EventThread.MAIN)
    public void opera(String state) {
        if (TextUtils.equals(state, "1")) {
            ToastUtils.show("举报");
        } else if (TextUtils.equals(state, "2")) {
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(state, "3")) {
            ToastUtils.show("删除");

        }
    }

    /**
     * RxBus code 70 reloads the list from page one.
     */
    @RxSubscribe(code = 70, observeOnThread = EventThread.MAIN)
    public void commentSuc(String state) {
        onRefresh();
    }

    @Override
    public void onClick2(View view, final Object item) {
        if (view.getId() == R.id.close_iv) {
            finish();
        } else if (view.getId() == R.id.attention_tv) {
            if (attentionPresenter == null) {
                attentionPresenter = new AttentionPresenter(attentionTag, this);
            }
            attentionPresenter.addAttention(trend.getUser_id(), "1");
        } else if (view.getId() == R.id.num_tv) {
            // Only records the row; no request is sent.
            position = (int) item;
        } else if (view.getId() == R.id.like_num) {
            position = (int) item;
            if (likePresenter == null) {
                likePresenter = new ShowCommentLikeRequest(likeTag, this);
            }
            // Sends the comment id and reply user id; the like state changes locally only when the
            // likeTag success arrives.
            likePresenter.submitCommentLike(comments.get(position).getId(), comments.get(position).getReply_user_id());
        } else if (view.getId() == R.id.content_tv) {
            //回复评论
            position = (int) item;
            TrendComment comItem = comments.get(position);
            new CommentDialog(this, "", true, comItem.getId(), comItem.getNickname()).showDialog();
        } else if (view.getId() == R.id.rl) {
            //评论详情
            position = (int) item;
            TrendComment comItem = comments.get(position);
            Intent intent = new Intent(this, CommentDetailActivity.class);
            intent.putExtra("showComment", comItem);
            startActivity(intent);
        } else if (view.getId() == R.id.public_image_view) {
            // tag format: "imageIndex|commentPosition"
            String tag = (String) item;
            // For a tag "2|5", the row is comment 5 and the image index is 2; the transition name
            // is the third "|"-separated entry of that comment's annex string.
            itemPosition = Integer.parseInt(tag.split("\\|")[1]);
            clickedView = view;
            Intent intent = new Intent(this, TouchImageViewActivity.class);
            // The viewer receives the whole annex string and the starting index, not a single
            // image.
            intent.putExtra("images", comments.get(Integer.parseInt(tag.split("\\|")[1])).getAnnex());
            intent.putExtra("position", Integer.parseInt(tag.split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this,
                            view,
                            comments.get(Integer.parseInt(tag.split("\\|")[1])).getAnnex().split("\\|")[Integer.parseInt(tag.split("\\|")[0])] //绑定关键字
                    );
            ContextCompat.startActivity(this, intent, activityOptionsCompat.toBundle());
        }

    }

    @Override
    public void onRequestFinished(String tag) {
        // Runs after every request, including like and follow, so the refresh spinner started in
        // onRequestStart always stops.
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String errno, String errmsg) {
        if (!isFinishing()) {
            if (TextUtils.equals(tag, commentListTag)) {
                // A failed first page shows the empty view, while a failed append stops further
                // load-more until the next refresh.
                if (!isMore) {
                    showEmptyView(tag);
                } else {
                    loadMoreListener.setLoadMoreEnabled(false);
                    showToast(errmsg);
                }

            } else {
                showToast(errmsg);
            }
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isFinishing()) {
            if (TextUtils.equals(tag, commentListTag)) {
                List<TrendComment> list = (List<TrendComment>) data;
                // An empty first page returns without updating the adapter, so the rows already
                // shown stay. An empty append undoes the increment: page 3 empty sets page back to
                // 2, so the next scroll asks for page 3 again.
                if (list == null || list.isEmpty()) {
                    if (!isMore) {
                        return;
                    }

                    page--;
                }

                // The footer shows only when an append returns fewer than ten items, for example
                // seven on page 2; a short first page gets no footer.
                isShowFoot = list != null && list.size() < 10 && isMore;

                if (isMore) {
                    if (list != null) {
                        comments.addAll(list);
                    }
                } else {
                    comments = list;
                }

                showComments(comments, isMore, isShowHead, isShowFoot);
                // When the image viewer returns, onActivityReenter has stored its extras. The
                // callback reads "index" from them and replaces the default mapping with that
                // image's annex name, bound to the child at that index in the RecyclerView two
                // parents above the clicked image. It then clears the bundle, so later exits use
                // the default mapping.
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (sharedElementBundle != null) {
                            int index = sharedElementBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            sharedElements.put(comments.get(itemPosition).getAnnex().split("\\|")[index],
                                    ((RecyclerView) clickedView.getParent().getParent()).getChildAt(index));
                            sharedElementBundle = null;
                        }
                    }
                });
            } else if (TextUtils.equals(likeTag, tag)) {
                // Flips the like flag between 0 and 1 and moves the count with it: flag 0 and
                // count 4 become flag 1 and count 5.
                if (comments.get(position).getIs_comment_like_count() == 0) {
                    comments.get(position).setIs_comment_like_count(1);
                    comments.get(position).setComment_like_count(comments.get(position).getComment_like_count() + 1);
                } else {
                    comments.get(position).setIs_comment_like_count(0);
                    comments.get(position).setComment_like_count(comments.get(position).getComment_like_count() - 1);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the extras sent back by the returning activity; the exit shared-element callback
        // reads and clears them.
        sharedElementBundle = new Bundle(data.getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadComments(false);
    }

    @Override
    protected int getToolbarLayoutId() {
        return 0;
    }
}
