/*
 * Works like a ViewPager page adapter but for pagers nested inside a fragment. It uses the host
 * fragment's child FragmentManager, so the pages belong to that fragment. Pages are appended by
 * addPage, created by class name in getItem, and titled from "catename" in their arguments.
 */
package com.ixvora.xzy.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Fragment 适配器(view pager tab fragment)
 *
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final ArrayList<FragmentTabAdapter.FragmentPageInfo> pages = new ArrayList<FragmentTabAdapter.FragmentPageInfo>();
    private final Context context;
    private final ViewPager pager;

    /**
     * 构造方法(view pager tab fragment)
     *
     * @param fg
     * @param pager
     */
    public FragmentTabAdapter(Fragment fg, ViewPager pager) {
        super(fg.getChildFragmentManager());
        // getActivity() is null while fg is detached, and that context later goes to
        // Fragment.instantiate, so construct this only while fg is attached.
        this.context = fg.getActivity();
        this.pager = pager;
        this.pager.setAdapter(this);
    }

    public void addPage(Class<?> clss, Bundle args) {
        FragmentTabAdapter.FragmentPageInfo pageInfo = new FragmentTabAdapter.FragmentPageInfo(clss, args);
        pages.add(pageInfo);
        // Notifying after each append keeps the pager's count in step with the pages list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        FragmentTabAdapter.FragmentPageInfo pageInfo = pages.get(position);
        // Runs only for positions with no existing fragment in the child manager; the class needs
        // a public no-arg constructor.
        return Fragment.instantiate(context, pageInfo.pageClass.getName(), pageInfo.pageArgs);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null arguments give a null title.
        if (pages.get(position).pageArgs != null)
            return pages.get(position).pageArgs.getString("catename");
        else return null;
    }

    //静态内部类，Fragment 信息
    static final class FragmentPageInfo {
        /**
         * Fragment类名
         */
        private final Class<?> pageClass;
        /**
         * Fragment 参数
         */
        private final Bundle pageArgs;

        /**
         * 构造函数
         *
         * @param pageClass Fragment类名
         * @param pageArgs  Fragment 参数
         */
        FragmentPageInfo(Class<?> pageClass, Bundle pageArgs) {
            this.pageClass = pageClass;
            this.pageArgs = pageArgs;
        }
    }
}
