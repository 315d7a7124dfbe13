/*
 * Shows one reply (a ShowComment passed in the "showComment" extra) with its author header, photo
 * grid and a paged list of sub-replies, and lets the user follow the author, share, like a
 * sub-reply or open a reply box. initView binds the views and registers with RxBus. initData
 * depends on those views: it reads the intent, sets up refresh, load-more and the adapter, starts
 * the first page request and fills the header. Each request reports back through onLoadStart,
 * onLoadSuccess, onLoadError and onLoadComplete, keyed by its tag string. Success handlers change
 * local state such as comments, page and the follow and like flags, then redraw. RxBus code 164
 * bumps the reply count and reloads, and code 81 handles share-dialog actions.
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
import com.ixvora.xzy.bean.ShowComment;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.DynamicCommentDetailsRequest;
import com.ixvora.xzy.request.ShowCommentLikeRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.NoScrollGridLayoutManager;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.adapter.CommentAdapter2;
import com.ixvora.xzy.adapter.ImageGridAdapter2;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.CommentDialog3;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CommentDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    ImageView closeView, headView, moreView;
    TextView nameView, timeView, attentionView, contentView, replyCountView;
    PublicSwipeRecyclerView swipeRecyclerView;
    RecyclerView photoRecyclerView;
    CommentAdapter2 adapter;
    BottomScrollListener loadMoreHelper;
    /**
     * showFoot is worked out again on each successful list load. showHead is passed to the adapter
     * as it stands.
     */
    boolean showHead, showFoot;
    AttentionPresenter attentionPresenter;
    ShowCommentLikeRequest likePresenter;
    /**
     * Index into comments of the sub-reply whose like was last tapped. The like success handler
     * reads it when the response arrives, so a newer tap decides which row is flipped.
     */
    private int selectedPosition;


    /**
     * Page numbers start at 1, and each request asks for 10 items.
     */
    int page = 1;
    boolean isLoadMore = false;
    DynamicCommentDetailsRequest commentPresenter;
    /**
     * These tags must equal the ones given to the request constructors, because the onLoad
     * callbacks tell responses apart only by tag.
     */
    String commentDetailTag = "DynamicCommentDetailsTag";
    ShowComment comment;
    private List<ShowComment> comments = new ArrayList<>();
    String attentionTag = "AddAttentionPresenter";
    String likeTag = "ShowCommentLikePresenter";


    /**
     * 加载动态详情接口
     */
    private void loadComments(boolean isMore) {
        // One flag records the mode of the latest request, and the result handlers use it to
        // choose between appending and replacing.
        isLoadMore = isMore;
        if (isMore) {
            page = page + 1;
        } else {
            page = 1;
            // A refresh turns load-more back on, because a failed load-more turns it off.
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        // The page size of 10 must match the size < 10 test in onLoadSuccess that decides the
        // footer.
        commentPresenter.loadDynamicCommentList(comment.getId(), page, 10);


    }

    /**
     * 展示动态详情数据
     */
    private void showComments(List<ShowComment> showComments, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Hides any empty view left from an earlier failed or empty first load before the list is
        // shown again.
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);

        adapter.setList(showComments, isMore, isShowHead, isShowFoot);
    }

    /**
     * The dialog and sender are built lazily and then reused, so the ShareDialog keeps the type
     * from its first construction. Later calls pass the current type only through showShareDialog.
     * The 81 matches the RxBus code handled by opera.
     */
    private void showShareDialog(ShareInfoBean shareInfo, int type) {
        if (shareDialog == null)
            shareDialog = new ShareDialog(this, type);
        if (shareHandler == null) {
            shareHandler = ShareDialogUtils.createSender(this);
        }
        ShareDialogUtils.showShareDialog(this, shareDialog, shareHandler, shareInfo, 81, type);
    }

    public void showEmptyView(String tag) {
        // The tag is ignored. A click on the empty view is routed back to this activity.
        swipeRecyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }

    private ShareHelper shareHandler;
    private ShareDialog shareDialog;

    /**
     * clickedView, clickedIndex and reenterBundle carry state between starting the image viewer
     * and the exit shared-element callback set in initData.
     */
    private View clickedView;
    private int clickedIndex;
    private Bundle reenterBundle;

    /**
     * Handles RxBus code 164, ignoring its string. The reply count goes up by one locally without
     * a server value, then page 1 is reloaded.
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void commentSuc(String code) {
        //评论详情回复成功回调 刷新列表
        //重新刷新 动态的回复数量
        comment.setReply_count(comment.getReply_count() + 1);
        replyCountView.setText(comment.getReply_count() + "条回复");
        onRefresh();

    }

    @Override
    public void onItemClick(View view, Object item) {
        // Dispatches on view id. For like_num, item is the row position as an Integer.
        if(view.getId() == R.id.close_iv) {
            finish();
        } else if(view.getId() == R.id.attention_tv) {
            // 关注按钮
            if(attentionPresenter == null) {
                attentionPresenter = new AttentionPresenter(attentionTag, this);
            }
            // Uses the id of the comment's author. The success handler flips the follow state
            // locally, because this call's result carries no state.
            attentionPresenter.addAttention(comment.getComment_user_id(), "1");
        } else if(view.getId() == R.id.more_iv) {
            // 分享
            ShareInfoBean info;
            if(comment == null) {
                return;
            }
            info = new ShareInfoBean();
            // Takes the first entry of the pipe-separated annex as the share image. An empty annex
            // yields one empty string here, not an exception.
            info.share_img = comment.getAnnex().split("\\|")[0];
            info.share_intr = comment.getContent();
            info.share_title = getResources().getString(R.string.app_name);
            info.share_url = "http://api.example/api/method/dynamicShare?dynamic_id=" + comment.getId();
            // The author's follow flag is passed as the dialog type.
            showShareDialog(info, comment.getIs_attention());
        } else if(view.getId() == R.id.like_num) {
            //点赞
            selectedPosition = (int) item;
            if (likePresenter == null) {
                likePresenter = new ShowCommentLikeRequest(likeTag, this);
            }
            // Sends the tapped sub-reply's id and its author id. The row is updated only when the
            // likeTag success arrives.
            likePresenter.submitCommentLike(comments.get(selectedPosition).getId(),comments.get(selectedPosition).getComment_user_id());
        } else if(view.getId() == R.id.content_tv){
            //评论 点击评论 弹出输入框
            new CommentDialog3(this, "", true, comment.getId(), comment.getNickname()).showDialog();
        }
    }

    @Override
    public void onLoadComplete(String tag) {
        swipeRecyclerView.stopRefresh();
    }

    @Override
    public void onLoadStart(String tag) {
        swipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadError(String tag, String code, String message) {
        // Drops responses that arrive while the activity is finishing, so views are not touched
        // after finish.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(tag, commentDetailTag)) {
            // A failed first page shows the empty view. A failed load-more keeps the current rows,
            // stops further load-more until the next refresh and shows the server message.
            if (isLoadMore == false) {
                showEmptyView(tag);
            } else {
                loadMoreHelper.setLoadMoreEnabled(false);
                showMessage(message);
            }
        } else {
            showMessage(message);
        }
    }

    @Override
    public void onLoadSuccess(String tag, Object t) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(tag, commentDetailTag)) {
            List<ShowComment> list = (List<ShowComment>) t;
            // An empty or null first page shows the empty view and returns, leaving comments as
            // they were.
            if (list == null || list.isEmpty()) {
                if (isLoadMore == false) {
                    showEmptyView(tag);
                    return;
                } else {
                    // An empty load-more steps page back. For example, page 3 coming back empty
                    // sets page to 2, so the next scroll asks for page 3 again.
                    page--;
                }
            }
            // The footer shows only on a load-more that returned fewer than 10 rows. For example,
            // 7 rows on load-more give true, while 7 rows on the first page give false.
            showFoot = list != null && list.size() < 10 && isLoadMore ? true : false;
            if (isLoadMore) {
                // On an empty load-more, list may be null here, so nothing is appended.
                if (list != null) {
                    comments.addAll(list);
                }
            } else {
                // The response list itself becomes comments, so later load-mores append into that
                // same list object.
                comments = list;
            }
            showComments(comments, isLoadMore, showHead, showFoot);
        } else if (TextUtils.equals(tag, attentionTag)) {
            // Toggles the follow flag between 0 and 1 locally. Any other value is left unchanged
            // and falls into the "关注" style below.
            if (comment.getIs_attention() == 0) {
                comment.setIs_attention(1);
            } else if (comment.getIs_attention() == 1) {
                comment.setIs_attention(0);
            }
            if (comment.getIs_attention() == 1) {
                attentionView.setText("已关注");
                attentionView.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                BackgroundUtils.setRoundedBackground(attentionView, 1, R.color.color_cccccc, 14, 0);
            } else {
                attentionView.setText("关注");
                attentionView.setTextColor(getResources().getColor(R.color.color_f91535));
                BackgroundUtils.setRoundedBackground(attentionView, 1, R.color.color_f91535, 14, 0);
            }

        } else if (TextUtils.equals(tag, likeTag)) {
            // The like request does not return the new state either, so the liked reply's flag and
            // count flip locally, as in the comment list.
            ShowComment liked = comments.get(selectedPosition);
            if (liked.getIs_comment_like_count() == 0) {
                liked.setIs_comment_like_count(1);
                liked.setComment_like_count(liked.getComment_like_count() + 1);
            } else {
                liked.setIs_comment_like_count(0);
                liked.setComment_like_count(liked.getComment_like_count() - 1);
            }
            // Redraws the whole list, since the changed row's position is known only through
            // selectedPosition.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {

        super.onActivityReenter(resultCode, data);
        // Copies the viewer's result extras, and the exit shared-element callback uses them once.
        reenterBundle = new Bundle(data.getExtras());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected int getToolbarLayoutId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so RxBus stops calling commentSuc and opera after
        // destroy.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1.
        loadComments(false);
    }

    @RxSubscribe(code = 81, observeOnThread = EventThread.MAIN)
    public void opera(String contentStatus) {
        // Only "1", "2" and "3" show a toast. Any other status is ignored.
        if (TextUtils.equals(contentStatus, "1")) {
            ToastUtils.show("举报");
        } else if (TextUtils.equals(contentStatus, "2")) {
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(contentStatus, "3")) {
            ToastUtils.show("删除");
        }
    }

    @Override
    public void initData() {
        // The comment must arrive as a Serializable extra. CommentListActivity puts it under
        // "showComment".
        comment = (ShowComment) getIntent().getSerializableExtra("showComment");
        // When returning from the image viewer, points the shared-element transition at the grid
        // cell the viewer ended on, not the cell that was first tapped.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                if (reenterBundle != null) {

                    // "index" is the image position reported by the viewer, and it defaults to 0.
                    int pos = reenterBundle.getInt("index", 0);

                    sharedElements.clear();
                    names.clear();

                    // The key is the URL at pos in the annex, which is the transition name used
                    // when the viewer was started. The view is child pos of the grid RecyclerView
                    // two parents above the clicked cell.
                    sharedElements.put(comment.getAnnex().split("\\|")[pos], ((RecyclerView) clickedView.getParent().getParent()).getChildAt(pos));

                    // Cleared so that later exits fall back to the default mapping.
                    reenterBundle = null;

                }

            }
        });
        swipeRecyclerView.initLinearRefresh(this);
        loadMoreHelper = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Skips load-more while a refresh is running, so the two do not race on page and
                // isLoadMore.
                if (swipeRecyclerView.isRefreshing()) {
                } else {
                    loadComments(true);
                }

            }
        };
        swipeRecyclerView.addOnScrollListener(loadMoreHelper);

        // The third argument is true here and false in CommentListActivity.
        adapter = new CommentAdapter2(this, this, true);
        swipeRecyclerView.setRecyclerViewAdapter(adapter);

        commentPresenter = new DynamicCommentDetailsRequest(commentDetailTag, this);
        swipeRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        // The list request starts before the header is filled. Its results come back through
        // onLoadSuccess.
        loadComments(false);

        if (comment.getIs_attention() == 1) {
            attentionView.setText("已关注");
            attentionView.setTextColor(getResources().getColor(R.color.color_a8a8a8));
            BackgroundUtils.setRoundedBackground(attentionView, 1, R.color.color_cccccc, 14, 0);
        } else {
            attentionView.setText("关注");
            attentionView.setTextColor(getResources().getColor(R.color.color_f91535));
            BackgroundUtils.setRoundedBackground(attentionView, 1, R.color.color_f91535, 14, 0);
        }

        contentView.setText(comment.getContent());
        timeView.setText(comment.getTime_tran());
        nameView.setText(comment.getNickname());
        replyCountView.setText(comment.getReply_count() + "条回复");
        ImageLoader2.getInstance().loadCircle(headView, comment.getHead_img(), R.mipmap.headimg);
        // For example, "a|b|c|d" splits into 4 entries, which gives 3 columns, shows a, b and c,
        // and passes 4 - 3 = 1 as the adapter's last argument.
        String photoArray[] = comment.getAnnex().split("\\|");

        // Splitting an empty annex still gives one element, so the isEmpty test is what hides the
        // grid.
        if (photoArray.length > 0 && !TextUtils.isEmpty(comment.getAnnex())) {
            photoRecyclerView.setVisibility(View.VISIBLE);
            // The column count equals the photo count, capped at 3.
            if (photoArray.length == 1) {
                NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(CommentDetailActivity.this, 1);
                photoRecyclerView.setHasFixedSize(true);
                photoRecyclerView.setLayoutManager(manager);
            } else if (photoArray.length == 2) {
                NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(CommentDetailActivity.this, 2);
                photoRecyclerView.setHasFixedSize(true);
                photoRecyclerView.setLayoutManager(manager);
            } else {
                NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(CommentDetailActivity.this, 3);
                photoRecyclerView.setHasFixedSize(true);
                photoRecyclerView.setLayoutManager(manager);
            }
            ImageGridAdapter2 grideAdapter = new ImageGridAdapter2(this, new ClickListener() {
                @Override
                public void onClick2(View view, Object obj) {
                    // Opens the viewer with the whole annex and the tapped position. The tapped
                    // image's URL is the shared-element name, which the exit callback maps back
                    // again.
                    if (comment != null && !TextUtils.isEmpty(comment.getAnnex())) {
                        clickedIndex = 0;
                        clickedView = view;
                        Intent it = new Intent(CommentDetailActivity.this, TouchImageViewActivity.class);
                        it.putExtra("images", comment.getAnnex());
                        it.putExtra("position", (int) obj);
                        it.putExtra("isUserTrend", true);
                        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(CommentDetailActivity.this, view, comment.getAnnex().split("\\|")[(int) obj]).toBundle();
                        ContextCompat.startActivity(CommentDetailActivity.this, it, bundle);
                    }
                }
            }, 3, 3, 20, true, true, Arrays.asList(photoArray).size() - 3);
            // The grid adapter is paused unless the comment's type is 0.
            if (comment.getType() == 0) {
                grideAdapter.setPaused(false);
            } else {
                grideAdapter.setPaused(true);
            }
            photoRecyclerView.setAdapter(grideAdapter);
            // At most the first three photos are shown.
            if (Arrays.asList(photoArray).size() >= 3) {
                grideAdapter.setImages(Arrays.asList(photoArray).subList(0, 3), true);

            } else {
                grideAdapter.setImages(Arrays.asList(photoArray), true);

            }
        } else {
            photoRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(closeView, this);
        ClickUtils.setOnClick(attentionView, this);
        ClickUtils.setOnClick(contentView, this);
        ClickUtils.setOnClick(moreView, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration happens here, before initData runs, and is undone in onDestroy.
        RxBus.getDefault().register(this);
        closeView = (ImageView) findViewById(R.id.close_iv);
        nameView = (TextView) findViewById(R.id.name_tv);
        timeView = (TextView) findViewById(R.id.time_tv);
        headView = (ImageView) findViewById(R.id.head_iv);
        attentionView = (TextView) findViewById(R.id.attention_tv);
        moreView = (ImageView) findViewById(R.id.more_iv);
        contentView = (TextView) findViewById(R.id.content_tv);
        replyCountView = (TextView) findViewById(R.id.num_tv);


        swipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        photoRecyclerView = (RecyclerView) findViewById(R.id.photo_rv);
        // Turns off nested scrolling so the photo grid does not scroll on its own inside the page.
        photoRecyclerView.setNestedScrollingEnabled(false);
    }
}
