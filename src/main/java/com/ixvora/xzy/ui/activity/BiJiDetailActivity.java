/*
 * Shows a paged list of detail entries for one id passed in the "showId" extra, loading 10 per
 * page through NoteDetailListRequest and appending or replacing the list depending on whether the
 * request was a load-more or a refresh. Every presenter is built with its own tag string, and
 * onRequestSuccess and onRequestError compare that tag to decide which branch handles a reply.
 * Taps on items arrive in onItemChildClick keyed by view id; like, collect and follow taps store
 * the item's index in currentPosition, and the matching success reply flips that entry's flags and
 * counts. Photo taps open the image viewer with a shared element transition, and the returned
 * extras are used to map the transition back to the tapped view.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.BiJiDetail;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.adapter.BiJiDetailAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.CommentDialog3;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;
import com.ixvora.xzy.request.AddDynamicLikeRequest;
import com.ixvora.xzy.request.AttentionPresenter;
import com.ixvora.xzy.request.NoteDetailListRequest;
import com.ixvora.xzy.request.ShowCollectRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BiJiDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the intent in initData and sent with every page request.
     */
    String showId;

    AddDynamicLikeRequest likePresenter;
    ShowCollectRequest collectPresenter;
    AttentionPresenter attentionPresenter;
    NoteDetailListRequest dynamicPresenter;

    BiJiDetailAdapter adapter;

    BottomScrollListener loadMoreListener;

    List<BiJiDetail> dataList = new ArrayList<>();
    /**
     * One-based page index: reset to 1 on refresh, incremented on load-more, and stepped back when
     * a load-more page comes back empty.
     */
    int page = 1;
    boolean showHead = false;
    /**
     * isLoadMore records the mode of the latest detail request, so its reply or error knows
     * whether to append or replace.
     */
    boolean showFoot, isLoadMore;

    private ShareDialog sharePresenter;
    private ShareHelper shareDialog;

    /**
     * Each presenter is constructed with one of these tags, and the request callbacks compare
     * against them to choose a branch.
     */
    String detailTag = "getUserDynamicDetail";
    String likeTag = "postAddUserDynamicCommentLike";
    String collectTag = "ShowCollectPresenter";
    String attentionTag = "AddAttentionPresenter";

    PublicTitle title;
    PublicSwipeRecyclerView recyclerView;

    /**
     * Index into dataList of the item last tapped for like, collect or follow; the success
     * branches use whatever value it holds when the reply arrives.
     */
    private int currentPosition;

    /**
     * The item index and the view of the last photo tap, kept so the exit transition can be mapped
     * back when returning from the image viewer.
     */
    private int clickedPosition;
    private View clickedView;
    /**
     * Extras returned by the image viewer, consumed once by the exit shared element callback.
     */
    private Bundle reenterArgs;

    /**
     * Like status captured at tap time: 0 when not liked, 1 for any other value; the like reply
     * flips it.
     */
    private int likeState;


    @Override
    public void onItemChildClick(View view, Object o) {
        // In the -1 branch (a view without an id), o is a String "photoIndex|itemIndex"; in like,
        // collect and follow it is an Integer position; elsewhere it is a BiJiDetail.
        int i = view.getId();
        if (i == R.id.public_title_left) {
            finish();
        } else if (i == R.id.public_empty_view) {
            onRefresh();
        } else if (i == -1) {
            String tag = (String) o;
            // Example: tag "2|0" gives clickedPosition 0 and a "position" extra of 2, and the
            // transition name is the third "|"-separated segment of item 0's photo string.
            clickedPosition = Integer.parseInt(tag.split("\\|")[1]);
            clickedView = view;
            Intent intent = new Intent(this, TouchImageViewActivity.class);
            intent.putExtra("images", dataList.get(Integer.parseInt(tag.split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(tag.split("\\|")[0]));
            // The transition name is the photo's own string segment, so the viewer must tag its
            // shared view with the same string.
            ContextCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view,
                    dataList.get(Integer.parseInt(tag.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(tag.split("\\|")[0])]).toBundle());
        } else if (i == R.id.order_tv) {
            BiJiDetail biJi = (BiJiDetail) o;

            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("itemid", biJi.getGoods_id());
            startActivity(intent);
        } else if (i == R.id.share_iv) {
            BiJiDetail biJi = (BiJiDetail) o;
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            // The share image is the first "|"-separated segment of the photo string.
            shareInfoBean.share_img = biJi.getPhoto().split("\\|")[0];
            shareInfoBean.share_intr = biJi.getTitle();
            shareInfoBean.share_title = biJi.getNickname() + "在示例App上发了一篇超赞的动态,快点开来...";
            shareInfoBean.share_url = "http://share.example/api/method/dynamicShare?dynamic_id=" + biJi.getId();
            showShareDialog(shareInfoBean, biJi.getIs_attention());
        } else if (i == R.id.like_rl) {   //点赞
            currentPosition = (int) o;
            // Any nonzero is_like counts as liked.
            if (dataList.get(currentPosition).getIs_like() == 0) {
                likeState = 0;
            } else {
                likeState = 1;
            }
            likePresenter.postDynamicLike(dataList.get(currentPosition).getId(), dataList.get(currentPosition).getUser_id());
        } else if (i == R.id.collect_rl) {    //收藏
            currentPosition = (int) o;
            collectPresenter.collect(dataList.get(currentPosition).getId(), dataList.get(currentPosition).getUser_id());
        } else if (i == R.id.comment_rl) {   //评论
            BiJiDetail biJi = (BiJiDetail) o;

            CommentDialog3 dialog = new CommentDialog3(this, biJi.getId(), false, "", "");
            dialog.showDialog();
        } else if (i == R.id.comment_ll) {   //评论列表
            BiJiDetail biJi = (BiJiDetail) o;

            Intent intent = new Intent(this, CommentListActivity.class);
            intent.putExtra("biji", biJi);
            startActivity(intent);
        } else if (i == R.id.add_comment_rl) {  //添加评论
            BiJiDetail biJi = (BiJiDetail) o;

            CommentDialog3 dialog = new CommentDialog3(this, biJi.getId(), false, "", "");
            dialog.showDialog();
        } else if (i == R.id.good_rl) {  //关联商品跳转
            BiJiDetail biJi = (BiJiDetail) o;

            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("itemid", biJi.getGoods_id());
            startActivity(intent);
        } else if (i == R.id.attention_tv) {   //添加关注
            currentPosition = (int) o;

            // Created only on the first follow tap and reused afterwards.
            if (attentionPresenter == null) {
                attentionPresenter = new AttentionPresenter(attentionTag, this);
            }
            attentionPresenter.addAttention(dataList.get(currentPosition).getUser_id(), "1");
        } else if (i == R.id.more_iv) {   //更多操作
            BiJiDetail biJi = (BiJiDetail) o;
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.share_img = biJi.getPhoto().split("\\|")[0];
            shareInfoBean.share_intr = biJi.getTitle();
            shareInfoBean.share_title = biJi.getNickname() + "在示例App上发了一篇超赞的动态,快点开来...";
            shareInfoBean.share_url = "http://share.example/api/method/dynamicShare?dynamic_id=" + biJi.getId();
            showShareDialog(shareInfoBean, biJi.getIs_attention());
        }
    }

    /**
     * Both helpers are created once and reused, so ShareDialog keeps the type from the first call;
     * later calls pass type only to showShareDialog.
     */
    private void showShareDialog(ShareInfoBean shareInfoBean, int type) {
        if (sharePresenter == null) {
            sharePresenter = new ShareDialog(this, type);
        }
        if (shareDialog == null) {
            shareDialog = ShareDialogUtils.createSender(this);
        }
        ShareDialogUtils.showShareDialog(this, sharePresenter, shareDialog, shareInfoBean, 0x4e, type);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_biji_detail;
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        // Registering here lets opera and commentSuc receive bus events; onDestroy unregisters.
        RxBus.getDefault().register(this);
        likePresenter = new AddDynamicLikeRequest(likeTag, this);
        collectPresenter = new ShowCollectRequest(collectTag, this);

        showId = getIntent().getStringExtra("showId");

        // Passes the activity, which implements OnRefreshListener, so a pull gesture calls
        // onRefresh.
        recyclerView.initLinearRefresh(this);

        title.setTitleTv("动态详情");

        adapter = new BiJiDetailAdapter(this, this, true);
        recyclerView.setRecyclerViewAdapter(adapter);
        dynamicPresenter = new NoteDetailListRequest(detailTag, this);

        // Paging is skipped while a refresh is running, so the two requests don't overlap.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!recyclerView.isRefreshing()) {
                    loadData(true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        loadData(false);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(title.getLeftIv(), this);
    }

    /**
     * Example: after two load-mores page is 3; a refresh resets it to 1 and re-enables load-more,
     * which a failed load-more turns off.
     */
    private void loadData(boolean isLoadMore) {
        BiJiDetailActivity.this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        // The page size of 10 matches the threshold used for showFoot in onRequestSuccess.
        dynamicPresenter.loadNoteDetailList(showId, page, 10);
    }

    private void showList(List<BiJiDetail> data, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(data, isMore, isShowHead, isShowFoot);
    }

    public void showEmptyView(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void hideLoading(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void showLoading(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Replies that arrive after the activity starts finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(detailTag, tag)) {
            // A failed first page shows the empty view, whose click calls onRefresh; a failed
            // load-more stops further paging and shows the message.
            if (!isLoadMore) {
                showEmptyView(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(msg);
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(detailTag, tag)) {
            // This local list shadows the field; this.dataList is the adapter's data.
            List<BiJiDetail> dataList = (List<BiJiDetail>) data;
            // An empty first page returns and leaves the old contents shown; an empty load-more
            // undoes its increment, e.g. page 3 returns nothing and page goes back to 2, so the
            // next scroll asks for page 3 again.
            if (dataList == null || dataList.isEmpty()) {
                if (isLoadMore) {
                    page--;
                } else {
                    return;
                }
            }
            // Footer only for a short load-more page: 4 items gives true, a full 10 gives false,
            // and a first page never sets it.
            showFoot = dataList != null && dataList.size() < 10 && isLoadMore;

            if (isLoadMore) {
                if (dataList != null) {
                    this.dataList.addAll(dataList);
                }
            } else {
                // A refresh swaps in the returned list itself, and later pages are appended to
                // that list.
                this.dataList = dataList;
            }

            showList(this.dataList, isLoadMore, showHead, showFoot);

            // Registered again after each detail load; it acts only when reenterArgs is set, and
            // then clears it.
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (reenterArgs != null) {
                        // "index" is the photo the viewer ended on; its name is mapped to the view
                        // that was first tapped.
                        int currentPosition = reenterArgs.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();
                        String photoName =
                                BiJiDetailActivity.this.dataList.get(clickedPosition).getPhoto().split("\\|")[currentPosition];
                        sharedElements.put(photoName, clickedView);
                        reenterArgs = null; // The reenter state is used only once.
                    }
                }
            });
        } else if (TextUtils.equals(tag, likeTag)) {
            // The direction comes from likeState captured at tap time: 0 becomes liked with count
            // plus one, 1 becomes unliked with count minus one.
            if (likeState == 0) {
                dataList.get(currentPosition).setIs_like(1);
                dataList.get(currentPosition).setShow_like_count(dataList.get(currentPosition).getShow_like_count() + 1);
                likeState = 1;
            } else if (likeState == 1) {
                likeState = 0;
                dataList.get(currentPosition).setIs_like(0);
                dataList.get(currentPosition).setShow_like_count(dataList.get(currentPosition).getShow_like_count() - 1);
            }
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(tag, attentionTag)) {
            // Only the values 0 and 1 are toggled; any other value is left as it is.
            if (dataList.get(currentPosition).getIs_attention() == 0) {
                dataList.get(currentPosition).setIs_attention(1);
            } else if (dataList.get(currentPosition).getIs_attention() == 1) {
                dataList.get(currentPosition).setIs_attention(0);
            }
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(collectTag, tag)) {
            // Any nonzero is_collect is treated as collected and is cleared, with the favourite
            // count reduced by one.
            if (dataList.get(currentPosition).getIs_collect() == 0) {
                dataList.get(currentPosition).setIs_collect(1);
                dataList.get(currentPosition).setShow_favorite_count(dataList.get(currentPosition).getShow_favorite_count() + 1);
            } else {
                dataList.get(currentPosition).setIs_collect(0);
                dataList.get(currentPosition).setShow_favorite_count(dataList.get(currentPosition).getShow_favorite_count() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Stores the viewer's returned extras for the next exit transition mapping.
        reenterArgs = new Bundle(data.getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * Shows a toast for tag "1", "2" or "3"; any other tag does nothing.
     */
    @RxSubscribe(code = 78, observeOnThread = EventThread.MAIN)
    public void opera(String tag) {
        if (TextUtils.equals(tag, "1")) {
            ToastUtils.show("举报");
        } else if (TextUtils.equals(tag, "2")) {
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(tag, "3")) {
            ToastUtils.show("删除");
        }
    }

    /**
     * Reloads from page 1 so the new comment appears in the entries.
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void commentSuc(String s) { //评论成功
        onRefresh();
    }
}
