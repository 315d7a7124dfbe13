package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The image viewer's pager of PhotoItemViews; a zoomed page keeps its drags (PhotoItemView stops
 * this pager from taking them).
 */
public class TouchImageViewPager extends ViewPager {

    /**
     * Adds nothing to ViewPager. PhotoItemView's requestDisallowInterceptTouchEvent decides who
     * takes the drags.
     */
    public TouchImageViewPager(Context context) {
        super(context);
    }

    public TouchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
