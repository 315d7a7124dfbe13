/*
 * Shows the signed-in user's own posts in a two-column staggered grid with pull-to-refresh and
 * paging on scroll, and handles likes, deletion, reporting and a shared-element transition into
 * the image viewer. Each request object is created with a tag string, and its results come back
 * through onDataLoaded, onLoadError, onLoadStart and onLoadFinish, which branch on that tag. Menu
 * choices, delete confirmation and list refresh travel over RxBus as the integer codes 177, 178,
 * 179 and 164, received by the @RxSubscribe methods. selectedPosition is set when an item is
 * clicked and read later by the like, delete and report handlers, so it must still point at the
 * same trend when their callbacks run.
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
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.bean.Trend;
import com.ixvora.xzy.bean.UserInfo;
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

/**
 * 我的动态页面
 */

public class MyTrendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag of the trend-list request; a response or error carrying it is treated as a page of
     * ShowBean items.
     */
    String trendTag = "HomeTrend";
    PublicTitle title;
    PublicSwipeRecyclerView recyclerView;
    List<ShowBean> trendList = new ArrayList<>();
    /**
     * 1-based page number: reset to 1 on refresh, raised by one before each load-more, and lowered
     * again when a later page comes back empty.
     */
    int page = 1;
    /**
     * Set at the start of every loadTrends call and read when the response or error arrives, so it
     * describes the most recently issued list request.
     */
    boolean isLoadingMore = false;
    DynamicRequest trendPresenter;
    ShowAdapter adapter;
    BottomScrollListener loadMoreHelper;
    /**
     * isShowFoot is true only after a load-more page with fewer than 10 items.
     */
    boolean isShowHead, isShowFoot;
    String lastTag;
    // 记录点击位置，以便和当前界面关联
    private int selectedPosition;

    String likeTag = "DynamicLikeTag";
    DynamicLikeRequest likePresenter;
    /**
     * 0 means the pending like request adds a like and 1 means it removes one; onItemClick sets it
     * from the item's current state and onDataLoaded flips it when the request succeeds.
     */
    private int likeState;
    private UserInfo currentUser;
    String deleteTag = "postDeleteUserDynamic";
    DeleteDynamicRequest deletePresenter;
    Trend selectedTrend;

    /**
     * Index into trendList of the trend whose image was last tapped, used to rebuild that trend's
     * photo names when the transition returns.
     */
    private int selectedImageIndex;
    /**
     * The tapped image view; its grandparent is cast to RecyclerView so the image at the returned
     * index can be found.
     */
    private View sharedImageView;

    @Override
    public void onRefresh() {
        loadTrends(false);
    }

    /**
     * Builds the list request: longitude and latitude from preferences (default "0"), the current
     * page, the user id, type "3" and a page size of "10", which is the threshold onDataLoaded
     * compares against.
     */
    private void loadTrends(boolean ismore) {
        isLoadingMore = ismore;

        if (isLoadingMore) {
            page++;
        } else {
            page = 1;
            // A refresh turns load-more back on, because a failed load-more turns it off in
            // onLoadError.
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        Map<String, String> param = new HashMap<>();
        param.put("lon", (String) PreferenceUtils.get("KEY_LON", "0"));
        param.put("lat", (String) PreferenceUtils.get("KEY_LAT", "0"));
        param.put("page", page + "");
        param.put("user_id", AMTApplication.getUserInfo().getUserId());
        param.put("type", "3");
        param.put("size", "10");
        // The result arrives asynchronously in onDataLoaded or onLoadError under trendTag.
        trendPresenter.getDynamic2(param);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_trend;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        title = (PublicTitle) findViewById(R.id.public_title_fl);
        title.setTitleTv("我的动态");
    }

    @Override
    public void initList() {
        currentUser = AMTApplication.getUserInfo();
        RxBus.getDefault().register(this);
        recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
        loadMoreHelper = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadTrends(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreHelper);
        adapter = new ShowAdapter(MyTrendActivity.this, this, "1", false);
        recyclerView.setRecyclerViewAdapter(adapter);

        trendPresenter = new DynamicRequest(trendTag, this);
        // loadMoreHelper and trendPresenter must already exist here, because loadTrends(false)
        // uses both.
        loadTrends(false);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(title.getLeftIv(), this);
    }

    @Override
    public void onDataLoaded(String tag, final Object data) {
        // Drops responses that arrive while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        if (TextUtils.equals(trendTag, tag)) {
            List<ShowBean> list = (List<ShowBean>) data;
            // An empty first page shows the empty view and stops here. An empty later page undoes
            // the page increment and falls through, and a null list is skipped at addAll below.
            if (list == null || list.isEmpty()) {
                if (!isLoadingMore) {
                    showEmptyView(tag);
                    return;
                }
                page--;
            }

            // Examples: a load-more page of 7 items sets isShowFoot, a page of 10 clears it, an
            // empty non-null load-more page sets it, and a refresh always clears it.
            if (list != null && list.size() < 10 && isLoadingMore) {
                isShowFoot = true;
            } else {
                isShowFoot = false;
            }

            if (isLoadingMore) {
                if (list != null) {
                    trendList.addAll(list);
                }
            } else {
                // A refresh replaces the list reference with the response list itself, so later
                // pages are appended to that same list.
                trendList = list;
            }

            showTrends(trendList, isLoadingMore, isShowHead, isShowFoot);
            // Registered again after every list load. On return from the image viewer it maps the
            // photo name at the returned index to the child at that index inside the tapped
            // image's RecyclerView. For photos "a|b|c" and index 1, name "b" is mapped to child 1.
            ActivityCompat.setExitSharedElementCallback(MyTrendActivity.this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                    if (reenterBundle != null && sharedImageView != null) {
                        int index = reenterBundle.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();
                        // If the tapped image is no longer attached, the maps stay cleared and no
                        // shared element is animated back.
                        if (sharedImageView.getParent() == null || sharedImageView.getParent().getParent() == null) {
                            return;
                        }
                        sharedElements.put(trendList.get(selectedImageIndex).getPhoto().split("\\|")[index], ((RecyclerView) sharedImageView.getParent().getParent()).getChildAt(index));
                        // Cleared after one use so later transitions fall back to the default
                        // mapping.
                        reenterBundle = null;
                    }
                }
            });
        } else if (TextUtils.equals(tag, likeTag)) {
            // Applies the like result to the item: state 0 marks it liked and adds one to the
            // count, state 1 marks it unliked and subtracts one, and the state then flips.
            if (likeState == 0) {
                // 点赞
                trendList.get(selectedPosition).setIs_my_like(1);
                trendList.get(selectedPosition).setLike_count(trendList.get(selectedPosition).getLike_count() + 1);
                likeState = 1;
            } else if (likeState == 1) {
                // 取消点赞
                likeState = 0;
                trendList.get(selectedPosition).setIs_my_like(0);
                trendList.get(selectedPosition).setLike_count(trendList.get(selectedPosition).getLike_count() - 1);
            }
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(deleteTag, tag)) {
            showToast("动态删除成功");
            // Code 164 is received by refreshTrend, which reloads page 1 so the deleted post
            // disappears.
            RxBus.getDefault().post(164, "");
        }
    }

    private void showTrends(List<ShowBean> trends, boolean isLoadMore, boolean isShowHead, boolean isShowFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.getRecyclerView().setVisibility(View.VISIBLE);
        adapter.setList(trends);
    }

    /**
     * The type of data depends on the clicked view: a ShowBean for an item, an int position for
     * the like and more buttons, and a "photoIndex|trendIndex" string for an image.
     */
    @Override
    public void onItemClick(View view, final Object data) {
        if (view.getId() == R.id.empty_rl) {
            loadTrends(false);
        } else if (view.getId() == R.id.rl) {
            final ShowBean showBean = (ShowBean) data;
            // Type 3 posts open the video detail screen; every other type opens the note detail
            // screen.
            if (showBean.getType() == 3) {
                Intent intent2 = new Intent(MyTrendActivity.this, VideoDetailActivity.class);
                intent2.putExtra("trendId", showBean.getId());
                startActivity(intent2);
            } else {
                Intent intent1 = new Intent(MyTrendActivity.this, BiJiDetailActivity.class);
                intent1.putExtra("showId", showBean.getId());
                startActivity(intent1);
            }
        } else
            // headImage 选中
            if (view.getId() == R.id.item_my_trend_headimg) {
                selectedTrend = (Trend) data;
                Intent intent = new Intent(MyTrendActivity.this, UserDetailActivity.class);
                intent.putExtra("user_id", selectedTrend.getUser_id());
                startActivity(intent);
            } else
                // like 选中
                if (view.getId() == R.id.right_tv) {
                    // Liking needs a user id, a mobile number and the KEY_IS_LOGIN flag; if any is
                    // missing, the entry screen opens sliding up from the bottom and the flag is
                    // cleared.
                    if (currentUser == null || TextUtils.isEmpty(currentUser.getUserId()) || TextUtils.isEmpty(currentUser.getMobile())
                            || !(boolean) PreferenceUtils.get("KEY_IS_LOGIN", false)) {
                        Intent intent = new Intent(MyTrendActivity.this, EntryActivity.class);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);

                        overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                        PreferenceUtils.put("KEY_IS_LOGIN", false);
                    } else {
                        selectedPosition = (int) data;
                        if (likePresenter == null) {
                            likePresenter = new DynamicLikeRequest(likeTag, this);
                        }
                        // The request's direction is chosen from the item's current state: an item
                        // already liked (1) gets an unlike.
                        if (trendList.get(selectedPosition).getIs_my_like() == 1) {
                            // 取消点赞
                            likeState = 1;
                        } else {
                            likeState = 0;
                        }
                        likePresenter.dynamicLike2(trendList.get(selectedPosition).getId(), trendList.get(selectedPosition).getUser_id());
                    }
                } else if (view.getId() == R.id.public_image_view) {
                    // The first part is the photo's position inside the trend and the second
                    // indexes trendList. For "2|5", trend 5 is shown from photo 2, and photo 2's
                    // name becomes the transition name matched in onMapSharedElements.
                    String info = (String) data;
                    selectedImageIndex = Integer.parseInt(info.split("\\|")[1]);
                    sharedImageView = view;
                    Intent intent = new Intent(MyTrendActivity.this, TouchImageViewActivity.class);
                    intent.putExtra("images", trendList.get(Integer.parseInt(info.split("\\|")[1])).getPhoto());
                    intent.putExtra("position", Integer.parseInt(info.split("\\|")[0]));
                    intent.putExtra("isUserTrend", true);
                    ContextCompat.startActivity(MyTrendActivity.this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(MyTrendActivity.this, view, trendList.get(Integer.parseInt(info.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(info.split("\\|")[0])]).toBundle());
                } else
                    if (view.getId() == R.id.public_title_left) {
                        finish();
                    } else if (view.getId() == R.id.more) {
                        // More 底部选中
                        selectedPosition = (int) data;
                        showItemMenu();
                    }

    }

    /**
     * Extras from the returning image viewer, captured in onActivityReenter and read once by the
     * exit shared-element callback.
     */
    private Bundle reenterBundle;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        reenterBundle = new Bundle(data.getExtras());
    }

    /**
     * The trend's own author gets the remove menu, answered on code 177; anyone else gets the
     * report menu, answered on code 178.
     */
    private void showItemMenu() {
        if (TextUtils.equals(trendList.get(selectedPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            // 自己
            String[] values = getResources().getStringArray(R.array.removeTrend);
            RecyclerDialog dialog = new RecyclerDialog(MyTrendActivity.this, values, 1, 177);
            dialog.show();
        } else {
            // 他人
            String[] values = getResources().getStringArray(R.array.reportTrend);
            RecyclerDialog dialog = new RecyclerDialog(MyTrendActivity.this, values, 1, 178);
            dialog.show();
        }
    }

    /**
     * Index 0 of the remove menu opens a confirm dialog with code 179, the code deleteTrend
     * subscribes to.
     */
    @RxSubscribe(code = 177, observeOnThread = EventThread.MAIN)
    public void moreClick(int index) {
        switch (index) {
            case 0:
                // 删除动态
                showConfirmDialog(179, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
                break;
            default:
                break;
        }
    }

    public void showConfirmDialog(int code, String title, String sure, String dismiss, Object data, boolean isOnTopOfAll, boolean isDeposit) {
        ConfirmDialog dialog = new ConfirmDialog(this, code, 0, title, sure, dismiss, isDeposit);
        dialog.setDeposit(isOnTopOfAll);
        dialog.setData(data);
        dialog.show();
    }

    /**
     * Deletes the trend at selectedPosition, which the more-button click set before the menu
     * opened.
     */
    @RxSubscribe(code = 179, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String str) {
        if (deletePresenter == null) {
            deletePresenter = new DeleteDynamicRequest(deleteTag, this);
        }
        deletePresenter.deleteDynamic(trendList.get(selectedPosition).getId());
    }

    /**
     * A failed first page shows the empty view; a failed load-more turns load-more off until the
     * next refresh and shows the message.
     */
    @Override
    public void onLoadError(String tag, String code, String msg) {
        if (isFinishing()) {
            return;
        }

        if (TextUtils.equals(trendTag, tag)) {
            if (!isLoadingMore) {
                showEmptyView(tag);
            } else {
                loadMoreHelper.setLoadMoreEnabled(false);
                showToast(msg);
            }
        } else {
            showToast(msg);
        }
    }

    /**
     * This activity becomes the empty view's click handler, and onItemClick reloads page 1 for the
     * empty_rl id.
     */
    public void showEmptyView(String tag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onLoadStart(String tag) {
        // Runs for every tagged request, so like and delete calls also show the refresh spinner.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadFinish(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String str) {
        onRefresh();
    }

    //举报点击事件
    @RxSubscribe(code = 178, observeOnThread = EventThread.MAIN)
    public void reportClick(int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(MyTrendActivity.this, UserReportActivity.class);
                intent.putExtra("user_id", trendList.get(selectedPosition).getUser_id());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
