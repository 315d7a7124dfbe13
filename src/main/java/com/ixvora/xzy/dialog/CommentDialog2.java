/*
 * Shows a bottom sheet of comments for one trend id and lets the user post a comment, reply to a
 * comment, like or unlike one, or open a user or comment detail screen. The comments load ten per
 * page, with pull-to-refresh and bottom-scroll loading. Each network action goes through its own
 * request object, built with a distinct tag and with this class as callback, so onStart,
 * onSuccess, onError and onFinish branch on the tag. Fields such as page, isLoadMore, isReplying,
 * replyCommentId, selectedPosition and likeStatus carry what a click decided through to the
 * matching response. The constructor builds every view, registers on RxBus and asks for the first
 * page at once, while show() only attaches and displays the window.
 */
package com.ixvora.xzy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShowComment;
import com.ixvora.xzy.emoji.EmojiAdapter;
import com.ixvora.xzy.emoji.EmojiIndicatorView;
import com.ixvora.xzy.emoji.EmojiInputHelper;
import com.ixvora.xzy.emoji.EmojiKeyboard;
import com.ixvora.xzy.emoji.EmojiManager;
import com.ixvora.xzy.emoji.GridPagerAdapter;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.adapter.CommentAdapter3;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.CommentLikeRequest;
import com.ixvora.xzy.request.DynamicCommentListRequest;
import com.ixvora.xzy.request.DynamicCommentReplyRequest;
import com.ixvora.xzy.request.DynamicCommentRequest;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.activity.CommentDetailActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests are sent from the constructor, before show(), so a response can arrive while the dialog
 * is hidden; the callbacks check isShowing() and drop it in that case.
 */
public class CommentDialog2 implements ClickListener, BaseDataView, SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private Dialog dialog;

    private View contentView;

    TextView commentTv;  // 评论
    EditText inputEt;  //输入框

    DynamicCommentRequest dynamicCommentPresenter;  // 直接评论的presenter
    DynamicCommentListRequest commentListPresenter;  // 评论列表
    DynamicCommentReplyRequest replyPresenter;      // 回复
    CommentLikeRequest likePresenter;

    private ViewPager viewPager;

    private EmojiIndicatorView emojiIndicator;

    private EmojiKeyboard emojiKeyboard;
    LinearLayout emojiLl,containerLl;

    private GridPagerAdapter emojiPagerAdapter;

    private int maxScrollY;// 输入框出现过的最大y位置
    ImageView closeIv;

    String trendId;  // 外界传进来的id
    private TextView titleTv; // 弹窗标题


    /**
     * Each tag is passed to one request object and comes back in the callbacks; the values must
     * stay distinct, or onSuccess would run the wrong branch.
     */
    String dynamicCommentTag = "DynamicCommentTag",replyCommentTag = "DynamicCommentReplyTag", commentListTag="GetUserDynamicCommentList",
    commentLikeTag = "postAddUserDynamicCommentLike";
    /**
     * Page numbers start at 1 and each request asks for 10 items.
     */
    int page = 1;
    /**
     * isLoadMore records which kind of list request is in flight, so onSuccess knows whether to
     * append or to replace; isReplying decides whether the send button posts a reply to
     * replyCommentId or a new comment on trendId.
     */
    boolean isLoadMore = false,isReplying;
    List<ShowComment> comments = new ArrayList<>();
    private PublicSwipeRecyclerView recyclerView;
    private BottomScrollListener loadMoreListener;
    CommentAdapter3 adapter;

    boolean hasMore,showHead;
    /**
     * Set when the like icon is tapped and read when the like response arrives; only one pending
     * position is held at a time.
     */
    private int selectedPosition,likeStatus;
    ImageView emojiBtn;
    int loadedCount;

    RelativeLayout bottomRl;
    LinearLayout bottomLl,contentLl;
    /**
     * Copied from the tapped comment so the reply hint and the reply request use it after
     * selectedComment changes.
     */
    String replyNickname,replyCommentId;
    ShowComment selectedComment;
    /**
     * The context must be an Activity, because initView casts it for EmojiKeyboard; a non-Activity
     * context throws ClassCastException here.
     */
    public CommentDialog2(Context context,String trendId) {

        this.context = context;
        this.trendId = trendId;
        initView();
    }

    /**
     * 给editText添加键盘监听，键盘弹出时滚动布局使editText保持可见
     */
    private void addKeyboardListener(final View rootLayout, final View editText) {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rect); //这行执行后， rect 区域就是屏幕的可视区域
                int screenHeight = rootLayout.getRootView().getHeight();
                int heightDifference = screenHeight - rect.bottom;
                // 高度差超过50视为键盘已弹出
                if (heightDifference > 50) {
                    int[] location = new int[2];
                    editText.getLocationInWindow(location); // 这里返回 editText 的位置
                    // 这里找到最大 y
                    if (maxScrollY < location[1]) maxScrollY = location[1];
                    // 这行还要考虑底部条的高度
                    int scrollY = maxScrollY + editText.getHeight() - rect.bottom;

                    rootLayout.scrollTo(0, scrollY);
                   if(isReplying) inputEt.setHint("回复:" +replyNickname);
                } else {
                    rootLayout.scrollTo(0, 0);

                    inputEt.setText("");
                    inputEt.setHint("发布评论");
                    isReplying = false;
                }
            }
        });
    }

    //创建表情gridView的方法
    private GridView createEmojiGrid(List<EmojiManager.EmojiItem> emotionNames,
                                     int gvWidth, int padding, int itemWidth, int gvHeight) {

        // Builds one page of the emoji panel; the item width and height come from initEmojiPager,
        // so the 7 columns set here must match the divisor used there.
        GridView gv = new GridView(context);
        // 设置点击后的颜色为透明
        gv.setSelector(android.R.color.transparent);
        // 设置7列
        gv.setNumColumns(6 + 1);
        // The same padding value is used for the outer padding, the column spacing and half the
        // row spacing, which the height formula in initEmojiPager relies on.
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        // 竖直间距为水平间距的两倍
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        // 每个GridView设置不同的adapter
        gv.setAdapter(new EmojiAdapter(context, emotionNames, itemWidth));
        // Taps go to the shared EmojiInputHelper instance, which initView binds to inputEt, so a
        // chosen emoji lands in the comment box.
        gv.setOnItemClickListener(
                EmojiInputHelper.getInstance(context, 120).createItemClickListener());

        return gv;
    }

    /**
     * 加载评论列表
     */
    private void loadComments(boolean loadMore){
        // Stored before the request so the asynchronous onSuccess can tell an appended page from a
        // first page.
        isLoadMore = loadMore;
        if (loadMore) {
            // On an empty load-more page onSuccess decrements this again, so the same page number
            // is retried on the next scroll.
            page++;
        } else {
            page = 1;
           // A fresh first-page load turns bottom loading back on, in case a callback switched it
           // off.
           loadMoreListener.setLoadMoreEnabled(true);
        }
            commentListPresenter.loadDynamicCommentList(trendId,page,10);
    }

    private void initView() {
        // The four request objects must exist before loadComments(false) runs further down, or the
        // first request would hit a null field.
        commentListPresenter = new DynamicCommentListRequest(commentListTag,this);
        likePresenter = new CommentLikeRequest(commentLikeTag,this);

        dynamicCommentPresenter = new DynamicCommentRequest(dynamicCommentTag,this);
        replyPresenter = new DynamicCommentReplyRequest(replyCommentTag,this);
        // 初始化表情管理器
        EmojiManager.init(context);

        // Registered here and unregistered in dismiss(), or when the dialog is cancelled.
        RxBus.getDefault().register(this);
        // The RxBus registration above is undone in two places: dismiss() calls unregister itself,
        // and this cancel listener covers back-press or outside-tap closes, which do not go
        // through dismiss().
        dialog = new Dialog(context, R.style.dialogTancStyle);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                RxBus.getDefault().unregister(CommentDialog2.this);
            }
        });
        contentView = LinearLayout.inflate(context, R.layout.dialog_comment_list, null);
        closeIv = (ImageView) contentView.findViewById(R.id.iv_close);
        contentLl = (LinearLayout) contentView.findViewById(R.id.ll);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        bottomRl = (RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        bottomLl = (LinearLayout) contentView.findViewById(R.id.bottom_ll);
        inputEt = (EditText) contentView.findViewById(R.id.bottom_edit);
        emojiBtn = (ImageView) contentView.findViewById(R.id.bottom_emoji);

        viewPager = (ViewPager) contentView.findViewById(R.id.vp_complate_emotion_layout);
        emojiIndicator = (EmojiIndicatorView) contentView.findViewById(R.id.ll_point_group);
        emojiLl = (LinearLayout) contentView.findViewById(R.id.emoji_ll);
        containerLl = (LinearLayout) contentView.findViewById(R.id.ll_container);

        commentTv = (TextView) contentView.findViewById(R.id.bottom_comment);
        // Both the send button and the close icon report to onClick2, which tells them apart by
        // view id.
        ClickUtils.setOnClick(commentTv, this);

        BackgroundUtils.setRoundBackground(commentTv, 0, 0, 16, R.color.color_3ab3fa);
        BackgroundUtils.setRoundBackground(bottomRl, 0, 0, 25, R.color.color_ffffff);
        recyclerView = (PublicSwipeRecyclerView)contentView.findViewById(R.id.public_swipe_recyclerview);
        // 背景 圆角背景
        BackgroundUtils.setCornerBackground(contentLl, 0, 0, 10,
                10, 0, 0,R.color.color_ffffff);
        ClickUtils.setOnClick(closeIv, this);
        // The adapter also gets this as ClickListener, so taps on comment text, like icon, avatar
        // and reply count inside rows reach onClick2 with either the ShowComment or its list index
        // as data.
        adapter = new CommentAdapter3(context,this);
        recyclerView.initLinearRefresh(this);
        // The isRefreshing check stops a page request while a refresh is still running.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!recyclerView.isRefreshing()) {
                    loadComments(true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.setRecyclerViewAdapter(adapter);
        // Asks for page 1 right away; the list shows a refresh indicator through onStart even
        // before show() is called.
        loadComments(false);

        // The emoji pages are built before EmojiKeyboard is created, so the panel it binds already
        // holds its content.
        initEmojiPager();
        emojiKeyboard = EmojiKeyboard.with((Activity) context, false, false).bindEmojiLayout(emojiLl).bindContainer(containerLl).bindEditText(inputEt).bindEmojiButton(emojiBtn).build();
        EmojiInputHelper.getInstance(context, 120).setEditText(inputEt);
    }

    //初始化表情面板
    private void initEmojiPager() {

        // GridView作为一个View对象添加到ViewPager集合中
        int screenWidth = ScreenUtils.getScreenWidth();
        int padding = ScreenUtils.dp2px(12);
        int horizontalSpac = padding;
        // Seven columns share the width with eight gaps (two outer paddings and six spacings).
        // With a 1080 px screen and padding 36 px this gives (1080 - 288) / 7 = 113 px per item.
        int itemWidth = (screenWidth - horizontalSpac * 8) / 7;
        // Three rows need top and bottom padding plus two row gaps of 2 * padding, six paddings in
        // all; with the numbers above this is 113 * 3 + 36 * 6 = 555 px.
        int gvHeight = itemWidth * 3 + padding * 6;

        List<GridView> gvList = new ArrayList<>();
        List<EmojiManager.EmojiItem> emotionNames = new ArrayList<>();

        EmojiManager.init(context);
        // 遍历所有的表情的key
        for (EmojiManager.EmojiItem emotionName : EmojiManager.getEmojiItems()) {

            emotionNames.add(emotionName);

            // Every page holds 20 emojis, which fill three rows of 7, 7 and 6; for example 45
            // emojis give pages of 20, 20 and 5.
            if (emotionNames.size() == 20) {
                GridView gv = createEmojiGrid(
                        emotionNames, screenWidth, padding, itemWidth, gvHeight);
                gvList.add(gv);

                // 创建一个新的对象
                emotionNames = new ArrayList<>();
            }
        }
        // 判断最后是否有剩余的表情
        if (emotionNames.size() > 0) {
            GridView gv = createEmojiGrid(
                    emotionNames, screenWidth, padding, itemWidth, gvHeight);
            gvList.add(gv);
        }

        // The indicator gets one dot per grid page, so it stays in step with the ViewPager's page
        // count.
        emojiIndicator.setDotCount(gvList.size());
        // 创建ViewPager适配器
        emojiPagerAdapter = new GridPagerAdapter(gvList);
        viewPager.setAdapter(emojiPagerAdapter);

        // 需要动态的修改ViewPager的高为GridView的高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gvHeight);
        // The ViewPager is sized to exactly one grid, because it would not measure its GridView
        // children by itself.
        viewPager.setLayoutParams(params);
    }

    /**
     * 展示评论
     * @param list
     * @param isMore
     */
    private void showComments( List<ShowComment> list,
                             final boolean isMore,boolean isShowHead,boolean isShowFoot) {
        // Hides any empty view left by an earlier empty response before the adapter gets new rows.
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
       adapter.setComments(list,isMore,isShowHead,isShowFoot);

    }


    @Override
    public void onClick2(View view, Object data) {
        // The close and empty-view checks form their own if-chain, so the chain below is still
        // tested for the same id; the ids are distinct, so at most one branch runs.
        int id = view.getId();
        if(id == R.id.iv_close){
            dismiss();
        } else if (id == R.id.public_empty_view){
            onRefresh();
        }
        if (id == R.id.bottom_comment) {
            // Whitespace-only input is refused; otherwise the trimmed text goes through
            // EmojiManager.parseText before being sent.
            if (TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                ToastUtils.show("请输入评论内容");
                return;
            }
            if(isReplying){
             replyPresenter.sendDynamicCommentReply(null,replyCommentId,
                     EmojiManager.parseText(inputEt.getText().toString().trim()).toString());
            } else {
                dynamicCommentPresenter.sendDynamicComment(null,trendId,
                        EmojiManager.parseText(inputEt.getText().toString().trim()).toString());
            }

        } else if (id == R.id.item_comment_content){
            // For a tap on comment text the data is the ShowComment itself, while the like, avatar
            // and reply-count branches below receive an int list index into comments.
            selectedComment = (ShowComment) data;
            // The emoji panel is hidden and the soft keyboard opened so the user can type the
            // reply at once.
            emojiKeyboard.hideEmojiLayout(false);
            emojiKeyboard.showSoftInput();
            isReplying = true;
            replyNickname = selectedComment.getNickname();
            replyCommentId = selectedComment.getId();
            inputEt.setHint("回复:"+replyNickname);
        } else if (id == R.id.item_comment_praise){
            selectedPosition = (int) data;
            ShowComment comment = comments.get((int)data);
            // likeStatus keeps the state before the request (1 = already liked) so the success
            // handler knows which way to flip the count.
            if(comment.getIs_comment_like_count()==1) likeStatus=1;
            else likeStatus = 0;

            likePresenter.postCommentLike(comment.getId(),comment.getComment_user_id());
        } else if (id == R.id.item_comment_head){
            selectedPosition = (int) data;
            ShowComment comment = comments.get((int)data);
           Intent intent = new Intent(context,UserDetailActivity.class);
            intent.putExtra("user_id",comment.getComment_user_id());
            context.startActivity(intent);
        } else if (id == R.id.reply_num_tv){
            selectedPosition = (int) data;
            ShowComment comment = comments.get((int)data);
            Intent intent = new Intent(context,CommentDetailActivity.class);
            intent.putExtra("showComment",comment);
            context.startActivity(intent);
        }
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                // Unregistering here as well as in the cancel listener covers programmatic closes;
                // any exception from dismissing is swallowed.
                RxBus.getDefault().unregister(this);
               dialog.dismiss();

            }
        }catch (Throwable e){

        }
    }

    @Override
    public void onFinish(String tag) {
        // Runs for every tag, so a send or like response also stops the refresh indicator.
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onStart(String tag) {
        // Only list loads show the refresh indicator, so sending or liking does not make the list
        // look as if it were reloading.
        if(TextUtils.equals(commentListTag,tag)) {
            recyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onError(String tag, String errCode, String msg) {
        if(isShowing()){
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Responses for a dialog that is no longer shown are ignored.
        if(isShowing()) {
            if(TextUtils.equals(commentListTag,tag)) {
                // The count in the title comes from the stored preference KEY_COMMENT_NUM (0 if
                // absent), not from the size of the loaded list.
                titleTv.setText(PreferenceUtils.get("KEY_COMMENT_NUM",0)+"条评论");
                List<ShowComment> dynamics = (List<ShowComment>) object;
                if (dynamics == null || dynamics.isEmpty()) {
                    // An empty first page shows the empty view and stops; an empty later page
                    // steps page back by one and still redraws the current list.
                    if (!isLoadMore) {
                        showEmptyView(tag);
                        return;
                    } else {
                        page--;
                    }
                }
                hasMore = dynamics != null && dynamics.size() < 10 && isLoadMore;
                if (isLoadMore) {
                    if (dynamics != null) comments.addAll(dynamics);
                } else {
                    // A first page replaces the list object itself, so comments now refers to the
                    // list the request returned.
                    comments = dynamics;
                }
                showComments( comments,isLoadMore,showHead,hasMore);
            } else if(TextUtils.equals(tag,dynamicCommentTag)){
                // After a new comment is posted the input returns to its default state, the list
                // reloads from page 1, both input panels close, and event 189 is posted on RxBus.
                inputEt.setText("");
                inputEt.setHint("发布评论");
                isReplying = false;
                onRefresh();
           emojiKeyboard.hideEmojiLayout(false);
                emojiKeyboard.hideSoftInput();
                RxBus.getDefault().post(189,"");
            } else if(TextUtils.equals(tag,replyCommentTag)){
                inputEt.setText("");
                inputEt.setHint("发布评论");
                isReplying = false;
                onRefresh();
                emojiKeyboard.hideEmojiLayout(false);
                emojiKeyboard.hideSoftInput();
                RxBus.getDefault().post(189,"");
            } else if(TextUtils.equals(tag,commentLikeTag)){
                // Example: a comment with 5 likes that was not liked (likeStatus 0) becomes liked
                // with 6; a liked comment with 6 goes back to 5.
                if(likeStatus==0){
                    comments.get(selectedPosition).setIs_comment_like_count(1);
                    comments.get(selectedPosition).setComment_like_count( (comments.get(selectedPosition).getComment_like_count()+1));
                    likeStatus = 1;
                } else if(likeStatus==1){
                    likeStatus = 0;
                    comments.get(selectedPosition).setIs_comment_like_count(0);
                    comments.get(selectedPosition).setComment_like_count( (comments.get(selectedPosition).getComment_like_count()-1));
                }
                // The whole adapter is notified because the changed row is edited in place in
                // comments.
                adapter.notifyDataSetChanged();

            }
        }
    }



    @Override
    public void onRefresh() {
        loadMoreListener.setLoadMoreEnabled(false);
        loadComments(false);
    }

    public boolean isEmojiShowing(){
       // Lets callers close an open emoji panel first; dismissIfEmojiHidden below uses it so the
       // dialog closes only once the panel is hidden.
       return emojiKeyboard.isEmojiLayoutShown();
    }

    public boolean isShowing(){
       return dialog!=null?dialog.isShowing():false;
    }

    public void dismissIfEmojiHidden(){
        if(!isEmojiShowing()) {
            dismiss();
        }
    }

    /**
     * Stops the back key from cancelling the dialog; the close icon still calls dismiss().
     */
    public void setNotCancelable(){
        if(dialog!=null) {
            dialog.setCancelable(false);
        }
    }

    public void showEmptyView(String tag){
        recyclerView.showEmpty(R.mipmap.nocomment,context.getString(R.string.no_comment));
        // The empty view reports taps to onClick2, where a public_empty_view tap triggers
        // onRefresh.
        recyclerView.setEmptyViewOnClcik(this);
    }

    public void show() {
        try {
            // The view is attached only here, so the dialog gets content on first show and not in
            // the constructor.
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the sheet spans the full width, is as
            // tall as its content, and sits at the bottom.
            dialogWindow.setLayout(-1, -2);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            // The keyboard starts hidden, and the second flag is ORed in so the window layout
            // adjusts when the keyboard opens.
            dialogWindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN  // 默认隐藏软键盘
                            | 16  // 调整布局
            );
            dialog.show();
        }catch (Throwable e){

        }
    }

}
