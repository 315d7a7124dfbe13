/*
 * Shows one posted item with its photos, like count and a paged list of comments, and lets the
 * user like it, comment, reply, open a comment, or delete or report the item. initViews looks up
 * the views and builds the emoji panel; initData then uses those views, creates one request object
 * per server call, each keyed by a tag string, registers with RxBus and starts both the item and
 * the first comment page. Every reply comes back through onRequestStart, onRequestEnd,
 * onRequestSuccess and onRequestError, which branch on that tag. RxBus codes tie dialogs back to
 * this screen: 166 and 167 come from the more-menu choices, 168 asks for deletion, and 164 is
 * posted after a comment, reply or delete so refreshTrend bumps the count and reloads the list.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.Trend;
import com.ixvora.xzy.bean.TrendComment;
import com.ixvora.xzy.adapter.CommentAdapter;
import com.ixvora.xzy.adapter.ImageGridAdapter2;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.CommentDialog3;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.emoji.EmojiAdapter;
import com.ixvora.xzy.emoji.EmojiIndicatorView;
import com.ixvora.xzy.emoji.EmojiInputHelper;
import com.ixvora.xzy.emoji.EmojiKeyboard;
import com.ixvora.xzy.emoji.EmojiManager;
import com.ixvora.xzy.emoji.EmojiManager.EmojiItem;
import com.ixvora.xzy.emoji.GridPagerAdapter;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.BiJiDetailPresenter;
import com.ixvora.xzy.request.CommentLikeRequest;
import com.ixvora.xzy.request.DeleteDynamicRequest;
import com.ixvora.xzy.request.DynamicCommentListRequest;
import com.ixvora.xzy.request.DynamicLikeRequest;
import com.ixvora.xzy.request.ShowCommentReplyRequest;
import com.ixvora.xzy.request.ShowCommentRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.StatusBarUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TrendDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * One-based page number of the comment page last asked for; loadPage moves it and a load-more
     * that comes back empty steps it back.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Whether the comment-list request in flight appends to the list or replaces it;
     * onRequestSuccess and onRequestError read it when the reply arrives.
     */
    boolean isLoadMore = false;
    /**
     * All loaded comments in display order; comment-row clicks carry an index into this list, so
     * it must match what the adapter shows.
     */
    List<TrendComment> commentList = new ArrayList<>();
    String trendId;

    private Trend trend;

    /**
     * Like state of the item at the moment the like button was pressed, 1 for liked; on success it
     * decides whether the count goes up or down.
     */
    private int trendLiked;

    /**
     * Same snapshot for the comment whose like button was pressed, paired with
     * clickedCommentPosition.
     */
    private int commentLiked;

    RelativeLayout rootRl;

    RelativeLayout bottomRl;

    LinearLayout bottomLl;

    EditText commentEdit;

    ImageView emojiBtn;

    private ViewPager emojiViewPager;

    private EmojiIndicatorView emojiIndicator;

    private GridPagerAdapter emojiPagerAdapter;

    private EmojiKeyboard emojiHelper;

    LinearLayout emojiLl;
    LinearLayout containerLl;
    TextView bottomCommentTv, likeTv;

    TextView commentTv;

    ImageView headImageIv, moreIv;

    TextView nameTv, timeTv, nicknameTv, sexTv, contentTv, statsTv;

    RecyclerView photoRv;

    RecyclerView commentRv;

    TextView newCommentTitleTv, emptyView;

    NestedScrollView scrollView;

    private SwipeRefreshLayout refreshLayout;

    CommentAdapter commentAdapter;

    private BottomScrollListener endlessScrollListener;

    ImageView backIv, headTopIv, headMoreIv;
    private TextView addressTv;


    /**
     * Each request object below is built with one of these tags, and the callbacks compare the
     * incoming tag to them to know which call finished.
     */
    String detailTag = "getUserDynamicDetail";

    String commentListTag = "GetUserDynamicCommentList";

    String addCommentTag = "postAddUserDynamicComment";

    String addCommentLikeTag = "postAddUserDynamicCommentLike";

    String addReplyTag = "PostAddUserDynamicCommentReply";

    String deleteTag = "postDeleteUserDynamic";

    String likeTag = "DynamicLikeTag";

    /**
     * getUserDynamicDetail;
     */
    BiJiDetailPresenter trendPresenter;

    /**
     * GetUserDynamicCommentList;
     */
    DynamicCommentListRequest commentListPresenter;

    /**
     * postAddUserDynamicComment;
     */
    ShowCommentRequest addCommentPresenter;

    /**
     * postAddUserDynamicCommentLike;
     */
    CommentLikeRequest commentLikePresenter;

    /**
     * PostAddUserDynamicCommentReply;
     */
    ShowCommentReplyRequest replyPresenter;

    /**
     * delete动态
     */
    DeleteDynamicRequest deletePresenter;

    DynamicLikeRequest likePresenter;

    /**
     * isReplying makes the send button post a reply to replyToId instead of a new comment; the
     * keyboard listener clears it when the keyboard closes. isShowFoot is recomputed for each
     * comment page.
     */
    boolean isReplying, isShowHead, isShowFoot;
    String replyToId, replyToName;

    /**
     * The tapped photo's position and view, kept so the exit shared-element callback can find the
     * view to animate back to.
     */
    private int clickedPhotoPosition;
    private View clickedPhotoView;
    /**
     * Extras returned by the photo viewer in onActivityReenter; the exit callback reads its
     * "index" once and then sets this back to null.
     */
    private Bundle sharedElementBundle;
    TrendComment selectedComment;
    int pendingIndex;

    /**
     * Refresh sets pageNo to 1; load-more adds one, so page 3 becomes page 4 with pageSize 10.
     */
    private void loadPage(boolean ismore) {
        isLoadMore = ismore;
        if (ismore) {
            pageNo++;
        } else {
            pageNo = 1;
            // Turns load-more back on after onRefresh or a failed load-more switched it off.
            endlessScrollListener.setLoadMoreEnabled(true);
        }

        commentListPresenter.loadTrendCommentList(trendId, pageNo, pageSize);
    }

    @Override
    public void initData() {
        EmojiManager.init(this);
        trendId = getIntent().getStringExtra("trendId");
        trendPresenter = new BiJiDetailPresenter(detailTag, this);
        commentListPresenter = new DynamicCommentListRequest(commentListTag, this);
        addCommentPresenter = new ShowCommentRequest(addCommentTag, this);
        commentLikePresenter = new CommentLikeRequest(addCommentLikeTag, this);
        replyPresenter = new ShowCommentReplyRequest(addReplyTag, this);
        // Needed for the @RxSubscribe methods below to receive events; onDestroy undoes it.
        RxBus.getDefault().register(this);

        // Requires initViews to have run, since refreshLayout and commentRv are assigned there.
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentRv.setHasFixedSize(false);
        commentRv.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        BackgroundUtils.setShapeBackground(bottomCommentTv, 0.0F, 0, 16, R.color.color_3ab3fa);
        BackgroundUtils.setShapeBackground(bottomRl, 0.0F, 0, 25, R.color.color_ffffff);
        commentAdapter = new CommentAdapter(this, this,false);
        commentRv.setAdapter(commentAdapter);

        // Load-more is skipped while a refresh is showing, so pageNo is not bumped while page 1 is
        // being fetched again.
        endlessScrollListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!refreshLayout.isRefreshing()) {
                    loadPage(true);
                }
            }
        };
        commentRv.addOnScrollListener(endlessScrollListener);

        // Comments and item detail are requested at the same time and may answer in either order;
        // the header is filled only when the detail reply arrives.
        loadPage(false);
        trendPresenter.loadTrendDetail(trendId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_detail;
    }

    @Override
    protected int getToolbarLayoutId() {
        return 0;
    }

    /**
     * Handles code 164. The count is stored as a decimal string, so "7" becomes "8" and is shown;
     * with no item loaded yet only the comment list is reloaded.
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String measge) {
        if (trend != null) {
            trend.setComment_count("" + (Integer.parseInt(trend.getComment_count()) + 1));
            commentTv.setText(trend.getComment_count());
        }
        onRefresh();
    }

    /**
     * Handles code 166, which showMoreMenu uses for the user's own item; choice 0 asks for
     * confirmation, and the dialog is given code 168, the code deleteTrend listens for.
     */
    @RxSubscribe(code = 166, observeOnThread = EventThread.MAIN)
    public void moreClick(int position) {
        if (position == 0) {
            showConfirmDialog(168, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * Handles code 167, which showMoreMenu uses for someone else's item; trend is set here because
     * that menu opens only after the head_more null check.
     */
    @RxSubscribe(code = 167, observeOnThread = EventThread.MAIN)
    public void reportClick(int position) {
        if (position == 0) {
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", trend.getUser_id());
            startActivity(intent);
        }
    }

    /**
     * Handles code 168; the delete request is made on first use, and its success branch in
     * onRequestSuccess closes the screen.
     */
    @RxSubscribe(code = 168, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String position) {
        if (deletePresenter == null) {
            deletePresenter = new DeleteDynamicRequest(deleteTag, this);
        }
        deletePresenter.deleteDynamic(trendId);
    }

    /**
     * Seven columns share the screen width with eight 12dp gaps, and the height fits three rows
     * plus six 12dp of padding and spacing. At 1080px wide and dp12 = 36, size = (1080 - 288) / 7
     * = 113 and gvH = 339 + 216 = 555.
     */
    private void initEmojiPanel() {
        int gvW = ScreenUtils.getScreenWidth();
        int dp12 = ScreenUtils.dp2px(12.0F);
        int size = (gvW - dp12 * 8) / 7;
        int gvH = size * 3 + dp12 * 6;

        List<GridView> gvList = new ArrayList<>();
        List<EmojiItem> emotionNameList = new ArrayList<>();
        EmojiManager.init(this);
        // Emojis are cut into pages of 20 cells each on a 7 by 3 grid; 45 emojis give pages of 20,
        // 20 and 5, and three indicator dots.
        for (EmojiItem emojiItem : EmojiManager.getEmojis()) {
            emotionNameList.add(emojiItem);
            if (emotionNameList.size() == 20) {
                GridView gv = createEmotionGridView(emotionNameList, gvW, dp12, size, gvH);
                gvList.add(gv);
                //重新初始化
                emotionNameList = new ArrayList<>();
            }
        }
        // Puts any leftover emojis, fewer than 20, on a last shorter page.
        if (emotionNameList.size() > 0) {
            GridView gv = createEmotionGridView(emotionNameList, gvW, dp12, size, gvH);
            gvList.add(gv);
        }
        emojiIndicator.setDotCount(gvList.size());
        emojiPagerAdapter = new GridPagerAdapter(gvList);
        emojiViewPager.setAdapter(emojiPagerAdapter);

        // The pager is sized to one grid page so each page fills it exactly.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gvW, gvH);
        emojiViewPager.setLayoutParams(layoutParams);
    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmotionGridView(List<EmojiManager.EmojiItem> emotionNameList, int gvW, int dp12, int size, int gvH) {
        // Padding of 12dp on each side plus two vertical gaps of 24dp add up to the six 12dp
        // counted in gvH.
        GridView gridView = new GridView(this);
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(dp12, dp12, dp12, dp12);
        gridView.setHorizontalSpacing(dp12);
        gridView.setVerticalSpacing(dp12 * 2);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(gvW, gvH));
        EmojiAdapter adapter = new EmojiAdapter(this, emotionNameList, size);
        gridView.setAdapter(adapter);
        // Item clicks go through the EmojiInputHelper instance that initViews points at
        // commentEdit.
        gridView.setOnItemClickListener(EmojiInputHelper.getInstance(this, 120).createItemClickListener());
        return gridView;
    }


    /*************************************
     *********          UI           *******
     *************************************/
    @Override
    public void initListeners() {
        // ClickUtils routes these taps to onClick(View, Object) below, which branches on the view
        // id.
        ClickUtils.setClickListener(bottomCommentTv, this);
        ClickUtils.setClickListener(likeTv, this);
        ClickUtils.setClickListener(backIv, this);
        ClickUtils.setClickListener(headMoreIv, this);
        ClickUtils.setClickListener(headTopIv, this);
        ClickUtils.setClickListener(commentTv, this);
        //键盘监听
        containerLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                int heightDiff = containerLl.getRootView().getHeight() - containerLl.getHeight();
                // A gap over 200dp is treated as the keyboard being open. When it is closed and
                // the emoji panel is not showing, the draft is cleared and reply mode ends, so the
                // next comment is a plain comment again.
                if (heightDiff > ScreenUtils.dp2px(200.0F)) {
                    if (isReplying) {
                        // While the keyboard is open in reply mode, the hint names the user being
                        // answered.
                        commentEdit.setHint("回复:" + replyToName);
                    }
                }else if (!isEmojiShowing()) {
                    commentEdit.setText("");
                    commentEdit.setHint("发布评论");
                    isReplying = false;
                }
            }
        });

        emojiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected page, kept so the indicator can move its highlight from the old dot to
            // the new one.
            int pagerPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                emojiIndicator.switchSelectedDot(pagerPosition, position);
                pagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Depends on emojiHelper, which initViews builds, so it cannot be called before initViews.
     */
    public boolean isEmojiShowing() {
        return emojiHelper.isShowing();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
         StatusBarUtils.setStatusBarColor(this, R.color.color_f9f9f9);
        containerLl = (LinearLayout)findViewById(R.id.activity_trend_detail_rl);
        addressTv = (TextView) findViewById(R.id.address_tv);
        commentRv = (RecyclerView) findViewById(R.id.activity_trend_detail_new_comment_rv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_trend_detail_swipeRefreshLayout);
        bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
        bottomLl = (LinearLayout) findViewById(R.id.bottom_ll);
        commentEdit = (EditText) findViewById(R.id.bottom_edit);
        emojiBtn = (ImageView) findViewById(R.id.bottom_emoji);
        emojiViewPager = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        emojiIndicator = (EmojiIndicatorView) findViewById(R.id.ll_point_group);
        emojiLl = (LinearLayout) findViewById(R.id.emoji_ll);
        // ll_container is the view the keyboard listener in initListeners and EmojiKeyboard work
        // with, since this assignment replaces the one above.
        containerLl = (LinearLayout) findViewById(R.id.ll_container);
        bottomCommentTv = (TextView) findViewById(R.id.bottom_comment);
        headImageIv = (ImageView) findViewById(R.id.item_my_trend_headimg);
        nicknameTv = (TextView) findViewById(R.id.item_fragment_my_trend_nickname);
        sexTv = (TextView) findViewById(R.id.sex);
        contentTv = (TextView) findViewById(R.id.item_fragment_my_trend_content);
        statsTv = (TextView) findViewById(R.id.content_tv);
        photoRv = (RecyclerView) findViewById(R.id.item_fragment_my_trend_rv);
        likeTv = (TextView) findViewById(R.id.like_tv);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        newCommentTitleTv = (TextView) findViewById(R.id.activity_trend_detail_new_comment_title);
        emptyView = (TextView) findViewById(R.id.public_empty_view);
        scrollView = (NestedScrollView) findViewById(R.id.nestedscrollview);
        backIv = (ImageView) findViewById(R.id.back_iv);
        headTopIv = (ImageView) findViewById(R.id.head_iv);
        nameTv = (TextView) findViewById(R.id.name);
        timeTv = (TextView) findViewById(R.id.age);
        headMoreIv = (ImageView) findViewById(R.id.head_more);
        moreIv = (ImageView)findViewById(R.id.more);
         // The item menu is reached through headMoreIv in the top bar instead.
         moreIv.setVisibility(View.GONE);

        //初始化表情面板内容
        initEmojiPanel();
        // Ties the emoji panel, the content area, the comment box and the emoji button together so
        // the button can swap between keyboard and panel.
        emojiHelper = EmojiKeyboard.with(this, false,true)
                .bindEmojiLayout(emojiLl)
                .bindContentView(containerLl)
                .bindEditText(commentEdit)
                .bindEmojiButton(emojiBtn)
                .build();
        // Points the same helper the grid pages got their click listeners from at the comment box.
        EmojiInputHelper.getInstance(this,120).setEditText(commentEdit);
    }

    @Override
    public void onBackPressed() {
        //表情键盘弹出时，返回键不关闭页面
        if (!isEmojiShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The photo viewer returns its current "index" here; if the user opened photo 0 and swiped
        // to photo 2, the exit callback maps back to child 2.
        sharedElementBundle = new Bundle(data.getExtras());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops RxBus from calling into this activity after it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    /**
     * The dialog carries rxCode, here 168 from moreClick, and the extra data object.
     */
    public void showConfirmDialog(int rxCode, String hint, String sure, String cancel, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        ConfirmDialog dialog = new ConfirmDialog(this, rxCode, 0, hint, sure, cancel, isXiaBiInsufficient);
        dialog.setDeposit(isDeposite);
        dialog.setData(obj);
        dialog.show();
    }

    /**
     * For comment-row ids the data is the row index into commentList; for public_image_view it is
     * a "photoIndex|commentIndex" string, such as "2|5".
     */
    @Override
    public void onClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.head_iv://用户详情
                if (trend == null) return;
                Intent usslfDetail = new Intent(this, UserDetailActivity.class);
                usslfDetail.putExtra("user_id", trend.getUser_id());
                startActivity(usslfDetail);
                break;
            case R.id.like_tv://动态点赞
                if (trend == null) return;
                if (likePresenter == null) {
                    likePresenter = new DynamicLikeRequest(likeTag, this);
                }
                // Snapshots the current like state so the success branch knows which way to change
                // the count.
                if (trend.getIs_my_like() == 1) {
                    trendLiked = 1;
                } else {
                    trendLiked = 0;
                }
                likePresenter.dynamicLike2(trend.getId(), trend.getUser_id());
                break;
            case R.id.public_empty_view:
                onRefresh();
                break;
            case R.id.bottom_comment://发布评论，回复中则回复
                // Input that is empty or only spaces is rejected; otherwise the trimmed text goes
                // through EmojiManager.parseText before sending.
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    showToast("请输入评论内容");
                    return;
                }
                if (isReplying) {
                    replyPresenter.submitCommentReply(null, replyToId, EmojiManager.parseText(commentEdit.getText().toString().trim()).toString());
                } else {
                    addCommentPresenter.submitComment(null, trendId, EmojiManager.parseText(commentEdit.getText().toString().trim()).toString());
                }
                break;
            case R.id.head_more://更多菜单
                if (trend == null) return;
                showMoreMenu();
                break;
            case R.id.comment_tv://弹出评论Dialog
                if (trend == null) return;
                CommentDialog3 commentDialog = new CommentDialog3(this, trend.getId(), false, "", "");
                commentDialog.showDialog();
                break;
            case R.id.like_num://用户评论点赞
                // Remembered so the like result can be applied to the same comment when the reply
                // arrives.
                clickedCommentPosition = (int) data;
                if (commentList.get(clickedCommentPosition).getIs_comment_like_count() == 0) {
                    commentLiked = 0;
                } else {
                    commentLiked = 1;
                }
                commentLikePresenter.postCommentLike(commentList.get(clickedCommentPosition).getId(), commentList.get(clickedCommentPosition).getUser_id());
                break;
            case R.id.content_tv://回复用户评论
                clickedCommentPosition = (int) data;
                TrendComment comment = commentList.get(clickedCommentPosition);

                // The dialog is given the comment id and nickname with an empty item id, which
                // puts it in reply mode for that comment.
                CommentDialog3 commentDialog2 = new CommentDialog3(this, "", true, comment.getId(), comment.getNickname());
                commentDialog2.showDialog();
                break;
            case R.id.rl://用户评论详情
                clickedCommentPosition = (int) data;
                TrendComment showComment = commentList.get(clickedCommentPosition);
                Intent commentIntent = new Intent(this, TrendCommentDetailActivity.class);
                commentIntent.putExtra("showComment", showComment);
                startActivity(commentIntent);
                break;
            case R.id.public_image_view:
                // Set before the viewer opens so that, on return, the shared element is remapped
                // to the photo the viewer was showing.
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (sharedElementBundle != null) {
                            int index = sharedElementBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            // The transition name is the URL at the returned index in the
                            // comment's "|"-separated annex, and the view is that child of the
                            // RecyclerView two parents above the tapped view.
                            sharedElements.put(commentList.get(clickedPhotoPosition)
                                    .getAnnex().split("\\|")[index], ((RecyclerView) clickedPhotoView.getParent().getParent()).getChildAt(index));
                            sharedElementBundle = null;
                        }
                    }
                });
                String photoUrl = (String) data;
                // For "2|5", clickedPhotoPosition becomes comment 5, the viewer starts at photo 2,
                // and the transition name is the third URL in comment 5's annex.
                clickedPhotoPosition = Integer.parseInt(photoUrl.split("\\|")[1]);
                clickedPhotoView = view;
                Intent intent = new Intent(this, TouchImageViewActivity.class);
                intent.putExtra("images", commentList.get(Integer.parseInt(photoUrl.split("\\|")[1])).getAnnex());
                intent.putExtra("position", Integer.parseInt(photoUrl.split("\\|")[0]));
                intent.putExtra("isUserTrend", true);
                ActivityOptionsCompat options2 = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view,
                        commentList.get(Integer.parseInt(photoUrl.split("\\|")[1])).getAnnex().split("\\|")[Integer.parseInt(photoUrl.split("\\|")[0])]);
                ContextCompat.startActivity(this, intent, options2.toBundle());
                break;
        }
    }

    /*************************************
     *********         获取数据          *******
     *************************************/
    @Override
    public void onRefresh() {
        // loadPage(false) turns load-more back on and resets to page 1; the empty view's tap and
        // refreshTrend also land here.
        endlessScrollListener.setLoadMoreEnabled(false);
        loadPage(false);
    }

    @Override
    public void onRequestStart(String tag) {
        // The spinner is shown only for comment-list loads, but onRequestEnd hides it after any
        // request.
        if (TextUtils.equals(commentListTag, tag)) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRequestEnd(String tag) {
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onRequestSuccess(String tag, Object data) {
        // Each reply is routed by the tag of the request object that sent it.
        if (TextUtils.equals(detailTag, tag)) {
            trend = (Trend) data;
            bindTrend();
        } else if (TextUtils.equals(addCommentTag, tag) || TextUtils.equals(addReplyTag, tag)) {
            // 164 reaches refreshTrend, which counts the comment and reloads the list.
            commentEdit.setText("");
            RxBus.getDefault().post(164, "");
        } else if (TextUtils.equals(deleteTag, tag)) {
            showToast("动态删除成功");
            // Also posts 164 before closing, so subscribers of that code, this screen included,
            // update their count and lists.
            RxBus.getDefault().post(164, "");

            finish();
        } else if (TextUtils.equals(commentListTag, tag)) {
            List<TrendComment> cList = (List<TrendComment>) data;
            // An empty first page shows the empty view; an empty later page rolls pageNo back, so
            // page 3 returns to 2 and the next scroll asks for page 3 again.
            if (cList == null || cList.isEmpty()) {
                if (!isLoadMore) {
                    showEmptyView(tag);
                    return;
                } else {
                    pageNo--;
                }
            }

            // The footer is shown only when a load-more page comes back short, for example 4 items
            // with pageSize 10; first pages never show it.
            isShowFoot = (cList != null) && (cList.size() < pageSize) && isLoadMore;
            if (isLoadMore) {
                if (cList != null) {
                    commentList.addAll(cList);
                }
            } else {
                // A refresh replaces the list object itself, so earlier row indexes no longer
                // apply.
                commentList = cList;
            }

            showComments(commentList, isLoadMore, isShowHead, isShowFoot);
        } else if (TextUtils.equals(tag, addCommentLikeTag)) {
            // Applies the toggle locally using the snapshot from the click: unliked with 3 likes
            // becomes liked with 4, and liked with 4 goes back to 3, and the snapshot flips to
            // match.
            if (commentLiked == 0) {
                commentList.get(clickedCommentPosition).setIs_comment_like_count(1);
                commentList.get(clickedCommentPosition).setComment_like_count(commentList.get(clickedCommentPosition).getComment_like_count() + 1);
                commentLiked = 1;
            } else if (commentLiked == 1) {
                commentLiked = 0;
                commentList.get(clickedCommentPosition).setIs_comment_like_count(0);
                commentList.get(clickedCommentPosition).setComment_like_count(commentList.get(clickedCommentPosition).getComment_like_count() - 1);
            }
            commentAdapter.notifyDataSetChanged();
        } else if(TextUtils.equals(tag,likeTag)) {
            // Same toggle for the item; the count is a decimal string, so "12" becomes "13" on a
            // like and back to "12" on an unlike.
            if (trendLiked == 0) {
                trend.setIs_my_like(1);
                trend.setLike_count(Integer.toString(Integer.parseInt(trend.getLike_count()) + 1));
                trendLiked = 1;
            } else if (trendLiked == 1) {
                trendLiked = 0;
                trend.setIs_my_like(0);
                trend.setLike_count(Integer.toString(Integer.parseInt(trend.getLike_count()) - 1));
            }
            // The icon follows the state after the toggle, not the snapshot taken at click time.
            if (trend.getIs_my_like() == 1) {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_pressed, 0, 0, 0);
            } else {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_normal, 0, 0, 0);
            }
            likeTv.setText(trend.getLike_count());
        }
    }

    @Override
    public void onRequestError(String tag, String errCode, String errMsg) {
        // A failed first page shows the empty view, which retries through onRefresh when tapped; a
        // failed load-more turns load-more off until the next refresh and shows the message.
        if (TextUtils.equals(commentListTag, tag)) {
            if (!isLoadMore) {
                showEmptyView(tag);
                return;
            } else {
                endlessScrollListener.setLoadMoreEnabled(false);
                showToast(errMsg);
            }
        } else {
            showToast(errMsg);
        }


    }


    /*************************************
     *********          显示UI           *******
     *************************************/

    private int clickedCommentPosition;

    /**
     * 显示评论列表UI
     */
    private void showComments(List<TrendComment> data, boolean isMore, boolean isShowHead, boolean
            isShowFoot) {
        // scrollView holds the empty view, so showing the list and showing the empty view swap
        // these two.
        scrollView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The adapter gets false in place of isMore, along with the head and foot flags.
        commentAdapter.setComments(data, false, isShowHead, isShowFoot);
    }

    /**
     * 显示空评论
     */
    public void showEmptyView(String tag) {
        // Swaps the list out for the empty view and makes that view a retry button handled by
        // onClick.
        refreshLayout.setVisibility(View.GONE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nocomment, 0, 0);
        emptyView.setText(getString(R.string.no_comment));
        scrollView.setVisibility(View.VISIBLE);
        ClickUtils.setClickListener(emptyView, this);
    }


    /**
     * Fills the header once per detail reply, after trend has been set.
     */
    private void bindTrend() {
        //地址
        if (TextUtils.isEmpty(trend.getPosition())) {
            addressTv.setVisibility(View.GONE);
        } else {
            addressTv.setVisibility(View.VISIBLE);
            addressTv.setText(trend.getPosition());
        }
        BackgroundUtils.setShapeBackground(addressTv, 0.0F, 0, 32, R.color.color_f2f2f2);
        //绑定图片
        String[] photoArray = trend.getPhoto().split("\\|");
        if (photoArray.length <= 0 || TextUtils.isEmpty(trend.getPhoto())) {
            photoRv.setVisibility(View.GONE);
        } else {
            photoRv.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager;
            if (photoArray.length == 1) {
                layoutManager = new GridLayoutManager(this, 1);
                photoRv.setHasFixedSize(true);
                photoRv.setLayoutManager(layoutManager);
            } else if (photoArray.length == 2) {
                layoutManager = new GridLayoutManager(this, 2);
                photoRv.setHasFixedSize(true);
                photoRv.setLayoutManager(layoutManager);
            } else {
                layoutManager = new GridLayoutManager(this, 3);
                photoRv.setHasFixedSize(true);
                photoRv.setLayoutManager(layoutManager);
            }
            ImageGridAdapter2 dataAdapter = new ImageGridAdapter2(this, new ClickListener() {
                @Override
                public void onClick2(View view, Object data) {
                    // The exit callback is set on every tap and maps back by the item's photo
                    // URLs, using the index the viewer returned.
                    ActivityCompat.setExitSharedElementCallback(TrendDetailActivity.this, new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            if (sharedElementBundle != null) {
                                int index = sharedElementBundle.getInt("index", 0);
                                sharedElements.clear();
                                names.clear();
                                sharedElements.put(trend.getPhoto()
                                        .split("\\|")[index], ((RecyclerView) clickedPhotoView.getParent().getParent()).getChildAt(index));
                                sharedElementBundle = null;
                            }
                        }
                    });
                    if (trend == null || TextUtils.isEmpty(trend.getPhoto())) return;
                    // data here is the tapped photo's index in the item's photo list, used for
                    // both the viewer's start position and the transition name.
                    clickedPhotoPosition = (int) data;
                    clickedPhotoView = view;
                    Intent intent = new Intent(TrendDetailActivity.this, TouchImageViewActivity.class);
                    intent.putExtra("images", trend.getPhoto());
                    intent.putExtra("position", (int) data);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(TrendDetailActivity.this, view,
                            trend.getPhoto().split("\\|")[(int) data]);
                    ContextCompat.startActivity(TrendDetailActivity.this, intent, options.toBundle());
                }
            }, 3, 3, 0, false, true, 0);
            photoRv.setAdapter(dataAdapter);
            dataAdapter.setImages(Arrays.asList(photoArray), true);
        }
        //头像
        headImageIv.setPadding(0, 0, 0, 0);
        // Both avatars are loaded, but the one inside the header is hidden along with the sex and
        // nickname fields, leaving the top bar avatar and name visible.
        ImageLoader2.getInstance().loadImage(headImageIv, trend.getHead_img(), R.mipmap.headimg);
        ImageLoader2.getInstance().loadImage(headTopIv, trend.getHead_img(), R.mipmap.headimg);
        headImageIv.setVisibility(View.GONE);
        sexTv.setVisibility(View.GONE);
        nicknameTv.setVisibility(View.GONE);
        //显示点赞个数
        likeTv.setText(trend.getLike_count());
        if (trend.getIs_my_like() == 1) {
            likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_pressed, 0, 0, 0);
        } else {
            likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_normal, 0, 0, 0);
        }
        timeTv.setText(trend.getTime_tran());
        commentTv.setText(trend.getComment_count());
        if (!TextUtils.isEmpty(trend.getTitle())) {
            contentTv.setText(trend.getTitle());
        } else {
            contentTv.setVisibility(View.GONE);
        }
        //显示名字
        nicknameTv.setText(trend.getNickname());
        nameTv.setText(trend.getNickname());
        // The stats line is formatted from trend_detail_num with time_tran, juli and browse_count.
        statsTv.setText(UiUtils.getFormattedString(R.string.trend_detail_num, trend.getTime_tran(), trend.getJuli(), trend.getBrowse_count()));
    }

    /**
     * 显示删除或举报菜单
     */
    private void showMoreMenu() {
        // Own items get the removeTrend menu with code 166 and others get reportTrend with code
        // 167; a choice comes back through moreClick or reportClick.
        if (TextUtils.equals(trend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] strings = getResources().getStringArray(R.array.removeTrend);
            new RecyclerDialog(this, strings, 1, 166).show();
        } else {
            String[] strings = getResources().getStringArray(R.array.reportTrend);
            new RecyclerDialog(this, strings, 1, 167).show();
        }
    }
}
