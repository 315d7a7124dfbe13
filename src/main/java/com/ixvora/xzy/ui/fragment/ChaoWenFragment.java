/*
 * Hosts a tabbed pager of news categories. Each category read from the local cache becomes one
 * ChaoWenListFragment page, which gets the category name, id and index as arguments, and the tab
 * strip mirrors the pager. The fragment registers on RxBus in findViews and unregisters in
 * onDestroy. An event with code 1 fetches the categories from the server if a stored preference
 * says they were not fetched yet; on success the cache is read again and its categories are added
 * as pages. Tapping the to-top button posts the current page index with code 200, so the matching
 * list page can scroll back.
 */
package com.ixvora.xzy.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;
import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.ChaoWenClass;
import com.ixvora.xzy.db.ChaoWenCache;
import com.ixvora.xzy.pager.FragmentTabAdapter;
import com.ixvora.xzy.request.ChaoWenClassPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.SearchChaoWenActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ChaoWenFragment extends BaseFragment {

    XTabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout searchLayout;
    ImageView toTopView;

    /**
     * Filled from ChaoWenCache. Each entry's index is the page and tab position handed to its list
     * fragment.
     */
    private List<ChaoWenClass> categories = new ArrayList<>();
    FragmentTabAdapter pagerAdapter;
    /**
     * Page selected when the pager is first built; it is not changed in this file.
     */
    int currentTab = 0;
    ChaoWenClassPresenter chaoWenPresenter;
    String chaoWenTag = "chaowen";

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chaowen;
    }

    @Override
    protected void findViews(View baseView, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        tabLayout = (XTabLayout) baseView.findViewById(R.id.activity_type_layout);
        viewPager = (ViewPager) baseView.findViewById(R.id.vp);
        searchLayout = (LinearLayout) baseView.findViewById(R.id.ll_search);
        toTopView = (ImageView) baseView.findViewById(R.id.to_top_iv);

        categories = ChaoWenCache.getInstance().loadAll();

        pagerAdapter = new FragmentTabAdapter(this, viewPager);
        BackgroundUtils.setRoundedBackground(searchLayout, 0.0F, 0, 4, R.color.color_f4f4f8);

        for (int i = 0; i < categories.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", categories.get(i).getChaoWenName());
            bundle.putString("goodId", categories.get(i).getChaoWenId());
            // The index lets a page recognise the to-top event aimed at it; with three categories
            // the pages get 0, 1 and 2.
            bundle.putInt("position", i);
            pagerAdapter.addPage(ChaoWenListFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentTab);
        // Keeping as many off-screen pages as there are categories keeps every list page alive, so
        // its loaded items survive tab switches.
        viewPager.setOffscreenPageLimit(categories.size());
    }

    @Override
    protected void initListeners() {
        ClickUtils.setClickListener(searchLayout, this);
        ClickUtils.setClickListener(toTopView, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadStart(String tag) {

    }

    @Override
    public void onLoadFinished(String tag) {

    }

    @Override
    public void onError(String tag, String code, String message) {

    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // Ignores obj and reads the cache again, then adds one page per cached category after
        // whatever pages the adapter already holds.
        categories = ChaoWenCache.getInstance().loadAll();
        for (int i = 0; i < categories.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", categories.get(i).getChaoWenName());
            bundle.putString("goodId", categories.get(i).getChaoWenId());
            bundle.putInt("position", i);
            pagerAdapter.addPage(ChaoWenListFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v, Object object) {
        int i = v.getId();
        if (i == R.id.ll_search) {
            UiUtils.startActivityMaybeClose(getActivity(), SearchChaoWenActivity.class, false);

        } else if (i == R.id.public_title_right) {
            UiUtils.startActivityMaybeClose(getActivity(), SearchChaoWenActivity.class, false);

        } else if (i == R.id.to_top_iv) {
            // Code 200 carries the pager index, and each ChaoWenListFragment compares it with its
            // own position argument.
            RxBus.getDefault().post(200, viewPager.getCurrentItem());
        }
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN,code = 1)
    public void getChaoWen(String notice) {
        // The preference defaults to false, so on a first run the classes are requested; once it
        // reads true, this event does nothing.
        boolean getChaoWenSuccess = (boolean) PreferenceUtils.get("KEY_GET_CHAOWEN_SUCCESS", false);
        if (!getChaoWenSuccess) {
            chaoWenPresenter = new ChaoWenClassPresenter(chaoWenTag, this);
            chaoWenPresenter.loadChaoWenClasses();

        }
    }

}
