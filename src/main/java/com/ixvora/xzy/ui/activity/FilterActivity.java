/*
 * Shows product categories as swipeable tabs, with one FilterFragment page per category from the
 * local category cache. initView builds the pages from whatever the cache holds. An RxBus event
 * with code 1 fetches categories from the server unless a stored preference says they were already
 * loaded. When that fetch succeeds, the pages are built again from the cache and the tabs are
 * rebound. The header also offers a back button and a search box that opens the search screen.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;
import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Goods;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.pager.ActivityTabAdapter;
import com.ixvora.xzy.db.GoodsCache;
import com.ixvora.xzy.request.GoodsClassRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.fragment.FilterFragment;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类信息
 */

public class FilterActivity extends BaseTitleActivity implements BaseDataView{
    /**
     * Tab strip bound to viewPager through setupWithViewPager once the pages are added.
     */
    XTabLayout tabLayout;
    ViewPager viewPager;


    ActivityTabAdapter pagerAdapter;
    private List<Goods> goods = new ArrayList<>();
    GoodsClassRequest goodsPresenter;
    LinearLayout searchLayout;
    ImageView backIv;
    /**
     * Page shown first; initView selects it after building the tabs.
     */
    int currentPage = 0;
    String goodClassTag = "goodClass";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }


    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    public void onClick(View view, Object obj) {
        int id = view.getId();
        if (id == R.id.back_iv){
            finish();
        }else if (id == R.id.ll_search){
            UiUtils.startActivityMaybeClose(this, SearchActivity.class,false);
        }
    }

    // 更新分类数据
    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void getGood(String error) {

        // The request is made only when the stored flag is false, which avoids fetching categories
        // again once a load has succeeded.
        boolean loaded = (boolean) PreferenceUtils.get("KEY_GET_GOOD_SUCCESS",false);
        if(!loaded){
            goodsPresenter = new GoodsClassRequest(goodClassTag,this);
            goodsPresenter.loadGoodsClass();
        }
    }

    /**
     * Loading and error callbacks are left empty, so a category fetch shows no progress or error
     * to the user.
     */
    @Override
    public void onHideLoading(String tag) {
    }

    @Override
    public void onShowLoading(String tag) {
    }

    @Override
    public void onError(String tag, String code, String msg) {
    }

    @Override
    public void onSuccess(String tag,Object obj) {
        // The response object is ignored; the page list is read from GoodsCache instead. One page
        // is added per cached category, carrying only its name and id, and the tabs are then bound
        // to the pager again.
        goods = GoodsCache.getInstance().loadAll();
        for (int i = 0; i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename",goods.get(i).getGoodsName());
            bundle.putString("goodId",goods.get(i).getGoodsId());
            pagerAdapter.addPage(FilterFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(searchLayout, this);
        ClickUtils.bindClick(backIv,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers for RxBus before the views are built, so the code 1 category event can reach
        // getGood; onDestroy unregisters.
        RxBus.getDefault().register(this);
        tabLayout = (XTabLayout) findViewById(R.id.activity_type_layout);
        viewPager = (ViewPager) findViewById(R.id.vp);

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        backIv = (ImageView) findViewById(R.id.back_iv);
        goods = GoodsCache.getInstance().loadAll();

        pagerAdapter = new ActivityTabAdapter(this, viewPager);

        BackgroundUtils.setRoundedBackground(searchLayout, 0, 0, 23, R.color.color_f4f4f8);
        // Each category page gets its name, its id, type 0 and its index in the cached list.
        for (int i = 0; i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename",goods.get(i).getGoodsName());
            bundle.putString("goodId",goods.get(i).getGoodsId());
            bundle.putInt("type",0);
            bundle.putInt("position",i);
            pagerAdapter.addPage(FilterFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentPage);
        // The off-screen limit equals the number of categories, so every category page stays alive
        // while switching tabs.
        viewPager.setOffscreenPageLimit(goods.size());
    }

}
