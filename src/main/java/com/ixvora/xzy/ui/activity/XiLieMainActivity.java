/*
 * Shows one brand series page: the launching Intent supplies the series id, Chinese and English
 * names and an image URL, which fill a collapsing header with a blurred background and a
 * thumbnail, plus one goods tab backed by GoodsListFragment. initView finds and sizes the views
 * and adds the tab. initListener uses those views, so it must run after initView. RxBus is
 * registered in initData and unregistered in onDestroy, so the 204 subscriber can fill the owning
 * brand fields from preferences. Pull-to-refresh posts code 203 and the to-top button posts code
 * 205, each carrying the current pager index. The collapse offset of the app bar switches the
 * toolbar between a transparent and a white style, and it also turns swipe refresh on or off.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.dialog.ConfirmDialog;
import com.ixvora.xzy.pager.ActivityTabAdapter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.fragment.GoodsListFragment;
import com.ixvora.xzy.ui.widget.MySwipeRefresh;
import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.StatusBarUtils;
import com.ixvora.xzy.util.ToastUtils;

/**
 * 品牌系列主页
 *
 */
public class XiLieMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    int defaultTab = 1;
    boolean  isAnimating=false;
    ImageView toTopIv;
    boolean flagA;
    boolean flagB;
    TextView  borderTv;
    AppBarLayout appBarLayout;

    TextView seriesNumTv;//系列数
    TextView brandNameTv;//所属品牌
    RelativeLayout brandLayout;//所属品牌

    private MySwipeRefresh swipeRefresh;
    ViewPager viewPager;
    XTabLayout tabLayout;
    TextView tabTitleTv;

    ActivityTabAdapter fragmentHelper;
    /**
     * Three slots exist, but initView fills only slot 0, with the single tab's title. That title
     * is also handed to the fragment as "catename".
     */
    String[] tabTitles = new String[3];
    ImageView backIv,backIvHead;
    TextView  titleTv;
    TextView chineseNameTv;
    TextView englishNameTv;
    /**
     * Set only by refreshNum from preferences. Brand clicks in onViewClick do nothing while this
     * is empty.
     */
    String brandId;//所属品牌

    RelativeLayout headContainer;
    ImageView headIv;
    ImageView headBg;
    ImageView headBgCover;
    /**
     * Read from the "itemid" extra and forwarded to the goods fragment under the same key.
     */
    String itemId;//系列id


    int tabIndex = 0;
    int type = 0;
    String imageUrl;//图片链接
    String chineseName;//中文名
    String englishName;//英文名
    Toolbar toolbar;
    RelativeLayout headLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xilie;
    }

    /**
     * 设置选中Tab的样式
     */
    private void updateTabStyle(int position){
        // Only position 0 gets the selected look: dark text, a bottom drawable, fake bold and
        // 18sp. Other positions leave the title unchanged, and initView adds only a page at index
        // 0.
        if (position==0){
            tabTitleTv.setTextColor(getResources().getColor(R.color.color_222222 ));
            tabTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_78fff6_bg);
            tabTitleTv.getPaint().setFakeBoldText(true);
            tabTitleTv.setTextSize(18);
        }
    }

    /**
     * Runs on the main thread when code 204 is posted, and the message itself is ignored. Each
     * value falls back to "", so a missing count shows just "个系列", and a stored "5" shows "5个系列".
     */
    @RxSubscribe(code = 204, observeOnThread = EventThread.MAIN)
    public void refreshNum(String msg) {
        brandId = (String) PreferenceUtils.get("KEY_BRAND_ID","");
        brandNameTv.setText("所属品牌："+ PreferenceUtils.get("KEY_BRAND_NAME",""));
        seriesNumTv.setText(PreferenceUtils.get("KEY_SERIES_NUM","")+"个系列");
    }

    @Override
    public void initData() {
        // Registration is what lets refreshNum receive code 204. onDestroy unregisters to match.
        RxBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the header is fully expanded and goes negative as it
                // collapses. Swipe refresh is enabled only at full expansion, so a pull mid-scroll
                // scrolls the header instead of refreshing.
                if (verticalOffset>=0) {
                    swipeRefresh.setEnabled(true);
                }else {
                    swipeRefresh.setEnabled(false);
                }
                // The collapsed style applies once the scrolled distance reaches the header height
                // minus the toolbar height. For example, with a 600 px header and a 150 px
                // toolbar, an offset of -450 or lower gives the white toolbar with a dark title,
                // the head back icon and a white status bar.
                if (Math.abs(verticalOffset) >= headContainer.getHeight() - toolbar.getHeight()) {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    backIv.setImageResource(R.mipmap.xilie_back);
                    backIv.setVisibility(View.GONE);
                    backIvHead.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(getResources().getColor(R.color.color_2d2c37));
                    titleTv.setVisibility(View.VISIBLE);
                    StatusBarUtils.setColor(XiLieMainActivity.this, R.color.color_ffffff);
                } else {

                    // Below the threshold the toolbar is transparent, the title is hidden, the
                    // plain back icon shows and the status bar goes translucent over the header
                    // image.
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                    backIv.setImageResource(R.mipmap.back);
                    backIv.setVisibility(View.VISIBLE);
                    backIvHead.setVisibility(View.GONE);
                    titleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    titleTv.setVisibility(View.GONE);
                    StatusBarUtils.setTranslucent(XiLieMainActivity.this);
                }
            }
        });

        // Each of these views reports to onViewClick through ClickUtils, with this activity as the
        // listener.
        ClickUtils.setClickListener(toTopIv, this);
        ClickUtils.setClickListener(backIv, this);
        ClickUtils.setClickListener(backIvHead, this);
        ClickUtils.setClickListener(seriesNumTv, this);
        ClickUtils.setClickListener(brandLayout, this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Keeps the tab title style in step when the page changes by swiping rather than
                // by tapping a tab.
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab positions map straight onto pager pages. The 1 and 2 branches matter only if
                // more tabs and pages are added.
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0);
                    updateTabStyle(0);

                } else if (tab.getPosition() == 1) {
                    updateTabStyle(1);

                    viewPager.setCurrentItem(1);
                } else if (tab.getPosition() == 2) {
                    updateTabStyle(2);
                    viewPager.setCurrentItem(2);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing string extras leave their fields null, and a missing "type" becomes 0.
        itemId = intent.getStringExtra("itemid");
        type = intent.getIntExtra("type", 0);
        imageUrl = intent.getStringExtra("img");
        chineseName = intent.getStringExtra("china");
        englishName = intent.getStringExtra("english");
        tabTitles[0] = "宝贝";
        toTopIv = (ImageView) findViewById(R.id.to_top_iv);
        borderTv = (TextView) findViewById(R.id.border_tv);
        BackgroundUtils.setRoundedBackground(borderTv, 1.0F, R.color.color_eeeeee, 0,0);
        chineseNameTv =  findViewById(R.id.chinese_name);
        englishNameTv =  findViewById(R.id.english_name);
        backIv = findViewById(R.id.back_iv);
        backIvHead =findViewById(R.id.back_iv_head);
        titleTv =  findViewById(R.id.title_tv);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headLayout =  findViewById(R.id.head_rl);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.activity_tab_layout1);
        swipeRefresh =  findViewById(R.id.swipeRefreshLayout);
        headContainer =  findViewById(R.id.head_container);
        headIv =  findViewById(R.id.head_iv);
        headBg =  findViewById(R.id.head_bg);
        headBgCover =  findViewById(R.id.head_bg_cover);
        seriesNumTv =  findViewById(R.id.xilie_num);
        brandNameTv =  findViewById(R.id.brand_name);
        brandLayout =  findViewById(R.id.brand_rl);
        //动态设置头部的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headBg.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenWidth() / 2;
        headBg.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) headBgCover.getLayoutParams();
        layoutParams2.height = ScreenUtils.getScreenWidth() / 2;
        headBgCover.setLayoutParams(layoutParams2);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        appBarLayout =  findViewById(R.id.app_bar_layout);
        // The adapter is bound to viewPager; pages are added later through addPage with a fragment
        // class and its arguments.
        fragmentHelper = new ActivityTabAdapter(this, viewPager);
            XTabLayout.Tab tabItem = tabLayout.newTab();
            // The single tab uses a custom layout, and tabTitleTv keeps a reference to its text so
            // updateTabStyle can restyle it.
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_home, null);
            tabTitleTv =tabView.findViewById(R.id.tv_tab2);
            tabItem.setCustomView(tabView);
            tabTitleTv.setText(tabTitles[0]);
            tabLayout.addTab(tabItem);
        // Arguments for the goods list: its category title, the series id, and curItem 0, which
        // matches the pager index this page occupies.
        Bundle bundle = new Bundle();
            bundle.putString("catename", tabTitles[0]);
            bundle.putString("itemid", itemId);
            bundle.putInt("curItem", 0);
        fragmentHelper.addPage(GoodsListFragment.class, bundle);

        // Besides selecting the tab, the style and the pager page are set directly, so the first
        // screen is correct whether or not the tab listener is attached yet.
        tabLayout.getTabAt(0).select();
        updateTabStyle(0);
        viewPager.setCurrentItem(0);


        chineseNameTv.setText(chineseName);
        englishNameTv.setText(englishName);
        // The same image URL feeds both views: blurred with a translucent colour placeholder for
        // the background, and as a thumbnail with an error image for the head picture.
        ImageLoader2.getInstance().loadBlurred(headBg, imageUrl, R.color.color_30000000);

        ImageLoader2.getInstance().loadThumbnail(headIv, imageUrl, R.mipmap.trend_error);
        // The combined "English Chinese" title is only visible once the header collapses past the
        // threshold.
        titleTv.setText(englishName +" "+chineseName);

    }



    @Override
    public void onViewClick(View v, Object position) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_iv_head:
                finish();
                break;
            case R.id.xilie_num://品牌信息
            case R.id.brand_rl://品牌信息
                 // Without a brand id from event 204, taps on the series count or the brand row
                 // are ignored.
                 if(TextUtils.isEmpty(brandId))return;
                Intent intent =new Intent(this, BrandMainActivity.class);
                // The brand id goes under "itemid", while the names and image passed along are
                // this series' own values.
                intent.putExtra("itemid", brandId);
                intent.putExtra("china", chineseName);
                intent.putExtra("english", englishName);
                intent.putExtra("img", imageUrl);
                startActivity(intent);
                break;
            default:
                // The to-top view falls to default because it has no case. It re-expands the
                // header and posts code 205 with the current page index, for example 0 for the
                // goods tab.
                if (R.id.to_top_iv==v.getId() ){
                    appBarLayout.setExpanded(true);
                    RxBus.getDefault().post(205, viewPager.getCurrentItem());
                }

                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, Object json) {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void onRequestError(String msg, String code, String obj) {
        // The third callback argument is shown as the toast text.
        ToastUtils.show( obj);
    }

    @Override
    public void onRequestStart(String msg) {
        // The refresh spinner tracks the request lifecycle: on at start, off at end.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRequestEnd(String msg) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected int getTitleId() {

        return 0;
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The returned extras are copied into reenterExtras, and the whole returning Intent is
        // forwarded on RxBus code 105.
        reenterExtras = new Bundle(data.getExtras());
        RxBus.getDefault().post(105, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    private ConfirmDialog confirmDialog;

    /**
     * A new dialog is built only when none exists or the previous one is no longer showing, so a
     * second call while one is visible is ignored.
     */
    public void showConfirmDialog(int rxCode, String hint, String sure,
                                  String cancel, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        if (null == confirmDialog || !confirmDialog.isShowing()) {
            confirmDialog = new ConfirmDialog(this, rxCode, 0, hint, sure, cancel, isXiaBiInsufficient);
            confirmDialog.setDeposite(isDeposite);
            confirmDialog.setData(obj);
            confirmDialog.show();
        }
    }

    private Bundle reenterExtras;

    @Override
    public void onRefresh() {
        // Refresh work is handed off through the bus as code 203 with the current page index. The
        // spinner is cleared at once instead of waiting for a result.
        RxBus.getDefault().post(203, viewPager.getCurrentItem());
        swipeRefresh.setRefreshing(false);
    }
}
