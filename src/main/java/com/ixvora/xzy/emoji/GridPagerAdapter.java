/*
 * Pages a fixed list of prebuilt GridViews. Each page's view is also the key object, so the pager
 * matches a view to its page by identity.
 */
package com.ixvora.xzy.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    private List<GridView> gridViews;

    public GridPagerAdapter(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(gridViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The GridView itself is returned as the page key, which is why isViewFromObject compares
        // with ==.
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }
}
