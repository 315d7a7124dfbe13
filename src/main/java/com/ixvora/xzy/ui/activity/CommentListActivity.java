/*
 * Shows the comments under a note (a BiJiDetail passed in the "biji" extra) as a paged,
 * refreshable list under the note author's header. It also handles following the author, sharing,
 * liking a comment, replying to a comment, opening a comment's detail screen and opening an image
 * viewer. initData reads the intent, registers with RxBus, sets up refresh, load-more and the
 * adapter, starts the first page request and fills the header. Responses come back through the
 * onLoad callbacks, keyed by tag. List results replace or extend comments and reinstall the exit
 * shared-element callback. RxBus code 164 reloads the list, and code 80 handles share-dialog
 * actions.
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
import com.ixvora.xzy.bean.BiJiDetail;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.bean.ShowComment;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.CommentLikeRequest;
import com.ixvora.xzy.request.DynamicCommentListRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.adapter.CommentAdapter2;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.CommentDialog3;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    ImageView headView,closeView,moreView;
    TextView attentionView,timeView,nameView;
    PublicSwipeRecyclerView swipeRecyclerView;
    CommentAdapter2 adapter;
    BottomScrollListener loadMoreHelper;
    boolean showHead,showFoot;
    AttentionPresenter attentionPresenter;
    CommentLikeRequest likePresenter;

    String attentionTag = "AddAttentionPresenter";
    /**
     * This like tag differs from the one on the detail screen because a different request class
     * sends it.
     */
    String likeTag = "postAddUserDynamicCommentLike";
    private List<ShowComment> comments = new ArrayList<>();
    /**
     * The row index of the last row interaction. The like success handler reads it when the
     * response arrives.
     */
    private int selectedPosition;

    /**
     * Page numbers start at 1, with 10 items per page.
     */
    int page = 1;
    boolean isLoadMore = false;
    DynamicCommentListRequest commentPresenter;
    String listTag = "GetUserDynamicCommentList";
    BiJiDetail bijiDetail;

    /**
     * 加载动态详情接口
     */
    private void loadComments(boolean isMore) {
        isLoadMore = isMore;
        if (isMore) {
            page = page + 1;
        } else {
            page = 1;
            // A refresh turns back on the load-more that a failed load-more turns off.
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        // Loads the note's comments by the note id. The size of 10 matches the footer test in
        // onLoadSuccess.
        commentPresenter.loadDynamicCommentList(bijiDetail.getId(),page,10);



    }

    /**
     * 展示动态详情数据
     */
    private void showComments(List<ShowComment> showComments, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Hides an empty view left from an earlier failed first load.
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);

        adapter.setList(showComments, isMore, isShowHead, isShowFoot);
    }

    private ShareHelper shareHandler;
    private ShareDialog shareDialog;
    /**
     * The dialog is built once with the first call's type and reused. The 80 matches the RxBus
     * code handled by opera.
     */
    private void showShareDialog(ShareInfoBean shareInfo, int type) {
        if (shareDialog == null)
            shareDialog = new ShareDialog(this, type);
        if (shareHandler == null) {
            shareHandler = ShareDialogUtils.createSender(this);
        }
        ShareDialogUtils.showShareDialog(this, shareDialog, shareHandler, shareInfo,
                80, type);
    }

    public void showEmptyView(String tag) {
        swipeRecyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }
    private Bundle reenterBundle;

    private View clickedView;

    private int clickedIndex;

    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void commentSuc(String code) {
        // Reloads from page 1 with no local counter change, unlike the detail screen.
        onRefresh();
    }

    @Override
    public void onItemClick(View view, Object obj) {
        if(view.getId() == R.id.close_iv) {
            finish();
        } else if(view.getId() == R.id.attention_tv) {
            // 关注按钮
            if(attentionPresenter == null) {
                attentionPresenter = new AttentionPresenter(attentionTag, this);
            }
            // Follows the note's author, not a commenter. The state is flipped locally on success.
            attentionPresenter.addAttention(bijiDetail.getUser_id(), "1");
        } else if(view.getId() == R.id.more_iv) {
            // 分享
            ShareInfoBean info;
            if(bijiDetail == null) {
                return;
            }
            info = new ShareInfoBean();
            // Uses the first entry of the note's pipe-separated photo list as the share image.
            info.share_img = bijiDetail.getPhoto().split("\\|")[0];
            info.share_intr = bijiDetail.getTitle();
            info.share_title = getResources().getString(R.string.app_name);
            info.share_url = "http://api.example/api/method/dynamicShare?dynamic_id=" + bijiDetail.getId();
            showShareDialog(info, bijiDetail.getIs_attention());
        } else if(view.getId() == R.id.num_tv) {
            // Only records the row. No request is made.
            selectedPosition = (int) obj;
        } else if(view.getId() == R.id.like_num) {
            //点赞
            selectedPosition = (int) obj;
            if (likePresenter == null) {
                likePresenter = new CommentLikeRequest(likeTag, this);
            }
            // Sends the tapped comment's id and its author id. The row changes only when the
            // likeTag success arrives.
            likePresenter.postCommentLike(comments.get(selectedPosition).getId(),comments.get(selectedPosition).getComment_user_id());
        } else if(view.getId() == R.id.content_tv){
            //评论 点击评论 弹出输入框
            int position = (int) obj;
            selectedPosition = position;
            ShowComment comment = comments.get(position);
            // The reply box targets the tapped comment, not the note.
            new CommentDialog3(this, "", true, comment.getId(), comment.getNickname()).showDialog();
        } else if(view.getId() == R.id.rl){
            //进入回复详情页
            int position = (int) obj;
            selectedPosition = position;
            ShowComment comment = comments.get(position);
            Intent it = new Intent(this, CommentDetailActivity.class);
            // CommentDetailActivity reads this comment back under the same "showComment" key.
            it.putExtra("showComment", comment);
            startActivity(it);
        } else if(view.getId() == R.id.public_image_view) {
            String str = (String) obj;
            // obj is "imageIndex|rowIndex". For example, "2|5" opens row 5's annex at its third
            // image and uses that image's URL as the transition name.
            clickedIndex = Integer.parseInt(str.split("\\|")[1]);
            clickedView = view;
            Intent it = new Intent(this, TouchImageViewActivity.class);
            it.putExtra("images", comments.get(Integer.parseInt(str.split("\\|")[1])).getAnnex());
            it.putExtra("position", Integer.parseInt(str.split("\\|")[0]));
            it.putExtra("isUserTrend", true);
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, comments.get(Integer.parseInt(str.split("\\|")[1])).getAnnex().split("\\|")[Integer.parseInt(str.split("\\|")[0])]).toBundle();
            ContextCompat.startActivity(this, it, bundle);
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
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(tag, listTag)) {
            // A failed first page shows the empty view. A failed load-more keeps the rows, turns
            // off load-more and shows the message.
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
        if (TextUtils.equals(tag, listTag)) {
            List<ShowComment> list = (List<ShowComment>) t;
            // An empty first page returns without showing the empty view, so the rows already on
            // screen stay.
            if (list == null || list.isEmpty()) {
                if (isLoadMore == false) {
                    return;
                } else {
                    // An empty load-more steps page back, so the next scroll asks for the same
                    // page number again.
                    page--;
                }
            }
            // The footer shows only when a load-more returns fewer than 10 rows.
            showFoot = list != null && list.size()<10&&isLoadMore ? true : false;
            if (isLoadMore) {
                if (list != null) {
                    comments.addAll(list);
                }
            } else {
                // The response list becomes comments itself, and later load-mores append into it.
                comments = list;
            }

            showComments(comments,isLoadMore,showHead,showFoot);

            // Installed again on every successful list load. It reads comments, clickedIndex and
            // clickedView only when a return transition happens.
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                    if (reenterBundle != null) {

                        int pos = reenterBundle.getInt("index", 0);

                        sharedElements.clear();
                        names.clear();

                        // The key is the URL at the viewer's final index in the clicked row's
                        // annex. The view is the grid child at that index.
                        sharedElements.put(comments.get(clickedIndex).getAnnex().split("\\|")[pos], ((RecyclerView) clickedView.getParent().getParent()).getChildAt(pos));

                        // Cleared so that later exits use the default mapping.
                        reenterBundle = null;

                    }

                }
            });


        } else if(TextUtils.equals(tag,attentionTag)) {
            // Toggles the note author's follow flag between 0 and 1 locally. Other values are left
            // unchanged and shown as "关注".
            if(bijiDetail.getIs_attention() == 0) {
                bijiDetail.setIs_attention(1);
            } else if(bijiDetail.getIs_attention() == 1) {
                bijiDetail.setIs_attention(0);
            }
            if (bijiDetail.getIs_attention() == 1) {
                attentionView.setText("已关注");
                attentionView.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                BackgroundUtils.setRoundedBackground(attentionView, 1, R.color.color_cccccc, 14, 0);
            } else {
                attentionView.setText("关注");
                attentionView.setTextColor(getResources().getColor(R.color.color_f91535));
                BackgroundUtils.setRoundedBackground(attentionView, 1, R.color.color_f91535, 14, 0);
            }
            // Posts RxBus code 70 with an empty string after every follow change.
            RxBus.getDefault().post(70, "");

        } else if(TextUtils.equals(likeTag, tag)) {
            // Flips the stored row's like flag and count by one, then redraws the whole list.
            if(comments.get(selectedPosition).getIs_comment_like_count() == 0) {
                comments.get(selectedPosition).setIs_comment_like_count(1);
                comments.get(selectedPosition).setComment_like_count(comments.get(selectedPosition).getComment_like_count()+1);
            } else {
                comments.get(selectedPosition).setIs_comment_like_count(0);
                comments.get(selectedPosition).setComment_like_count(comments.get(selectedPosition).getComment_like_count()-1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {

        super.onActivityReenter(resultCode, data);
        // Keeps the viewer's result extras for one use by the exit callback.
        reenterBundle = new Bundle(data.getExtras());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected int getToolbarLayoutId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {

        loadComments(false);
    }

    @RxSubscribe(code = 80, observeOnThread = EventThread.MAIN)
    public void opera(String contentStatus) {
        if(TextUtils.equals(contentStatus, "1")) {
            ToastUtils.show("举报");
        } else if(TextUtils.equals(contentStatus, "2")) {
            ToastUtils.show("拉黑");
        } else if(TextUtils.equals(contentStatus, "3")) {
            ToastUtils.show("删除");
        }
    }

    @Override
    public void initData() {
        // Registers before any request starts, so a code 164 event can reload the list at once.
        RxBus.getDefault().register(this);
        // The note must arrive as a Serializable extra under "biji".
        bijiDetail = (BiJiDetail)getIntent().getSerializableExtra("biji");
        swipeRecyclerView.initLinearRefresh(this);
        loadMoreHelper = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Skips load-more while a refresh is running, so page and isLoadMore are not
                // overwritten mid-request.
                if(swipeRecyclerView.isRefreshing()) {
                } else {
                    loadComments(true);
                }

            }
        };
        swipeRecyclerView.addOnScrollListener(loadMoreHelper);

        // The third argument is false here and true on the detail screen.
        adapter = new CommentAdapter2(this,this,false);
        swipeRecyclerView.setRecyclerViewAdapter(adapter);

        commentPresenter = new DynamicCommentListRequest(listTag,this);
        // Starts the first page before the header is filled. The result arrives through
        // onLoadSuccess.
        loadComments(false);

        ImageLoader2.getInstance().loadCircle(headView, bijiDetail.getHead_img(), R.mipmap.headimg);
        nameView.setText(bijiDetail.getNickname());
        timeView.setText(bijiDetail.getTime_tran());

        // Styles the follow button from the note's flag, the same way the attention success
        // handler does.
        if(bijiDetail.getIs_attention() == 1) {
            attentionView.setText("已关注");
            attentionView.setTextColor(getResources().getColor(R.color.color_a8a8a8));
            BackgroundUtils.setRoundedBackground(attentionView, 1, R.color.color_cccccc, 14, 0);
        } else {
            attentionView.setText("关注");
            attentionView.setTextColor(getResources().getColor(R.color.color_f91535));
            BackgroundUtils.setRoundedBackground(attentionView, 1, R.color.color_f91535, 14, 0);
        }

    }

    @Override
    public void initListener() {
        // Only the three header views are wired here.
        ClickUtils.setOnClick(closeView,this);
        ClickUtils.setOnClick(attentionView,this);
        ClickUtils.setOnClick(moreView,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeView = (ImageView)findViewById(R.id.close_iv);
        nameView = (TextView)findViewById(R.id.name_tv);
        timeView = (TextView)findViewById(R.id.time_tv);
        headView = (ImageView)findViewById(R.id.head_iv);
        attentionView = (TextView)findViewById(R.id.attention_tv);
        moreView = (ImageView)findViewById(R.id.more_iv);

        swipeRecyclerView = (PublicSwipeRecyclerView)findViewById(R.id.public_swipe_recyclerview);

    }
}
