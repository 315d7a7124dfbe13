/*
 * Shows a paged list of ShowBean items in a pull-to-refresh recycler, laid out as a two-column
 * staggered grid or a single-column list depending on tabType, and lets items be opened, deleted
 * or liked. initView reads the "type" and "tabType" arguments, builds the requests and the
 * adapter, and fires the first loadData. loadData keeps page and isLoadMore, and onSuccess and
 * onError read both when the list request answers. Each request carries its own tag string, and
 * the shared callbacks branch on that tag to tell list, delete and like replies apart. The
 * fragment registers on RxBus in initView and unregisters in onDestroy, and bus events can switch
 * the layout or force a reload.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.bean.ShowBean;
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

public class ShowListFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    PublicSwipeRecyclerView recyclerView;
    ShowAdapter adapter;
    List<ShowBean> showList;
    /**
     * Tags passed into each request and echoed back into onSuccess and onError; the callbacks
     * compare against these to know which request answered, so each must stay distinct.
     */
    String getShowTag = "GetShowPresenter";
    String delShowTag = "DelShowPresenter";
    String likeShowTag = "ShowLikePresenter";

    BottomScrollListener loadMoreListener;
    ShowRequest showRequest;
    /**
     * 1-based page of the list request; loadData moves it, and onSuccess and onError roll it back
     * after a failed or empty load-more.
     */
    int page = 1;
    /**
     * Value of the "type" argument, sent as the list filter to loadShow and compared to "0" in
     * onViewClick to choose delete over like.
     */
    String type;
    int tabType;
    RelativeLayout containerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiuji;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Created eagerly because onViewClick calls it without a null check, whereas the delete
        // request is built on first use.
        likePresenter = new ShowLikeRequest(likeShowTag, this);
        // Registration lets the @RxSubscribe methods below receive bus events; it is paired with
        // unregister in onDestroy.
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // getArguments() must carry these keys; with no arguments bundle this line throws.
        type = bundle.getString("type");
        tabType = bundle.getInt("tabType");
        showRequest = new ShowRequest(getShowTag, this);
        recyclerView = (PublicSwipeRecyclerView) view.findViewById(R.id.public_swipe_recyclerview);
        containerLayout = (RelativeLayout) view.findViewById(R.id.rl);
        adapter = new ShowAdapter(getActivity(), this, type, true);
        // tabType 0 gives a two-column vertical staggered grid with a 10dp left margin on the list
        // and 10dp top padding on the container; any other value gives a linear list with no
        // margin or padding. changeType repeats the same choice.
        if(tabType == 0){
            recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
            adapter.setDisplayMode(tabType);
            recyclerView.setRecyclerViewAdapter(adapter);
            RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            bParams.setMargins(ScreenUtils.dp2px(10.0F), 0, 0, 0);
            recyclerView.setLayoutParams(bParams);
            containerLayout.setPadding(0, ScreenUtils.dp2px(10.0F), 0, 0);
        }else {
            recyclerView.initLinearRefresh(this);
            adapter.setDisplayMode(tabType);
            recyclerView.setRecyclerViewAdapter(adapter);
            RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            bParams.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(bParams);
            containerLayout.setPadding(0, 0, 0, 0);
        }

        // Fires onLoadMore when the user scrolls to the bottom; each loadData(false) re-enables
        // it.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // The first load runs only after loadMoreListener exists, because loadData(false) calls
        // it.
        loadData(false);
    }


    /**
     * Example: on page 3, loadData(true) requests page 4 with 10 items; loadData(false) resets to
     * page 1. isLoadMore is recorded here so the reply handlers know whether to append or replace.
     */
    private void loadData(boolean loadmore) {
        isLoadMore = loadmore;
        if (loadmore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        if (showRequest == null){
            showRequest = new ShowRequest(getShowTag, this);
        }
        showRequest.loadShow(type, page, 10);
    }

    /**
     * Hides the refresh layout and shows the empty view; a tap on the empty view reaches
     * onViewClick as public_empty_view, which reloads page 1.
     */
    private void showEmptyView() {
        recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * Bus event 52 switches the layout at runtime by rebuilding the layout manager and
     * re-attaching the same adapter, without requesting data again.
     */
    @RxSubscribe(code = 52, observeOnThread = EventThread.MAIN)
    public void changeType(int type){
        if(type == 0){
            recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
            adapter.setDisplayMode(type);
            recyclerView.setRecyclerViewAdapter(adapter);
            containerLayout.setPadding(0, ScreenUtils.dp2px(10.0F), 0, 0);
            RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            bParams.setMargins(ScreenUtils.dp2px(10.0F), 0, 0, 0);
            recyclerView.setLayoutParams(bParams);
        }else {
            recyclerView.initLinearRefresh(this);
            adapter.setDisplayMode(type);
            recyclerView.setRecyclerViewAdapter(adapter);
            containerLayout.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            bParams.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(bParams);
        }
    }


    private int selectedPosition;
    boolean isLoadMore;
    DelShowPresenter delShowPresenter;
    ShowLikeRequest likePresenter;
    @Override
    public void onViewClick(View v, Object data) {
        switch (v.getId()) {
            // Item tap: data is the ShowBean, and its id goes to the detail screen as the "showId"
            // extra.
            case R.id.rl:
                ShowBean bean = (ShowBean) data;
                Intent intent = new Intent(getActivity(), BiJiDetailActivity.class);
                intent.putExtra("showId", bean.getId());
                startActivity(intent);
                break;

            case R.id.public_empty_view:
                loadData(false);
                break;

            case R.id.right_tv: {
                // For right_tv, data is the item's position in showList; it is kept in
                // selectedPosition so the like reply can update that same item.
                selectedPosition = (int) data;
                ShowBean showBean = showList.get(selectedPosition);
                // type "0" lists the user's own shows, which can be deleted; others can be liked
                if (TextUtils.equals(type, "0")) {
                    if (delShowPresenter == null) {
                        delShowPresenter = new DelShowPresenter(delShowTag, this);
                    }
                    delShowPresenter.deleteShow(showBean.getId() + "");
                } else {
                    likePresenter.submitLike(showBean.getId(), showBean.getUser_id());
                }
            }
            break;
        }
    }

    /**
     * Shown for every request, delete and like included, since the tag is ignored.
     */
    @Override
    public void showLoading(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onError(String tag, String code, String errorMsg) {
        // Only a failed first-page list load replaces the content with the empty view. A failed
        // load-more rolls page back. Failed delete or like requests just show a toast.
        if (TextUtils.equals(getShowTag, tag)) {
            if (isLoadMore) {
                page--;
            } else {
                showEmptyView();
            }
        }
        ToastUtils.show(errorMsg);
    }


    @Override
    public void onSuccess(String tag, Object result) {
        if (TextUtils.equals(getShowTag, tag)) {
            // An empty first page shows the empty view and stops. An empty load-more steps page
            // back so the next bottom scroll asks for the same page again: page 5 returns nothing,
            // page goes back to 4, and the next scroll requests 5 again.
            List<ShowBean> list = (List<ShowBean>) result;
            if (list == null || list.isEmpty()) {
                if (!isLoadMore) {
                    showEmptyView();
                    return;
                }
                page--;
            }
            // A load-more reply appends to the current list and a first-page reply replaces it, so
            // showList holds every loaded page in order.
            if (isLoadMore) {
                if (list != null)
                    showList.addAll(list);
            } else {
                showList = list;
            }
            showContent();
            adapter.setList(showList);
        } else if (TextUtils.equals(delShowTag, tag)) {
            // After a delete, the list reloads from page 1 and bus event 71 is posted to other
            // subscribers.
            ToastUtils.show("秀记删除成功");
            loadData(false);

            RxBus.getDefault().post(71, "");
        } else if (TextUtils.equals(likeShowTag, tag)) {
            // The like reply toggles local state instead of reloading. An unliked item (0) becomes
            // liked with like_count + 1, and a liked one goes back to 0 with like_count - 1. For
            // example, is_my_like 0 with like_count 7 becomes 1 and 8.
            if(showList.get(selectedPosition).getIs_my_like()==0) {
                showList.get(selectedPosition).setIs_my_like(1);
                showList.get(selectedPosition).setLike_count(showList.get(selectedPosition).getLike_count() + 1);
            } else {
                showList.get(selectedPosition).setIs_my_like(0);
                showList.get(selectedPosition).setLike_count(showList.get(selectedPosition).getLike_count() - 1);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching this fragment once it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * Bus events 44 and 45 both trigger a full reload from page 1.
     */
    @RxSubscribe(code = 44, observeOnThread = EventThread.MAIN)
    public void refreshXiuJi(String str) {
        onRefresh();
    }

    @RxSubscribe(code = 45, observeOnThread = EventThread.MAIN)
    public void refreshXiuJiCaoGao(String str) {
        onRefresh();
    }

    /**
     * Reverses showEmptyView by hiding the empty view and showing the refresh layout again.
     */
    public void showContent() {
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

}
