/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each view is added to the container when
 * shown and removed when destroyed, and the view itself serves as the page key.
 */
package com.ixvora.xzy.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpageradapter
 */
public class SimpleViewPagerAdapter extends PagerAdapter {

    private List<View> views;//view列表

    public SimpleViewPagerAdapter(List<View> mViewList) {
        this.views = mViewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view found by position instead of using object; the two are the same view.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //先清空原父容器，避免view重复添加
        ViewGroup parent = (ViewGroup) views.get(position).getParent();
        // removeAllViews clears every child of the old parent; without detaching, addView throws
        // IllegalStateException for a view that already has a parent.
        if (parent != null) {
            parent.removeAllViews();
        }

        container.addView(views.get(position));

        return views.get(position);
    }
}
