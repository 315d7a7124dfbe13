/*
 * Shows one brand's page: a header built from the intent extras (id, image and the two names), a
 * horizontal strip of the brand's series, and a two-column goods grid loaded ten items at a time.
 * initView reads the extras and finds the views, initListener wires the collapsing header and the
 * clicks, and initData registers with RxBus, builds the adapters and sends the series request and
 * the first goods request. Both requests report back through onRequestStart, onRequestSuccess,
 * onRequestError and onRequestFinished, and the tag strings tell them apart. The page and isMore
 * fields, set in loadGoods, let those callbacks tell a refresh from a load-more. initData uses
 * views found in initView, so initView has to run first.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.bean.XiLie;
import com.ixvora.xzy.request.BrandToGoodsListRequest;
import com.ixvora.xzy.request.SeriesListPresenter;
import com.ixvora.xzy.adapter.BrandSeriesAdapter;
import com.ixvora.xzy.adapter.ShopGoodsAdapter4;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.dialog.SeriesListDialog;
import com.ixvora.xzy.util.StatusBarUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.BottomScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌主页
 */
public class BrandMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled by findViewById in initView and null until then.
     */
    ImageView toTopIv;
    TextView titleTv;
    ImageView homeMoreIv;
    RelativeLayout brandTitleRl;
    RecyclerView goodsRecyclerView;
    RelativeLayout emptyRl;
    TextView chineseNameTv;
    TextView englishNameTv;
    View lineView;
    ImageView backIv;
    ImageView backIvHead;
    TextView toolbarTitleTv;
    Toolbar toolbar;
    RelativeLayout headRl;
    RelativeLayout headContainer;
    ImageView headIv;
    ImageView headBgIv;
    ImageView headBgCoverIv;
    TextView fenleiNumTv;
    RelativeLayout  fenleiRl;
    AppBarLayout appBarLayout;
    PublicSwipeRecyclerView swipeRecyclerView;
    private ConfirmDialog dialog;

    private Bundle reenterExtras;
    /**
     * One-based page index. loadGoods raises it for load-more and resets it to 1 on refresh, and
     * onRequestSuccess lowers it again when a load-more page comes back empty.
     */
    int page = 1;
    /**
     * Set by loadGoods so the shared callbacks know whether to append the result or replace the
     * list, and whether a failure should show the empty view.
     */
    boolean isMore = false;
    private int  pendingRequestCode;
    private View pendingView;
    int scrollOffset = 0;
    /**
     * Handed to the two requests and compared in the callbacks to route each result.
     */
    String seriesTag="GetSeriesListPresenter",brandGoodsTag="GetBrandToGoodsListPresenter";
    String brandId, chineseName, englishName,brandImgUrl;
    SeriesListPresenter seriesPresenter;
    BrandToGoodsListRequest brandGoodsPresenter;

    BottomScrollListener loadMoreListener;
    /**
     * All goods loaded so far. It is replaced by the first page on refresh and appended to on
     * load-more.
     */
    List<ShopGoods> goodsList = new ArrayList<>();
    ShopGoodsAdapter4 brandGoodsAdapter;
    BrandSeriesAdapter seriesAdapter;
    boolean showFoot, showHead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected int getTitleBarMode() {
        return 0;
    }

    /**
     * Page size is fixed at 10. For example, on page 3 a load-more asks for page 4, while a
     * refresh asks for page 1 and turns load-more back on, undoing any earlier onRequestError that
     * turned it off.
     */
    private void loadGoods(boolean ismore) {
        this.isMore = ismore;
        if (ismore) {
            page++;
        } else {
            page = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        brandGoodsPresenter.loadBrandGoods(page, 10, brandId);
    }

    /**
     * Hides the empty view, shows the refresh layout and passes the whole accumulated list to the
     * adapter.
     */
    private void showGoodsList(List<ShopGoods> goodslist, boolean isMore, boolean showhead, boolean showfoot) {
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        brandGoodsAdapter.setData(goodslist,true);
    }

    /**
     * Clicks on the empty view reach onItemClick as public_empty_view, which reloads page 1.
     */
    public void showEmpty(String tag) {
        swipeRecyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * 弹出确认对话框,已在显示时不重复弹出
     */
    public void showConfirmDialog(int transCode, String message, String btn2Txt, String btn1Txt, Object context, boolean isDeposite, boolean isBalanceInsufficient) {
        // A new dialog is built only when none exists or the last one is closed, so calls made
        // while one is showing are dropped.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ConfirmDialog(this, transCode, 0, message, btn2Txt, btn1Txt, isBalanceInsufficient);
            dialog.setDeposite(isDeposite);
            dialog.setData(context);
            dialog.showDialog();
        }
    }

    @Override
    public void onItemClick(View view, Object item) {
        if (view.getId()==R.id.back_iv||view.getId()==R.id.back_iv_head){
            finish();
        }else  if (view.getId()==R.id.home_more||view.getId()==R.id.brand_more||R.id.brand_title_rl==view.getId()){
            SeriesListDialog dialog = new SeriesListDialog(this,brandId,chineseName,englishName,brandImgUrl);
            dialog.setListener(new ClickListener() {
                @Override
                public void onClick2(View view, Object item) {
                    XiLie cell= (XiLie) item;
                    Intent intent = new Intent(BrandMainActivity.this, XiLieMainActivity.class);
                    intent.putExtra("itemid",cell.getId());
                    intent.putExtra("china",cell.getChina_name());
                    intent.putExtra("english",cell.getEnglish_name());
                    intent.putExtra("img",cell.getImg_url());
                    startActivity(intent);
                }
            });
            dialog.show();
        }else if (view.getId()==R.id.fenlei_rl){
            UiUtils.startActivityMaybeClose(this,FilterActivity.class,false);
        }else if (view.getId() == R.id.public_empty_view) {
            loadGoods(false);
        }else if (view.getId()==R.id.child_rl){
            XiLie cell= (XiLie) item;
            Intent intent = new Intent(this, XiLieMainActivity.class);
            intent.putExtra("itemid",cell.getId());
            intent.putExtra("china",cell.getChina_name());
            intent.putExtra("english",cell.getEnglish_name());
            intent.putExtra("img",cell.getImg_url());
            startActivity(intent);
        }else if (view.getId()==R.id.good_rl){
            ShopGoods gods= (ShopGoods) item;
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("itemid",gods.getId());
            startActivity(intent);
        }else if (R.id.to_top_iv == view.getId()) {
            // The app bar is expanded first so the header shows again, then the grid jumps to its
            // first item.
            appBarLayout.setExpanded(true);
            swipeRecyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void onRequestFinished(String tag) {
        // Stops the spinner after either request.
        swipeRecyclerView.stopRefresh();
    }

    @Override
    public void onRequestStart(String tag) {
        swipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String result, String message) {
        // Once the activity is finishing, results no longer touch its views.
        if (isFinishing()) return;
        if (TextUtils.equals(brandGoodsTag,tag)) {
            // A failed first page shows the empty view. A failed load-more keeps the current list,
            // turns load-more off until the next refresh and shows the message.
            if (!isMore) {
                showEmpty(tag);
                return;
            }
            loadMoreListener.setLoadMoreEnabled(false);
            showMessage(message);
        }else if (TextUtils.equals(seriesTag,tag)) {
            // A failed series request only hides the series strip.
            emptyRl.setVisibility(View.GONE);
        }else {
            showMessage(message);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        if (isFinishing()) return;
        if (TextUtils.equals(brandGoodsTag,tag)) {
            List<ShopGoods> goodslist = (List<ShopGoods>) obj;
            // An empty first page shows the empty view. An empty load-more page undoes the
            // increment, so the next scroll asks for the same page again.
            if (goodslist == null || goodslist.isEmpty()) {
                if (!isMore) {
                    showEmpty(tag);
                    return;
                }
                page--;
                return;
            }
            // True only for a short load-more page, for example 7 items on page 3.
            showFoot = goodslist != null && goodslist.size() < 10 && isMore;
            if (isMore) {
                goodsList.addAll(goodslist);
            } else {
                // A refresh adopts the returned list object itself, so later pages are appended
                // into that object.
                goodsList = goodslist;
            }
            showGoodsList(goodsList, isMore, showHead, showFoot);
        } else if (TextUtils.equals(seriesTag,tag)) {
            List<XiLie> seriesList = (List<XiLie>) obj;
            // Posted before the empty check, so refreshNum updates the title whether or not the
            // brand has any series.
            RxBus.getDefault().post(204, "");
            if (seriesList == null || seriesList.isEmpty()) {
                emptyRl.setVisibility(View.GONE);
               return;
            }
            emptyRl.setVisibility(View.VISIBLE);
            seriesAdapter.setList(seriesList);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the returned intent's extras into reenterExtras and forwards the intent over
        // RxBus with code 105.
        reenterExtras = new Bundle(data.getExtras());
        RxBus.getDefault().post(105, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadGoods(false);
    }

    @RxSubscribe(code = 204, observeOnThread = EventThread.MAIN)
    public void refreshNum(String cell) {
        // Receives code 204, including the post this activity makes after a series result, and
        // rebuilds the count text from the stored preference, which defaults to an empty prefix.
        titleTv.setText(PreferenceUtils.get("KEY_SERIES_NUM","")+"个系列");
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        // A two-column grid, with this activity as the pull-to-refresh listener.
        swipeRecyclerView.initGridRefresh(new GridLayoutManager(this, 2), this);
        loadMoreListener = new BottomScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Ignores the bottom reached while the spinner is showing, so scrolling during a
                // first-page request does not move the page.
                if (swipeRecyclerView.isRefreshing()) {
                    return;
                }
                loadGoods(true);
            }
        };
        swipeRecyclerView.addOnScrollListener(loadMoreListener);

        brandGoodsAdapter = new ShopGoodsAdapter4(this,this,false);
        seriesAdapter = new BrandSeriesAdapter(this,this);
        swipeRecyclerView.setRecyclerViewAdapter(brandGoodsAdapter);
        goodsRecyclerView.setAdapter(seriesAdapter);

        brandGoodsPresenter = new BrandToGoodsListRequest(brandGoodsTag,this);
        seriesPresenter = new SeriesListPresenter(seriesTag,this);

        // Only the first ten series are requested.
        seriesPresenter.loadSeriesList(1,10,brandId);
        loadGoods(false);
    }

    @Override
    public void initListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header counts as collapsed once the scroll offset is at least the header
                // height minus the toolbar height. For example, with a 600 px header and a 150 px
                // toolbar, an offset of -450 or below gives the white toolbar, dark title, inner
                // back icon and divider, and anything above that restores the transparent look.
                if (Math.abs(verticalOffset) >= headContainer.getHeight() - toolbar.getHeight()) {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    backIv.setVisibility(View.GONE);
                    backIvHead.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    toolbarTitleTv.setTextColor(getResources().getColor(R.color.color_2d2c37));
                    toolbarTitleTv.setVisibility(View.VISIBLE);
                    StatusBarUtils.setStatusBarColor(BrandMainActivity.this,R.color.color_ffffff);
                } else {
                    lineView.setVisibility(View.GONE);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                    backIv.setVisibility(View.VISIBLE);
                    backIvHead.setVisibility(View.GONE);
                    toolbarTitleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    toolbarTitleTv.setVisibility(View.GONE);
                    StatusBarUtils.setTranslucentStatus(BrandMainActivity.this);
                }
            }
        });
        // Every bound click is routed to onItemClick.
        ClickUtils.bindClick(toTopIv,this);
        ClickUtils.bindClick(backIv,this);
        ClickUtils.bindClick(backIvHead,this);
        ClickUtils.bindClick(fenleiRl,this);
        ClickUtils.bindClick(homeMoreIv,this);
        ClickUtils.bindClick(brandTitleRl,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The brand id drives both requests. The image and names fill the header and are passed on
        // to SeriesListDialog.
        brandId = intent.getStringExtra("itemid");
         brandImgUrl = intent.getStringExtra("img");
        chineseName = intent.getStringExtra("china");
        englishName = intent.getStringExtra("english");

        toTopIv = (ImageView) findViewById(R.id.to_top_iv);
        titleTv = (TextView) findViewById(R.id.title);
        homeMoreIv = (ImageView) findViewById(R.id.home_more);
        brandTitleRl = (RelativeLayout) findViewById(R.id.brand_title_rl);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv);
        emptyRl = (RelativeLayout)findViewById(R.id.rl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        goodsRecyclerView.setLayoutManager(layoutManager);
        chineseNameTv = (TextView) findViewById(R.id.chinese_name);
        englishNameTv = (TextView) findViewById(R.id.english_name);
        lineView = (View) findViewById(R.id.line);
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIvHead = (ImageView) findViewById(R.id.back_iv_head);
        toolbarTitleTv = (TextView)findViewById(R.id.title_tv);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headRl = (RelativeLayout) findViewById(R.id.head_rl);
        headContainer = (RelativeLayout) findViewById(R.id.head_container);
        headIv = (ImageView) findViewById(R.id.head_iv);
        headBgIv = (ImageView) findViewById(R.id.head_bg);
        headBgCoverIv = (ImageView) findViewById(R.id.head_bg_cover);
        fenleiNumTv = (TextView) findViewById(R.id.fenlei_num);
        fenleiRl = (RelativeLayout) findViewById(R.id.fenlei_rl);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)headBgIv.getLayoutParams();
        // The background and its cover are half the screen width tall, so 2:1. For example, a 1080
        // px screen gives 540 px.
        layoutParams.height = ScreenUtils.getScreenWidth()/2;
        headBgIv.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)headBgCoverIv.getLayoutParams();
        layoutParams2.height = ScreenUtils.getScreenWidth()/2;
        headBgCoverIv.setLayoutParams(layoutParams2);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        swipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        BackgroundUtils.setGradientBackground(fenleiRl,0,0, 23,0,R.color.color_2862ff,R.color.color_a632ff,R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);
        chineseNameTv.setText(chineseName);
        englishNameTv.setText(englishName);
        toolbarTitleTv.setText(englishName+" "+chineseName);

        // The same image URL supplies both the blurred background and the rounded brand logo.
        ImageLoader2.getInstance().loadBlurred(headBgIv,brandImgUrl, R.color.color_30000000);
        ImageLoader2.getInstance().loadRounded(headIv,brandImgUrl, R.mipmap.trend_error, 5);
    }

}
