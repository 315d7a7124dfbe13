/*
 * Shows a second-level category page: a two-column grid of goods for the category passed in the
 * intent, with a paged brand carousel and dot indicators above it. initView sets up the views,
 * adapters and load-more listener, then starts the first goods and brand requests, and onRefresh
 * starts both again. Both requests answer through the same onRequestSuccess and onRequestError
 * callbacks, which tell them apart by the goodsListTag and brandListTag strings. loadGoods sets
 * pageIndex and isLoadMore before each goods request, and the callbacks read them to choose
 * between replacing the list, appending to it, or showing the empty view.
 */
package com.ixvora.xzy.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Brand;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.adapter.BrandAdapter;
import com.ixvora.xzy.adapter.ShopGoodsAdapter3;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.BrandListRequest;
import com.ixvora.xzy.request.ClassGoodsPresenter;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.EndlessScrollListener;
import com.ixvora.xzy.ui.widget.HomeHorizontalPageLayoutManager;
import com.ixvora.xzy.ui.widget.MySwipeRefresh;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.ui.widget.recyclerviewpager.RecyclerViewPager;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类页面
 */

public class SecondFilterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewPager.PageChangeListener {
    PublicTitle titleBar;
    TextView brandTitle;
    ImageView toTopView;
    TextView emptyView;
    NestedScrollView emptyScroll;
    AppBarLayout appBarLayout;
    private MySwipeRefresh swipeRefresh;
    RecyclerView goodsRecycler;
    private RecyclerView brandRecycler;
    //-----------------------------------二级页面参数-------------------------------------
    LinearLayout dotLayout;//品牌轮播指示点
    LinearLayout searchLayout;
    ShopGoodsAdapter3 goodsAdapter;
    List<ShopGoods> goods;
    EndlessScrollListener loadMoreHelper;
    /**
     * Tag given to ClassGoodsPresenter and compared in the request callbacks to pick out
     * goods-list results.
     */
    String goodsListTag = "getClassToGoodsList";
    /**
     * True only when a load-more page comes back with fewer than 10 items (a null page leaves it
     * false).
     */
    boolean noMoreData;
    /**
     * One-based page number of the last goods request: reset to 1 on a fresh load, raised by one
     * for each load-more, and lowered again when a load-more page comes back empty.
     */
    int pageIndex = 1;
    /**
     * Whether the goods request in flight is a load-more; the callbacks read it to choose between
     * append and replace, and between toast and empty view.
     */
    boolean isLoadMore = false;

    /**
     * Both read from the intent in initView: goodId filters both goods and brands, and goodName is
     * also shown as the page title.
     */
    String goodId;
    String goodName;
    /**
     * Created on the first loadGoods call and reused afterwards.
     */
    ClassGoodsPresenter classGoodsPresenter;

    //------------------------------------二级菜单品牌参数-------------------------------------
    private RecyclerViewPager pagerHelper = new RecyclerViewPager();//品牌轮播图
    /**
     * Replaced with a new instance each time setBrandLayout runs.
     */
    private HomeHorizontalPageLayoutManager layoutManager = null;
    /**
     * Never changed here, so brands are always requested as page 1 with up to 100 items.
     */
    int brandPage = 1;
    private List<Brand> brands = new ArrayList<>();
    BrandAdapter brandAdapter;
    String brandListTag = "GetBrandListPresenter";
    BrandListRequest brandPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_filter;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }


    /**
     * Records the mode and page before sending the request, because the callbacks depend on both;
     * for example, after pages 1 and 2 have loaded, loadGoods(true) requests page 3 and
     * loadGoods(false) requests page 1 again.
     */
    private void loadGoods(boolean ismore) {
        isLoadMore = ismore;
        if (ismore) {
            ++pageIndex;
        } else {
            pageIndex = 1;
            // A fresh load turns load-more back on, since a short page or a load-more error may
            // have turned it off.
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        if (classGoodsPresenter == null) {
            classGoodsPresenter = new ClassGoodsPresenter(goodsListTag, this);
        }
        // The page size of 10 must match the size < 10 check in onRequestSuccess that detects the
        // last page.
        classGoodsPresenter.loadClassGoods(pageIndex, 10, goodId, goodName);

    }

    /**
     * Hides the grid and shows the empty text with its image; showContent reverses this.
     */
    private void showEmpty() {
        goodsRecycler.setVisibility(View.GONE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyView.setText(getString(R.string.no_data));
        emptyScroll.setVisibility(View.VISIBLE);
        ClickUtils.bindClick(emptyView, this);
    }

    /*根据品牌数量设置轮播的行数和高度*/
    private void setBrandLayout(List<Brand> listTab) {
        LinearLayout.LayoutParams params;
        if (listTab.size() > 5) {//大于5
            layoutManager = new HomeHorizontalPageLayoutManager(2, 5);
            params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(200.0F));
            brandRecycler.setLayoutParams(params);
        } else {//不大于5
            layoutManager = new HomeHorizontalPageLayoutManager(1, 5);
            params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(100.0F));
            brandRecycler.setLayoutParams(params);
        }
        // The new manager is installed before the pager helper refreshes its page layout.
        brandRecycler.setLayoutManager(layoutManager);
        pagerHelper.refreshPageLayout();
    }

    public void showContent() {
        emptyScroll.setVisibility(View.GONE);
        goodsRecycler.setVisibility(View.VISIBLE);
    }


    /**
     * Routes clicks by view id; for the goods item (home_rl) the second argument is the clicked
     * ShopGoods, whose id is passed on as "itemid".
     */
    @Override
    public void onClick2(View view, Object o) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.ll_search://搜索
                UiUtils.startActivityMaybeClose(this, SearchActivity.class,false);
                break;
            case R.id.home_rl://商品详情
                ShopGoods goods = (ShopGoods) o;
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("itemid", goods.getId());
                startActivity(intent);
                break;
            case R.id.to_top_iv:
                // Expanding the app bar moves its offset back to 0, which also turns swipe refresh
                // back on through the listener set in initListener.
                appBarLayout.setExpanded(true);
                goodsRecycler.scrollToPosition(0);
                break;
        }
    }

    //--------------------品牌部分回调---------------------------------------------------
    @Override
    public void onPageSelected(int page) {
        if (pagerHelper.getPageCount() > 1) {
            dotLayout.removeAllViews();
            //布局转换器 LayoutInflater
            for (int i = 0; i < pagerHelper.getPageCount(); i++) {
                View view = LayoutInflater.from(SecondFilterActivity.this).inflate(R.layout.item_dot_second, null);//新建原点View
                View dotView = view.findViewById(R.id.view_dot);
                //当前页的点设为选中
                if (i == page) {
                    dotView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_select_second));
                } else {
                    dotView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_unselect_second));
                }
                dotLayout.addView(view);
            }
        }
    }

    @Override
    public void onRequestFinished(String tag) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRequestStart(String tag) {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        if (TextUtils.equals(goodsListTag, tag)) {//刷新商品
            if (!isLoadMore) {//首次加载
                showEmpty();
            } else {
                loadMoreHelper.setLoadMoreEnabled(false);
                showToast(message);
            }
        }

    }

    @Override
    public void onRequestSuccess(String tag, Object result) {
        if (TextUtils.equals(goodsListTag, tag)) {//商品列表
            List<ShopGoods> list = (List<ShopGoods>) result;
            if (list == null || list.isEmpty()) {//首次没有商品
                if (!isLoadMore) {
                    showEmpty();
                    return;
                } else {//后面没有更多数据
                    // Undoes the increment made in loadGoods, since that page held nothing.
                    --pageIndex;
                }
            }
            noMoreData = (list != null && list.size() < 10 && isLoadMore);
            if (noMoreData) {
                loadMoreHelper.setLoadMoreEnabled(false);
            }
            // A load-more appends to the current list. A fresh load replaces the list with the
            // result. A load-more page that comes back null adds nothing.
            if (isLoadMore) {
                if (list != null) {
                    goods.addAll(list);
                }
            } else {
                // A fresh load takes over the returned list itself, so later load-more pages are
                // appended to that same list object.
                goods = list;
            }
            showContent();
            goodsAdapter.setData(goods, true);
        } else if (TextUtils.equals(brandListTag, tag)) {
            //品牌更新
            brands = (List<Brand>) result;
            // With no brands, both the carousel and its dots are hidden.
            if (brands.size() <= 0) {
                brandRecycler.setVisibility(View.GONE);
                dotLayout.setVisibility(View.GONE);
            } else {
                brandRecycler.setVisibility(View.VISIBLE);
                dotLayout.setVisibility(View.VISIBLE);
                brandAdapter.setList(brands);
                // The posted task runs after this callback returns, so after setBrandLayout below
                // has installed the new layout manager; it then draws one dot per page with page 0
                // selected.
                brandRecycler.post(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        dotLayout.removeAllViews();
                        if (pagerHelper.getPageCount() > 1) {
                            for (int i = 0; i < pagerHelper.getPageCount(); i++) {
                                View view = LayoutInflater.from(SecondFilterActivity.this).inflate(R.layout.item_dot_second, null);//新建原点View
                                View dotView = view.findViewById(R.id.view_dot);
                                if (i == 0) {//第0个点选中
                                    dotView.setBackground(getResources().getDrawable(R.drawable.shape_dot_select_second));
                                } else {
                                    dotView.setBackground(getResources().getDrawable(R.drawable.shape_dot_unselect_second));
                                }
                                dotLayout.addView(view);
                            }
                        }
                    }
                });

                setBrandLayout(brands);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadMoreHelper.setLoadMoreEnabled(false);
        loadGoods(false);
        brandPresenter.loadBrands(brandPage, 100, goodId);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(toTopView, this);
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(searchLayout, this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //根据verticalOffset判断状态
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        brandPresenter = new BrandListRequest(brandListTag, this);//初始化品牌接口
        Intent intent = getIntent();
        goodId = intent.getStringExtra("goodId");
        goodName = intent.getStringExtra("goodName");
        RxBus.getDefault().register(this);
        // Tapping a brand opens BrandMainActivity with its id, Chinese and English names, and
        // thumbnail.
        brandAdapter = new BrandAdapter(this, new ClickListener() {
            @Override
            public void onClick2(View view, Object result) {
                Brand bean = (Brand) result;
                Intent intent = new Intent(SecondFilterActivity.this, BrandMainActivity.class);
                intent.putExtra("itemid", bean.getId());
                intent.putExtra("china", bean.getChina_name());
                intent.putExtra("english", bean.getEnglish_name());
                intent.putExtra("img", bean.getThumb());
                startActivity(intent);
            }
        });
        toTopView = (ImageView) findViewById(R.id.to_top_iv);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        brandTitle = (TextView) findViewById(R.id.tv_brand);//品牌标题
        Spannable word = new SpannableString("热租品牌");
        // Colors only the first two characters of the brand title (span 0 to 2).
        word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fc1c31)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        brandTitle.setText(word);
        BackgroundUtils.setShapeBackground(searchLayout, 0.0f, 0, 15, R.color.color_f4f4f8);
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(goodName);
        goodsRecycler = (RecyclerView) findViewById(R.id.shop_rv);
        //-----------------品牌部分
        brandRecycler = (RecyclerView) findViewById(R.id.rv_fragment_home_type);
        dotLayout = (LinearLayout) findViewById(R.id.ll_point);
        brandRecycler.setAdapter(brandAdapter);
        pagerHelper.attachToRecyclerView(brandRecycler);
        pagerHelper.addPageChangeListener(this);
        brandRecycler.setHorizontalScrollBarEnabled(true);
        swipeRefresh = (MySwipeRefresh) findViewById(R.id.swipeRefreshLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        emptyScroll = (NestedScrollView) findViewById(R.id.nestedscrollview_empty);
        emptyView = (TextView) findViewById(R.id.public_empty_view);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        goodsAdapter = new ShopGoodsAdapter3(this, this,false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        goodsRecycler.setHasFixedSize(false);
        goodsRecycler.setLayoutManager(layoutManager);
        goodsRecycler.setAdapter(goodsAdapter);
//        加载更多
        loadMoreHelper = new EndlessScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!swipeRefresh.isRefreshing()) {
                    loadGoods(true);
                }
            }

            @Override
            public void onScrolling() {

            }
        };
        goodsRecycler.addOnScrollListener(loadMoreHelper);
        loadGoods(false);
        brandPresenter.loadBrands(brandPage, 100, goodId);
    }

    @Override
    public void initData() {

    }
}
