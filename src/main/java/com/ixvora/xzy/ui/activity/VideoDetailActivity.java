/*
 * Shows a full-screen, vertically paged list of videos, one per page, with an overlay for the
 * current video's author, goods card, like, collect, comment and share controls. Pages come from
 * VideoPayListRequest, and every request reports back through onRequestSuccess or onRequestError,
 * which route on the tag string the request was built with. The field currentPosition is the
 * shared index into videoList and into the RecyclerView's layout positions, and the overlay, the
 * player and every action read the current video through it. Like and collect requests snapshot
 * the old state first, and the success handler flips the state from that snapshot. Dialogs report
 * back as RxBus events to the @RxSubscribe methods, and lifecycle callbacks pause, resume or stop
 * the current page's player.
 */
package com.ixvora.xzy.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.bean.VideoBean;
import com.ixvora.xzy.request.AddDynamicCommentReplyRequest;
import com.ixvora.xzy.request.AddDynamicLikeRequest;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.CollectionRequest;
import com.ixvora.xzy.request.CommentLikeRequest;
import com.ixvora.xzy.request.DeleteDynamicRequest;
import com.ixvora.xzy.request.DynamicCommentListRequest;
import com.ixvora.xzy.request.ShareDynamicRequest;
import com.ixvora.xzy.request.VideoPayListRequest;
import com.ixvora.xzy.adapter.VideoAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.CommentDialog2;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;
import com.ixvora.xzy.util.ActivityStack;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.StatusBarUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.LikeLayout;
import com.ixvora.xzy.ui.widget.MyRecyclerView;
import com.ixvora.xzy.ui.widget.click.ClickDetector;
import com.ixvora.xzy.ui.widget.likeview.LikeButton;
import com.ixvora.xzy.ui.widget.likeview.OnAnimationEndListener;
import com.ixvora.xzy.ui.widget.likeview.OnLikeListener;
import com.ixvora.xzy.ui.widget.pagerlayoutmanager.OnViewPagerListener;
import com.ixvora.xzy.ui.widget.pagerlayoutmanager.ViewPagerLayoutManager;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频PayList页面
 *
 */
public class VideoDetailActivity extends BaseActivity implements OnViewPagerListener, OnLikeListener, OnAnimationEndListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * View references below are all filled by findViewById in initView, so the listeners and
	 * handlers that use them depend on initView having run first.
	 */
	MyRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ImageView closeButton;
    ImageView moreButton;
    TextView likeCountText;
    TextView collectCountText;
    TextView commentCountText;
    TextView shareCountText;
    TextView titleText;
    ImageView pauseImage;
    /**
     * Both LikeButtons report to the same liked and unLiked callbacks, so isLikeAction is what
     * tells those callbacks whether the heart or the star fired.
     */
    private LikeButton heartButton;
    private LikeButton starButton;
    private LikeLayout loveLayout;
    ImageView goodsImage;
    TextView goodsNameText;
    TextView commissionText;
    TextView priceText;
    ImageView headImage;
    TextView rentTypeText;
    TextView locationText;
    TextView nicknameText;
    RelativeLayout bottomLayout;
    ImageView attentionButton;

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    VideoAdapter adapter;
    ViewPagerLayoutManager layoutManager;
    BottomScrollListener endlessScrollListener;
    AttentionPresenter attentionPresenter;
    /**
     * Video id passed in the launching intent; loadTrends sends it only while videoList is still
     * null, and after that it anchors on the current video's id.
     */
    private String trendId;
    /**
     * Starts as "2", is overwritten from the intent, and is set back to "2" when the extra is
     * missing or empty.
     */
    String trendType = "2";
    /**
     * Passed as the isFirst flag of the first list request and cleared on the first successful
     * list response, even an empty one.
     */
    boolean isFirstLoad = true;
    /**
     * Index of the visible page. Every videoList.get(currentPosition) in this class assumes it is
     * inside the list bounds.
     */
    int currentPosition = 0;
    GestureDetector gestureDetector;

    /**
     * Each request object is built with one of these tags, and onRequestSuccess compares the
     * returned tag against them to decide which branch handles the result.
     */
    DynamicCommentListRequest commentListPresenter;
    String commentListTag = "GetUserDynamicCommentList";
    CommentLikeRequest commentLikePresenter;
    String commentLikeTag = "postAddUserDynamicCommentLike";
    AddDynamicCommentReplyRequest replyPresenter;
    String replyTag = "PostAddUserDynamicCommentReply";
    DeleteDynamicRequest deletePresenter;
    String deleteTag = "postDeleteUserDynamic";
    AddDynamicLikeRequest likePresenter;
    String likeTag = "postAddUserDynamicLike";
    CollectionRequest collectPresenter;
    String collectTag = "postAddUserDynamicCollect";
    /**
     * True routes liked and unLiked to the like request, false routes them to the collect request.
     * The heart click and the double tap set it to true, and the star click sets it to false.
     */
    private boolean isLikeAction = false;
    /**
     * Snapshot of the current video's my_like_count taken just before a like request is sent. The
     * success branch flips the model from this value, not from the response body.
     */
    int myLikeState;
    private int myCollectState;
    private ShareHelper shareSender;
    private ShareDialog shareDialog;
    String shareTag = "ShareDynamicPresenter";
    ShareDynamicRequest shareHelper;
    int pageNumber = 1;
    /**
     * Remembered from the last loadTrends call so the list response knows whether to append or
     * replace. If two loads overlap, the later call's value is the one seen by both responses.
     */
    boolean isLoadMore = false;
    /**
     * Keeps repeated onScroll callbacks from one swipe from opening several user pages. It is set
     * when a page is opened or the activity pauses, and cleared in onResume.
     */
    boolean isSwipingToDetail = false;
    String videoPayListTag = "GetVideoPayListPresenter";
    VideoPayListRequest videoListPresenter;
    /**
     * Counts consecutive selections of page 0. It starts at 1, the first selection of page 0
     * raises it to 2, and the next selection of page 0 then triggers a refresh. Selecting any
     * other page sets it back to 1.
     */
    int refreshCount = 1;
    String attentionTag = "AddAttentionPresenter";
    /**
     * Null until the first non-empty list response, which is why most handlers return early on
     * null.
     */
    List<VideoBean> videoList;

	@Override
	public void initView(Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown, so playback is not
        // interrupted by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Lays the content under a transparent, tinted status bar, with an offset computed from
        // the status bar height.
        StatusBarUtils.setStatusBarOffset(this, StatusBarUtils.getStatusBarOffset(this));
		StatusBarUtils.setTransparent(this);
		StatusBarUtils.setStatusBarColor(this, R.color.color_20000000);

        recyclerView = (MyRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swipe_recyclerview);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        moreButton = (ImageView) findViewById(R.id.more_iv);
        likeCountText = (TextView) findViewById(R.id.like_tv);
        collectCountText = (TextView) findViewById(R.id.collect_tv);
        commentCountText = (TextView) findViewById(R.id.comment_tv);
        shareCountText = (TextView) findViewById(R.id.share_tv);
        titleText = (TextView) findViewById(R.id.content_tv);
        pauseImage = (ImageView) findViewById(R.id.pause_iv);
        heartButton = (LikeButton) findViewById(R.id.heart_button);
        starButton = (LikeButton) findViewById(R.id.star_button);
        loveLayout = (LikeLayout) findViewById(R.id.love_rl);
        goodsImage = (ImageView) findViewById(R.id.good_iv);
        goodsNameText = (TextView) findViewById(R.id.good_name);
        commissionText = (TextView) findViewById(R.id.money_tv);
        priceText = (TextView) findViewById(R.id.price_tv);
        headImage = (ImageView) findViewById(R.id.head_iv);
        rentTypeText = (TextView) findViewById(R.id.zu_tv);
        locationText = (TextView) findViewById(R.id.location_tv);
        nicknameText = (TextView) findViewById(R.id.name_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);
        attentionButton = (ImageView) findViewById(R.id.attention_iv);

        // Builds the backgrounds in code: solid shapes behind the location tag and the goods card,
        // and a left-to-right gradient behind the rent-type tag.
        BackgroundUtils.setShapeBackground(locationText, 0.0F, 0, 4, R.color.color_30000000);
        BackgroundUtils.setShapeBackground(bottomLayout, 0.0F, 0, 4, R.color.color_ffffff);
        BackgroundUtils.setGradientBackground(rentTypeText, 0, 0, 23, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
	}

	@Override
    public void initListener() {
		// Every control bound here and below is dispatched to onClick2, which switches on the view
		// id.
		ClickUtils.bindClick(commentCountText, this);
        ClickUtils.bindClick(likeCountText, this);
        ClickUtils.bindClick(collectCountText, this);
        ClickUtils.bindClick(shareCountText, this);
        ClickUtils.bindClick(moreButton, this);
        ClickUtils.bindClick(closeButton, this);

        ClickUtils.bindInstantClick(heartButton, this);
        ClickUtils.bindInstantClick(starButton, this);
        ClickUtils.bindInstantClick(headImage, this);
        ClickUtils.bindInstantClick(nicknameText, this);
        ClickUtils.bindInstantClick(bottomLayout, this);
        ClickUtils.bindInstantClick(attentionButton, this);

        // The LikeButtons call liked or unLiked after their own toggle; onClick2 sets isLikeAction
        // before forwarding a click to them.
        heartButton.setOnLikeListener(this);
        starButton.setOnLikeListener(this);

        // Double tap on the video area likes only when the current video is not already liked, so
        // a double tap never unlikes.
        loveLayout.setOnClickListener(new ClickDetector.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // The null check must come first because get() on a null videoList would throw
                // before any page has loaded.
                if (videoList != null &&
                        videoList.get(currentPosition).getMy_like_count() == 0) {
                    // Setting isLikeAction before the synthetic click makes the resulting liked
                    // callback send a like request rather than a collect.
                    isLikeAction = true;
                    heartButton.onClick(heartButton);
                }
            }

            @Override
            public void onSingleClick() {
                // A single tap toggles playback of the current page and shows the pause icon only
                // while paused.
                if (isVideoPlaying(currentPosition)) {
                    pauseImage.setVisibility(View.VISIBLE);
                    pauseVideo(currentPosition);
                } else {
                    pauseImage.setVisibility(View.GONE);
                    resumeVideo(currentPosition);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Uses the framework constants ACTION_UP (1) and SCROLL_STATE_DRAGGING (1). On lifting a
        // finger while dragging the first page, when its top child sits exactly at y 0 and the
        // list can still scroll down, the fling is stopped. Returning false lets the RecyclerView
        // still handle the touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == 1 &&
                        recyclerView.getScrollState() == 1 &&
                        layoutManager.getCurrentPosition() == 0 &&
                        recyclerView.getChildAt(0).getY() == 0 &&
                        recyclerView.canScrollVertically(1)) {
                    recyclerView.stopScroll();
                }
                return false;
            }
        });

        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        // Load-more is skipped while a pull-to-refresh is running, so a refresh and a next-page
        // request do not race.
        endlessScrollListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!refreshLayout.isRefreshing()) {
                    loadTrends(false, true);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);

        // The pager layout manager calls back onInitComplete, onPageSelected and onPageRelease,
        // which drive playback.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.setOnViewPagerListener(this);
        adapter = new VideoAdapter(this, recyclerView, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Used by onTouchEvent to recognise swipes that open the author's page or close this
        // screen.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        // Registration enables the @RxSubscribe methods below. onDestroy unregisters.
        RxBus.getDefault().register(this);
        Intent intent = getIntent();
        trendId = intent.getStringExtra("trendId");
        trendType = intent.getStringExtra("trendType");
        if (TextUtils.isEmpty(trendType)) {
            trendType = "2";
        }
        // These four request objects are created up front. The like, collect, delete, attention
        // and share requests are created lazily on first use.
        videoListPresenter = new VideoPayListRequest(videoPayListTag, this);
        commentListPresenter = new DynamicCommentListRequest(commentListTag, this);
        commentLikePresenter = new CommentLikeRequest(commentLikeTag, this);
        replyPresenter = new AddDynamicCommentReplyRequest(replyTag, this);
        // First load, with isFirst true and load-more false, so pageNumber starts at 1.
        loadTrends(isFirstLoad, false);
    }

    /**
     * ismore true increments pageNumber, for example from 1 to 2. Otherwise the page resets to 1
     * and the scroll listener is re-enabled for further loads. Once a list exists, the request is
     * anchored on the current video's id instead of the intent's trendId.
     */
    private void loadTrends(boolean isFirst, boolean ismore) {
        isLoadMore = ismore;
        if (isLoadMore) {
            pageNumber++;
        } else {
            pageNumber = 1;
            endlessScrollListener.setLoadMoreEnabled(true);
        }
        if (videoList != null) {
            videoListPresenter.getVideoPayList(isFirst, trendType, isLoadMore, videoList.get(currentPosition).getId());
        } else {
            videoListPresenter.getVideoPayList(isFirst, trendType, isLoadMore, trendId);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
		// Responses that arrive after finish() are dropped, so no view or list is touched on a
		// closing screen.
		if (this.isFinishing()) {
			return;
		}
        // Uses the snapshot taken before sending. For example, with my_like_count 0 and like_count
        // 5, success sets my_like_count to 1, like_count to 6 and myLikeState to 1. A second
        // success then reverses it to 0 and 5.
        if (TextUtils.equals(tag, likeTag)) {
            if (myLikeState == 0) {
                videoList.get(currentPosition).setMy_like_count(1);
                videoList.get(currentPosition).setLike_count(videoList.get(currentPosition).getLike_count() + 1);
                myLikeState = 1;
            } else if (myLikeState == 1) {
                myLikeState = 0;
                videoList.get(currentPosition).setMy_like_count(0);
                videoList.get(currentPosition).setLike_count(videoList.get(currentPosition).getLike_count() - 1);
            }
            // The heart state and the stored KEY_LIKE preference are both re-derived from the
            // updated model, so they match the count just shown.
            if (videoList.get(currentPosition).getMy_like_count() == 1) {
                heartButton.setLiked(true);
                PreferenceUtils.put("KEY_LIKE", true);
            } else {
                heartButton.setLiked(false);
                PreferenceUtils.put("KEY_LIKE", false);
            }
            likeCountText.setText(Integer.toString(videoList.get(currentPosition).getLike_count()));
        } else if (TextUtils.equals(tag, collectTag)) {
            if (myCollectState == 0) {
                videoList.get(currentPosition).setMy_collection_count(1);
                videoList.get(currentPosition).setCollection_count(videoList.get(currentPosition).getCollection_count() + 1);
                myCollectState = 1;
            } else if (myCollectState == 1) {
                myCollectState = 0;
                videoList.get(currentPosition).setMy_collection_count(0);
                videoList.get(currentPosition).setCollection_count(videoList.get(currentPosition).getCollection_count() - 1);
            }
            if (videoList.get(currentPosition).getMy_collection_count() == 1) {
                starButton.setLiked(true);
            } else {
                starButton.setLiked(false);
            }
            collectCountText.setText(Integer.toString(videoList.get(currentPosition).getCollection_count()));
        } else if (TextUtils.equals(tag, videoPayListTag)) {
            isFirstLoad = false;
            // The spinner stops before the emptiness check, so an empty page still ends the
            // refresh indicator.
            refreshLayout.setRefreshing(false);
            List<VideoBean> videoArrayList = (List<VideoBean>) obj;
            // A null or empty result leaves the current list, adapter and overlay unchanged.
            if (videoArrayList == null || videoArrayList.isEmpty()) {
                return;
            }
            // Load-more appends to the existing list in place. A refresh replaces the reference
            // with the response list.
            if (isLoadMore) {
                videoList.addAll(videoArrayList);
            } else {
                videoList = videoArrayList;
            }
            adapter.setList(videoList);
            adapter.notifyDataSetChanged();
            // Re-reads the overlay for currentPosition from the new data.
            bindVideoInfo();
        } else if (TextUtils.equals(deleteTag, tag)) {
            showToast("视频删除成功");
            // After the screen closes, event 164 is posted so other subscribers can react to the
            // deletion.
            finish();
            RxBus.getDefault().post(164, "");
        } else if (TextUtils.equals(shareTag, tag)) {
            // Only the model's share_count changes here; no view is updated.
            videoList.get(currentPosition).setShare_count(videoList.get(currentPosition).getShare_count() + 1);
        } else if (TextUtils.equals(tag, attentionTag)) {
            // Flips is_attention between 0 and 1 and hides the follow button once followed.
            // notifyDataSetChanged lets the list items re-read the model.
            if (videoList.get(currentPosition).getIs_attention() == 0) {
                videoList.get(currentPosition).setIs_attention(1);
                attentionButton.setVisibility(View.GONE);
            } else if (videoList.get(currentPosition).getIs_attention() == 1) {
                videoList.get(currentPosition).setIs_attention(0);
                attentionButton.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }



	@Override
    public void onRequestError(String tag, String code, String message) {
        // Only list requests stop the refresh spinner, but every failure shows its message as a
        // toast.
        if (TextUtils.equals(tag, videoPayListTag)) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.show(message);
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen restarts the current page; resumeVideo falls back to a full
        // play when no media player exists yet.
        pauseImage.setVisibility(View.GONE);
        resumeVideo(currentPosition);

        // Cleared so a new swipe can open the author's page again after returning from it.
        isSwipingToDetail = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseImage.setVisibility(View.VISIBLE);
        // Pausing here also stops audio while another screen covers this one.
        pauseVideo(currentPosition);

        // Set while paused so onScroll cannot launch another user page in the meantime.
        isSwipingToDetail = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the current page's player and shows its cover again before the bus registration is
        // dropped.
        resetVideo(currentPosition);
        RxBus.getDefault().unregister(this);
    }

    /**
     * findViewHolderForLayoutPosition returns null when the position is not laid out, and that
     * case counts as not playing.
     */
    private boolean isVideoPlaying(int position) {
        final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            return holder.videoView.isPlaying();
        }
        return false;
    }

    /**
     * Starts only when the holder is laid out and not already playing, so repeated page-selected
     * calls do not restart a running video. The video is looped, and the cover stays visible until
     * the player reports that the first frame has rendered.
     */
    private void playVideo(int position) {
        final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        final VideoBean bean = adapter.getItem(position);
        if (holder != null && !holder.videoView.isPlaying()) {
            holder.videoView.setVideoPath(bean.getVideo_url());

            holder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    // Hiding the cover only at MEDIA_INFO_VIDEO_RENDERING_START avoids a blank
                    // frame between the cover and the first video frame.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        holder.coverImageView.setVisibility(View.INVISIBLE);
                    }

                    return false;
                }
            });
            holder.videoView.setLooping(true);
            holder.videoView.start();
            pauseImage.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the page is not laid out or is not playing. Callers set the pause icon
     * themselves.
     */
    private void pauseVideo(int position) {
        final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null && holder.videoView.isPlaying()) {
            if (holder.videoView.getMediaPlayer() != null) {
                holder.videoView.pause();
            }
        }
    }

    /**
     * With no media player yet, the video is set up from scratch through playVideo. Otherwise the
     * existing player is resumed.
     */
    private void resumeVideo(int position) {
        final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null && !holder.videoView.isPlaying()) {
            if (holder.videoView.getMediaPlayer() == null) {
                playVideo(position);
            } else {
                holder.videoView.resume();
            }
        }
    }

    /**
     * Stops playback and shows the cover again, so a page scrolled back into view shows its cover
     * until playVideo renders a frame.
     */
    private void resetVideo(int position) {
        final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            holder.videoView.stopPlayback();
            holder.coverImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        // The pause icon is hidden only when the page already has a player.
        if (holder != null && holder.videoView.getMediaPlayer() != null) {
            pauseImage.setVisibility(View.GONE);
        }
        // A second consecutive arrival at page 0 reloads from the first page instead of playing.
        // currentPosition is reset so the refresh anchors on the first video.
        if (position == 0 && refreshCount > 1) {
            currentPosition = 0;
            onRefresh();
        } else {
            // Returning to the first page once more triggers a refresh next time
            if (position == 0) {
                refreshCount++;
            } else {
                refreshCount = 1;
            }
            // currentPosition must be updated before bindVideoInfo and playVideo, since both read
            // it.
            currentPosition = position;
            bindVideoInfo();
            playVideo(position);
        }
    }

    /**
     * Event 189 raises the current video's comment_count by one.
     */
    @RxSubscribe(code = 189, observeOnThread = EventThread.MAIN)
    public void comment(String position) {
        videoList.get(currentPosition).setComment_count(videoList.get(currentPosition).getComment_count() + 1);
        commentCountText.setText("");
    }

    @RxSubscribe(code = 65, observeOnThread = EventThread.MAIN)
    public void shareNum(String position) {
    }

    /**
     * Event 190 forwards a click to the heart. isLikeAction is not set here, so the callback
     * routes on whatever value it last had.
     */
    @RxSubscribe(code = 190, observeOnThread = EventThread.MAIN)
    public void like(String position) {
        heartButton.onClick(heartButton);
    }

    /**
     * The page leaving the screen is stopped and its cover restored.
     */
    @Override
    public void onPageRelease(boolean isNext, int position) {
        resetVideo(position);
    }

    /**
     * The first page starts playing as soon as the pager has laid out its initial view.
     */
    @Override
    public void onInitComplete() {
        playVideo(0);
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {

    }

    /**
     * The heart and the star share this callback, and isLikeAction picks the request. The current
     * state is snapshot before sending so onRequestSuccess can flip the counts. The same request
     * is sent whether the button turned on or off; the direction comes from the snapshot.
     */
    @Override
    public void liked(LikeButton likeButton) {
        if (isLikeAction) {
            if (videoList == null) {
                return;
            }
            if (likePresenter == null) {
                likePresenter = new AddDynamicLikeRequest(likeTag, this);
            }
            if (videoList.get(currentPosition).getMy_like_count() == 1) {
                myLikeState = 1;
            } else {
                myLikeState = 0;
            }
            likePresenter.postDynamicLike(videoList.get(currentPosition).getId(), videoList.get(currentPosition).getUser_id());
        } else {
            if (videoList == null) {
                return;
            }
            if (collectPresenter == null) {
                collectPresenter = new CollectionRequest(collectTag, this);
            }
            if (videoList.get(currentPosition).getMy_collection_count() == 1) {
                myCollectState = 1;
            } else {
                myCollectState = 0;
            }
            collectPresenter.collect(videoList.get(currentPosition).getId());
        }
    }

    /**
     * Mirrors liked: same snapshot, same requests, chosen by isLikeAction.
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        if (isLikeAction) {
            if (videoList == null) {
                return;
            }
            if (likePresenter == null) {
                likePresenter = new AddDynamicLikeRequest(likeTag, this);
            }
            if (videoList.get(currentPosition).getMy_like_count() == 1) {
                myLikeState = 1;
            } else {
                myLikeState = 0;
            }
            likePresenter.postDynamicLike(videoList.get(currentPosition).getId(), videoList.get(currentPosition).getUser_id());
        } else {
            if (videoList == null) {
                return;
            }
            if (collectPresenter == null) {
                collectPresenter = new CollectionRequest(collectTag, this);
            }
            if (videoList.get(currentPosition).getMy_collection_count() == 1) {
                myCollectState = 1;
            } else {
                myCollectState = 0;
            }
            collectPresenter.collect(videoList.get(currentPosition).getId());
        }
    }

    /**
     * Event 187. When the install check passes, opens that package's launcher activity explicitly
     * by component. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    @RxSubscribe(code = 187, observeOnThread = EventThread.MAIN)
    public void wxCopy(String s) {
		if (AppInstallUtils.isWeChatInstalled(this)) {
			Intent intent = new Intent();
			ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(componentName);
			startActivity(intent);
		}
    }

    /**
     * Event 188. Item 0 opens the report screen for the current video's author.
     */
    @RxSubscribe(code = 188, observeOnThread = EventThread.MAIN)
    public void reportClick(int position) {
        if (position == 0) {
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", videoList.get(currentPosition).getUser_id());
            startActivity(intent);
        }
    }

    /**
     * Event 191. Item 0 asks for confirmation with code 192, which deleteTrend subscribes to.
     */
    @RxSubscribe(code = 191, observeOnThread = EventThread.MAIN)
    public void moreClick(int position) {
        if (position == 0) {
            showConfirmDialog(192, getString(R.string.delete_video_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * Event 192 is the code the confirm dialogs in this class are built with. It sends a delete
     * request for the current video, and the delete branch of onRequestSuccess then closes the
     * screen.
     */
    @RxSubscribe(code = 192, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String position) {
        if (deletePresenter == null) {
            deletePresenter = new DeleteDynamicRequest(deleteTag, this);
        }
        deletePresenter.deleteDynamic(videoList.get(currentPosition).getId());
    }

    /**
     * Event 193 is the code showShareDialog passes to the share dialog. "1" opens the report
     * screen, "2" shows a toast, and "3" asks to confirm deletion through code 192.
     */
    @RxSubscribe(code = 193, observeOnThread = EventThread.MAIN)
    public void opera(String s) {
        if (TextUtils.equals(s, "1")) {
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", videoList.get(currentPosition).getUser_id());
            startActivity(intent);
        } else if (TextUtils.equals(s, "2")) {
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(s, "3")) {
            showConfirmDialog(192, getString(R.string.delete_video_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * Central click handler for every view bound in initListener, selected by view id.
     */
    @Override
    public void onClick2(View view, Object obj) {
        int i = view.getId();
        if (i == R.id.comment_tv) {
            if (videoList == null) {
                return;
            }
            // Opens the comment dialog for the current video's id.
            CommentDialog2 dialog = new CommentDialog2(this, videoList.get(currentPosition).getId());
            dialog.show();

        } else if (i == R.id.like_tv) {
            if (videoList == null) {
                return;
            }
            // Tapping the like count sends the like request directly instead of going through the
            // heart button. The heart is then synced in the success branch.
            if (likePresenter == null) {
                likePresenter = new AddDynamicLikeRequest(likeTag, this);
            }
            if (videoList.get(currentPosition).getMy_like_count() == 1) {
                myLikeState = 1;
            } else {
                myLikeState = 0;
            }
            likePresenter.postDynamicLike(videoList.get(currentPosition).getId(), videoList.get(currentPosition).getUser_id());

        } else if (view.getId() == R.id.collect_tv) {
            if (videoList == null) {
                return;
            }
            if (collectPresenter == null) {
                collectPresenter = new CollectionRequest(collectTag, this);
            }
            if (videoList.get(currentPosition).getMy_collection_count() == 1) {
                myCollectState = 1;
            } else {
                myCollectState = 0;
            }
            collectPresenter.collect(videoList.get(currentPosition).getId());

        } else if (view.getId() == R.id.share_tv) {
            if (videoList == null) {
                return;
            }
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.share_img = videoList.get(currentPosition).getPhoto();
            shareInfoBean.share_intr = videoList.get(currentPosition).getTitle();
            shareInfoBean.share_title = "我在乐享上面发现了一个不错的东西，赶快来看看吧。";
            shareInfoBean.share_url = "http://share.example/share.html#/videoShare?id=" + videoList.get(currentPosition).getId();

            if (TextUtils.equals(videoList.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                showShareDialog(shareInfoBean, 1);
            } else {
                showShareDialog(shareInfoBean, 2);
            }

        } else if (view.getId() == R.id.attention_iv) {
            if (videoList == null) {
                return;
            }
            // Follows the current video's author; the success branch toggles is_attention and the
            // follow button.
            if (attentionPresenter == null) {
                attentionPresenter = new AttentionPresenter(attentionTag, this);
            }
            attentionPresenter.addAttention(videoList.get(currentPosition).getUser_id(), "1");

        } else if (view.getId() == R.id.more_iv) {
                if (videoList == null) {
                    return;
                }
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.share_img = videoList.get(currentPosition).getPhoto();
            shareInfoBean.share_intr = videoList.get(currentPosition).getTitle();
            shareInfoBean.share_title = "我在乐享上面发现了一个不错的东西，赶快来看看吧。";
            shareInfoBean.share_url = "http://share.example/share.html#/videoShare?id=" + videoList.get(currentPosition).getId();
            if (TextUtils.equals(videoList.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                showShareDialog(shareInfoBean, 1);
            } else {
                showShareDialog(shareInfoBean, 2);
            }

        } else if (view.getId() == R.id.videoView) {
            if (isVideoPlaying(currentPosition)) {
                pauseImage.setVisibility(View.VISIBLE);
                pauseVideo(currentPosition);
            } else {
                pauseImage.setVisibility(View.GONE);
                resumeVideo(currentPosition);
            }
        } else if (view.getId() == R.id.head_iv || view.getId() == R.id.name_tv) {
                if (videoList == null) {
                    return;
                }
                // Does not open another user page when one is already in the activity stack, or
                // when the video belongs to the viewer.
                if (ActivityStack.getInstance().hasActivity(UserDetailActivity.class)) {
                    return;
                }
            if (TextUtils.equals(videoList.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                return;
            }
                Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("user_id", videoList.get(currentPosition).getUser_id());
            intent.putExtra("type", videoList.get(currentPosition).getType());
            startActivity(intent);
        } else if (view.getId() == R.id.bottom_rl) {
                if (videoList == null) {
                    return;
                }
                // Opens the goods page for the current video's goods_id. The card is only visible
                // when that id is set, as decided in bindVideoInfo.
                Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("itemid", videoList.get(currentPosition).getGoods_id());
            startActivity(intent);

        } else if (view.getId() == R.id.heart_button) {
            if (videoList == null) {
                return;
            }
            // Marks the next liked or unLiked callback as a like before the LikeButton toggles.
            isLikeAction = true;
            heartButton.onClick(view);

        } else if (view.getId() == R.id.star_button) {
            if (videoList == null) {
                return;
            }
            // Marks the next callback as a collect before the star toggles.
            isLikeAction = false;
            starButton.onClick(view);

        } else if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    /**
     * Refreshes every overlay control from videoList at currentPosition, so videoList must be
     * non-null and the index in range.
     */
    private void bindVideoInfo() {
        if (videoList.get(currentPosition).getIs_attention() == 1) {
            attentionButton.setVisibility(View.GONE);
        } else {
            attentionButton.setVisibility(View.VISIBLE);
        }
        // The goods card is hidden when goods_id is empty or "0".
        if (TextUtils.isEmpty(videoList.get(currentPosition).getGoods_id())
                || TextUtils.equals("0", videoList.get(currentPosition).getGoods_id())) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(videoList.get(currentPosition).getPosition())) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(videoList.get(currentPosition).getPosition());
        }
        ImageLoader2.getInstance().loadImage(goodsImage, videoList.get(currentPosition).getCover_img(), R.mipmap.trend_error);
        goodsNameText.setText(videoList.get(currentPosition).getGoods_name());
        // The first character and the last two characters are set to 10 dip while the rest keeps
        // the TextView's size. For example, a formatted string of length 8 gets spans over 0 to 1
        // and 6 to 8. The string must be at least two characters long.
        Spannable wordtoSpan = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, videoList.get(currentPosition).getBrokerage()));
        int length = wordtoSpan.length();
        wordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), length - 2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        commissionText.setText(wordtoSpan);
        // Same sizing on the price string, after PriceFormatter has formatted the raw price.
        Spannable wordtoSpan2 = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(videoList.get(currentPosition).getPrice())));
        int length2 = wordtoSpan2.length();
        wordtoSpan2.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wordtoSpan2.setSpan(new AbsoluteSizeSpan(10, true), length2 - 2, length2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(wordtoSpan2);

        commentCountText.setText("");
        collectCountText.setText(Integer.toString(videoList.get(currentPosition).getCollection_count()));
        likeCountText.setText(Integer.toString(videoList.get(currentPosition).getLike_count()));
        nicknameText.setText(videoList.get(currentPosition).getNickname());
        ImageLoader2.getInstance().loadRoundImage(headImage, 45, videoList.get(currentPosition).getHead_img(), R.mipmap.headimg, R.color.color_ffffff, 2, null);
        SpannableString spannableString = new SpannableString(videoList.get(currentPosition).getTitle());
        titleText.setText(spannableString);
        // The heart and the KEY_LIKE preference both follow my_like_count.
        if (videoList.get(currentPosition).getMy_like_count() == 1) {
            heartButton.setLiked(true);
            PreferenceUtils.put("KEY_LIKE", true);
        } else {
            heartButton.setLiked(false);
            PreferenceUtils.put("KEY_LIKE", false);
        }

        // The star's initial state here is read from is_my_favorite.
        if (videoList.get(currentPosition).getIs_my_favorite() == 1) {
            starButton.setLiked(true);
        } else {
            starButton.setLiked(false);
        }
    }

    /**
     * The dialog and the sender are built once and reused. The type given when the dialog is first
     * created goes to its constructor, while later calls pass their type only to
     * ShareDialogUtils.showShareDialog along with event code 193.
     */
    private void showShareDialog(ShareInfoBean shareInfoBean, int isAttention) {
        PreferenceUtils.put("SHARE_NUM", 3);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, isAttention);
        }
        if (shareSender == null) {
            shareSender = ShareDialogUtils.createSender(this);
        }
        ShareDialogUtils.showShareDialog(this, shareDialog, shareSender, shareInfoBean, 193, isAttention);
    }

    private void showTrendMenu() {
        // Owners get the removeTrend items reporting on code 191; others get reportTrend items on
        // code 188.
        if (TextUtils.equals(videoList.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] reportArray = getResources().getStringArray(R.array.removeTrend);
            RecyclerDialog dialog = new RecyclerDialog(this, reportArray, 1, 191);
            dialog.show();
        } else {
            String[] reportArray = getResources().getStringArray(R.array.reportTrend);
            RecyclerDialog dialog = new RecyclerDialog(this, reportArray, 1, 188);
            dialog.show();
        }
    }

    public void showConfirmDialog(int rxCode, String hint, String sure, String cancel, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        // Builds a ConfirmDialog that posts rxCode when confirmed, attaches obj as its data, and
        // shows it.
        ConfirmDialog dialog = new ConfirmDialog(this, rxCode, 0, hint, sure, cancel, isXiaBiInsufficient);
        dialog.setDeposit(isDeposite);
        dialog.setData(obj);
        dialog.show();
    }

    /**
     * The activity only receives touches that no child view consumed, and those are the ones the
     * gesture detector sees.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将MotionEvent交给GestureDetector
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Turns scroll gestures into navigation. No direction or distance is tested, so any scroll
     * that reaches here counts.
     */
    class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e("swipe111", e2.getAction() + "||" + distanceX + "=========" + distanceY);
            // When SKIP_LEFT is on (the default), a scroll opens the author's page, skipping the
            // cases where no list is loaded, a user page is already in the stack, or the video is
            // the viewer's own. When it is off, any scroll closes this screen with a
            // slide-to-right animation.
            if ((Boolean) PreferenceUtils.get("SKIP_LEFT", Boolean.TRUE)) {
                if (videoList == null) {
                    return false;
                }
                if (ActivityStack.getInstance().hasActivity(UserDetailActivity.class)) {
                    return false;
                }
                if (TextUtils.equals(videoList.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                    return false;
                }
                if (!(ActivityStack.getInstance().currentActivity() instanceof UserDetailActivity)) {
                    // isSwipingToDetail lets only the first onScroll of a gesture launch the page,
                    // because the video is paused and the flag set before startActivity.
                    if (!isSwipingToDetail) {
                        pauseImage.setVisibility(View.VISIBLE);
                        pauseVideo(currentPosition);
                        isSwipingToDetail = true;
                        Intent intent = new Intent(VideoDetailActivity.this, UserDetailActivity.class);
                        intent.putExtra("user_id", videoList.get(currentPosition).getUser_id());
                        intent.putExtra("type", videoList.get(currentPosition).getType());
                        startActivity(intent);
                        // Called right after startActivity so the slide-in-from-right animation
                        // applies to this transition.
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        return false;
                    }
                }
            } else {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
            return false;
        }
    }

    /**
     * Pull-to-refresh and the second return to page 0 both reload from the first page, anchored on
     * the current video's id.
     */
    @Override
    public void onRefresh() {
        loadTrends(false, false);
    }
}
