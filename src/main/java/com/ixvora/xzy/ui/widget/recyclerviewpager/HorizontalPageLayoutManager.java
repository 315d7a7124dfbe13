package com.ixvora.xzy.ui.widget.recyclerviewpager;

import com.ixvora.xzy.ui.widget.HomeHorizontalPageLayoutManager;

/**
 * The paged grid layout manager under its library name; ui/widget/HomeHorizontalPageLayoutManager
 * is the one the screens use.
 */
public class HorizontalPageLayoutManager extends HomeHorizontalPageLayoutManager {

    public HorizontalPageLayoutManager(int rows, int columns) {
        super(rows, columns);
    }
}
