/*
 * Shows one category's news list with pull-to-refresh and paging at ten items per request.
 * requestPage sets the page number and the isLoadingMore flag, and onSuccess and onError read that
 * flag to choose between replacing the list, appending to it or showing the empty view. RxBus
 * events drive the rest: code 200 scrolls to the top when its index matches this page, code 6
 * stores the image viewer's result so the shared-element callback can map the return transition to
 * the image last shown, and code 82 shows a toast per operation. Tapping an image opens the viewer
 * with a scene transition from the tapped view.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ChaoWenAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.ChaoWen;
import com.ixvora.xzy.request.ChaoWenListPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.ChaoWenActivity;
import com.ixvora.xzy.ui.activity.TouchImageViewActivity;
import com.ixvora.xzy.ui.widget.EndlessScrollListener;
import com.ixvora.xzy.ui.widget.MySwipeRefresh;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.List;
import java.util.Map;

public class ChaoWenListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    private MySwipeRefresh swipeRefresh;
    AppBarLayout appBarLayout;
    NestedScrollView emptyScroll;
    TextView emptyText;

    ChaoWenAdapter adapter;
    EndlessScrollListener loadMoreListener;
    ChaoWenListPresenter presenter;
    /**
     * Holds the loaded items: set to the first page's list, then appended to on each load-more.
     * Image clicks and the shared-element callback index into it by item position.
     */
    List<ChaoWen> chaoWens;

    String chaoWenTag = "getChaoWen";
    /**
     * Category id from the arguments, sent with every page request.
     */
    private String goodId;
    boolean hasMore;
    boolean showFoot;
    /**
     * 1-based page number. It is incremented before a load-more request and stepped back if that
     * page comes back empty.
     */
    int page = 1;
    boolean isLoadingMore = false;

    /**
     * Extras from the image viewer's return, kept until the next shared-element mapping uses them.
     */
    private Bundle reenterBundle;
    private View clickedView;
    /**
     * Adapter position of the item whose image was last tapped, parsed from the click payload.
     */
    private int clickedPosition;

    /**
     * Index of this page in the parent pager, from the position argument.
     */
    int position;


    private void requestPage(boolean isLoadMore) {
        isLoadingMore = isLoadMore;
        if (isLoadMore) {
            // The page advances before the request, so a load-more after page 1 asks for page 2.
            page++;
        } else {
            page = 1;
            // A fresh first page re-arms load-more, which a failed load-more turns off.
            loadMoreListener.setLoadMoreEnabled(true);
        }
        // Created on the first request and reused for later pages.
        if (presenter == null) {
            presenter = new ChaoWenListPresenter(chaoWenTag, this);
        }
        presenter.loadChaoWenList(page, 10, goodId);
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.mipmap.wudingdan, 0, 0);
        emptyText.setText(getString(R.string.no_data));
        emptyScroll.setVisibility(View.VISIBLE);
        // The empty text is clickable, and onClick answers it by requesting the first page again.
        ClickUtils.setClickListener(emptyText, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chaowen_item;
    }

    @Override
    protected void findViews(View baseView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments are read without a null check, so this fragment must be created with the
        // bundle built by ChaoWenFragment.
        goodId = bundle.getString("goodId");
        position = bundle.getInt("position");
        RxBus.getDefault().register(this);
        recyclerView = (RecyclerView) baseView.findViewById(R.id.shop_rv);
        swipeRefresh = (MySwipeRefresh) baseView.findViewById(R.id.swipeRefreshLayout);
        appBarLayout = (AppBarLayout) baseView.findViewById(R.id.app_bar_layout);
        emptyScroll = (NestedScrollView) baseView.findViewById(R.id.nestedscrollview_empty);
        emptyText = (TextView) baseView.findViewById(R.id.public_empty_view);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);

        adapter = new ChaoWenAdapter(getActivity(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        loadMoreListener = new EndlessScrollListener(true) {
            @Override
            public void onLoadMore() {
                // No load-more while a pull-to-refresh is running, so the two requests don't race
                // over page and isLoadingMore.
                if (swipeRefresh.isRefreshing()) return;
                requestPage(true);
            }

            @Override
            public void onScrolling() {

            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // Loads page 1 as soon as the views exist. The listener must already exist here because
        // requestPage enables it.
        requestPage(false);
    }

    @Override
    protected void initListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offset 0 means the app bar is fully expanded. While it is partly or fully
                // collapsed the offset is negative and pull-to-refresh stays off.
                if (i >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadStart(String tag) {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onLoadFinished(String tag) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onError(String tag, String code, String message) {
        if (TextUtils.equals(chaoWenTag, tag)) {
            // A failed first page shows the retry placeholder. A failed load-more keeps the list
            // and stops further load-more until a first page is requested again.
            if (!isLoadingMore) {
                showEmptyView();
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(message);
            }
        } else {
            showToast(message);
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // Responses arriving after the fragment is detached are dropped.
        if (!isAdded()) return;
        if (TextUtils.equals(chaoWenTag, tag)) {
            List<ChaoWen> mList = (List<ChaoWen>) obj;
            if (mList == null || mList.isEmpty()) {
                if (!isLoadingMore) {
                    showEmptyView();
                    return;
                } else {
                    // An empty load-more page undoes the increment, so the next load-more asks for
                    // the same page again; the list is left as it was.
                    page--;
                }
            }
            // True only for a short load-more page: 4 items on a load-more give true, 10 give
            // false, and any first page gives false.
            hasMore = mList != null && mList.size() < 10 && isLoadingMore;
            if (isLoadingMore) {
                if (mList != null) chaoWens.addAll(mList);
            } else {
                chaoWens = mList;
            }

            showList();
            // The activity holds one exit callback, so each successful load replaces the one set
            // before.
            ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names,
                                                final Map<String, View> sharedElements) {
                    if (reenterBundle == null || clickedView == null) {
                        return;
                    }
                    // Index of the image shown when the viewer closed; it defaults to the first
                    // image.
                    int currentImagePosition = reenterBundle.getInt("index", 0);
                    // Clearing both maps drops the default mapping, so only the image now in view
                    // takes part in the return transition.
                    sharedElements.clear();
                    names.clear();

                    View view = clickedView;
                    // The tapped image sits inside an inner RecyclerView two levels up; if it has
                    // been detached, there is nothing to map.
                    if (view.getParent() == null || view.getParent().getParent() == null) {
                        return;
                    }
                    // Keyed by the same photo URL segment used as the transition name in onClick.
                    // For example, photo "a|b|c" with index 2 maps "c" to the inner list's child
                    // 2.
                    sharedElements.put(chaoWens.get(clickedPosition).getPhoto().split("\\|")[currentImagePosition], ((RecyclerView) view.getParent().getParent()).getChildAt(currentImagePosition));
                    // Cleared so that a later exit without a fresh viewer result keeps the default
                    // mapping.
                    reenterBundle = null;
                }
            });
            adapter.setData(chaoWens, isLoadingMore, showFoot, hasMore,0);
        }
    }

    @Override
    public void onRefresh() {
        loadMoreListener.setLoadMoreEnabled(false);
        requestPage(false);
    }

    @Override
    public void onClick(View v, Object object) {
        int i = v.getId();
        if (i == R.id.rl) {//点击了朝闻item

            ChaoWen chaoWen = (ChaoWen) object;
            Intent intent = new Intent(getActivity(), ChaoWenActivity.class);
            intent.putExtra("showId", chaoWen.getId());
            startActivity(intent);


        } else if (i == R.id.public_empty_view) {//点击了空白占位（加载失败的递）
            requestPage(false);

        } else if (v.getId() == R.id.public_image_view) {
            // The image payload is "imageIndex|itemPosition": for "2|5", item 5 was clicked and
            // its third image opens.
            clickedPosition = Integer.parseInt(((String) object).split("\\|")[1]);
            clickedView = v;

            Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
            intent.putExtra("images", chaoWens.get(Integer.parseInt(((String) object).split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(((String) object).split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            // The shared view's transition name is the photo URL at the tapped index, matching the
            // key onMapSharedElements puts back on return.
            Bundle options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), v, chaoWens.get(Integer.parseInt(((String) object).split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(((String) object).split("\\|")[0])])
                    .toBundle();
            ContextCompat.startActivity(getActivity(), intent, options);
        }
    }

    @RxSubscribe(code = 82, observeOnThread = EventThread.MAIN)
    public void opera(String operateWhat) {
        // Operation codes "1" to "3" each show a short toast; any other value is ignored.
        if (TextUtils.equals(operateWhat, "1")) {
            ToastUtils.show("举报");
        } else if (TextUtils.equals(operateWhat, "2")) {
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(operateWhat, "3")) {
            ToastUtils.show("删除");
        }

    }

    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent data) {
        // Copies the extras so the bundle outlives the Intent; onMapSharedElements reads its
        // "index" entry.
        reenterBundle = new Bundle(data.getExtras());
    }


    @RxSubscribe(observeOnThread = EventThread.MAIN,code = 200)
    public void toTop(int position) {
        // Every list page receives code 200; only the one whose position equals the posted pager
        // index scrolls.
        if (this.position==position){
            recyclerView.scrollToPosition(0);
        }
    }


    public void showList() {
        emptyScroll.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
