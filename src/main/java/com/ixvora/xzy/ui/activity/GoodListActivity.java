/*
 * Builds a tabbed pager with one HomeItemFragment page for each goods category held in GoodsCache.
 * initView registers with RxBus, reads the cached categories and adds a page for each one. When
 * event code 1 arrives and the preference KEY_GET_GOOD_SUCCESS is false, it requests the
 * categories from the server. On success it reads the cache again and adds pages only for
 * categories past those already shown. Clicks open search or the invite screen, close the screen,
 * or post code 85 with the visible page index, and the RxBus registration is removed in onDestroy.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Goods;
import com.ixvora.xzy.db.GoodsCache;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.pager.ActivityTabAdapter;
import com.ixvora.xzy.request.GoodsClassRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.fragment.HomeItemFragment;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity{

    XTabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout searchLayout;
    ImageView toTopIv;
    ImageView inviteIv;
    ImageView closeIv;

    ActivityTabAdapter tabAdapter;

    /**
     * Categories in tab order; entry i belongs to page i, since pages are only ever appended.
     */
    private List<Goods> groups = new ArrayList<>();
    /**
     * Tab selected at start; nothing here changes it from 0.
     */
    int currentIndex = 0;
    String goodClassTag = "goodClass";

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(searchLayout, this);
        ClickUtils.setOnClick(toTopIv, this);
        ClickUtils.setOnClick(inviteIv, this);
        ClickUtils.setOnClick(closeIv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered before anything else so getGood can receive code 1; onDestroy removes it.
        RxBus.getDefault().register(this);
        tabLayout = (XTabLayout) findViewById(R.id.activity_type_layout);
        viewPager = (ViewPager) findViewById(R.id.vp);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        toTopIv = (ImageView) findViewById(R.id.to_top_iv);
        inviteIv = (ImageView) findViewById(R.id.invivate_iv);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // An empty cache adds no pages, and the pager stays empty until getGood's request
        // succeeds.
        groups = GoodsCache.getInstance().loadAll();
        tabAdapter = new ActivityTabAdapter(this, viewPager);
        //搜索框背景色
        BackgroundUtils.setCornerBackground(searchLayout, 0.0F, 0, 23, R.color.color_f0f0f0);

        for (int i = 0; i < groups.size(); i++) {
            Bundle bundleHot = new Bundle();
            // Each page gets its category name, id, type 0, its own index and the category's
            // service id.
            bundleHot.putString("catename", groups.get(i).getGoodsName());
            bundleHot.putString("goodId", groups.get(i).getGoodsId());
            bundleHot.putInt("type", 0);
            bundleHot.putInt("position", i);
            bundleHot.putString("server", groups.get(i).getService_id());
            tabAdapter.addPage(HomeItemFragment.class, bundleHot);
        }
        // Called only after every page is added, so a tab exists for each one.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);
        // The limit equals the category count, so every page stays alive once created; ViewPager
        // raises any value below 1 to 1, including 0 for an empty cache.
        viewPager.setOffscreenPageLimit(groups.size());
    }

    @Override
    public void onClick2(View v, Object object) {
        switch (v.getId()) {
            case R.id.ll_search:
                UiUtils.startActivityMaybeClose(this, SearchActivity.class, false);
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.public_title_right:
                UiUtils.startActivityMaybeClose(this, SearchActivity.class, false);
                break;
            case R.id.to_top_iv:
                // Sends the index of the visible page, not a category id, under code 85.
                RxBus.getDefault().post(85, viewPager.getCurrentItem());
                break;
            case R.id.invivate_iv:
//                跳转到邀请码添加方式界面
                Intent intent = new Intent(this,InvivateActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread for code 1 and ignores the string it gets. Once the flag reads true,
     * the server is not asked again.
     */
    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void getGood(String mes) {
        boolean isSuccess = (boolean) PreferenceUtils.get("KEY_GET_GOOD_SUCCESS", false);
        if (!isSuccess) {
            // A new request object is made for each event and kept in goodsRequest.
            goodsRequest = new GoodsClassRequest(goodClassTag, this);
            goodsRequest.loadGoodsClass();
        }
    }

    GoodsClassRequest goodsRequest;

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestError(String tag, String code, String msg) {

    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
//        获取标签成功
        groups = GoodsCache.getInstance().loadAll();
        // Starting at the current page count appends only new categories. For example, 3 pages and
        // 5 cached categories add pages 3 and 4. This relies on the first getCount() cached
        // entries being those already shown.
        for (int i = tabAdapter.getCount(); i < groups.size(); i++) {
            Bundle bundleHot = new Bundle();
            bundleHot.putString("catename", groups.get(i).getGoodsName());
            bundleHot.putString("goodId", groups.get(i).getGoodsId());
            bundleHot.putInt("type", 0);
            bundleHot.putInt("position", i);
            bundleHot.putString("server", groups.get(i).getService_id());
            tabAdapter.addPage(HomeItemFragment.class, bundleHot);
        }
        // Rerun so the tab strip includes the newly added pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView so no more events reach this finished screen.
        RxBus.getDefault().unregister(this);
    }

}
