/*
 * Resizes an activity's root content view so it fits above the soft keyboard, by listening to
 * every global layout pass. On the first pass it records the view's height. After that, whenever
 * the visible window height changes, a drop of more than a quarter of the root view height counts
 * as the keyboard being shown, and the content height is set to the visible area; otherwise the
 * recorded height is restored. assistActivity must be called after the content view is set,
 * because it reads the first child of android.R.id.content.
 */
package com.ixvora.xzy.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputAdjuster {
    private View contentView;
    private int originalHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int previousVisibleHeight;
    private boolean firstLayout = true;
    private int statusBarHeight;

    public static void assistActivity(Activity activity) {
        // The new instance stays reachable through the layout listener it registers, so the caller
        // does not need to keep a reference to it.
        new SoftInputAdjuster(activity);
    }

    private SoftInputAdjuster(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(firstLayout) {
                    //记录首次布局时的高度
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });

        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        statusBarHeight = StatusBarUtils.getStatusBarOffset(activity);
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // 全屏模式下直接返回r.bottom就可以
        // 非全屏下要去掉状态栏
        return r.bottom - r.top;
    }

    private void adjustContentHeight() {
        int currentVisibleHeight = computeVisibleHeight();
        // Skipping unchanged heights stops the requestLayout below, which itself triggers another
        // layout pass, from repeating the adjustment.
        if(currentVisibleHeight == previousVisibleHeight) {
            return;
        }
        int heightDifference = contentView.getRootView().getHeight() - currentVisibleHeight;
        // Example: root height 1920 and visible height 1000 give a difference of 920, which is
        // above 480, so the keyboard counts as shown; on API 19 and later the height becomes 1000
        // plus the status bar offset.
        if(heightDifference > (contentView.getRootView().getHeight() / 4)) {
            // 显示软键盘
            if(Build.VERSION.SDK_INT >= 19){
                //透明状态栏
                contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference + statusBarHeight;
            } else {
                //不透明状态栏不需要再加上状态栏的高度
                contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference;
            }
        } else {
            // 隐藏软键盘
            contentLayoutParams.height = originalHeight;
        }
        contentView.requestLayout();
        previousVisibleHeight = currentVisibleHeight;
    }
}
