/*
 * Detail screen for one trend comment passed as a serialized extra. It shows the author, text,
 * reply count and up to three image thumbnails, and it pages replies from
 * DynamicCommentDetailsRequest ten at a time. Requests report back through onRequestSuccess and
 * onRequestError, matched by the tag string. loadComments, onRefresh and the bottom scroll
 * listener drive the shared page counter and load-more flag. Tapping a thumbnail opens
 * TouchImageViewActivity with a shared-element transition, and the "index" it returns decides
 * which thumbnail the return transition lands on.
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
import com.ixvora.xzy.bean.TrendComment;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.DynamicCommentDetailsRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.NoScrollGridLayoutManager;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.adapter.CommentAdapter;
import com.ixvora.xzy.adapter.ImageGridAdapter2;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.CommentDialog3;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TrendCommentDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    ImageView closeButton;//关闭键
    TextView nameView;
    TextView timeView;
    ImageView headImage;
    TextView attentionView;
    ImageView moreButton;
    TextView contentView;
    TextView replyCountView;
    PublicSwipeRecyclerView swipeRecycler;
    RecyclerView photoRecycler;
    CommentAdapter commentAdapter;
    /**
     * Requests the next page on scrolling to the bottom; it is disabled after a failed load-more
     * and re-enabled by each refresh.
     */
    BottomScrollListener loadMoreListener;

    DynamicCommentDetailsRequest presenter;

    TrendComment comment;//动态父数据bean类
    /**
     * 1-based page of the last request; load-more increments it before sending, and an empty
     * load-more result steps it back.
     */
    int page = 1;
    /**
     * Mode of the request in flight, read by both response handlers to choose between replacing
     * and appending.
     */
    boolean isLoadMore = false;
    String tag = "DynamicCommentDetailsTag";
    private List<TrendComment> comments = new ArrayList<TrendComment>();
    boolean isShowHead;
    private int unusedCount;
    boolean isShowFoot;
    private ShareDialog shareDialog;
    private ShareHelper shareInfo;
    /**
     * Extras returned by the image pager on reentry, holding the last shown "index"; the exit
     * shared-element callback uses them once.
     */
    private Bundle reenterBundle;
    /**
     * Thumbnail tapped last; its grandparent is taken as the photo grid when remapping on return.
     */
    private View clickedView;
    private int imagePosition;

    /**
     * A refresh resets to page 1 and re-enables load-more; a load-more advances the page, for
     * example from 2 to 3. It needs presenter, comment and loadMoreListener, which initView sets
     * first.
     */
    private void loadComments(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        presenter.loadDynamicCommentDetails(comment.getId(), page, 10);//一页的数量为10
    }

    private void showComments(List<TrendComment> comments, boolean isLoadMore, boolean isShowHead, boolean isShowFoot) {
        swipeRecycler.setEmptyViewVisibility(View.GONE);
        swipeRecycler.setRefreshLayoutVisibility(View.VISIBLE);
        // The adapter receives the whole accumulated list along with the mode and the header and
        // footer flags.
        commentAdapter.setComments(comments, isLoadMore, isShowHead, isShowFoot);//评论条目
    }

    private void showShareDialog(final ShareInfoBean postContent, int type) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, type);
        }
        if (shareInfo == null) {
            shareInfo = ShareDialogUtils.createSender(this);
        }
        ShareDialogUtils.showShareDialog(this, shareDialog, shareInfo, postContent, 81, type);
    }

    public void showEmptyView(String tag) {
        swipeRecycler.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));//这里就是显示空布局
        swipeRecycler.setEmptyViewOnClcik(this);
    }

    //评论后通知
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void commentSuc(String id) {
        // Updates the count locally before reloading page 1 of the replies.
        comment.setReply_count(comment.getReply_count() + 1);
        replyCountView.setText(comment.getReply_count() + "条回复");
        onRefresh();
    }

    @Override
    public void onViewClicked(View view, Object data) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;

            case R.id.public_empty_view:
                onRefresh();
                break;

            case R.id.content_tv:
                new CommentDialog3(this, "", true, comment.getId(), comment.getNickname()).showDialog();
                break;//点击弹出评论框
        }
    }

    @Override
    public void onStopRefresh(String what) {
        swipeRecycler.stopRefresh();
    }

    @Override
    public void onStartRefresh(String what) {
        swipeRecycler.setRefreshing(true);

    }

    @Override
    public void onRequestError(String what, String error, String msg) {
        // Responses that arrive while the activity is finishing are ignored.
        if (!isFinishing()) {
            if (TextUtils.equals(what, tag)) {
                // A failed first page shows the empty view, which can be tapped to retry; a failed
                // load-more stops further load-more and shows the message.
                if (!isLoadMore) {
                    showEmptyView(what);//显示空布局
                } else {
                    loadMoreListener.setLoadMoreEnabled(false);
                    showMessage(msg);//提示信息
                }
            } else {
                showMessage(msg);//提示信息
            }
        }
    }

    @Override
    public void onRequestSuccess(String what, Object result) {
        if (!isFinishing()) {
            if (TextUtils.equals(what, tag)) {
                List<TrendComment> body = (List<TrendComment>) result;
                // An empty first page shows the empty view and stops. An empty load-more steps the
                // page back, so the same page is requested next time.
                if (null == body || body.isEmpty()) {//没有请求到数据
                    if (!isLoadMore) {
                        showEmptyView(what);//显示没有数据界面
                        return;
                    } else {
                        page--;
                    }
                }

                // The footer shows when a load-more returns fewer than 10 items, for example 4
                // items on page 3; a null body leaves it hidden.
                isShowFoot = null != body && body.size() < 10 && isLoadMore;
                if (isLoadMore) {
                    if (body != null) {
                        comments.addAll(body);
                    }
                } else {
                    // A refresh replaces the list with the response itself, and later load-more
                    // results are appended to that same list.
                    comments = body;
                }

                showComments(comments, isLoadMore, isShowHead, isShowFoot);
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        //记录当前显示位置
        reenterBundle = new Bundle(data.getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    public void onRefresh() {
        loadComments(false);
    }

    //设置激发动作的点击后效果
    @RxSubscribe(code = 81, observeOnThread = EventThread.MAIN)
    public void opera(String action) {
        if (TextUtils.equals(action, "1")) {//举报
            ToastUtils.show("举报");
        } else if (TextUtils.equals(action, "2")) {//拉黑
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(action, "3")) {//删除
            ToastUtils.show("删除");
        }

    }

    /**
     * Depends on initData having found the views first, because the setup below uses them.
     */
    @Override
    public void initView() {
        comment = (TrendComment) getIntent().getSerializableExtra("showComment");//传值取出
        //这是从图片页返回时触发的，在当前界面做remap
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Remaps only while a reentry bundle is pending, so other transitions keep the
                // default mapping.
                if (reenterBundle != null) {
                    int position = reenterBundle.getInt("index", 0);
                    sharedElements.clear();//清空原来的remap
                    names.clear();
                    // The returned index picks both the URI used as the transition name and the
                    // grid child at that index; for example, index 2 maps the third URI to the
                    // third child.
                    sharedElements.put(comment.getAnnex().split("\\|")[position], ((RecyclerView) clickedView.getParent().getParent()).getChildAt(position));
                    //上面获取的是recyclerview的child，而不是image本身
                    reenterBundle = null;
                }

            }
        });//设置退出动画
        swipeRecycler.initLinearRefresh(this);
        loadMoreListener = new BottomScrollListener(true) {//滑动监听
            @Override
            public void onLoadMore() {
                // Skips load-more while a pull-to-refresh is running, so the page and mode do not
                // change mid-request.
                if (!swipeRecycler.isRefreshing()) {
                    loadComments(true);
                }
            }
        };
        swipeRecycler.addOnScrollListener(loadMoreListener);
        commentAdapter = new CommentAdapter(this, this, true);
        swipeRecycler.setRecyclerViewAdapter(commentAdapter);//加入评论adapter
        presenter = new DynamicCommentDetailsRequest(tag, this);
        swipeRecycler.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));//灰色背景
        // Starts loading the first page as soon as the presenter exists.
        loadComments(false);
        contentView.setText(comment.getContent());
        timeView.setText(comment.getTime_tran());
        nameView.setText(comment.getNickname());
        replyCountView.setText(comment.getReply_count() + "条回复");
        ImageLoader2.getInstance().loadCircle(headImage, comment.getHead_img(), R.mipmap.headimg);
        //设置用户头像
        final String[] annex = comment.getAnnex().split("\\|");
        // The isEmpty check decides whether the grid shows. The column count follows the image
        // count: one column for one image, two for two, three otherwise.
        if (annex.length > 0 && !TextUtils.isEmpty(comment.getAnnex())) {//设置多图片
            photoRecycler.setVisibility(View.VISIBLE);
            if (annex.length == 1) {//一张的横一，两张的横二，其他的横三
                NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(this, 1);
                photoRecycler.setHasFixedSize(true);
                photoRecycler.setLayoutManager(manager);
            } else if (annex.length == 2) {
                NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(this, 2);
                photoRecycler.setHasFixedSize(true);
                photoRecycler.setLayoutManager(manager);
            } else {
                NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(this, 3);
                photoRecycler.setHasFixedSize(true);
                photoRecycler.setLayoutManager(manager);
            }
            ImageGridAdapter2 imageGridAdapter = new ImageGridAdapter2(this, new ClickListener() {
                @Override
                public void onClick2(View view, Object data) {
                    // Passes the full '|'-joined list, not only the three shown, with the tapped
                    // index as the start page; isUserTrend makes the pager cap its returned index
                    // at 2.
                    if (comment != null && !TextUtils.isEmpty(comment.getAnnex())) {
                        imagePosition = 0;
                        clickedView = view;
                        Intent intent = new Intent(TrendCommentDetailActivity.this, TouchImageViewActivity.class);
                        intent.putExtra("images", comment.getAnnex());
                        intent.putExtra("position", (Integer) data);
                        intent.putExtra("isUserTrend", true);
                        Bundle bundle;
                        // The tapped URI is the transition name, which matches the key the pager's
                        // enter callback uses.
                        bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(TrendCommentDetailActivity.this, view, comment.getAnnex().split("\\|")[(int) data]).toBundle();
                        ContextCompat.startActivity(TrendCommentDetailActivity.this, intent, bundle);
                    }
                }
            }, 3, 3, 20, true, true, Arrays.asList(annex).size() - 3);
            photoRecycler.setAdapter(imageGridAdapter);
            // With three or more images, only the first three go to the adapter. The last
            // constructor argument above is the count beyond three, for example 2 for five images.
            if (Arrays.asList(annex).size() >= 3) {
                imageGridAdapter.setImages(Arrays.asList(annex).subList(0, 3), true);
            } else {
                imageGridAdapter.setImages(Arrays.asList(annex), true);
            }
        } else {
            photoRecycler.setVisibility(View.GONE);
        }

        // The comment dialog also opens every time this screen starts, not only when the content
        // text is tapped.
        new CommentDialog3(this, "", true, comment.getId(), comment.getNickname()).showDialog();
    }

    @Override
    public void setupListeners() {
        // Clicks are routed to onViewClicked, where only close and content are handled.
        ClickUtils.setOnClick(closeButton, this);//关闭
        ClickUtils.setOnClick(attentionView, this);
        ClickUtils.setOnClick(contentView,this);
        ClickUtils.setOnClick(moreButton, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscriptions last only as long as
        // the activity.
        RxBus.getDefault().register(this);
        closeButton = findViewById(R.id.close_iv);
        nameView = (TextView) findViewById(R.id.name_tv);
        timeView = findViewById(R.id.time_tv);
        headImage = findViewById(R.id.head_iv);
        attentionView = findViewById(R.id.attention_tv);
        moreButton = findViewById(R.id.more_iv);
        contentView = findViewById(R.id.content_tv);
        replyCountView = findViewById(R.id.num_tv);
        swipeRecycler = findViewById(R.id.public_swipe_recyclerview);
        photoRecycler = findViewById(R.id.photo_rv);
        photoRecycler.setNestedScrollingEnabled(false);
    }
}
