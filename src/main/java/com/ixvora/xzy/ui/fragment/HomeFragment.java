/*
 * Builds the home screen: a ViewPager with one HomeItemFragment per cached goods class, and a tab
 * header whose tabs are inflated by hand from item_tab_main. tabViews holds those tab views in the
 * same order as the pages, and highlightTab restyles them by index. A page listener and a tab
 * listener keep the pager and the header in step in both directions. As in the filter screen,
 * getGood can fetch the classes over the network, and onLoadSuccess appends a page and a tab for
 * each class that was not yet shown. The to-top button posts bus code 85, and the invite button
 * opens InvivateActivity.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.ui.widget.xtablayout.XTabLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixvora.xzy.R;
import com.ixvora.xzy.pager.FragmentTabAdapter;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.Goods;
import com.ixvora.xzy.db.GoodsCache;
import com.ixvora.xzy.request.GoodsClassRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.InvivateActivity;
import com.ixvora.xzy.ui.activity.SearchActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    XTabLayout tabLayout;
    ViewPager viewPager;
    FragmentTabAdapter pagerAdapter;
    GoodsClassRequest goodsLoader;
    LinearLayout searchLayout;
    ImageView toTopIv;
    ImageView inviteIv;
    private List<Goods> goods = new ArrayList<>();
    int currentIndex = 0;
    String goodClassKey = "goodClass";
    /**
     * Custom tab views in insertion order; index i matches page i and goods entry i, which is what
     * highlightTab and onLoadSuccess rely on.
     */
    List<View> tabViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
    }
    /**
     * Walks every tab view. The one at selectorTabIndex gets 24sp bold black text above the
     * title_bg drawable, and all others get 15sp regular text in color_acacba above
     * title_bg_trans. An index outside the list leaves every tab unselected.
     */
    private void highlightTab(int selectorTabIndex) {
        for (int i = 0; i < tabViews.size(); i++) {
            View view = tabViews.get(i);
            if (i == selectorTabIndex) {
                ((TextView) view.findViewById(R.id.title_tv)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.title_bg);
                ((TextView) view.findViewById(R.id.title_tv)).setTextSize(24);
                ((TextView) view.findViewById(R.id.title_tv)).getPaint().setFakeBoldText(true);
                // Fake bold is set on the Paint directly, which the TextView does not track, so a
                // redraw is requested explicitly.
                view.findViewById(R.id.title_tv).invalidate();
                ((TextView) view.findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                ((TextView) view.findViewById(R.id.title_tv)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.title_bg_trans);
                ((TextView) view.findViewById(R.id.title_tv)).setTextSize(15);
                ((TextView) view.findViewById(R.id.title_tv)).getPaint().setFakeBoldText(false);
                view.findViewById(R.id.title_tv).invalidate();
                ((TextView) view.findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.color_acacba));
            }
        }
    }
    @Override
    public void onClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.ll_search:
                UiUtils.startActivityMaybeClose(getActivity(), SearchActivity.class, false);
                break;
            case R.id.public_title_right:
                UiUtils.startActivityMaybeClose(getActivity(), SearchActivity.class,false);
                break;
            case R.id.to_top_iv:
                // Posts bus event code 85 carrying the index of the page currently shown.
                RxBus.getDefault().post(85, viewPager.getCurrentItem());
                break;
            case R.id.invivate_iv:
                Intent intent=new Intent(getActivity(), InvivateActivity.class);
                // Passes type 0 as an intent extra to InvivateActivity.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
        }
    }

    // Loads the goods classes again unless they were already fetched successfully
    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void getGood(String good) {
       Boolean flag= (Boolean) PreferenceUtils.get("KEY_GET_GOOD_SUCCESS",false);
       if(!flag){
           goodsLoader = new GoodsClassRequest(goodClassKey, this);
           goodsLoader.loadGoodsClass();
       }
    }

    @Override
    protected void setListeners() {
        ClickUtils.bindClick(searchLayout, this);
        ClickUtils.bindClick(toTopIv, this);
        ClickUtils.bindClick(inviteIv, this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes land here, so the tab highlight follows the page the user moved to.
                viewPager.setCurrentItem(position);
                highlightTab(position);
                // Moves the tab strip to the selected position with zero offset, keeping a
                // scrolled header in line with the page.
                tabLayout.setScrollPosition(position, 0f, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
       tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
           @Override
           public void onTabSelected(XTabLayout.Tab tab) {
               // tab.getPosition() gives the tab's index, which only matches the page index while tabs and
               // pages are added in the same order.
               viewPager.setCurrentItem(tab.getPosition());
               // Selecting a tab moves the pager, and onPageSelected then highlights the same
               // index again. This is harmless because both calls pass the same value.
               highlightTab(tab.getPosition());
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
    protected void initView(View view, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        tabLayout = (XTabLayout) view.findViewById(R.id.activity_type_layout);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        toTopIv = (ImageView) view.findViewById(R.id.to_top_iv);
        inviteIv = (ImageView) view.findViewById(R.id.invivate_iv);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        goods = GoodsCache.getInstance().loadAll();
        pagerAdapter = new FragmentTabAdapter(this, viewPager);
        // Gives the search bar a rounded background with radius 4 in color_f4f4f8.
        BackgroundUtils.setRoundedBackground(searchLayout, 0, 0, 4, R.color.color_f4f4f8);
        for (int i = 0; i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goods.get(i).getGoodsName());
            bundle.putString("goodId", goods.get(i).getGoodsId());
            bundle.putInt("type",0);
            bundle.putInt("position",i);
            // Unlike the filter pages, home pages also receive the class's service id under
            // "server".
            bundle.putString("server",goods.get(i).getService_id());
            pagerAdapter.addPage(HomeItemFragment.class, bundle);
            XTabLayout.Tab tab = tabLayout.newTab();
            View iconView;
           // Inflating with a null parent means the layout params of item_tab_main's root are not
           // applied; the tab container decides the view's size.
           iconView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_main, null);
           final TextView textView = (TextView) iconView.findViewById(R.id.title_tv);
                tab.setCustomView(iconView);
                textView.setText(goods.get(i).getGoodsName());
                tabLayout.addTab(tab);
                // Adding the view right after its tab keeps tabViews aligned with the tab and page
                // indexes.
                tabViews.add(iconView);

        }
        // Highlights tab 0 to match currentIndex 0. With no cached classes nothing is highlighted.
        highlightTab(0);//选中第一个
        viewPager.setCurrentItem(currentIndex);
        // Keeps every HomeItemFragment alive by allowing as many offscreen pages as there are
        // classes.
        viewPager.setOffscreenPageLimit(goods.size());

    }

    @Override
    public void onLoadSuccess(String tag, Object data) {
        goods = GoodsCache.getInstance().loadAll();
        // Resumes from the number of tabs already built, so only new classes are added. For
        // example, with 4 tabs and 6 cached classes, entries 4 and 5 are appended with positions 4
        // and 5. Tabs are added directly here, so no re-setup of the tab layout is needed.
        for (int i = tabViews.size(); i < goods.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goods.get(i).getGoodsName());
            bundle.putString("goodId", goods.get(i).getGoodsId());
            bundle.putInt("type",0);
            bundle.putInt("position",i);
            bundle.putString("server",goods.get(i).getService_id());
            pagerAdapter.addPage(HomeItemFragment.class, bundle);
            XTabLayout.Tab tab = tabLayout.newTab();
            View iconView= LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_main, null);
            final TextView textView = (TextView) iconView.findViewById(R.id.title_tv);
            tab.setCustomView(iconView);
            textView.setText(goods.get(i).getGoodsName());
            tabLayout.addTab(tab);
            tabViews.add(iconView);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView so bus events stop reaching this fragment after it is
        // destroyed.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Load start, completion and errors change nothing on screen; the tabs already built stay as
     * they are.
     */
    @Override
    public void onLoadStart(String dataKey) {
    }

    @Override
    public void onLoadComplete(String dataKey) {
    }

    @Override
    public void onLoadError(String dataKey, String code, String message) {
    }
}
