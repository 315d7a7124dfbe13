/*
 * Shows one category tab of the home screen: a banner, a grid of second-level categories and a
 * paged list of goods, all filtered by the goodId passed in the arguments. Each request is made
 * through a request object built with a tag string, and the results come back through onLoadStart,
 * onSuccess, onError and onLoadFinished, which branch by comparing that tag. The banner loads in
 * initData. Goods and categories load in lazyLoad, in onVisible when needReload is set, and in
 * onRefresh. Item clicks come into onClick2 by view id and open detail, store, filter or edit
 * screens. The fragment registers with RxBus in initView and unregisters in onDestroy, which
 * enables its @RxSubscribe handlers for codes 82, 6 and 85.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.BannerBean;
import com.ixvora.xzy.bean.SecondGoods;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.bean.ShopGoods;
import com.ixvora.xzy.bean.ShopGoodsContainer;
import com.ixvora.xzy.adapter.ShopContainerAdapter;
import com.ixvora.xzy.adapter.TypeTabAdapter;
import com.ixvora.xzy.common.base.BaseLazyFragment;
import com.ixvora.xzy.dialog.ShareDialog;
import com.ixvora.xzy.dialog.ShareDialogUtils;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.request.AddFavoriteRequest;
import com.ixvora.xzy.request.BannerRequest;
import com.ixvora.xzy.request.ClassListPresenter;
import com.ixvora.xzy.request.HomeRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.activity.ReleaseXiuJiActivity;
import com.ixvora.xzy.ui.activity.SecondFilterActivity;
import com.ixvora.xzy.ui.activity.StoreActivity;
import com.ixvora.xzy.ui.widget.Banner;
import com.ixvora.xzy.ui.widget.EndlessScrollListener;
import com.ixvora.xzy.ui.widget.HomeHorizontalPageLayoutManager;
import com.ixvora.xzy.ui.widget.MySwipeRefresh;
import com.ixvora.xzy.ui.widget.OnItemClickListener;
import com.ixvora.xzy.ui.widget.ViewPagerLoad;
import com.ixvora.xzy.ui.widget.recyclerviewpager.RecyclerPagerHelper;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;

/**
 * 描述: 抽象出首页分类item
 */
public class HomeItemFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerPagerHelper.OnPageChangeListener {
    private View headerView;
    private RecyclerView typeRecycler;
    TypeTabAdapter typeAdapter;
    private Banner banner;
    private MySwipeRefresh swipeRefresh;
    RecyclerView goodsRecycler;
    ShopContainerAdapter goodsAdapter;
    AppBarLayout appBarLayout;
    NestedScrollView emptyScroll;
    TextView emptyView;
    LinearLayout dotContainer;

    /**
     * Tag strings like this one name each request. Every callback compares the incoming tag
     * against them to decide which view to update.
     */
    String bannerTag = "GetBanner";
    BannerRequest homeGoodsPresenter;
    String server;
    ClassListPresenter classListPresenter;
    /**
     * One-based page index for the goods list. loadGoods resets it to 1 or increments it, and
     * onSuccess steps it back when a load-more page comes back empty.
     */
    int page = 1;
    /**
     * Set by loadGoods before every goods request. onSuccess and onError read it to choose between
     * replacing the list (or showing the empty view) and appending to it.
     */
    boolean isLoadMore = false;
    String homeTag = "getHome";
    String favoriteTag = "AddFavoritePresenter";
    HomeRequest homePresenter;
    private ShareDialog shareDialog;
    private ShareHelper shareHelper;
    private List<TImage> selectedImages;
    AddFavoriteRequest dataPresenter;
    EndlessScrollListener scrollListener;
    /**
     * Tab index taken from the arguments; toTop compares it with the event value so only the
     * matching tab reacts.
     */
    int position;
    private Bundle reenterData;
    /**
     * Goods currently shown. A first-page result replaces it, and load-more results are appended
     * to it before it is handed to goodsAdapter.
     */
    List<ShopGoodsContainer> containers;
    private int headerCount;
    boolean loaded = false;
    private int scrollOffset;
    private String goodId;
    boolean hasMore;
    /**
     * Attached to typeRecycler in initView. It reports page changes to onPageSelected, which
     * redraws the dots in dotContainer.
     */
    private RecyclerPagerHelper pagerHelper = new RecyclerPagerHelper();
    private HomeHorizontalPageLayoutManager pageLayoutManager = null;
    //初始化位置
    int startPage = 1;
    int type;
    //二级列表
    private List<SecondGoods> classList = new ArrayList<>();
    String classTag = "GetClassListPresenter";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_item;
    }

    /**
     * Hides the goods list and shows the scrollable empty view with its image and "no data" text.
     * The empty view gets this fragment as its click listener, so a tap reaches the
     * public_empty_view case of onClick2 and reloads page 1.
     */
    private void showEmptyView() {
        goodsRecycler.setVisibility(View.GONE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyView.setText(getString(R.string.no_data));
        emptyScroll.setVisibility(View.VISIBLE);
        ClickUtils.setOnClick(emptyView, this);
    }

    /**
     * 按照分类个数设置不同的layoutManager;顶部分类布局
     *
     * @param listTab 分类数据
     */
    private void setupLayoutManager(List<SecondGoods> listTab) {
        // More than four categories get a manager built with (2, 4) and a 180dp height; four or
        // fewer get (1, 4) and half that height. For example, 6 categories take the 180dp branch
        // and 3 take the 90dp branch.
        if (listTab.size() > 4) {
            pageLayoutManager = new HomeHorizontalPageLayoutManager(2, 4);
            //设置recyclerView高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(180.0F));
            typeRecycler.setLayoutParams(params);
        } else {
            pageLayoutManager = new HomeHorizontalPageLayoutManager(1, 4);
            //设置recyclerView高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(90.0F));
            typeRecycler.setLayoutParams(params);
        }
        typeRecycler.setLayoutManager(pageLayoutManager);
        // Called after the new manager is set on typeRecycler, so the pager helper works with the
        // replaced manager instead of the old one.
        pagerHelper.updateLayoutManager();
    }

    /**
     * The dialog and the sender are created on the first call and reused afterwards, so
     * isAttention only shapes the dialog's constructor once, although it is passed to
     * showShareDialog on every call. The value 82 is the same code that opera subscribes to.
     */
    private void share(ShareInfoBean shareInfoBean, int isAttention) {
        if (shareDialog == null)
            shareDialog = new ShareDialog(getActivity(), isAttention);
        if (shareHelper == null) {
            shareHelper = ShareDialogUtils.createSender(getActivity());
        }
        ShareDialogUtils.showShareDialog(getActivity(), shareDialog, shareHelper, shareInfoBean, 82, isAttention);

    }

    List<String> imageUrls;

    /**
     * Downloads imageUrls one at a time, starting at index, and recurses with index + 1 after each
     * copy. For three URLs started at 0, the chain runs 0, 1 and 2, and only index 2 finishes up
     * by hiding the loader, triggering a media scan, showing the toast and copying text. Each
     * recursive call calls showLoading again.
     */
    private void downloadImages(final int index, final String text) {
        showLoading(R.string.loading_hint, false);
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                // 待执行的耗时任务
                try {
                    // Glide's get() blocks until the file is on disk, which is why this runs on
                    // the io scheduler rather than the caller's thread.
                    File file = Glide.with(getActivity()).load(imageUrls.get(index)).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    emitter.onNext(file);

                } catch (Exception e) {
                    // After an exception the emitter completes without onNext. Neither consumer
                    // below runs, so the chain stops here and the remaining indices are never
                    // downloaded.
                    hideLoading();
                    e.printStackTrace();
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())           //线程控制（subscribeOn指定被观察者的工作线程，observeOn指定观察者的工作线程）
                .observeOn(Schedulers.newThread())      //新开一个分线程实现数据写入，不影响界面
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(final File path) {
                        // Copies go into an "xz" folder under the app's external cache directory,
                        // which is created on first use. Each file is named with the current
                        // millisecond time and a .png suffix.
                        File root = AMTApplication.getInstance().getExternalCacheDir();
                        File file = new File(root, "xz");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String saveName = System.currentTimeMillis() + ".png";
                        File target = new File(file, saveName);
                        copyFile(path, target);
                        // The media scan broadcast covers only the last file copied.
                        if (index == imageUrls.size() - 1) {
                            hideLoading();
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(target.getPath()))));
                            // Looper.prepare gives this newThread worker a message loop before the
                            // toast is shown. Looper.loop then keeps running on this thread.
                            Looper.prepare();
                            ToastUtils.show("下载成功并复制文字到剪贴板");
                            PriceFormatter.copyToClipboard(getActivity(), text);
                            Looper.loop();
                        } else {
                            downloadImages(index + 1, text);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure from the chain is handled like a success without a copy: it
                        // either finishes on the last index or moves on to the next one.
                        if (index == imageUrls.size() - 1) {
                            hideLoading();
                        } else {
                            downloadImages(index + 1, text);
                        }

                    }
                });
    }

    @Override
    protected void initData() {
        // Requests the banner for this category under bannerTag. The result arrives in the
        // bannerTag branch of onSuccess, or of onError on failure.
        homeGoodsPresenter = new BannerRequest(bannerTag, this);
        homeGoodsPresenter.loadBanner(true, goodId, "1");
    }

    @Override
    protected void setListeners() {
        //列表滑动，操作appbarlayout
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //下拉刷新相关设置
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onLoadFinished(String tag) {
        // Pairs with onLoadStart. The goods request uses the blocking loading dialog, and every
        // other tag uses the swipe spinner.
        if (TextUtils.equals(tag, homeTag)) {
            hideLoading();
        } else {
            swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //获取传值
        Bundle bundle = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with a Bundle
        // holding goodId, server, type and position.
        goodId = bundle.getString("goodId");
        server = bundle.getString("server");
        type = bundle.getInt("type");
        position = bundle.getInt("position");
        // Registration makes the @RxSubscribe methods below receive events. onDestroy undoes it.
        RxBus.getDefault().register(this);

        typeAdapter = new TypeTabAdapter(getActivity(), new ClickListener() {
            @Override
            public void onClick2(View v, Object data) {
                // Category taps open the filtered goods list for that category's id and name.
                SecondGoods child = (SecondGoods) data;
                //二级分类，跳转到商品列表页面
                Intent intent = new Intent(getActivity(), SecondFilterActivity.class);
                intent.putExtra("goodId", child.getId());
                intent.putExtra("goodName", child.getClass_name());
                startActivity(intent);
            }
        });

        typeRecycler = (RecyclerView) view.findViewById(R.id.rv_fragment_home_type);
        // Starts as a 4-column grid. setupLayoutManager is the only code here that replaces it
        // with the paging manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);

        typeRecycler.setHasFixedSize(false);
        //第一版,只展示4个
        typeRecycler.setLayoutManager(gridLayoutManager);
        dotContainer = (LinearLayout) view.findViewById(R.id.ll_point);
        typeRecycler.setAdapter(typeAdapter);
        //添加PagerSnappHelper
        pagerHelper.setUpRecyclerView(typeRecycler);
        //添加监听
        pagerHelper.setOnPageChangeListener(this);
        typeRecycler.setHorizontalScrollBarEnabled(true);

        banner = (Banner) view.findViewById(R.id.vp_shop_banner);

        goodsRecycler = (RecyclerView) view.findViewById(R.id.shop_rv);
        swipeRefresh = (MySwipeRefresh) view.findViewById(R.id.swipeRefreshLayout);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        emptyScroll = (NestedScrollView) view.findViewById(R.id.nestedscrollview_empty);
        emptyView = (TextView) view.findViewById(R.id.public_empty_view);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);

        goodsAdapter = new ShopContainerAdapter(getActivity(), this, false);
        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(getActivity());
        goodsRecycler.setHasFixedSize(false);
        goodsRecycler.setLayoutManager(shopLayoutManager);
        goodsRecycler.setAdapter(goodsAdapter);
        // Load-more is turned on and off through setLoadMoreEnabled by loadGoods, onError and
        // onRefresh. onLoadMore returns immediately while a pull refresh is running.
        scrollListener = new EndlessScrollListener(true) {
            @Override
            public void onScrolling() {

            }

            @Override
            public void onLoadMore() {
                if (swipeRefresh.isRefreshing()) {
                    return;
                }
            }
        };
        goodsRecycler.addOnScrollListener(scrollListener);

    }

    @Override
    public void onLoadStart(String tag) {
        // The goods request shows a loading dialog; banner, class list and other requests show the
        // swipe refresh spinner instead.
        if (TextUtils.equals(tag, homeTag)) {
            showLoading(R.string.loading_hint, true);
        } else {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void onError(String tag, String errorNo, String errorMsg) {
        // A failed first page shows the empty view. A failed load-more disables further load-more
        // and only shows a toast, so the list already on screen stays.
        if (TextUtils.equals(homeTag, tag)) {
            if (!isLoadMore) {
                showEmptyView();
            } else {
                scrollListener.setLoadMoreEnabled(false);
                showToast(errorMsg);
            }
        } else if (TextUtils.equals(bannerTag, tag)) {
            // A failed banner or category request hides only its own section; any other tag, such
            // as the favorite request, just shows the message.
            banner.setVisibility(View.GONE);

        } else if (TextUtils.equals(classTag, tag)) {
            typeRecycler.setVisibility(View.GONE);
            dotContainer.setVisibility(View.GONE);
        } else {
            showToast(errorMsg);
        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        //防止fragment已经被回收，却仍然使用getString()方法，
        if (!isAdded()) {
            return;
        }
        if (TextUtils.equals(bannerTag, tag)) {
            final List<BannerBean> banners = (List<BannerBean>) result;
            if (banners.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                List<String> imageList = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    imageList.add(((BannerBean) banners.get(i)).getImg_url());
                    // The same listener is set again on every pass, so the last one stays in
                    // effect. Only banners of type "1" open goods detail, with that banner's
                    // goods_id.
                    banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (TextUtils.equals(banners.get(position).getType(), "1")) {
                                Intent info = new Intent(getActivity(), GoodsDetailActivity.class);
                                info.putExtra("itemid", ((BannerBean) banners.get(position)).getGoods_id());
                                startActivity(info);
                            }
                        }
                    });
                }
                banner.setIndicatorStyle(1);
                banner.setImageLoader(new ViewPagerLoad());
                banner.setImages(imageList);
                banner.setAutoPlay(true);
                // Slides change every 3000 ms while auto-play is on.
                banner.setDelayTime(3000);//轮播时长
                banner.setIndicatorGravity(6);
                banner.start();
            } else {
                banner.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(homeTag, tag)) {
            List<ShopGoodsContainer> d = (List<ShopGoodsContainer>) result;
            // An empty or null first page shows the empty view and stops. An empty load-more page
            // steps page back, so the next load-more asks for the same number again: if page 3
            // comes back empty, page returns to 2 and the next call requests 3.
            if (d == null || d.isEmpty()) {
                if (!isLoadMore) {
                    showEmptyView();
                    return;
                } else {
                    page--;
                }
            }
            hasMore = d == null || d.size() >= 10 || !isLoadMore ? false : true;
            // Load-more appends to the existing containers. A first page replaces the reference
            // outright with the new list.
            if (isLoadMore) {
                if (d != null) {
                    containers.addAll(d);
                }
            } else {
                containers = d;
            }
            showGoodsList();
            goodsAdapter.setData(containers, true);
        } else if (TextUtils.equals(classTag, tag)) {
            // An empty category list hides the grid; otherwise the grid is shown and the adapter
            // gets the new list.
            classList = (List<SecondGoods>) result;
            if (classList.size() <= 0) {
                typeRecycler.setVisibility(View.GONE);
            } else {
                typeRecycler.setVisibility(View.VISIBLE);
                //加载适配器，分类数量
                typeAdapter.setList(classList);
            }
        }
    }


    @Override
    public void onClick2(View v, Object data) {
        // Dispatches on the clicked view's id, and data is cast to match it: ShopGoods for the
        // goods, order, edit, avatar and nickname cases, and ShopGoodsContainer for the "more" and
        // title cases.
        Intent intent;
        switch (v.getId()) {
            case R.id.home_rl://展示商品
                ShopGoods newGoods = (ShopGoods) data;
                intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("itemid", newGoods.getId());
                // server is forwarded only by the two goods-card cases; the order button opens the
                // same detail screen without it.
                intent.putExtra("server", server);
                startActivity(intent);
                break;
            case R.id.home_rl_new://展示商品
                ShopGoods goods = (ShopGoods) data;
                intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("itemid", goods.getId());
                intent.putExtra("server", server);
                startActivity(intent);
                break;
            case R.id.home_more:
            case R.id.home_title_rl:
            case R.id.see_home_more://查看更多跳转
                ShopGoodsContainer container = (ShopGoodsContainer) data;
                intent = new Intent(getActivity(), SecondFilterActivity.class);
                intent.putExtra("goodId", container.getClass_id());
                intent.putExtra("goodName", container.getTitle());
                startActivity(intent);
                break;
            case R.id.order_tv://直接下单
                ShopGoods goods1 = (ShopGoods) data;
                intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("itemid", goods1.getId());
                startActivity(intent);
                break;
            // The empty view's tap reloads page 1 through the same path as the first load.
            case R.id.public_empty_view:
                loadGoods(false);
                break;
            case R.id.edit_tv://编辑状态
                ShopGoods shopGood = (ShopGoods) data;
                selectedImages = null;
                // The photo field is split on the "|" character into one TImage per entry. For
                // example, "a.jpg|b.jpg" gives two images.
                if (!TextUtils.isEmpty(shopGood.getPhoto())) {
                    selectedImages = new ArrayList<>();
                    String[] photos = shopGood.getPhoto().split("\\|");
                    for (int i = 0; i < photos.length; i++) {
                        TImage tImage = TImage.of(photos[i], TImage.FromType.OTHER);
                        selectedImages.add(tImage);
                    }
                }
                intent = new Intent(getActivity(), ReleaseXiuJiActivity.class);
                // selectedImages is only rebuilt when the item has photos; otherwise null is sent.
                intent.putExtra("list", (Serializable) selectedImages);
                intent.putExtra("shopGood", shopGood);
                intent.putExtra("isEdit", true);
                startActivity(intent);
                break;
            case R.id.head_iv://跳转
                ShopGoods shopGoods = (ShopGoods) data;
                //注意此处和typetabAdapter区分,此处用goods获取的user_id
                intent = new Intent(getActivity(), StoreActivity.class);
                // Concatenating with "" turns the id and company into strings, and a null value
                // becomes the text "null".
                intent.putExtra("storeId", "" + shopGoods.getUser_id());
                intent.putExtra("storeName", "" + shopGoods.getCompany());
                startActivity(intent);
                break;
            case R.id.nickname_tv://拍卖家
                ShopGoods shop = (ShopGoods) data;
                intent = new Intent(getActivity(), StoreActivity.class);
                intent.putExtra("storeId", "" + shop.getUser_id());
                intent.putExtra("storeName", "" + shop.getCompany());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops RxBus events from reaching this fragment once
        // it is gone.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        //每次刷新默认为不加载数据
        scrollListener.setLoadMoreEnabled(false);
        //首先加载轮播图
        homeGoodsPresenter.loadBanner(true, goodId, "1");
        //再加载首页商家列表
        loadGoods(false);
        //加载二级分类列表
        classListPresenter = new ClassListPresenter(classTag, this);
        classListPresenter.loadClassList(goodId);
    }

    @RxSubscribe(code = 82, observeOnThread = EventThread.MAIN)
    public void opera(String op) {
        if (TextUtils.equals(op, "1")) {
            ToastUtils.show("举报");
        } else if (TextUtils.equals(op, "2")) {
            ToastUtils.show("拉黑");
        } else if (TextUtils.equals(op, "3")) {
            ToastUtils.show("删除");
        }
    }

    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent data) {
        // Keeps a copy of the extras from a code 6 event in reenterData.
        reenterData = new Bundle(data.getExtras());
    }

    @Override
    protected void lazyLoad() {
        isVisible = true;
        loadGoods(false);
        classListPresenter = new ClassListPresenter(classTag, this);
        classListPresenter.loadClassList(goodId);
    }

    @Override
    protected void onInvisible() {
        isVisible = false;
    }

    @RxSubscribe(code = 85, observeOnThread = EventThread.MAIN)
    public void toTop(int p) {
        // Only the tab whose position equals p expands its app bar and scrolls its goods list back
        // to the first item.
        if (position == p) {
            appBarLayout.setExpanded(true);
            goodsRecycler.scrollToPosition(0);
        }
    }

    @Override
    protected void onVisible() {
        isVisible = true;
        // Reloads only when needReload has been set, and clears it first so one request runs per
        // flag.
        if (needReload) {
            needReload = false;
            loadGoods(false);
            classListPresenter = new ClassListPresenter(classTag, this);
            classListPresenter.loadClassList(goodId);
        }

    }

    /**
     * 显示商品列表
     */
    public void showGoodsList() {
        emptyScroll.setVisibility(View.GONE);
        goodsRecycler.setVisibility(View.VISIBLE);
    }

    private void loadGoods(boolean loadMore) {
        // With loadMore true the page advances, say from 2 to 3. With false it resets to 1 and
        // load-more is re-enabled. The presenter is created once and reused, and every request
        // asks for 10 items.
        isLoadMore = loadMore;
        if (loadMore) {
            page++;
        } else {
            page = 1;
            scrollListener.setLoadMoreEnabled(true);
        }
        if (homePresenter == null) {
            homePresenter = new HomeRequest(homeTag, this);
        }
        homePresenter.getHome2(page, 10, goodId);
    }

    /**
     * Copies through a 1 KB buffer until read returns no more bytes, overwriting targetFile.
     * Exceptions are printed and not rethrown, so the caller cannot tell whether the copy
     * succeeded.
     */
    public void copyFile(File sourceFile, File targetFile) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sourceFile);
            fileOutputStream = new FileOutputStream(targetFile);
            byte[] bys = new byte[1024];
            int len = 0;
            while ((len = fileInputStream.read(bys)) > 0) {
                fileOutputStream.write(bys, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally so they are released whether or not the copy loop
            // threw.
            try {
                fileInputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageSelected(int page) {
        // Dots are rebuilt only when there is more than one page, one per page, with the selected
        // shape on the current one. With 3 pages and page 1 selected, the dots read unselected,
        // selected, unselected. With a single page the container is left unchanged.
        if (pagerHelper.getPageCount() > 1) {
            dotContainer.removeAllViews();
            for (int i = 0; i < pagerHelper.getPageCount(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dot, null);
                View viewDot = view.findViewById(R.id.view_dot);
                if (i == page) {
                    viewDot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_select));
                } else {
                    viewDot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_unselect));
                }
                dotContainer.addView(view);
            }
        }
    }
}
