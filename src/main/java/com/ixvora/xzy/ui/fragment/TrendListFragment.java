/*
 * Shows a two-column staggered grid of posts fetched in pages of ten, with pull-to-refresh,
 * load-more at the bottom, likes, deletion, reporting and image viewing. All network requests use
 * this fragment as their callback and are told apart by tag: homeTag for the list, likeTag for
 * likes and deleteTag for deletion. Item menus, confirmation and deletion are chained through
 * RxBus: the dialogs receive the codes that subscribers here listen on. A successful delete posts
 * code 164, which reloads the list.
 */
package com.ixvora.xzy.ui.fragment;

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
import com.ixvora.xzy.adapter.ShowAdapter;
import com.ixvora.xzy.dialog.CommentDialog3;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.RecyclerDialog;
import com.ixvora.xzy.common.base.BaseLazyFragment;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.bean.Trend;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.request.DeleteDynamicRequest;
import com.ixvora.xzy.request.DynamicLikeRequest;
import com.ixvora.xzy.request.TrendRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.BiJiDetailSingleActivity;
import com.ixvora.xzy.ui.activity.TouchImageViewActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;
import com.ixvora.xzy.ui.activity.UserReportActivity;
import com.ixvora.xzy.ui.activity.VideoDetailActivity;
import com.ixvora.xzy.ui.widget.BottomScrollListener;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrendListFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView recyclerView;

    ShowAdapter adapter;
    BottomScrollListener loadMoreListener;
    boolean showHead;
    boolean showFoot;
    String trendType;
    String userId;
    /**
     * Index into shows, set by the like and more clicks. The like response, deleteTrend and
     * reportClick read it later, so they act on the intended item only if shows has not been
     * replaced in between.
     */
    private int currentPosition;
    /**
     * Item position and view of the last image clicked, used to map the shared element back when
     * the image viewer returns.
     */
    private int clickedPosition;
    private View clickedView;
    /**
     * Set before each like request: 1 when the post was already liked, so the request removes the
     * like, and 0 when it adds one; the success handler flips it.
     */
    private int likeState;

    ShowBean currentShow;

    private TrendRequest trendRequest;
    private DynamicLikeRequest likeRequest;
    private DeleteDynamicRequest deleteRequest;

    String homeTag = "HomeTrend";
    List<ShowBean> shows = new ArrayList<>();
    String likeTag = "DynamicLikeTag";
    String deleteTag = "postDeleteUserDynamic";
    /**
     * One-based page number; loadTrends resets it to 1 for a refresh and increments it for
     * load-more.
     */
    int page = 1;

    private int initialItem;
    /**
     * 判断是不是加载更多
     */
    boolean isMore = false;

    private UserInfo currentUser;


    /**
     * Extras from the bus code 6 event, held until the next shared element mapping uses and clears
     * them.
     */
    private Bundle reenterBundle;


    @Override
    protected int getLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = (PublicSwipeRecyclerView) view.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initData() {
        currentUser = AMTApplication.getUserInfo();
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        trendType = bundle.getString("type");
        initialItem = bundle.getInt("curItem");
        userId = bundle.getString("userId");

        recyclerView.initStaggeredRefresh(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL), this);
        // Calls loadTrends(true) when the list reaches its bottom; a failed load-more disables it,
        // and each refresh enables it again.
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                loadTrends(true);
            }

        };

        recyclerView.addOnScrollListener(loadMoreListener);
        String from ="1";
        adapter = new ShowAdapter(getActivity(), this, from,false);
        recyclerView.setRecyclerViewAdapter(adapter);

        trendRequest = new TrendRequest(homeTag, this);

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onViewClick(View view, Object data) {
        // Tapping the empty view retries the first page.
        if (view.getId() == R.id.public_empty_view) {
            loadTrends(false);
        } else if (view.getId() == R.id.rl) {
           currentShow = (ShowBean) data;
            // Posts of type 3 open VideoDetailActivity keyed by trendId; every other type opens
            // BiJiDetailSingleActivity keyed by showId.
            if(currentShow.getType()==3) {
                Intent videoIntent = new Intent(getActivity(), VideoDetailActivity.class);
                videoIntent.putExtra("trendId",currentShow.getId());
                startActivity(videoIntent);
            }
            else
            {
                Intent videoIntent = new Intent(getActivity(), BiJiDetailSingleActivity.class);
                videoIntent.putExtra("showId",currentShow.getId());
                startActivity(videoIntent);

            }
        } else if (view.getId() == R.id.item_my_trend_headimg) {
            currentShow = (ShowBean) data;
            Intent userIntent = new Intent(getActivity(), UserDetailActivity.class);
            userIntent.putExtra("user_id", currentShow.getUser_id());
            startActivity(userIntent);
        } else if(view.getId()==R.id.right_tv){ // 点赞
            // For the like button, data is the item position. The like state is recorded before
            // sending because the response is handled by whichever branch likeState names.
            currentPosition = (int) data;
            if(likeRequest == null) {
                likeRequest = new DynamicLikeRequest(likeTag, this);
            }
            if (shows.get(currentPosition).getIs_my_like() == 1){
                //取消点赞
                likeState = 1;
            } else {
                //点赞
                likeState=0;
            }
            likeRequest.dynamicLike2(shows.get(currentPosition).getId(), shows.get(currentPosition).getUser_id());

        }else if (view.getId() == R.id.public_image_view) {
            // data has the form photoIndex|itemPosition; for "2|5", item 5 of shows is opened at
            // its third photo. getPhoto holds the item's photo entries separated by "|", and the
            // entry at photoIndex is also the transition name linking the thumbnail to the
            // full-screen view.
            String position = (String)data;
            clickedPosition = Integer.parseInt(position.split("\\|")[1]);
            clickedView = view;
            Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
            intent.putExtra("images", shows.get(Integer.parseInt(position.split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(position.split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            Bundle soptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view,
                    shows.get(Integer.parseInt(position.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(position.split("\\|")[0])]).toBundle();
            ContextCompat.startActivity(getActivity(), intent, soptions);

        }else if(view.getId()==R.id.comment_tv){
            // The comment button passes a Trend rather than a ShowBean.
            Trend ad = (Trend) data;
            CommentDialog3 dialog = new CommentDialog3(getActivity(), ad.getId(), false,"","");
            dialog.showDialog();
        }else if (view.getId() == R.id.more){
            currentPosition = (int) data;
            showItemMenu();
        }

    }


    /**
     * Own posts get the remove menu with code 180, and other users' posts get the report menu with
     * code 182; these match the moreClick and reportClick subscribers.
     */
    private void showItemMenu() {
        if( TextUtils.equals(shows.get(currentPosition).getUser_id(),AMTApplication.getUserInfo().getUserId())) {
            String removeTrend[] = getResources().getStringArray(R.array.removeTrend);
            RecyclerDialog menuDialog = new RecyclerDialog(getActivity(), removeTrend, 1, 180);
            menuDialog.show();
        } else {
            String reportTrend[] = getResources().getStringArray(R.array.reportTrend);
            RecyclerDialog menuDialog = new RecyclerDialog(getActivity(), reportTrend, 1, 182);
            menuDialog.show();
        }
    }

    /**
     * A refresh resets to page 1 and re-enables load-more after an earlier failure, while
     * load-more asks for the next page. isMore is stored so the response knows whether to replace
     * or append.
     */
    private void loadTrends(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        Map<String, String> hashMap = new HashMap<String, String>();
        // The saved location is sent as strings, defaulting to "0" when none is stored; user_id is
        // only added when the fragment was opened for a specific user.
        hashMap.put("lon", (String) PreferenceUtils.get("KEY_LON", "0"));
        hashMap.put("lat", (String) PreferenceUtils.get("KEY_LAT", "0"));
        hashMap.put("page", page + "");
        hashMap.put("type", "1");
        if(!TextUtils.isEmpty(userId)){
            hashMap.put("user_id", userId);
        }

        hashMap.put("size", "10");
        trendRequest.loadDynamics(hashMap); //动态
    }

    @Override
    public void onRequestStart(String type) {
        // Runs for every request, including likes and deletes, so each one shows the refresh
        // indicator until onRequestEnd.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestEnd(String type) {
        recyclerView.stopRefresh();
    }


    @Override
    public void onRequestFail(String type, String code, String msg) {
        // Ignored once the fragment is no longer added, because showEmpty needs getString and the
        // views.
        if (!isAdded()) return;

        if (TextUtils.equals(homeTag, type)) {
            // A failed first page shows the empty view; a failed later page stops further
            // load-more until the next refresh.
            if (!isMore) {
                showEmpty(type);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(msg);
            }
        } else
            showToast(msg);
    }

    public void showEmpty(String type) {
        recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onRequestSuccess(final String type, Object object) {

        if (!isAdded()) return;
        if (TextUtils.equals(homeTag, type)) {
            List<ShowBean> tempList2 = (List<ShowBean>) object;
            // An empty later page undoes the page increment, so the next scroll asks for the same
            // page again.
            if (tempList2 == null || tempList2.isEmpty()) {
                if (!isMore) {
                    showEmpty(type);
                    return;
                } else {
                    page--;
                }
            }
            showFoot = tempList2 != null && tempList2.size() < 10 && isMore;
            if (isMore) {
                if (tempList2 != null) {
                    shows.addAll(tempList2);
                }
            } else {
                // A refresh replaces shows with the returned list, while load-more appends to it.
                shows = tempList2;
            }
            showList(shows, isMore, showHead, showFoot);

            // maps the returning image back to the clicked thumbnail
            ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Acts only after a return event has set reenterBundle. The default mapping is
                    // cleared and replaced by the photo at the returned index, so the transition
                    // lands on the photo last viewed. For index 1, the clicked item's second photo
                    // entry maps to child 1 of the clicked view's grandparent RecyclerView.
                    // reenterBundle is then cleared, so later transitions use the default mapping.
                    if(reenterBundle != null && clickedView != null){
                        int index = reenterBundle.getInt("index",0);
                        sharedElements.clear();
                        names.clear();

                        // Stops if the clicked view has left its hierarchy, leaving the mapping
                        // empty.
                        if(clickedView.getParent() == null) return;
                        if(clickedView.getParent().getParent() == null) return;
                        sharedElements.put(shows.get(clickedPosition).getPhoto().split("\\|")[index], ((RecyclerView)clickedView.getParent().getParent()).getChildAt(index));
                        reenterBundle = null;
                    }
                }
            });
        }else if (TextUtils.equals(type, likeTag)){
            // A like_count of 5 with likeState 0 becomes liked with 6, and likeState turns to 1,
            // so the next tap removes the like.
            if (likeState == 0){ //点赞成功
                shows.get(currentPosition).setIs_my_like(1); //设置为点赞
                shows.get(currentPosition).setLike_count(shows.get(currentPosition).getLike_count()+1);
                likeState = 1;
            } else if (likeState == 1) { //取消点赞
                likeState = 0;
                shows.get(currentPosition).setIs_my_like(0); //设置为取消点赞
                shows.get(currentPosition).setLike_count(shows.get(currentPosition).getLike_count()-1);
            }
            adapter.notifyDataSetChanged();
        } else if(TextUtils.equals(deleteTag,type)){
            //删除动态成功
            showToast("动态删除成功");
            // refreshTrend here also subscribes to code 164, so the list reloads from page 1 after
            // a delete.
            RxBus.getDefault().post(164, "");
        }
    }

    private void showList(List<ShowBean> shows, boolean isMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(shows);
    }

    @Override
    public void onRefresh() {
        loadTrends(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    public void showConfirmDialog(int code, String title, String left, String right, Object obj, boolean b, boolean b1) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), code, 0, title, left, right, b1);
        dialog.setDeposite(b);
        dialog.setData(obj);
        dialog.showDialog();
    }


    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String s) {
        onRefresh();
    }

    @RxSubscribe(code = 180, observeOnThread = EventThread.MAIN)
    public void moreClick(int postion) {
        if (postion == 0) {
            // Position 0 of the remove menu asks for confirmation with code 181, the code
            // deleteTrend subscribes to.
            showConfirmDialog(181, getString(R.string.delete_trend_hint),
                    getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    @RxSubscribe(code = 181, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String type) {
        if(deleteRequest == null) {
            deleteRequest = new DeleteDynamicRequest(deleteTag, this);
        }
        // Deletes the post at currentPosition, set by the last more click.
        deleteRequest.deleteDynamic(shows.get(currentPosition).getId());
    }

    @RxSubscribe(code = 182, observeOnThread = EventThread.MAIN)
    public void reportClick(int postion) {
        // Position 0 of the report menu opens the report screen for the post's author.
        if (postion == 0) {
            Intent userIntent = new Intent(getActivity(), UserReportActivity.class);
            userIntent.putExtra("user_id", shows.get(currentPosition).getUser_id());
            startActivity(userIntent);
        }
    }

    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent intent) {
        // Copies the returning activity's extras; only "index" is read, in the shared element
        // callback.
        reenterBundle = new Bundle(intent.getExtras());
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, the first page is reloaded.
        visibleToUser = true;
        loadTrends(false);
    }

    @Override
    protected void onInvisible() {
        visibleToUser = false;
    }

    @Override
    protected void onResumeVisible() {
        visibleToUser = true;
        // On resume, only a load the base class marked pending is run, and the flag is cleared so
        // it runs once.
        if (pendingLoad) {
            pendingLoad = false;
            loadTrends(false);
        }
    }
}
