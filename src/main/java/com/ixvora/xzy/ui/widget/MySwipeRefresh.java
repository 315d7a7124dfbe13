/*
 * A SwipeRefreshLayout with no behaviour of its own; both constructors just call the parent.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout.
 */
public class MySwipeRefresh extends SwipeRefreshLayout {

    public MySwipeRefresh(Context context) {
        super(context);
    }

    public MySwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
