/*
 * A ScrollView that passes every scroll position change to one optional callback, after the
 * ScrollView has handled it itself.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its callbacks.
 */
public class CustomScrollView extends ScrollView {

    /**
     * Arguments arrive in the same order ScrollView uses: new x and y, then the old x and y.
     */
    public interface ScrollCallbacks {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    /**
     * Only one callback is kept; setting another replaces it, and null stops the reports.
     */
    private ScrollCallbacks callbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView is updated before the callback runs, so the callback sees the view
        // already in its new state.
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
