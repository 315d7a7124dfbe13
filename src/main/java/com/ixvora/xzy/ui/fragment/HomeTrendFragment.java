/*
 * Shows a paged, pull-to-refresh list of nearby trend posts and lets the user open, like, comment
 * on, delete or report them. The lazy visibility callbacks, the refresh gesture and the bus events
 * call loadTrends, which sends the saved location, the page and the size through DynamicRequest.
 * The reply comes back to onSuccess or onError, where the request tag picks the handler; the list
 * handler either replaces the trends list or appends to it before passing it to the adapter. Like
 * and delete requests share those callbacks and are told apart by their own tags. Menu, confirm,
 * report, refresh and image-return choices arrive as RxBus events on the main thread, so the
 * fragment registers in initData and unregisters in onDestroy.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.adapter.TrendAdapter;
import com.ixvora.xzy.dialog.CommentDialog3;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.common.base.BaseLazyFragment;
import com.ixvora.xzy.bean.Trend;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.request.DeleteDynamicRequest;
import com.ixvora.xzy.request.DynamicLikeRequest;
import com.ixvora.xzy.request.DynamicRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.GoodListActivity;
import com.ixvora.xzy.ui.activity.ReleaseTrendActivity;
import com.ixvora.xzy.ui.activity.TouchImageViewActivity;
import com.ixvora.xzy.ui.activity.TrendDetailActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;
import com.ixvora.xzy.ui.activity.UserReportActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTrendFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView recyclerView;
    TrendAdapter trendAdapter;
    /**
     * Tag passed to DynamicRequest; onSuccess and onError compare proTag with it to recognise list
     * replies.
     */
    String homeTrendTag = "HomeTrend";

    DynamicRequest trendPresenter;
    DeleteDynamicRequest deleteTrendPresenter;
    DynamicLikeRequest likePresenter;
    BottomScrollListener loadMoreListener;
    List<Trend> trends = new ArrayList<>();
    Trend selectedTrend;
    /**
     * Position in trends of the row last acted on by a like or the more menu; the like, delete and
     * report handlers read it after asynchronous replies, so it must still point at that row when
     * they run.
     */
    private int selectedIndex;
    /**
     * 1-based page sent with each list request; loadTrends raises it before a load-more request,
     * and onSuccess lowers it again when that page comes back empty.
     */
    int page = 1;
    //上拉加载更多 和 下拉添加最新消息
    boolean isLoadMore = false;
    //是否显示love列表头部
    boolean showHead, showFoot;

    ImageView publishButton;
    ImageView adButton;
    private ImageView toTopButton;
    private AppBarLayout appBarLayout;

    /**
     * Extras received through reenter when the image viewer returns; the shared element callback
     * uses them once and then drops them.
     */
    private Bundle reenterBundle;
    //点击哪一张图片进入详情
    private int photoTrendIndex;
    //点击的图片
    private View clickedImageView;

    private UserInfo currentUser;

    String likeTag = "DynamicLikeTag";
    String deleteTag = "postDeleteUserDynamic";
    /**
     * Like state of the selected trend before the request, 1 if liked and 0 if not; onSuccess
     * flips the trend to the opposite state.
     */
    private int likeState;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_trend;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) rootView.findViewById(R.id.public_swipe_recyclerview);
        publishButton = (ImageView) rootView.findViewById(R.id.publish_iv);
        adButton = (ImageView) rootView.findViewById(R.id.ad_iv);
        toTopButton = (ImageView) rootView.findViewById(R.id.to_top_iv);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void bindClicks() {
        ClickUtils.setOnClick(publishButton, HomeTrendFragment.this);
        ClickUtils.setOnClick(adButton, HomeTrendFragment.this);
        ClickUtils.setOnClick(toTopButton, HomeTrendFragment.this);
    }

    @Override
    protected void initData() {
        currentUser = AMTApplication.getUserInfo();
        RxBus.getDefault().register(this);

        // Passing this makes the fragment the refresh listener, so a pull gesture calls onRefresh.
        recyclerView.initLinearRefresh(this);
        // Asks for the next page when scrolling reaches the bottom; onError turns it off after a
        // failed load-more, and each first-page load turns it back on.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadTrends(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0, ScreenUtils.dp2px(10.0F), UiUtils.getColorCompat(R.color.color_f5f5f5)));

        trendAdapter = new TrendAdapter(getActivity(), this, false, false);

        recyclerView.setRecyclerViewAdapter(trendAdapter);
        // loadTrends uses trendPresenter, so initData must run before the first load.
        trendPresenter = new DynamicRequest(homeTrendTag, this);
    }

    /**
     * 加载动态
     */
    private void loadTrends(boolean ismore) {
        // Stored because onSuccess and onError run later and need it to decide between appending
        // and replacing.
        isLoadMore = ismore;
        if (ismore) {
            page++;
        } else {
            // Starting again from page 1 re-enables load-more, which an earlier failed page may
            // have disabled.
            page = 1;
            //设置加载更多时 底部可见
            loadMoreListener.setLoadMoreEnabled(true);
        }
        Map<String, String> parameter = new HashMap<>();
        // Coordinates are read from preferences as strings and default to "0" when none are saved.
        parameter.put("lon", (String) PreferenceUtils.get("KEY_LON", "0"));
        parameter.put("lat", (String) PreferenceUtils.get("KEY_LAT", "0"));
        parameter.put("page", page + "");
        // onSuccess uses the same count of 10 to decide that the list has run out.
        parameter.put("size", "10");
        trendPresenter.getTrends(parameter);
    }

    private void showTrends(List<Trend> trends, boolean isLoadMore, boolean isShowHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        trendAdapter.setTrends(trends, isLoadMore, isShowHead, showFoot, 0);
    }

    private void showItemMenu() {
        String[] items;
        // Compares the trend's author with the logged-in user: the user's own trends get the
        // remove menu with code 185 and other trends get the report menu with code 183, the same
        // codes that moreClick and reportClick subscribe to.
        if (TextUtils.equals(trends.get(selectedIndex).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            items = getResources().getStringArray(R.array.removeTrend);
            new RecyclerDialog(getActivity(), items, 1, 185).show();
        } else {
            items = getResources().getStringArray(R.array.reportTrend);
            new RecyclerDialog(getActivity(), items, 1, 183).show();
        }
    }

    @Override
    public void onItemClick(View view, Object obj) {
        switch (view.getId()) {
            case R.id.public_empty_view:
                loadTrends(false);
                break;
            case R.id.to_top_iv:
                // The app bar is expanded as well as the list scrolled to 0, so the header shows
                // again with the first item.
                appBarLayout.setExpanded(true);
                recyclerView.getRecyclerView().scrollToPosition(0);
                break;
            case R.id.publish_iv:
                startActivity(new Intent(getActivity(), ReleaseTrendActivity.class));
                break;
            case R.id.ad_iv:
                startActivity(new Intent(getActivity(), GoodListActivity.class));
                break;
            case R.id.item_my_trend_headimg://头像
                selectedTrend = (Trend) obj;
                Intent photoIntent = new Intent(getActivity(), UserDetailActivity.class);
                photoIntent.putExtra("user_id", selectedTrend.getUser_id());
                startActivity(photoIntent);
                break;
            case R.id.item_my_trend_rl://圈子动态
                selectedTrend = (Trend) obj;
                Intent trendDetail = new Intent(getActivity(), TrendDetailActivity.class);
                trendDetail.putExtra("trendId", selectedTrend.getId());
                startActivity(trendDetail);
                break;
            case R.id.comment_tv:
                Trend trend = (Trend) obj;
                CommentDialog3 dialog = new CommentDialog3(getActivity(), trend.getId(), false, "", "");
                dialog.showDialog();
                break;
            case R.id.like_tv:
                // For like clicks obj is the row index, not a Trend.
                selectedIndex = (int) obj;
                if (likePresenter == null) {
                    likePresenter = new DynamicLikeRequest(likeTag, this);
                }
                if (trends.get(selectedIndex).getIs_my_like() == 1) {
                    //点赞过是之前的状态，点赞过变成没过赞
                    likeState = 1;
                } else {
                    //未点赞是之前的状态，未点赞变成点赞
                    likeState = 0;
                }
                likePresenter.dynamicLike2(trends.get(selectedIndex).getId(), trends.get(selectedIndex).getUser_id());
                break;
            case R.id.public_image_view:
                // obj has the form "imageIndex|trendIndex". For "2|5" the viewer gets the photo
                // string of trends[5] and position 2, and the transition name is the third
                // "|"-separated entry of that photo string.
                String trendPos = (String) obj;
                photoTrendIndex = Integer.parseInt(trendPos.split("\\|")[1]);
                // Kept together with photoTrendIndex so the exit shared element callback can map
                // the returning image to a view in this list.
                clickedImageView = view;
                Intent imageIntent = new Intent(getActivity(), TouchImageViewActivity.class);
                imageIntent.putExtra("images", trends.get(Integer.parseInt(trendPos.split("\\|")[1])).getPhoto());
                imageIntent.putExtra("position", Integer.parseInt(trendPos.split("\\|")[0]));
                imageIntent.putExtra("isUserTrend", true); // 用户动态
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        view, trends.get(Integer.parseInt(trendPos.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(trendPos.split("\\|")[0])]).toBundle();
                ContextCompat.startActivity(getActivity(), imageIntent, bundle);
                break;
            case R.id.more:
                selectedIndex = (int) obj;
                showItemMenu();
                break;
        }
    }

    @RxSubscribe(code = 185, observeOnThread = EventThread.MAIN)
    public void moreClick(int index) {
        // Index 0 of the remove menu opens a delete confirmation whose code 184 matches
        // deleteTrend; the other indexes do nothing.
        switch (index) {
            case 0:
                showConfirmDialog(184, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
                break;

        }
    }

    /**
     * Builds and shows a ConfirmDialog; code identifies the dialog's result, extra is attached to
     * it, and the two flags go unchanged to setDeposit and to the constructor.
     */
    public void showConfirmDialog(int code, String hint, String cancel, String sure, Object extra, boolean cancleable, boolean backupCancleable) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), code, 0, hint, cancel, sure, backupCancleable);
        dialog.setDeposit(cancleable);
        dialog.setExtra(extra);
        dialog.showDialog();
    }

    @RxSubscribe(code = 184, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String userId) {
        // The delete request, like the like request, is created on first use and reused after
        // that.
        if (deleteTrendPresenter == null) {
            deleteTrendPresenter = new DeleteDynamicRequest(deleteTag, this);
        }
        deleteTrendPresenter.deleteDynamic(trends.get(selectedIndex).getId());
    }

    @Override
    public void onLoadStart(String proTag) {
        // Each request, including like and delete, shows the refresh spinner until onLoadFinished.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onLoadFinished(String proTag) {
        recyclerView.stopRefresh();
    }


    @Override
    public void onError(String proTag, String code, String errMsg) {
        // Replies that arrive after the fragment is detached are dropped, because showEmpty and
        // showToast need a host.
        if (isAdded()) {
            if (TextUtils.equals(homeTrendTag, proTag)) {
                // A failed first page shows the tappable empty view; a failed later page keeps the
                // list and turns off load-more until the next first-page load.
                if (!isLoadMore) {
                    showEmpty(proTag);
                } else {
                    loadMoreListener.setLoadMoreEnabled(false);
                    showToast(errMsg);
                }
            } else {
                showToast(errMsg);
            }
        }
    }

    @Override
    public void onSuccess(String proTag, Object response) {
        if (isAdded()) {
            if (TextUtils.equals(homeTrendTag, proTag)) {
                // 附近动态列表
                List<Trend> trends = (List<Trend>) response;

                // An empty first page shows the empty view and stops. An empty later page moves
                // page back, so the next scroll asks for the same page again: an empty page 3 sets
                // page back to 2.
                if (trends == null || trends.isEmpty()) {
                    if (!isLoadMore) {
                        showEmpty(proTag);
                        return;
                    } else {
                        page--;
                    }
                }

                // The footer shows only when a load-more page is short. A page of 4 items, or an
                // empty page, gives true because it has fewer than 10 items; a first page never
                // shows it.
                showFoot = trends != null && trends.size() < 10 && isLoadMore;

                if (isLoadMore) {
                    if (trends != null) {
                        this.trends.addAll(trends);
                    }
                } else {
                    this.trends = trends;
                }

                showTrends(this.trends, isLoadMore, showHead, showFoot);

                // Registered on the host activity after each successful list load. On return from
                // the image viewer it replaces the default mapping, so the transition goes back to
                // the image now at the viewer's index.
                ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (reenterBundle == null || clickedImageView == null) {
                            return; //未从详情页返回或没有点击过图片时不处理
                        }
                        // Viewer position sent back through reenter, default 0.
                        int index = reenterBundle.getInt("index", 0);
                        sharedElements.clear(); //清空共享元素
                        names.clear();
                        // The clicked view's grandparent is used as the RecyclerView that holds
                        // the trend's images, and its child at index becomes the target under the
                        // same photo name used at launch. Clearing reenterBundle makes later calls
                        // do nothing until the next return.
                        if (clickedImageView.getParent() != null && clickedImageView.getParent().getParent() != null) {
                            sharedElements.put(HomeTrendFragment.this.trends.get(photoTrendIndex).getPhoto().split("\\|")[index], ((RecyclerView) clickedImageView.getParent().getParent()).getChildAt(index));
                            reenterBundle = null;
                        }
                    }
                });

            } else if (TextUtils.equals(proTag, likeTag)) {
                // A trend with is_my_like 0 and like_count "7" becomes liked with "8". likeState
                // is then set to the new state so the next success flips it back.
                if (likeState == 0) {
                    trends.get(selectedIndex).setIs_my_like(1);
                    trends.get(selectedIndex).setLike_count(Integer.toString(Integer.parseInt(trends.get(selectedIndex).getLike_count()) + 1));
                    likeState = 1;
                } else if (likeState == 1) {
                    likeState = 0;
                    trends.get(selectedIndex).setIs_my_like(0);
                    trends.get(selectedIndex).setLike_count(Integer.toString(Integer.parseInt(trends.get(selectedIndex).getLike_count()) - 1));
                }
                // The whole list is redrawn rather than just the changed row.
                trendAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(deleteTag, proTag)) {
                showToast("动态删除成功");
                // Code 164 reaches refreshTrend, which reloads from page 1 so the deleted trend
                // disappears from the list.
                RxBus.getDefault().post(164, "");
            }
        }
    }

    /**
     * 设置返回数据
     *
     * @param intent 返回数据数据
     */
    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent intent) {
        // Copies the extras of the Intent posted with code 6; the shared element callback reads
        // "index" from this copy.
        reenterBundle = new Bundle(intent.getExtras());
    }

    public void showEmpty(String proTag) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        // The empty view's click goes back to onItemClick, where public_empty_view reloads page 1.
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so the bus no longer calls into a destroyed
        // fragment.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadTrends(false);
    }

    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String measge) {
        // The payload is ignored; each 164 event reloads page 1.
        onRefresh();
    }

    @RxSubscribe(code = 183, observeOnThread = EventThread.MAIN)
    public void reportClick(int index) {
        // Index 0 of the report menu opens the report screen for the author of the selected trend;
        // the other indexes do nothing.
        switch (index) {
            case 0:
                Intent intent = new Intent(getActivity(), UserReportActivity.class);
                intent.putExtra("user_id", trends.get(selectedIndex).getUser_id());
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onVisible() {
        // The first load happens here when the fragment first becomes visible, not in initData.
        isVisible = true;
        loadTrends(false);
    }

    @Override
    protected void onInvisible() {
        isVisible = false;
    }

    @Override
    protected void onVisibleAgain() {
        isVisible = true;
        // Later visits reload only when needRefresh is set; it is cleared first so the same
        // request is not sent twice.
        if (needRefresh) {
            needRefresh = false;
            loadTrends(false);
        }
    }
}
