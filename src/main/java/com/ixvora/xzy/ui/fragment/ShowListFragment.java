/*
 * Shows a paged list of posts of the type given in the "type" argument, with pull-to-refresh,
 * bottom-scroll loading and an empty view. The list is drawn either as a two-column staggered grid
 * or as a single column, chosen by tabType and switchable later through event 77. Three requests
 * share onSuccess and onError, told apart by tag: loading the list, deleting a post, and toggling
 * a like. The right_tv tap deletes when showType is "0" and toggles a like otherwise, and it
 * stores the row index so the like response can update that row in place. initView does all setup,
 * registers with RxBus and starts the first load. onDestroy unregisters.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.request.DelShowPresenter;
import com.ixvora.xzy.request.ShowLikeRequest;
import com.ixvora.xzy.request.ShowRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.BiJiDetailActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.List;

public class ShowListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    PublicSwipeRecyclerView recyclerView;
    ShowAdapter showAdapter;

    RelativeLayout containerLayout;

    /**
     * Post type from the "type" argument. It is sent with every list request and decides whether
     * right_tv deletes or likes.
     */
    String showType;
    /**
     * Stays null until a non-empty first page arrives. A first page replaces it, and later pages
     * are appended to it.
     */
    List<ShowBean> showList;
    ShowRequest showListPresenter;
    String getShowTag = "GetShowPresenter";
    int page = 1;
    boolean loadingMore = false;
    BottomScrollListener loadMoreListener;
    DelShowPresenter delShowPresenter;
    String delShowTag = "DelShowPresenter";
    //是单列还是双列显示   0:双   1:单
    int tabType;
    ShowLikeRequest showLikePresenter;
    String likeShowTag = "ShowLikePresenter";
    /**
     * Index into showList of the row whose right_tv was tapped, read back when the like response
     * arrives.
     */
    private int clickedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiuji;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Page 2 becomes 3 on load-more, and a refresh resets to 1 and re-enables the bottom listener.
     * The presenter is recreated if it is missing.
     */
    private void loadShows(boolean isLoadMore) {
        loadingMore = isLoadMore;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        if (showListPresenter == null) {
            showListPresenter = new ShowRequest(getShowTag, this);
        }
        showListPresenter.loadShow(showType, page, 10);
    }


    @Override
    protected void initData() {

    }

    /**
     * Hides the refresh layout while keeping its space, and shows the placeholder. Taps on it come
     * back as public_empty_view and reload page 1.
     */
    private void showEmptyView() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * Rebuilds the layout manager and reattaches the adapter in the same way as initView. Mode 0
     * gives a two-column grid with 10dp top padding on the container and a 10dp left margin on the
     * list. Other values give a linear list with no padding or margin. The new RelativeLayout
     * params assume the list sits inside a RelativeLayout.
     */
    @RxSubscribe(code = 77, observeOnThread = EventThread.MAIN)
    public void changeUserType(int type) {
        if (type == 0){
            recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL),this);
            showAdapter.setDisplayMode(type);
            recyclerView.setRecyclerViewAdapter(showAdapter);
            containerLayout.setPadding(0, ScreenUtils.dp2px(10), 0, 0);
            RelativeLayout.LayoutParams recylerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recylerParams.setMargins(ScreenUtils.dp2px(10), 0, 0, 0);
            recyclerView.setLayoutParams(recylerParams);
        } else {
            recyclerView.initLinearRefresh(this);
            showAdapter.setDisplayMode(type);
            recyclerView.setRecyclerViewAdapter(showAdapter);
            containerLayout.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams recylerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recylerParams.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(recylerParams);
        }
    }

    @Override
    public void onViewClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.rl:
                ShowBean clickedShow = (ShowBean) data;

                Intent biJiDetailIntent = new Intent(getActivity(), BiJiDetailActivity.class);
                biJiDetailIntent.putExtra("showId", clickedShow.getId());
                startActivity(biJiDetailIntent);
                break;
            case R.id.public_empty_view:
                loadShows(false);
                break;
            case R.id.right_tv:
                // For right_tv the click payload is the row position as an Integer, unboxed here.
                clickedPosition = (int) data;
                ShowBean clickShow = this.showList.get(clickedPosition);
                // Type "0" deletes the post by its id sent as a string. Any other type sends a
                // like toggle with the post id and its author's user id.
                if (TextUtils.equals(showType, "0")) {
                    if (delShowPresenter == null) {
                        delShowPresenter = new DelShowPresenter(delShowTag, this);
                    }
                    delShowPresenter.deleteShow(clickShow.getId() + "");
                } else {
                    showLikePresenter.submitLike(clickShow.getId(), clickShow.getUser_id());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading(String requestTag) {
        // Stops the refresh spinner after any request, whatever its tag.
        recyclerView.stopRefresh();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The like presenter is created up front, while the delete presenter is created on first
        // use.
        showLikePresenter = new ShowLikeRequest(likeShowTag, this);
        RxBus.getDefault().register(this);
        //从bundle里取出数据
        Bundle bundle = getArguments();
        showType = bundle.getString("type");
        tabType = bundle.getInt("tabType");
        showListPresenter = new ShowRequest(getShowTag, this);


        recyclerView = (PublicSwipeRecyclerView) view.findViewById(R.id.public_swipe_recyclerview);

        containerLayout = (RelativeLayout) view.findViewById(R.id.rl);
        showAdapter = new ShowAdapter(getActivity(), this, showType, true);
        // Same layout branches as changeUserType, applied once from the "tabType" argument.
        if (tabType == 0){
            recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL),this);
            showAdapter.setDisplayMode(tabType);
            recyclerView.setRecyclerViewAdapter(showAdapter);
            RelativeLayout.LayoutParams recylerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recylerParams.setMargins(ScreenUtils.dp2px(10), 0, 0, 0);
            recyclerView.setLayoutParams(recylerParams);
            containerLayout.setPadding(0, ScreenUtils.dp2px(10), 0, 0);
        } else {
            recyclerView.initLinearRefresh(this);
            showAdapter.setDisplayMode(tabType);
            recyclerView.setRecyclerViewAdapter(showAdapter);
            RelativeLayout.LayoutParams recylerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recylerParams.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(recylerParams);
            containerLayout.setPadding(0, 0, 0, 0);
        }
        // Reaching the bottom requests the next page of posts.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadShows(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // Starts the first page load as soon as the view is set up.
        loadShows(false);
    }

    @Override
    public void showLoading(String requestTag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onError(String requestTag, String errorNo, String strMsg) {
        // A failed load-more steps page back, so the next scroll retries the same page. A failed
        // first page shows the empty view. Every failure, from any request, also shows a toast.
        if (TextUtils.equals(getShowTag, requestTag)) {
            if (loadingMore) {
                page--;
            } else {
                showEmptyView();
            }
        }
        ToastUtils.showToast(strMsg);
    }

    @Override
    public void onSuccess(String requestTag, Object result) {
        if (TextUtils.equals(getShowTag, requestTag)) {
            List<ShowBean> list = (List<ShowBean>) result;
            // An empty first page shows the empty view. An empty later page steps page back, for
            // example from 3 to 2, and leaves the list untouched.
            if (list == null || list.isEmpty()) {
                if (!loadingMore) {
                    showEmptyView();
                    return;
                } else {
                    page--;
                    return;
                }
            }
            if (loadingMore) {
                showList.addAll(list);
            } else {
                showList = list;
            }
            // Shows the list area again, then hands the full accumulated list to the adapter.
            showContent();
            showAdapter.setList(showList);
        } else if (TextUtils.equals(delShowTag, requestTag)) {
            ToastUtils.showToast("秀记删除成功");
            loadShows(false);
            RxBus.getDefault().post(71, "");
        } else if (TextUtils.equals(likeShowTag, requestTag)) {
            // Flips the like locally instead of reloading. A count of 5 with is_my_like 0 becomes
            // 6 with is_my_like 1, and the reverse for an unlike. This relies on clickedPosition
            // still pointing at the same item in showList.
            if (showList.get(clickedPosition).getIs_my_like() == 0) {
                showList.get(clickedPosition).setIs_my_like(1);
                showList.get(clickedPosition).setLike_count(showList.get(clickedPosition).getLike_count() + 1);
            } else {
                showList.get(clickedPosition).setIs_my_like(0);
                showList.get(clickedPosition).setLike_count(showList.get(clickedPosition).getLike_count() - 1);
            }
            showAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Pull-to-refresh always reloads from page 1.
     */
    @Override
    public void onRefresh() {
        loadShows(false);
    }

    /**
     * Event 44 triggers the same refresh as pull-to-refresh. Its string payload is ignored.
     */
    @RxSubscribe(code = 44, observeOnThread = EventThread.MAIN)
    public void refreshXiuJi(String str){
        onRefresh();
    }

    /**
     * Event 45 also triggers a full refresh, and its payload is ignored too.
     */
    @RxSubscribe(code = 45, observeOnThread = EventThread.MAIN)
    public void refreshXiuJiCaoGao(String str){
        onRefresh();
    }

    /**
     * Turns the list area back on after the empty view has hidden it.
     */
    public void showContent() {
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }
}
