/*
 * Shows one note post in full: author header, an image banner, a linked goods card, a paged
 * comment list, and two recommendation sections. initData reads the note id from the intent and
 * requests the detail and the first comment page at the same time. Only when the detail arrives
 * and has both a series id and a goods id does onSuccess start the goods-series and featured-post
 * requests. Every request result comes back through onSuccess or onError and is matched by its tag
 * string. The shared fields likeState, clickedPosition and isLikeAction record which item a
 * pending like request concerns, so its response updates the right model. RxBus codes 164, 78 and
 * 199 drive comment reloads, share-dialog actions and note deletion.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.BiJiDetail;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.bean.ShowComment;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.adapter.CommentAdapter3;
import com.ixvora.xzy.adapter.ShopGoodsAdapter4;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.CommentDialog3;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;
import com.ixvora.xzy.request.AddDynamicCommentReplyRequest;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.BiJiDetailPresenter;
import com.ixvora.xzy.request.CollectionRequest;
import com.ixvora.xzy.request.CommentLikeRequest;
import com.ixvora.xzy.request.DeleteDynamicRequest;
import com.ixvora.xzy.request.DynamicCommentListRequest;
import com.ixvora.xzy.request.DynamicCommentRequest;
import com.ixvora.xzy.request.DynamicLikeRequest;
import com.ixvora.xzy.request.DynamicRequest;
import com.ixvora.xzy.request.GoodsSeriesListRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.Banner;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.ExpandableTextView;
import com.ixvora.xzy.ui.widget.OnItemClickListener;
import com.ixvora.xzy.ui.widget.PublicNoSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.ViewPagerLoad;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request object is built with a tag string and this activity, and its results arrive in
 * onSuccess or onError with that same tag. That tag is the only way those two methods tell
 * requests apart.
 */
public class BiJiDetailSingleActivity extends BaseActivity {

    /**
     * Holds the comment list together with its empty view; showComments and showNoComment switch
     * between the two.
     */
    private PublicNoSwipeRecyclerView swipeRecyclerView;

    //头部控件
    ImageView headIv; //头像
    TextView nameTv; //昵称
    TextView attentionTv; //关注
    Banner banner; //图片轮播
    TextView pageNumTv; //页数控件
    TextView seeAllTv;
    RelativeLayout goodsLayout;
    ImageView goodsIv;
    TextView goodsNameTv;
    TextView brokerageTv;
    TextView depositTv;
    TextView orderTv;
    ImageView backIv; //返回
    ExpandableTextView expandableText;
    TextView sourceTv;
    TextView expandTv;
    ImageView shareIv;
    LinearLayout bottomCommentLayout;
    ImageView likeIv;
    TextView openCommentTv;
    ImageView collectIv;
    ImageView commentIv;
    RelativeLayout trendRootLayout;
    //热门推荐
    private RecyclerView recommendRv;
    private LinearLayout recommendLayout;
    private LinearLayout jingxuanLayout;
    // 精选推荐
    private RecyclerView jingxuanRv;


    CommentAdapter3 commentAdapter;

    /**
     * 关注
     */
    AttentionPresenter addAttentionPresenter;
    /**
     * Tag strings must stay distinct from each other, because onSuccess and onError run only the
     * first branch whose tag matches.
     */
    String attentionTag = "AddAttentionPresenter";

    /**
     * Comment page number, starting at 1. It is raised before an "expand" request and lowered
     * again when that page comes back empty, so the next expand asks for the same page.
     */
    int commentPage = 1;
    /**
     * Page number for the featured list, kept the same way as commentPage: raised before a
     * load-more and rolled back when that page is empty.
     */
    int recommendPage = 1;

    /**
     * Backs commentAdapter. A refresh replaces the whole list and an expand appends to it. Integer
     * positions passed as click data index into this list.
     */
    List<ShowComment> comments = new ArrayList<>();
    private ShareDialog shareDialog;
    private ShareHelper shareData;
    /**
     * Like status captured before a like request is sent: 0 means not liked, 1 means liked. The
     * like success branches read it to decide whether to add or remove a like, then flip it. The
     * note, featured-item and comment like flows all share it.
     */
    private int likeState;

    /**
     * 动态-获取评论列表
     */
    DynamicCommentListRequest commentListPresenter;
    String  commentListTag = "GetUserDynamicCommentList";

    /**
     * 点赞-动态评论
     */
    String commentLikeTag = "postAddUserDynamicCommentLike";
    CommentLikeRequest commentLikePresenter;
    /**
     * Index of the comment or featured item last tapped. The like success branches read it back to
     * find which model to update.
     */
    private int clickedPosition;

    /**
     * 动态-添加用户动态评论或回复
     */
    AddDynamicCommentReplyRequest commentReplyPresenter;
    String commentReplyTag = "PostAddUserDynamicCommentReply";

    /**
     * 收藏
     */
    CollectionRequest collectPresenter;
    String collectTag = "postAddUserDynamicCollect";

    /**
     * 动态-评论
     */
    DynamicCommentRequest commentPresenter;
    String commentTag = "DynamicCommentTag";
    /**
     * True while the pending comment request is an "expand" append, false for a page-1 refresh.
     * The commentListTag branch reads it.
     */
    boolean isMoreComment = false;
    boolean showHead, showFoot;

    /**
     * 商品系列
     */
    GoodsSeriesListRequest goodsSeriesPresenter;
    String goodsSeriesTag = "GetGoodsSeriesListPresenter";

    /**
     * 点赞
     */
    String likeTag = "DynamicLikeTag";
    DynamicLikeRequest likePresenter;

    /**
     * 动态 - 删除用户的动态
     */
    String deleteTag = "postDeleteUserDynamic";
    DeleteDynamicRequest deletePresenter;

    /**
     * Note id taken from the "showId" intent extra. The detail, comment-list and goods-series
     * requests all use it.
     */
    String showId;
    /**
     * Stays null until the detail request succeeds, which is why several click branches return
     * early when it is null.
     */
    BiJiDetail biJiDetail;
    /**
     * Backs trendAdapter for the featured section. A refresh replaces this list reference and a
     * load-more appends to it.
     */
    private List<ShowBean> trendList = new ArrayList<>();
    private List<ShopGoods> goodsList = new ArrayList<>();
    BiJiDetailPresenter detailPresenter;
    String detailTag = "getUserDynamicDetail";
    private ShowAdapter trendAdapter;
    private ShopGoodsAdapter4 goodsAdapter;
    String trendTag = "HomeTrend";
    BottomScrollListener loadMoreListener;
    DynamicRequest recommendPresenter;
    /**
     * True when the pending like request is for this note (like_iv) and false when it is for a
     * featured item (right_tv). It decides which model the like success branch updates.
     */
    private boolean isLikeAction;
    private boolean isMoreTrend = false;
    private int clickedImageIndex;
    /**
     * sharedView is the last tapped banner view and sharedBundle holds the extras returned from
     * the image viewer. The exit shared-element callback uses both to remap the transition when
     * the user comes back.
     */
    private View sharedView;
    private Bundle sharedBundle;
    /**
     * Recomputed on every "see all" tap, so it does not remember earlier results.
     */
    private boolean isLoggedIn = false;// 判断是否登录过
    // True while this copy of the screen is in front. Only that copy acts on a delete confirmation.
    private boolean isScreenResumed = false;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_biji_detail_single;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    /**
     * The data argument carries the tapped item's payload: a ShowBean for rl, a ShopGoods for
     * good_rl, an Integer position for reply_num_tv, right_tv and item_comment_praise, and a
     * ShowComment for item_comment_content. The casts below assume exactly these types.
     */
    @Override
    public void onViewClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.head_iv:
                if (biJiDetail == null) return;
                Intent intentUserDetail = new Intent(this, UserDetailActivity.class);
                intentUserDetail.putExtra("user_id", biJiDetail.getUser_id());
                startActivity(intentUserDetail);
                break;
            case R.id.name_tv:
                if (biJiDetail == null) return;
                Intent intentUserDetail2 = new Intent(this, UserDetailActivity.class);
                intentUserDetail2.putExtra("user_id", biJiDetail.getUser_id());
                startActivity(intentUserDetail2);
                break;
            case R.id.rl:
                // 最外层布局
                ShowBean bean = (ShowBean) data;
                // Type 3 opens the video screen. Any other type opens another copy of this
                // activity, so several copies can be stacked, each registered on RxBus.
                if (bean.getType() == 3) {
                    // 点击的是视频类型
                    Intent intent = new Intent(this, VideoDetailActivity.class);
                    intent.putExtra("trendId", bean.getId());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(this, BiJiDetailSingleActivity.class);
                    intent.putExtra("showId", bean.getId());
                    startActivity(intent);
                }
                break;
            case R.id.good_rl:
                ShopGoods goods = (ShopGoods) data;
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("itemid", goods.getId());
                startActivity(intent);
                break;
            case R.id.reply_num_tv:
                // Stored because the position is an index into comments.
                clickedPosition = (Integer) data;
                ShowComment showComment = comments.get(clickedPosition);
                Intent intentComment = new Intent(this, CommentDetailActivity.class);
                intentComment.putExtra("showComment", showComment);
                startActivity(intentComment);
                break;
            // Tapping the empty view retries from comment page 1.
            case R.id.public_empty_view:
                loadComments(false);
                break;
            case R.id.see_all:
                if (biJiDetail == null) return;
                // 查看全部
                UserInfo userInfo = AMTApplication.getUserInfo();
                // Treats the user as logged in only if user info exists, has a non-empty user id
                // and mobile, and the KEY_IS_LOGIN preference is true. Failing any one of these
                // sends the user to EntryActivity instead.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile()) && (Boolean) PreferenceUtils.get("KEY_IS_LOGIN", false)) {
                    isLoggedIn = true;
                } else {
                    isLoggedIn = false;
                }

                if (isLoggedIn) {

                    Intent intent2 = new Intent(this, XiLieActivity.class);
                    intent2.putExtra("goodId", biJiDetail.getGoods_id());
                    intent2.putExtra("xiLieId", biJiDetail.getSeries_id());
                    startActivity(intent2);

                } else {
                    Intent intent2 = new Intent(this, EntryActivity.class);
                    intent2.putExtra("isLogin", true);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                    // Writing false here means the check above keeps failing on later taps until
                    // something sets the flag true again.
                    PreferenceUtils.put("KEY_IS_LOGIN", false);
                }
                break;
            case R.id.order_tv:
                // 立即下单
                Intent intent3 = new Intent(this, GoodsDetailActivity.class);
                intent3.putExtra("itemid", biJiDetail.getGoods_id());
                startActivity(intent3);
                break;
            case R.id.like_iv:
                if (biJiDetail == null) return;
                // Example: if is_like is 1, likeState becomes 1, and on success the like branch
                // sets is_like to 0 and lowers the like count by one. Any non-zero is_like is
                // treated as liked.
                isLikeAction = true;
                if (biJiDetail.getIs_like() == 0) {
                    likeState = 0;
                } else {
                    likeState = 1;
                }
                likePresenter.dynamicLike2(biJiDetail.getId(), biJiDetail.getUser_id());
                break;
            case R.id.collect_iv:
                // 收藏
                if (biJiDetail == null) return;
                if (collectPresenter == null) {
                    collectPresenter = new CollectionRequest(collectTag, this);
                }
                collectPresenter.collect(biJiDetail.getId());
                break;
            case R.id.biji_good_rl:
                Intent intent4 = new Intent(this, GoodsDetailActivity.class);
                intent4.putExtra("itemid", biJiDetail.getGoods_id());
                startActivity(intent4);
                break;
            case R.id.attention_tv:
                // 关注
                if (addAttentionPresenter == null) {
                    addAttentionPresenter = new AttentionPresenter(attentionTag, this);
                }
                addAttentionPresenter.addAttention(biJiDetail.getUser_id(), "1");
                break;
            case R.id.share_iv:
                // 分享
                ShareInfoBean shareInfoBean = new ShareInfoBean();
                // Uses the first entry of the '|'-separated photo string. The pipe is escaped
                // because split takes a regular expression.
                shareInfoBean.share_img = biJiDetail.getPhoto().split("\\|")[0];
                shareInfoBean.share_intr = biJiDetail.getTitle();
                shareInfoBean.share_title = biJiDetail.getNickname() + "在驴租上发了一篇超赞的动态,快点开来...";
                shareInfoBean.share_url = "http://share.example/sharexzy.html#/dynamicShare?dynamic_id=" + biJiDetail.getId();
                // Passes 1 when the note's user id equals the logged-in user's id and 2 otherwise,
                // matching share()'s isSelf codes.
                if (AMTApplication.getUserInfo() != null && TextUtils.equals(biJiDetail.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                    // 动态是自己发出的
                    share(shareInfoBean, 1);
                } else {
                    share(shareInfoBean, 2);
                }

                break;
            case R.id.open_comment:
                // 展开评论
                loadComments(true);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.comment_iv:
            // Both the icon and the bottom bar open a comment dialog for the note itself, with no
            // reply target.
            case R.id.bottom_comment_ll:
                if (biJiDetail == null) return;
                // 评论框
                CommentDialog3 commentDialog3 = new CommentDialog3(this, biJiDetail.getId(), false, "", "");
                commentDialog3.showDialog();
                break;
            case R.id.right_tv:
                // 热门推荐点赞
                isLikeAction = false;
                clickedPosition = (Integer) data;
                if (likePresenter == null) {
                    likePresenter = new DynamicLikeRequest(likeTag, this);
                }
                if (trendList.get(clickedPosition).getIs_my_like() == 1) {
                    // 点击是点赞状态
                    likeState = 1;
                } else {
                    // 未点赞状态
                    likeState = 0;
                }
                likePresenter.dynamicLike2(trendList.get(clickedPosition).getId(), trendList.get(clickedPosition).getUser_id());
                break;
            case R.id.item_comment_praise:
                // Position indexes comments; the comment-like success branch reads it back to
                // update that comment.
                clickedPosition = (Integer) data;
                ShowComment showComment1 = comments.get(clickedPosition);
                if (showComment1.getIs_comment_like_count() == 1) {
                    // 点击是点赞状态
                    likeState = 1;
                } else {
                    // 未点赞状态
                    likeState = 0;
                }
                commentLikePresenter.postCommentLike(showComment1.getId(), showComment1.getComment_user_id());
                break;
            case R.id.item_comment_content:
                ShowComment commentItem = (ShowComment) data;
                // Opens a reply dialog aimed at this comment's id and nickname, passing an empty
                // note id and true for the reply flag.
                CommentDialog3 dialog3 = new CommentDialog3(this, "", true, commentItem.getId(), commentItem.getNickname());
                dialog3.showDialog();
                break;
        }
    }

    /**
     * With needAdd true it asks for the next page, which onSuccess appends. With false it resets
     * to page 1, which onSuccess uses to replace the list. The page size is 10. Example: after the
     * first load commentPage is 1, one expand requests page 2, and an empty page 2 drops it back
     * to 1.
     */
    private void loadComments(boolean needAdd) {
        isMoreComment = needAdd;
        // 解决展开评论的逻辑
        if (needAdd) {
            commentPage += 1;
        } else {
            commentPage = 1;
        }
        commentListPresenter.loadDynamicCommentList(showId, commentPage, 10);
    }

    /**
     * Reads saved lon and lat strings (defaulting to "0") and sends them with type "1", the note's
     * goods id, the page and size 10. biJiDetail must already be set, because its goods id is read
     * here.
     */
    private void loadRecommend(boolean needAdd) {
        isMoreTrend = needAdd;
        if (needAdd) {
            recommendPage += 1;
        } else {
            recommendPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lon", (String) PreferenceUtils.get("KEY_LON", "0"));
        params.put("lat", (String) PreferenceUtils.get("KEY_LAT", "0"));
        params.put("page", recommendPage + "");
        params.put("type", "1");
        params.put("goods_id", biJiDetail.getGoods_id());
        params.put("size", "10");
        recommendPresenter.getDynamic2(params);
    }

    /**
     * Hands the full list and its flags to the adapter, and makes the list and the expand button
     * visible while hiding the empty view.
     */
    private void showComments(List<ShowComment> comments, boolean isMore, boolean showHead, boolean showFoot) {
        openCommentTv.setVisibility(View.VISIBLE);
        swipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        swipeRecyclerView.setRecyclerViewVisibility(View.VISIBLE);
        commentAdapter.setComments(comments, isMore, showHead, showFoot);
    }

    /**
     * 分享
     *
     * @param isSelf 1 自己的 2 别人的
     */
    private void share(ShareInfoBean data, int isSelf) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, isSelf);
        }
        if (shareData == null) {
            shareData = ShareDialogUtils.createSender(this);
        }

        ShareDialogUtils.showShareDialog(this, shareDialog, shareData, data, 78, isSelf);

    }

    /**
     * Hides the expand button and shows the empty image and text. This activity becomes the empty
     * view's click listener, so a tap can retry.
     */
    public void showNoComment(String tag) {
        openCommentTv.setVisibility(View.GONE);
        swipeRecyclerView.showEmptyView(R.mipmap.wupinglun, getString(R.string.no_comment));
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }


    /**
     * rxCode and needRxBus go straight to ConfirmDialog. opera() calls this with 199, the code
     * deleteTrend subscribes to.
     */
    public void showConfirmDialog(int rxCode, String explain, String leftButText, String rightButText, Object data, boolean isCancable, boolean needRxBus) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxCode, 0, explain, leftButText, rightButText, needRxBus);
        confirmDialog.setDismissible(isCancable);
        confirmDialog.setData(data);
        confirmDialog.showDialog();
    }


    /**
     * A code-164 event reloads comments from page 1. This class posts 164 itself after a
     * successful delete.
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void commentSuc(String s) {
        loadComments(false);
    }


    /**
     * Uses the presenters made in initView (loadComments needs commentListPresenter), so initView
     * must run first. recommendPresenter is created here, before the detail response, because
     * onSuccess may call loadRecommend. The detail and comment requests run in parallel, and
     * either may answer first.
     */
    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        showId = getIntent().getStringExtra("showId");
        detailPresenter = new BiJiDetailPresenter(detailTag, this);
        detailPresenter.loadDetail(showId, 1, 10);
        recommendPresenter = new DynamicRequest(trendTag, this);
        loadComments(false);

    }

    /**
     * Unregistering stops RxBus from delivering events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isScreenResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isScreenResumed = false;
    }


    /**
     * Routes these views' clicks to onViewClick, where the view id picks the branch.
     */
    @Override
    public void bindListeners() {
        ClickUtils.setOnClickListener(shareIv, this);
        ClickUtils.setOnClickListener(likeIv, this);
        ClickUtils.setOnClickListener(collectIv, this);
        ClickUtils.setOnClickListener(attentionTv, this);
        ClickUtils.setOnClickListener(goodsLayout, this);
        ClickUtils.setOnClickListener(trendRootLayout, this);
        ClickUtils.setOnClickListener(openCommentTv, this);
        ClickUtils.setOnClickListener(backIv, this);
        ClickUtils.setOnClickListener(commentIv, this);
        ClickUtils.setOnClickListener(seeAllTv, this);
        ClickUtils.setOnClickListener(bottomCommentLayout, this);
        ClickUtils.setOnClickListener(headIv, this);
        ClickUtils.setOnClickListener(nameTv, this);
    }

    /**
     * All request objects are created before initData sends any request. Views are then looked up
     * and the comment, goods and featured adapters attached.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        goodsSeriesPresenter = new GoodsSeriesListRequest(goodsSeriesTag, this);
        commentPresenter = new DynamicCommentRequest(commentTag, this);
        commentListPresenter = new DynamicCommentListRequest(commentListTag, this);
        commentLikePresenter = new CommentLikeRequest(commentLikeTag, this);
        commentReplyPresenter = new AddDynamicCommentReplyRequest(commentReplyTag, this);
        likePresenter = new DynamicLikeRequest(likeTag, this);
        collectPresenter = new CollectionRequest(collectTag, this);
        swipeRecyclerView = (PublicNoSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        // Turning off nested scrolling makes this list scroll with its parent instead of on its
        // own; the recommendation lists do the same.
        swipeRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        headIv = (ImageView) findViewById(R.id.head_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        attentionTv = (TextView) findViewById(R.id.attention_tv);
        banner = (Banner) findViewById(R.id.banner);
        pageNumTv = (TextView) findViewById(R.id.num_tv);
        seeAllTv = (TextView) findViewById(R.id.see_all);
        goodsLayout = (RelativeLayout) findViewById(R.id.biji_good_rl);
        goodsIv = (ImageView) findViewById(R.id.good_iv);
        goodsNameTv = (TextView) findViewById(R.id.good_name);
        brokerageTv = (TextView) findViewById(R.id.yongjin_tv);
        depositTv = (TextView) findViewById(R.id.yajin_tv);
        orderTv = (TextView) findViewById(R.id.order_tv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        expandableText = (ExpandableTextView) findViewById(R.id.expandable_text);
        sourceTv = (TextView) findViewById(R.id.id_source_textview);
        expandTv = (TextView) findViewById(R.id.id_expand_textview);
        shareIv = (ImageView) findViewById(R.id.share_iv);
        bottomCommentLayout = (LinearLayout) findViewById(R.id.bottom_comment_ll);
        BackgroundUtils.setRoundedBackground(bottomCommentLayout, 0, 0, 23, R.color.color_f4f4f4);
        likeIv = (ImageView) findViewById(R.id.like_iv);
        openCommentTv = (TextView) findViewById(R.id.open_comment);
        collectIv = (ImageView) findViewById(R.id.collect_iv);
        commentIv = (ImageView) findViewById(R.id.comment_iv);
        trendRootLayout = (RelativeLayout) findViewById(R.id.rl);
        recommendRv = (RecyclerView) findViewById(R.id.recommend_rv);

        recommendLayout = (LinearLayout) findViewById(R.id.recommend_ll);
        jingxuanLayout = (LinearLayout) findViewById(R.id.jingxuan_ll);
        jingxuanRv = (RecyclerView) findViewById(R.id.jingxuan_rv);
        commentAdapter = new CommentAdapter3(this, this);

        swipeRecyclerView.setLinearLayoutManager();
        swipeRecyclerView.setRecyclerViewAdapter(commentAdapter);
        goodsAdapter = new ShopGoodsAdapter4(this, this, false);
        recommendRv.setHasFixedSize(false);
        // Goods show in a 2-column grid; featured posts use a 2-column staggered grid, so items
        // can have different heights.
        recommendRv.setLayoutManager(new GridLayoutManager(this, 2));
        recommendRv.setAdapter(goodsAdapter);
        recommendRv.setNestedScrollingEnabled(false);

        //精选推荐
        trendAdapter = new ShowAdapter(this, this, "1", true);
        jingxuanRv.setHasFixedSize(false);
        jingxuanRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        jingxuanRv.setAdapter(trendAdapter);

        // 滑到底部时加载更多精选
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadRecommend(true);
            }
        };
        jingxuanRv.addOnScrollListener(loadMoreListener);
    }

    /**
     * The same loading dialog is used for every request, whatever its tag.
     */
    @Override
    public void hideLoading(String tag) {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    /**
     * Results arriving after finish() are ignored. A failed comment list shows the empty view plus
     * a toast, failed series or featured loads just hide their section, and any other failure
     * shows a toast.
     */
    @Override
    public void onError(String tag, String code, String message) {
        if (!isFinishing()) {
            if (TextUtils.equals(tag, commentListTag)) {
                // 展开评论失败
                showNoComment(tag);
                showToast(message);
            } else if (TextUtils.equals(goodsSeriesTag, tag)) {
                recommendLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals(trendTag, tag)) {
                jingxuanLayout.setVisibility(View.GONE);
            } else {
                showToast(message);
            }
        }
    }

    /**
     * Results arriving after finish() are ignored. Otherwise the tag picks exactly one branch
     * below.
     */
    @Override
    public void onSuccess(String tag, Object o) {
        if (!isFinishing()) {
            if (TextUtils.equals(detailTag, tag)) {
                //详情
                biJiDetail = (BiJiDetail) o;
                // Both recommendation sections need a series id and a goods id. When either is
                // missing they are hidden and not requested. Otherwise the featured page 1 and the
                // first 6 series goods are loaded.
                if (TextUtils.isEmpty(biJiDetail.getSeries_id()) || TextUtils.isEmpty(biJiDetail.getGoods_id())) {
                    recommendLayout.setVisibility(View.GONE);
                    jingxuanLayout.setVisibility(View.GONE);
                } else {
                    recommendLayout.setVisibility(View.VISIBLE);
                    jingxuanLayout.setVisibility(View.VISIBLE);
                    loadRecommend(false);
                    goodsSeriesPresenter.getGoodsSeriesList2(showId, biJiDetail.getSeries_id(), 1, 6);
                }


                //动画配合
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (sharedBundle != null) {
                            int index = sharedBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            sharedElements.put(biJiDetail.getPhoto().split("\\|")[index], sharedView);
                            sharedBundle = null;
                        }
                    }
                });

                if (TextUtils.isEmpty(biJiDetail.getGoods_id())) {
                    goodsLayout.setVisibility(View.GONE);
                } else {
                    goodsLayout.setVisibility(View.VISIBLE);
                }

                // The whole brokerage text is coloured, and its first character and last two
                // characters are drawn at 10dip. Example: a 9-character string gets the small size
                // on [0,1) and [7,9). The formatted text must be at least 2 characters long.
                Spannable spannable = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, biJiDetail.getBrokerage()));
                int length = spannable.length();
                spannable.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(10, true), length - 2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f91535)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                brokerageTv.setText(spannable);

                // Same styling as the brokerage text, applied to the formatted price with a
                // different colour.
                Spannable depositSpannable = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(biJiDetail.getPrice())));
                int length2 = depositSpannable.length();
                depositSpannable.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                depositSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff9a29)), 0, length2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                depositSpannable.setSpan(new AbsoluteSizeSpan(10, true), length2 - 2, length2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                depositTv.setText(depositSpannable);

                nameTv.setText(biJiDetail.getNickname());
                ImageLoader2.getInstance().loadCircleImage(headIv, biJiDetail.getHead_img(), R.mipmap.headimg);
                ImageLoader2.getInstance().loadRoundImage(goodsIv, biJiDetail.getCover_img(), 0, 5);
                goodsNameTv.setText(biJiDetail.getGoods_name());
                // is_attention 1 gets grey text on a bordered background; any other value gets
                // black text on a gradient. The attention branch below repeats this styling after
                // a toggle.
                if (biJiDetail.getIs_attention() == 1) {
                    // 已关注
                    attentionTv.setText("已关注");
                    attentionTv.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                    BackgroundUtils.setRoundedBackground(attentionTv, 1f, R.color.color_cccccc, 14, 0);
                } else {
                    // 关注
                    attentionTv.setText("关注");
                    attentionTv.setTextColor(getResources().getColor(R.color.color_000000));
                    BackgroundUtils.setRoundedGradientBackground(attentionTv, 0, 0, 14, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                }

                if (biJiDetail.getIs_collect() == 1) {
                    // 已收藏
                    collectIv.setImageResource(R.mipmap.biji_collect_pressed);
                } else {
                    // 没收藏
                    collectIv.setImageResource(R.mipmap.biji_collect_normal);
                }

                if (biJiDetail.getIs_like() == 1) {
                    // 已点赞
                    likeIv.setImageResource(R.mipmap.biji_like_pressed);
                } else {
                    // 没点赞
                    likeIv.setImageResource(R.mipmap.biji_like_normal);
                }

                BackgroundUtils.setRoundedBackground(goodsLayout, 0, 0, 10, R.color.color_f5f5f5);
                BackgroundUtils.setRoundedGradientBackground(orderTv, 0, 0, 23, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                BackgroundUtils.setRoundedBackground(pageNumTv, 0, 0, 11, R.color.color_50000000);

                expandableText.setContent(biJiDetail.getTitle().trim(), true);

                // 设置根据屏幕大小自适应
                RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                bannerParams.height = ScreenUtils.getScreenWidth();
                banner.setLayoutParams(bannerParams);

                // The counter starts at "1/N", where N is the number of '|'-separated photos.
                final String[] photos = biJiDetail.getPhoto().split("\\|");
                int imgNums = photos.length;
                pageNumTv.setText(1 + "/" + imgNums);
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The counter changes only for positions from 1 to photos.length; any
                        // other position leaves the previous text in place.
                        if (position <= photos.length && position > 0) {
                            pageNumTv.setText(position + "/" + imgNums);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                List<String> imgUrls = new ArrayList<>();
                for (int i = 0; i < photos.length; i++) {
                    imgUrls.add(photos[i]);
                    // A tap opens the image viewer with the full photo string and the tapped
                    // position. The URL at that position is the transition name, and the tapped
                    // view is kept for the return mapping. Each loop pass replaces the listener,
                    // so the last one set is the one in effect.
                    banner.setOnBannerClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            clickedImageIndex = position; // 点击的位置
                            sharedView = view;
                            Intent intent = new Intent(BiJiDetailSingleActivity.this, TouchImageViewActivity.class);
                            intent.putExtra("images", biJiDetail.getPhoto());
                            intent.putExtra("position", position);
                            Bundle bundle = ActivityOptionsCompat
                                    .makeSceneTransitionAnimation(BiJiDetailSingleActivity.this, view, biJiDetail.getPhoto().split("\\|")[position])
                                    .toBundle();
                            ContextCompat.startActivity(BiJiDetailSingleActivity.this, intent, bundle);
                        }
                    });
                }
                banner.setBannerStyle(1);
                banner.setIndicatorGravity(6);
                banner.setImageLoader(new ViewPagerLoad());
                //设置图片集合
                banner.setImages(imgUrls);
                // Auto-play moves to the next image every 3000 ms.
                banner.setAutoPlay(true);
                banner.setDelayTime(3000); //设置轮播时间
                banner.start();

            } else if (TextUtils.equals(tag, likeTag)) {
                //点赞动态
                if (isLikeAction) {
                    if (likeState == 0) { //点赞
                        biJiDetail.setIs_like(1);
                        biJiDetail.setShow_like_count(biJiDetail.getShow_like_count() + 1);
                        likeState = 1;
                    } else if (likeState == 1) { //取消点赞
                        likeState = 0;
                        biJiDetail.setIs_like(0);
                        biJiDetail.setShow_like_count(biJiDetail.getShow_like_count() - 1);
                    }

                    if (biJiDetail.getIs_like() == 1) {
                        // 已点赞
                        likeIv.setImageResource(R.mipmap.biji_like_pressed);

                    } else {
                        // 没点赞
                        likeIv.setImageResource(R.mipmap.biji_like_normal);
                    }
                } else {


                    if (likeState == 0) { //点赞
                        trendList.get(clickedPosition).setIs_my_like(1);
                        trendList.get(clickedPosition).setLike_count(trendList.get(clickedPosition).getLike_count() + 1);
                        likeState = 1;
                    } else if (likeState == 1) { //取消点赞
                        likeState = 0;
                        trendList.get(clickedPosition).setIs_my_like(0);
                        trendList.get(clickedPosition).setLike_count(trendList.get(clickedPosition).getLike_count() - 1);
                    }
                    trendAdapter.notifyDataSetChanged();

                }

            } else if (TextUtils.equals(tag, attentionTag)) {
                //关注
                if (biJiDetail.getIs_attention() == 0) {
                    biJiDetail.setIs_attention(1);
                } else if (biJiDetail.getIs_attention() == 1) {
                    biJiDetail.setIs_attention(0);
                }
                if (biJiDetail.getIs_attention() == 1) {
                    // 已关注
                    attentionTv.setText("已关注");
                    attentionTv.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                    BackgroundUtils.setRoundedBackground(attentionTv, 1f, R.color.color_cccccc, 14, 0);

                } else {
                    // 关注
                    attentionTv.setText("关注");
                    attentionTv.setTextColor(getResources().getColor(R.color.color_000000));
                    BackgroundUtils.setRoundedGradientBackground(attentionTv, 0, 0, 14, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
                }

            } else if (TextUtils.equals(collectTag, tag)) {
                //收藏动态
                if (biJiDetail.getIs_collect() == 0) {
                    // 不是收藏状态
                    biJiDetail.setIs_collect(1);
                    biJiDetail.setShow_favorite_count(biJiDetail.getShow_favorite_count() + 1);
                } else {
                    // 收藏状态
                    biJiDetail.setIs_collect(0);
                    biJiDetail.setShow_favorite_count(biJiDetail.getShow_favorite_count() - 1);
                }
                if (biJiDetail.getIs_collect() == 1) {
                    // 已收藏
                    collectIv.setImageResource(R.mipmap.biji_collect_pressed);
                } else {
                    // 没收藏
                    collectIv.setImageResource(R.mipmap.biji_collect_normal);
                }
            } else if (TextUtils.equals(commentListTag, tag)) {
                // An empty refresh shows the empty view and stops. An empty expand rolls the page
                // back and goes on, so the list already held is shown again. Example: an empty
                // page 3 sets commentPage back to 2.
                List<ShowComment> comments = (List<ShowComment>) o;
                if (comments == null || comments.isEmpty()) {

                    /*首次加载无评论时显示空布局；
                     * 加载更多无数据时回退页码*/
                    if (!isMoreComment) {
                        showNoComment(tag);
                        return;
                    } else {
                        commentPage -= 1;
                    }


                }
                // The footer shows only for an appended page holding fewer than the 10-item page
                // size. Example: 4 comments on page 2 shows it; a full page 2 of 10 does not.
                showFoot = comments != null && comments.size() < 10 && isMoreComment;

                if (isMoreComment) {
                    // 解决展开评论的逻辑
                    if (comments != null) this.comments.addAll(comments);
                } else {
                    // A refresh replaces the list reference with the returned one rather than
                    // copying into it.
                    this.comments = comments;
                }

                showComments(this.comments, isMoreComment, showHead, showFoot);

            } else if (TextUtils.equals(goodsSeriesTag, tag)) {
                // 商品系列
                List<ShopGoods> list = (List<ShopGoods>) o;
                // An empty series result hides the goods section. A non-empty result shows it and
                // gives the list to the adapter.
                if (list == null || list.isEmpty()) {
                    recommendLayout.setVisibility(View.GONE); // 为空的时候隐藏推荐
                } else {
                    recommendLayout.setVisibility(View.VISIBLE);
                    goodsList = list;
                    goodsAdapter.setData(list, false);
                }
            } else if (TextUtils.equals(trendTag, tag)) {
                // 精选推荐
                List<ShowBean> data = (List<ShowBean>) o;
                // Follows the same pattern as comments: an empty refresh hides the section, an
                // empty load-more rolls recommendPage back, a load-more appends and a refresh
                // replaces trendList.
                if (data == null || data.isEmpty()) {
                    if (!isMoreTrend) {
                        jingxuanLayout.setVisibility(View.GONE); // 为空的时候隐藏推荐
                        return;
                    } else {
                        recommendPage -= 1;
                    }

                }
                if (isMoreTrend) {
                    if (data != null) trendList.addAll(data);
                } else {
                    trendList = data;
                }
                trendAdapter.setList(trendList);
            } else if (TextUtils.equals(tag, commentLikeTag)) {
                // 动态评论点赞
                if (likeState == 0) { //点赞
                    comments.get(clickedPosition).setIs_comment_like_count(1);
                    comments.get(clickedPosition).setComment_like_count(comments.get(clickedPosition).getComment_like_count() + 1);
                    likeState = 1;
                } else if (likeState == 1) { //取消点赞
                    likeState = 0;
                    comments.get(clickedPosition).setIs_comment_like_count(0);
                    comments.get(clickedPosition).setComment_like_count(comments.get(clickedPosition).getComment_like_count() - 1);
                }
                commentAdapter.notifyDataSetChanged();
            } else if(TextUtils.equals(deleteTag,tag)){
                //删除动态
                showToast("动态删除成功");
                // After finishing, code 164 is posted so that subscribers of commentSuc reload
                // their comments.
                finish();

                RxBus.getDefault().post(164,"");
            }

        }

    }

    /**
     * Copies the extras the image viewer returns. The exit shared-element callback reads its
     * "index", defaulting to 0, on the next return transition.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        sharedBundle = new Bundle(data.getExtras());
    }

    /**
     * "1" opens the report screen for the note's author, "2" only shows a toast, and "3" asks for
     * delete confirmation with code 199, which the user can dismiss.
     */
    @RxSubscribe(code = 78, observeOnThread = EventThread.MAIN)
    public void opera(String type) {
        if (TextUtils.equals(type, "1")) {
            //举报
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", biJiDetail.getUser_id());
            startActivity(intent);
        } else if (TextUtils.equals(type, "2")) {
            //拉黑
            ToastUtils.show("拉黑");
        } else if(TextUtils.equals(type,"3")){
            showConfirmDialog(199,getString(R.string.delete_biji_hint),getString(R.string.dialog_cancel),getString(R.string.dialog_sure),"",true,true);
        }
    }

    /**
     * The delete request object is created on first use. Its success goes to the deleteTag branch,
     * which finishes this screen.
     */
    @RxSubscribe(code = 199, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String type){
        if (!isScreenResumed) return;
        if(deletePresenter == null){
            deletePresenter = new DeleteDynamicRequest(deleteTag,this);
        }
        deletePresenter.deleteDynamic(biJiDetail.getId());
    }

}
