/*
 * Shows a two-column staggered grid of the user's liked posts or, when the "isCollect" extra is
 * true, collected posts, with pull-to-refresh and paging. initData wires up the list, scroll
 * listener and adapter, then calls loadData, which asks one of two list presenters for a page.
 * Results come back through onRequestSuccess or onRequestError, matched by tag. Clicks reach
 * onItemClick, which opens detail screens, toggles a like through a third request, opens an image
 * viewer with a shared-element transition, or shows an item menu. selectedPosition, likeState and
 * trendList are shared between the click handler and the callbacks, so a like result is applied to
 * the item selected last.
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
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.DynamicLikeRequest;
import com.ixvora.xzy.request.MyCollectPresenter;
import com.ixvora.xzy.request.MyLikePresenter;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectAndLikeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request tags; the callbacks compare against these to tell the like list, the collect list
     * and like toggles apart.
     */
    String likeListTag = "MyLikePresenter";
    String collectListTag = "MyCollectPresenter";
    PublicTitle titleBar;
    PublicSwipeRecyclerView recyclerView;
    ShowAdapter adapter;
    BottomScrollListener refreshHelper;
    MyLikePresenter likeListPresenter;
    MyCollectPresenter collectListPresenter;
    /**
     * Replaced by the first page's list, then grown by each load-more page.
     */
    List<ShowBean> trendList = new ArrayList<>();
    /**
     * One-based page index sent as "page"; reset to 1 on refresh and stepped back when a load-more
     * page comes back empty.
     */
    int pageNumber = 1;
    boolean isLoadMore = false;
    boolean showHead, showFoot;
    DynamicLikeRequest likeTogglePresenter;
    String dynamicLikeTag = "DynamicLikeTag";
    private UserInfo userInfo;
    /**
     * likeState holds the selected item's like flag from before the toggle request (1 liked, 0
     * not), and the success handler flips it.
     */
    private int selectedPosition, likeState;
    /**
     * Set by onActivityReenter when returning from the image viewer, and consumed once by the exit
     * shared-element callback.
     */
    private Bundle reenterBundle;
    private View clickedImageView;
    /**
     * Position in trendList of the post whose image was opened, used to rebuild the transition
     * name on return.
     */
    private int selectedImageIndex;
    String trendId;
    boolean isCollect = false;

    private void loadData(boolean isLoadMore) {
        // Kept in the field so the asynchronous callbacks know whether to append or replace.
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            ++pageNumber;
        } else {
            pageNumber = 1;
            // A refresh turns load-more back on, since a failed load-more turns it off.
            refreshHelper.setLoadMoreEnabled(true);
        }
        // Presenters are created lazily once and then reused for every page.
        if (likeListPresenter == null) {
            likeListPresenter = new MyLikePresenter(likeListTag, this);
        }
        if (collectListPresenter == null) {
            collectListPresenter = new MyCollectPresenter(collectListTag, this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNumber);
        // A page size of 10 matches the "fewer than 10" check in onRequestSuccess.
        params.put("size", "10");
        if (isCollect) {
            collectListPresenter.loadMyCollect(params);
        } else {
            likeListPresenter.loadMyLikes(params);
        }
    }

    /**
     * 显示数据
     */
    private void showList(List<ShowBean> dynamicList, boolean isLoadMore, boolean showHead, boolean showFoot) {
        // Every call hands the adapter the whole trendList, not just the new page.
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.getRecyclerView().setVisibility(View.VISIBLE);
        adapter.setList(dynamicList);
    }

    private void showItemMenu() {
        // Own posts (post user id equals the logged-in user id) get the removal menu with code
        // 177, and other posts get the report menu with code 178.
        if (TextUtils.equals(trendList.get(selectedPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] menu = getResources().getStringArray(R.array.removeTrend);
            new RecyclerDialog(this, menu, 1, 177).show();
        } else {
            String[] menu = getResources().getStringArray(R.array.reportTrend);
            new RecyclerDialog(this, menu, 1, 178).show();
        }
    }

    /**
     * 显示空布局
     */
    public void showEmptyView(String tag) {
        // Registering this activity as the click listener makes a tap on the empty view reach
        // onItemClick as empty_rl, which reloads page one.
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    public void showConfirmDialog(int showCode, String message, String positiveText, String negativeText, Object data, boolean showGold, boolean showMyGold) {
        ConfirmDialog  dialog = new ConfirmDialog(this, showCode, 0,
                message, positiveText, negativeText, showMyGold);
        dialog.setDeposit(showGold);
        dialog.setData(data);
        dialog.show();
    }

    @Override
    public void onItemClick(View view, Object data) {
        // The meaning of data depends on the clicked view id: a ShowBean, an adapter position, or
        // a "photo|post" index string.
        int i = view.getId();
        if (i == R.id.empty_rl) {
            loadData(false);
        } else if (i == R.id.rl) {
            ShowBean showBean = (ShowBean) data;
            // Type 3 posts open the video screen under the key "trendId", and all others open the
            // single-post screen under "showId".
            if (showBean.getType() == 3) {
                Intent player = new Intent(this, VideoDetailActivity.class);
                player.putExtra("trendId", showBean.getDynamic_id());
                startActivity(player);
            } else {
                Intent singleIntent = new Intent(this, BiJiDetailSingleActivity.class);
                singleIntent.putExtra("showId", showBean.getDynamic_id());
                startActivity(singleIntent);
            }
        } else if (view.getId() == R.id.right_tv) {
            // A like is sent only with a stored user id and mobile and a true login flag;
            // otherwise the login screen opens and the flag is reset to false.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) &&
                    !TextUtils.isEmpty(userInfo.getMobile())
                    && (Boolean) PreferenceUtils.get("KEY_IS_LOGIN", Boolean.FALSE)) {
                selectedPosition = (int) data;
                if (likeTogglePresenter == null) {
                    likeTogglePresenter = new DynamicLikeRequest(dynamicLikeTag, this);
                }
                // Recording the state before the request lets the success handler know which way
                // to adjust the count.
                if (trendList.get(selectedPosition).getIs_my_like() == 1) {
                    likeState = 1;
                } else {
                    likeState = 0;
                }
                likeTogglePresenter.dynamicLike2(trendList.get(selectedPosition).getDynamic_id(), trendList.get(selectedPosition).getUser_id());
            } else {
                Intent intent = new Intent(this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                PreferenceUtils.put("KEY_IS_LOGIN", Boolean.FALSE);
            }
        } else if (view.getId() == R.id.public_image_view) {
            String info = (String) data;
            // For data "2|5", the sixth post's third photo is opened: position 2 goes to the
            // viewer, and the transition name is element 2 of that post's photo string split on
            // "|".
            selectedImageIndex = Integer.parseInt(info.split("\\|")[1]);
                clickedImageView = view;
                Intent intent = new Intent(this, TouchImageViewActivity.class);
                intent.putExtra("images", trendList.get(Integer.parseInt(info.split("\\|")[1])).getPhoto());
                intent.putExtra("position", Integer.parseInt(info.split("\\|")[0]));
                intent.putExtra("isUserTrend", true);
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        view, trendList.get(Integer.parseInt(info.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(info.split("\\|")[0])]);
                ContextCompat.startActivity(this, intent, compat.toBundle());
        } else if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.more) {
            selectedPosition = (int) data;
            showItemMenu();
        }
    }

    @Override
    public void onRequestFinished(String tag) {
        // Paired with onRequestStart, so every request shows the refresh spinner until it ends.
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        if (!isFinishing()) {
            // On a list error, the first page shows the empty view, while a failed load-more stops
            // further paging and shows a toast.
            if (TextUtils.equals(likeListTag, tag)
                    || TextUtils.equals(collectListTag, tag)) {
                if (!isLoadMore) {
                    showEmptyView(tag);
                } else {
                    refreshHelper.setLoadMoreEnabled(false);
                    showToast(message);
                }
            } else {
                    showToast(message);
            }
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isFinishing()) {
            if (TextUtils.equals(likeListTag, tag) ||
                    TextUtils.equals(collectListTag, tag)) {
                List<ShowBean> dynamicList = (List<ShowBean>) data;
                // An empty first page shows the empty view. An empty load-more page undoes the
                // page increment so the next scroll asks for the same page again.
                if (dynamicList == null || dynamicList.isEmpty()) {
                    if (!isLoadMore) {
                        showEmptyView(tag);
                        return;
                    } else {
                        --pageNumber;
                        if (dynamicList == null) {
                            return;
                        }
                    }
                }
                // A load-more page of fewer than 10 items, for example 7, sets showFoot.
                if (dynamicList != null && dynamicList.size() < 10 && isLoadMore) {
                    showFoot = true;
                } else {
                    showFoot = false;
                }
                if (isLoadMore) {
                    trendList.addAll(dynamicList);
                } else {
                    // The first page takes over the presenter's list object instead of copying
                    // into the old one.
                    trendList = dynamicList;
                }
                showList(trendList, isLoadMore, showHead, showFoot);
                // The callback is registered again after each list success and reads the current
                // fields when the transition runs.
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // On return from the viewer, the mapping is rebuilt to point at the image
                        // at the returned "index" inside the RecyclerView two levels above the
                        // clicked image. This makes the return animation land on the photo last
                        // shown.
                        if (reenterBundle != null && clickedImageView != null) {
                            final int index = reenterBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            if (clickedImageView.getParent() != null && clickedImageView.getParent().getParent() != null) {
                                sharedElements.put(trendList.get(selectedImageIndex).getPhoto().split("\\|")[index],
                                        ((RecyclerView) clickedImageView.getParent().getParent()).getChildAt(index));
                                // Clearing the bundle limits the custom mapping to the one return
                                // transition.
                                reenterBundle = null;
                            }
                        }
                    }
                });
            } else if (TextUtils.equals(tag, dynamicLikeTag)) {
                // The like flag is flipped and the count moves by one, so a count of 4 with
                // likeState 0 becomes 5 and liked.
                if (likeState == 0) {
                    trendList.get(selectedPosition).setIs_my_like(1);
                    trendList.get(selectedPosition).setLike_count(trendList.get(selectedPosition).getLike_count() + 1);
                    likeState = 1;
                } else if (likeState == 1) {
                    likeState = 0;
                    trendList.get(selectedPosition).setIs_my_like(0);
                    trendList.get(selectedPosition).setLike_count(trendList.get(selectedPosition).getLike_count() - 1);
                }
                // The whole adapter is refreshed, because only the item's fields changed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_trend;
    }

    @Override
    protected int getToolbarLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
    }

    @Override
    public void initData() {
        isCollect = getIntent().getBooleanExtra("isCollect",false);
        userInfo = AMTApplication.getUserInfo();
        RxBus.getDefault().register(this);
        // Two vertical columns, with this activity as the refresh listener.
        recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
        // Reaching the bottom asks for the next page through loadData(true).
        refreshHelper = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        };

        recyclerView.addOnScrollListener(refreshHelper);
        // The activity is passed both as context and as the item click receiver.
        adapter = new ShowAdapter(this, this, "1", false);
        recyclerView.setRecyclerViewAdapter(adapter);
        loadData(false);
        if (isCollect) {
            titleBar.setTitleTv("我的收藏");
        } else {
            titleBar.setTitleTv("我赞过的");
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // The viewer's result extras are copied for the shared-element callback to read.
        reenterBundle = new Bundle(data.getExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so the bus no longer holds this activity.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClickListener(titleBar.getLeftIv(), this);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * Bus event 164, delivered on the main thread, reloads page one, and the string argument is
     * ignored.
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String measge) {
        onRefresh();
    }
}
