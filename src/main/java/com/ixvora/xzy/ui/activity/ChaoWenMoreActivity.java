/*
 * Lists articles for the id in the "goodId" intent extra, ten per page, with pull-to-refresh,
 * endless scrolling, an empty state and shared-element image viewing. loadPage either resets or
 * advances the page number and sends the request. onSuccess and onError match presenterTag and use
 * isLoadMore to choose between replacing the list, appending to it, or showing the empty view.
 * Refresh is allowed only while the app bar is fully expanded. Tapping a photo opens the image
 * viewer with a transition, and the index reported back on return decides which view the exit
 * callback maps.
 */
package com.ixvora.xzy.ui.activity;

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
import com.ixvora.xzy.bean.ChaoWen;
import com.ixvora.xzy.adapter.ChaoWenAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.ChaosSeriesPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.EndlessScrollListener;
import com.ixvora.xzy.ui.widget.MySwipeRefresh;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChaoWenMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    PublicTitle titleBar;
    private MySwipeRefresh swipeRefresh;
    RecyclerView recyclerView;
    AppBarLayout appBarLayout;

    NestedScrollView emptyScrollView;
    TextView emptyView;

    //声明EndlessScrollListener
    EndlessScrollListener loadMoreListener;
    //加载的页数，从第一页开始加载
    int page = 1;
    //是否正在加载更多的标志
    boolean isLoadMore = false;

    //是否已加载到最后一页
    boolean isLastPage;
    boolean isEmptyShown;

    /**
     * Created lazily on the first loadPage call and reused afterwards.
     */
    ChaosSeriesPresenter listPresenter;
    String presenterTag = "GetChaosSeriesListPresenter";

    ChaoWenAdapter adapter;

    /**
     * Null until the first successful page arrives. It is replaced on a first load, appended to on
     * load-more, and read by the image click and the exit callback.
     */
    List<ChaoWen> chaoWens;

    private String goodId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chaowen_more;
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The id is read before loadPage is called at the end of this method.
        goodId=getIntent().getStringExtra("goodId");
        RxBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.shop_rv);
        swipeRefresh = (MySwipeRefresh) findViewById(R.id.swipeRefreshLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        emptyScrollView = (NestedScrollView) findViewById(R.id.nestedscrollview_empty);
        emptyView = (TextView) findViewById(R.id.public_empty_view);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("相关文章");
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        adapter=new ChaoWenAdapter(this,this);
        //初始化LayoutManager
        LinearLayoutManager manager =
                new LinearLayoutManager(this);
        //设置RecyclerView为非固定大小
        recyclerView.setHasFixedSize(false);
        //设置LayoutManager
        recyclerView.setLayoutManager(manager);
        //设置Adapter
        recyclerView.setAdapter(adapter);
        //设置滚动事件监听
        loadMoreListener = new EndlessScrollListener(true) {

            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so the two loads don't both
                // change the page number.
                if (!swipeRefresh.isRefreshing()) {
                    loadPage(true);
                }
            }

            @Override
            public void onScrolling() {

            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // The first page is requested here because initData does nothing.
        loadPage(false);
    }

    @Override
    public void bindListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative once it
                // collapses, so pull-to-refresh works only at the top.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
        ClickUtils.bind(titleBar.getLeftIv(), this);
    }

    /**
     * A reset sets the page back to 1 and re-enables load-more, which an error or a refresh may
     * have turned off. Every request asks for 10 items.
     */
    private void loadPage(boolean isMore) {
        isLoadMore = isMore;
        if (isMore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        if (listPresenter == null) {
            listPresenter = new ChaosSeriesPresenter(presenterTag, this);
        }
        listPresenter.loadChaosSeries(page, 10,goodId);

    }

    /**
     * Replaces the list with the empty message. Tapping that message reaches onClick2, which
     * reloads the first page.
     */
    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyView.setText(getString(R.string.no_data));
        emptyScrollView.setVisibility(View.VISIBLE);
        ClickUtils.bind(emptyView, this);

    }

    public void showList() {
        emptyScrollView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick2(View view, final Object path) {
        int i = view.getId();
        if (i == R.id.rl) {
            ChaoWen chaoWen = (ChaoWen) path;
                Intent intent = new Intent(this, ChaoWenActivity.class);
                intent.putExtra("showId", chaoWen.getId());
                startActivity(intent);

        } else if (i == R.id.public_empty_view) {
            loadPage(false);

        } else if (i == R.id.public_title_left) {
            finish();

        }if (view.getId() == R.id.public_image_view) {
        String index = (String) path;
        clickedIndex = Integer.parseInt(index.split("\\|")[1]);
        clickedView = view;
        Intent intent = new Intent(ChaoWenMoreActivity.this, TouchImageViewActivity.class);
        intent.putExtra("images", chaoWens.get(Integer.parseInt(index.split("\\|")[1])).getPhoto());
        intent.putExtra("position", Integer.parseInt(index.split("\\|")[0]));
        intent.putExtra("isUserTrend", true);
        ContextCompat.startActivity(ChaoWenMoreActivity.this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(ChaoWenMoreActivity.this, view, chaoWens.get(Integer.parseInt(index.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(index.split("\\|")[0])]).toBundle());
    }

    }

    /**
     * Remembered from the last image tap so the exit callback can find the row and its photos.
     */
    private int clickedIndex;
    private View clickedView;
    @Override
    public void hideLoading(String tag) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading(String tag) {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onError(String tag, String errorcode, String errormsg) {
        // A failed first page shows the empty state. A failed load-more turns off further
        // load-more and shows the message.
        if (TextUtils.equals(presenterTag, tag)) {
            if (!isLoadMore) {
                showEmpty();
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(errormsg);
            }
        } else {
            showToast(errormsg);
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        if (!isFinishing()) {
            if (TextUtils.equals(presenterTag, tag)) {
                //获取服务器返回的文章列表数据
                List<ChaoWen> chaoWens=(List<ChaoWen>)obj;
                // An empty load-more steps the page back and uses an empty list, so the append
                // below adds nothing.
                if (chaoWens==null||chaoWens.isEmpty()){
                    if (!isLoadMore){
                        showEmpty();
                        return;
                    }else {
                        page--;
                        if (chaoWens == null) {
                            chaoWens = new ArrayList<>();
                        }
                    }
                }
                // True only on load-more with fewer than 10 items: 4 items on page 3 gives true,
                // while a short first page gives false.
                isLastPage = !(chaoWens == null || chaoWens.size() >= 10) && isLoadMore;

                if (isLoadMore){
                    this.chaoWens.addAll(chaoWens);
                }else {
                    this.chaoWens = chaoWens;
                }
                showList();
                // Installed again on every success. On return from the viewer, the "index" in
                // reenterArgs picks the photo name and the child at that position in the row's
                // grandparent RecyclerView. reenterArgs is then cleared, so later transitions keep
                // their default mapping.
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                        if (reenterArgs != null && clickedView != null) {
                            int position = reenterArgs.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();

                            if (clickedView.getParent() != null && clickedView.getParent().getParent() != null) {
                                RecyclerView viewGroup = (RecyclerView) clickedView.getParent().getParent();
                                sharedElements.put(ChaoWenMoreActivity.this.chaoWens.get(clickedIndex).getPhoto().split("\\|")[position], viewGroup.getChildAt(position));
                                reenterArgs = null;
                            }
                        }
                    }
                });
                adapter.setData(this.chaoWens, isLoadMore, isEmptyShown, isLastPage,0);
            }
        }

    }
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the returned extras for the exit callback, which runs later during the re-entry
        // transition.
        reenterArgs = new Bundle(data.getExtras());
    }

    private Bundle reenterArgs;

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off first; loadPage(false) re-enables it after resetting the page to
        // 1.
        loadMoreListener.setLoadMoreEnabled(false);
        loadPage(false);

    }

    /**
     * Receives strings posted on RxBus with code 82, on the main thread, and shows a toast for
     * "1", "2" or "3".
     */
    @RxSubscribe(code = 82, observeOnThread = EventThread.MAIN)
    public void opera(String com) {
        if (TextUtils.equals(com, "1")) {
            ToastUtils.show("举报");
        } else if (TextUtils.equals(com, "2")) {
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(com, "3")) {
            ToastUtils.show("删除");
        }
    }
}
