/*
 * Pages a fixed list of prebuilt views like a plain view pager adapter. When the view at
 * initialPosition is instantiated, it is also tagged with the transition name "shareNames" so that
 * page can join a shared-element transition.
 */
package com.ixvora.xzy.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpageradapter
 */
public class ViewListPagerAdapter extends PagerAdapter {

    private int initialPosition;//设置共享元素转场名的页面位置
    private List<View> views;//view列表

    public ViewListPagerAdapter(List<View> mViewList, int index) {
        this.views = mViewList;
        this.initialPosition = index;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        //先清空原父容器，避免view重复添加
        ViewGroup parent = (ViewGroup) view.getParent();
        // Without this, addView throws IllegalStateException for a view still held by another
        // parent; removeAllViews empties that whole parent.
        if (parent != null) {
            parent.removeAllViews();
        }

        container.addView(views.get(position));
        // Only the page at initialPosition gets the name, and it stays on that view because
        // nothing here clears it.
        if (initialPosition == position) {
            ViewCompat.setTransitionName(view, "shareNames");
        }

        // Returning the view itself lets isViewFromObject match pages by identity.
        return views.get(position);
    }

}
