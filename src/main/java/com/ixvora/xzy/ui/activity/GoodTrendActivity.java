/*
 * Shows a two-column staggered feed of posts for one goods id taken from the launching intent,
 * with pull-to-refresh and paging in steps of ten. Feed, like and delete requests all report to
 * the same callbacks, which tell them apart by tag. The feed reply replaces or extends the trends
 * list, and the adapter, like toggling, the more-menu and the image viewer all index into it by
 * position. Menu choices and delete confirmations arrive as RxBus events 177, 178 and 179. A
 * successful delete posts 164, which this screen also handles by reloading from page one. Tapping
 * an image opens a viewer with a shared-element transition, and onActivityReenter together with
 * the exit callback maps the returned image back.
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
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.bean.Trend;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.DeleteDynamicRequest;
import com.ixvora.xzy.request.DynamicLikeRequest;
import com.ixvora.xzy.request.DynamicRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodTrendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    PublicTitle titleBar;
    PublicSwipeRecyclerView recyclerView;
    ShowAdapter trendAdapter;
    BottomScrollListener loadMoreListener;
//    分页加载
    DeleteDynamicRequest deleteRequest;
    DynamicRequest trendRequest;
    String trendTag = "HomeTrend";
    String goodId;
    List<ShowBean> trends = new ArrayList<>();
    int page = 1;
    /**
     * True while the last feed request was a next-page load; it decides whether a reply appends or
     * replaces, and how an error is shown.
     */
    boolean isLoadMore = false;
    boolean showHead;
    boolean showFoot;
//    动态相关
    String likeTag = "DynamicLikeTag";
    DynamicLikeRequest likeRequest;
    String deleteTag = "postDeleteUserDynamic";
    /**
     * Index in trends of the post that the last like, more-menu, delete or report acts on. It is
     * set at click time and read later when the reply or event arrives.
     */
    private int trendPosition;
    /**
     * Like state of that post when the like request was sent, 1 liked and 0 not; the success
     * handler flips it.
     */
    private int likeState;
    private UserInfo currentUser;
    Trend clickedTrend;

    /**
     * Extras returned by the image viewer; the exit callback uses them once and then clears them.
     */
    private Bundle sharedBundle;
    /**
     * Row in trends whose image was last tapped.
     */
    private int clickedRow;
    String imageInfo;
    /**
     * The tapped image; its parent's parent is taken as the RecyclerView holding that row's
     * images.
     */
    private View clickedView;
    private int clickedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_trend;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    /**
     * A fresh load resets page to 1 and turns load-more back on. A next-page load increments
     * first, so page always names the page just requested. After pages 1 and 2, reaching the
     * bottom asks for page 3.
     */
    private void loadTrends(boolean loadMore) {
        isLoadMore = loadMore;
        if (loadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        Map<String, String> params = new HashMap<>();
        // Last stored coordinates, or "0" when none are saved.
        params.put("lon", (String) PreferenceUtils.get("KEY_LON", "0"));
        params.put("lat", (String) PreferenceUtils.get("KEY_LAT", "0"));
        params.put("page", page + "");
        params.put("type", "1");
        params.put("goods_id", goodId);
        params.put("size", "10");
        trendRequest.getDynamic2(params);
    }

    private void showTrends(List<ShowBean> trends, boolean loadMore, boolean haveHead, boolean haveFoot) {
        // The adapter always gets the whole list, so fresh loads and appends redraw from the same
        // data.
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.getRecyclerView().setVisibility(View.VISIBLE);
        trendAdapter.setList(trends);
    }

    @Override
    public void initData() {
        goodId = getIntent().getStringExtra("goodId");
        currentUser = AMTApplication.getUserInfo();
        // Registration covers codes 164, 177, 178 and 179; onDestroy removes it.
        RxBus.getDefault().register(this);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.initStaggeredRefresh(layoutManager, this);
        // Each bottom hit asks for the next page. A load-more error turns this off, and the next
        // fresh load turns it back on.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadTrends(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        trendRequest = new DynamicRequest(trendTag, this);
        trendAdapter = new ShowAdapter(this, this,"1",false);
        recyclerView.setRecyclerViewAdapter(trendAdapter);
        // Requires trendRequest and loadMoreListener, so it must come after both are created
        // above.
        loadTrends(false);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("精选穿搭");
    }

    @Override
    public void onClick2(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.empty_rl:
                // Tapping the empty view retries from page 1.
                loadTrends(false);
                break;
            case R.id.rl:
                ShowBean showBean = (ShowBean) object;
                Intent intent;
//                跳转到详情
                if (showBean.getType() == 3) {
                    intent = new Intent(this, VideoDetailActivity.class)
                            .putExtra("trendId", showBean.getId());
                } else {
                    intent = new Intent(this, BiJiDetailSingleActivity.class)
                            .putExtra("showId", showBean.getId());
                }
                startActivity(intent);
                break;
            case R.id.right_tv:
                currentUser = AMTApplication.getUserInfo();
                // Liking needs a user with an id and a mobile number plus the KEY_IS_LOGIN flag.
                // Otherwise the login screen slides up, the flag is stored as false and nothing is
                // sent.
                if (currentUser == null || TextUtils.isEmpty(currentUser.getUserId())
                        || TextUtils.isEmpty(currentUser.getMobile())
                        || !(boolean) PreferenceUtils.get("KEY_IS_LOGIN", false)) {
                    intent = new Intent(this, EntryActivity.class)
                            .putExtra("isLogin", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                    PreferenceUtils.put("KEY_IS_LOGIN",false);
                    return;
                }
                // For like clicks the payload is the adapter position of the post.
                trendPosition = (int) object;
                if (likeRequest == null) {
                    likeRequest = new DynamicLikeRequest(likeTag, this);
                }
                // The prior like state is saved so the success handler knows which way to flip the
                // count.
                if (trends.get(trendPosition).getIs_my_like()== 1) {
                    likeState = 1;
                } else {
                    likeState = 0;
                }
                likeRequest.dynamicLike2( trends.get(trendPosition).getId(),  trends.get(trendPosition).getUser_id());
                break;
            case R.id.more:
                trendPosition = (int) object;
                showMoreDialog();
                break;
            case R.id.item_my_trend_headimg:
                clickedTrend = (Trend) object;
                intent = new Intent(this, UserDetailActivity.class)
                        .putExtra("user_id", clickedTrend.getUser_id());
                startActivity(intent);
                break;
            case R.id.public_image_view:
                String s = (String) object;
                // Image clicks pass "imageIndex|row"; for example, "2|5" means the third image of
                // row 5. The row's photo field is itself "|"-separated, and the chosen image URL
                // serves as the transition name.
                clickedRow = Integer.parseInt(s.split("\\|")[1]);
                clickedView = v;
                intent = new Intent(this, TouchImageViewActivity.class);

                intent.putExtra("images", trends.get(Integer.parseInt(s.split("\\|")[1])).getPhoto());
                intent.putExtra("position", Integer.parseInt(s.split("\\|")[0]));
                intent.putExtra("isUserTrend", true);
                // The transition name is the photo URL at the tapped index, the same key
                // onMapSharedElements builds when returning.
                ContextCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, trends.get(Integer.parseInt(s.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(s.split("\\|")[0])]).toBundle());
                break;
        }
    }

    private void showMoreDialog() {
        // The author gets the removal menu numbered 177 and anyone else the report menu numbered
        // 178; these match the codes of moreClick and reportClick.
        if (TextUtils.equals(trends.get(trendPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] array = getResources().getStringArray(R.array.removeTrend);
            new RecyclerDialog(this, array, 1, 177).show();
        } else {
            String[] array = getResources().getStringArray(R.array.reportTrend);
            new RecyclerDialog(this, array, 1, 178).show();
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // The refresh spinner shows for every request tag, including like and delete.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestFinish(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Replies that arrive after the screen has started finishing are ignored.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(trendTag, tag)) {
            // A failed first page shows the empty view. A failed next page stops further paging
            // and shows the message.
            if (!isLoadMore) {
                showEmpty(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(msg);
            }
        } else {
            showToast(msg);
        }
    }

    public void showEmpty(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // Clicks on the empty view reach onClick2, whose empty_rl case reloads page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    @RxSubscribe(code = 177, observeOnThread = EventThread.MAIN)
    public void moreClick(int positon) {
        switch (positon) {
            case 0:
                // Only choice 0 is handled; it asks for confirmation under tag 179, which
                // deleteTrend handles.
                showConfirmDialog(179,
                        getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel),
                        getString(R.string.dialog_sure), "", true, true);
                break;
        }
    }

    public void showConfirmDialog(int tag, String msg, String negative, String postive, Object object, boolean haveNegative, boolean isNegativePosition) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, tag, 0, msg, negative, postive, isNegativePosition);
        confirmDialog.setHaveNegative(haveNegative);
        // The only call here passes an empty string as the attached data.
        confirmDialog.setData(object);
        confirmDialog.show();
    }

    @RxSubscribe(code = 179, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String mes) {
        if (deleteRequest == null) {
            deleteRequest = new DeleteDynamicRequest(deleteTag, this);
        }
        // Deletes the post at trendPosition, as set by the last more-menu click.
        deleteRequest.deleteDynamic(trends.get(trendPosition).getId());
    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(trendTag, tag)) {
            List<ShowBean> trendList = (List<ShowBean>) object;
            // An empty first page shows the empty view and stops. An empty next page undoes the
            // increment: if page 3 comes back empty, page returns to 2, so the next scroll asks
            // for 3 again.
            if (trendList == null || trendList.isEmpty()) {
                if (!isLoadMore) {
                    showEmpty(tag);
                    return;
                } else {
                    page--;
                }
            }
            // True for a next-page reply with fewer than ten posts.
            showFoot = trendList != null && trendList.size() < 10 && isLoadMore;
            if (isLoadMore) {
                if (trendList != null) {
                    trends.addAll(trendList);
                }
            } else {
                // A fresh load takes the returned list itself, so later pages are appended to that
                // list.
                trends = trendList;
            }
            showTrends(trends, isLoadMore, showHead, showFoot);
            //            共享元素动画
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Mapping happens only after returning from the viewer and after an image tap.
                    if (sharedBundle == null || clickedView == null) {
                        return;
                    }
                    // Index of the image the viewer was showing when it closed, 0 if absent.
                    int index = sharedBundle.getInt("index", 0);
                    sharedElements.clear();
                    names.clear();
                    // If the tapped view has left its parents, the lists have already been
                    // cleared, so no element is animated back.
                    if (clickedView.getParent() == null || clickedView.getParent().getParent() == null) {
                        return;
                    }
                    String key = trends.get(clickedRow).getPhoto().split("\\|")[index];
                    RecyclerView clickedView2 = ((RecyclerView) clickedView.getParent().getParent());
                    // Child at that index of the row's image list is taken as the matching image,
                    // keyed by the same URL used at launch.
                    sharedElements.put(key, clickedView2.getChildAt(index));
                    // Cleared so one return from the viewer is mapped only once.
                    sharedBundle = null;
                }
            });
        } else if (TextUtils.equals(tag, likeTag)) {
            // Flips from the state saved at send time; a post not yet liked with 7 likes becomes
            // liked with 8.
            if (likeState == 0) {
                (trends.get(trendPosition)).setIs_my_like(1);
                (trends.get(trendPosition)).setLike_count((trends.get(trendPosition)).getLike_count() + 1);
                likeState = 1;
            } else if (likeState == 1) {
                likeState = 0;
                (trends.get(trendPosition)).setIs_my_like(0);
                (trends.get(trendPosition)).setLike_count((trends.get(trendPosition)).getLike_count() - 1);
            }
            trendAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(deleteTag, tag)) {
            showToast("动态删除成功");
            // Code 164 reaches refreshTrend on this screen, which reloads page 1 without the
            // deleted post.
            RxBus.getDefault().post(164, "");
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Keeps the viewer's result extras for the exit shared-element callback.
        sharedBundle = new Bundle(data.getExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadTrends(false);
    }

    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String measge) {
        // Pull-to-refresh and code 164 both reload from page 1.
        onRefresh();
    }

    @RxSubscribe(code = 178, observeOnThread = EventThread.MAIN)
    public void reportClick(int positon) {
        // Only choice 0 is handled; it opens the report screen for the post's author.
        switch (positon) {
            case 0:
                Intent intent = new Intent(this,UserReportActivity.class);
                intent.putExtra("user_id",trends.get(trendPosition).getUser_id());
                startActivity(intent);
                                break;
        }
    }
}
