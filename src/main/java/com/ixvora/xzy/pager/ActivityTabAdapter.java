/*
 * Feeds a ViewPager with fragment pages held by an activity's support FragmentManager. The
 * constructor attaches the adapter to the pager at once. Pages are then appended with addPage,
 * each call storing a fragment class and its arguments and notifying the pager. Fragments are
 * built by class name only when the pager asks for a position, and each title is read from the
 * page arguments under "catename".
 */
package com.ixvora.xzy.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Activity中使用的Fragment 适配器
 *
 */
public class ActivityTabAdapter extends FragmentPagerAdapter {
    /**
     * Fragment信息数组
     */
    private final ArrayList<ActivityTabAdapter.ActivityPageInfo> pages = new ArrayList<ActivityTabAdapter.ActivityPageInfo>();
    /**
     * 安卓上下文
     */
    private final Context context;
    /**
     * ViewPager
     */
    private final ViewPager pager;

    /**
     * 构造函数
     *
     * @param fa    Activity
     * @param pager ViewPager
     */
    public ActivityTabAdapter(FragmentActivity fa, ViewPager pager) {
        super(fa.getSupportFragmentManager());
        this.context = fa;
        this.pager = pager;
        // Because the adapter is attached here, the pager starts with zero pages until addPage is
        // called.
        this.pager.setAdapter(this);
    }

    /**
     * 添加一个页面（Fragment）
     *
     * @param clss 页面类
     * @param args Fragment 参数
     */
    public void addPage(Class<?> clss, Bundle args) {
        ActivityTabAdapter.ActivityPageInfo pageInfo = new ActivityTabAdapter.ActivityPageInfo(clss, args);
        pages.add(pageInfo);
        // Every addition refreshes the pager, so adding n pages triggers n refreshes.
        notifyDataSetChanged();
    }

    /**
     * 获取Fragment数量
     *
     * @return
     */
    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * 获取Fragment
     *
     * @param position 序号（标题）
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        ActivityTabAdapter.ActivityPageInfo pageInfo = pages.get(position);
        // FragmentPagerAdapter calls this only when its manager holds no fragment for the
        // position, so the stored arguments apply at first creation. Fragment.instantiate needs a
        // public no-arg constructor and throws if the class cannot be instantiated.
        return Fragment.instantiate(context, pageInfo.pageClass.getName(), pageInfo.pageArgs);
    }

    /**
     * 获取页面标题
     *
     * @param position 序号
     * @return 标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Pages added with null arguments get a null title, and a bundle without "catename" also
        // yields null.
        if (pages.get(position).pageArgs != null)
            return pages.get(position).pageArgs.getString("catename");
        else return null;
    }

    /**
     * 静态内部类，Fragment 信息
     */
    static final class ActivityPageInfo {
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
        ActivityPageInfo(Class<?> pageClass, Bundle pageArgs) {
            this.pageClass = pageClass;
            this.pageArgs = pageArgs;
        }
    }
}
