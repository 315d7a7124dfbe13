/*
 * Shows one FilterFragment page per goods class held in GoodsCache, inside a ViewPager with an
 * XTabLayout header and a search bar that opens SearchActivity. initView builds the pages from
 * whatever is cached and registers the fragment on RxBus. getGood can start a GoodsClassRequest,
 * and onLoadSuccess then appends pages for any classes that are now cached. onDestroy unregisters
 * from the bus.
 */
package com.ixvora.xzy.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;
import com.ixvora.xzy.R;
import com.ixvora.xzy.pager.FragmentTabAdapter;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.Goods;
import com.ixvora.xzy.db.GoodsCache;
import com.ixvora.xzy.request.GoodsClassRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.SearchActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabFragment extends BaseFragment implements BaseDataView {

    XTabLayout tabLayout;
    ViewPager viewPager;
    FragmentTabAdapter pagerAdapter;
    GoodsClassRequest goodsLoader;
    LinearLayout searchLayout;
    ImageView backIv;
    private List<Goods> goods = new ArrayList<>();
    int currentIndex = 0;
    String goodClassKey = "goodClass";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.ll_search:
                UiUtils.startActivityMaybeClose(getActivity(), SearchActivity.class, false);
                break;
        }
    }

    // Loads the goods classes again unless they were already fetched successfully
    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void getGood(String good) {
       // The stored flag defaults to false, so the classes are requested whenever no successful
       // fetch has been recorded.
       Boolean flag= (Boolean) PreferenceUtils.get("KEY_GET_GOOD_SUCCESS",false);
       if(!flag){
           // A new request is built on each call and given this fragment as its BaseDataView, so
           // its onLoad callbacks come back here under goodClassKey.
           goodsLoader = new GoodsClassRequest(goodClassKey, this);
           goodsLoader.loadGoodsClass();
       }
    }

    @Override
    public void onLoadStart(String dataKey) {

    }

    @Override
    public void onLoadComplete(String dataKey) {

    }

    @Override
    public void onLoadError(final String dataKey, String code, String message) {
    }

    @Override
    public void setListeners() {
        ClickUtils.bindClick(searchLayout, this);
        ClickUtils.bindClick(backIv, this);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        tabLayout = (XTabLayout) view.findViewById(R.id.activity_type_layout);
        viewPager = (ViewPager)view.findViewById(R.id.vp);
        searchLayout=(LinearLayout)view. findViewById(R.id.ll_search);
        backIv = (ImageView)view.findViewById(R.id.back_iv);
        backIv.setVisibility(View.GONE);
        // On a first start the cache may be empty, which leaves the pager with no pages until
        // onLoadSuccess adds them.
        goods=GoodsCache.getInstance().loadAll();
        pagerAdapter = new FragmentTabAdapter(this, viewPager);
        BackgroundUtils.setRoundedBackground(searchLayout, 0, 0, 23, R.color.color_f4f4f8);
        for (int i = 0; i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goods.get(i).getGoodsName());
            bundle.putString("goodId", goods.get(i).getGoodsId());
            bundle.putInt("type",0);
            // "position" is the page's index in the pager, which is also its index in goods.
            bundle.putInt("position",i);
            pagerAdapter.addPage(FilterFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);
        // Keeping as many offscreen pages as there are classes keeps every FilterFragment alive
        // instead of recreating it on swipe.
        viewPager.setOffscreenPageLimit(goods.size());
    }

    @Override
    public void onLoadSuccess(String tag,Object data){
        goods=GoodsCache.getInstance().loadAll();
        // Starting at the adapter's page count adds only classes beyond those already shown. For
        // example, with 3 pages and 5 cached classes, entries 3 and 4 are appended. This relies on
        // the cache returning the earlier classes first and in the same order.
        for (int i = pagerAdapter.getCount(); i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goods.get(i).getGoodsName());
            bundle.putString("goodId", goods.get(i).getGoodsId());
            pagerAdapter.addPage(FilterFragment.class, bundle);
        }
        // Binds the tab layout to the pager again after pages were appended.
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so events are not delivered to a destroyed
        // fragment.
        RxBus.getDefault().unregister(this);
    }
}
