/*
 * Detects soft keyboard show and hide in an activity by watching the bottom of the window's
 * visible frame on each global layout. The constructor switches the window to adjust-resize, so
 * the visible frame shrinks when the keyboard opens, and locks the activity to portrait. Callers
 * attach the listener with addLayoutListener, detach it with removeLayoutListener and receive
 * changes through OnKeyboardStatusChangeListener.
 */
package com.ixvora.xzy.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 软件盘帮助类
 */
public class KeyboardHelper {
    private Activity activity;

    /**
     * lastBottom is -1 until the first layout has been seen; keyboardHeight holds the height last
     * reported as shown.
     */
    private int lastBottom = -1, keyboardHeight = 0;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 根据可见区域底部的变化判断软键盘的显示和隐藏
     */

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    Rect r = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    Log.d(TAG, "onGlobalLayout: " + r + ", " + lastBottom);
                    int bottom = r.bottom;

                    // The first layout only records a baseline, and layouts with an unchanged
                    // bottom report nothing.
                    if (lastBottom == -1 || lastBottom == bottom) {
                        lastBottom = bottom;
                        return;
                    }

                    //显示
                    if (bottom < lastBottom) {
                        // Height is the drop of the visible bottom: 1920 before and 1200 now gives
                        // 720.
                        keyboardHeight = lastBottom - bottom;
                        if (listener != null) {
                            listener.onKeyboardShown(keyboardHeight);
                        }
                    } else {
                        //隐藏
                        if (listener != null) {
                            // Hiding reports the height remembered from the last show, not a newly
                            // measured value.
                            listener.onKeyboardHidden(keyboardHeight);
                        }
                    }

                    lastBottom = bottom;
                }
            };

    public void addLayoutListener() {
        View rootView = activity.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @TargetApi(16)
    public void removeLayoutListener() {
        View rootView = activity.findViewById(android.R.id.content);
        // The same listener instance added in addLayoutListener must be passed so it can be found
        // and removed.
        LayoutListenerUtils.removeGlobalLayoutListener(rootView, layoutListener);
    }

    private final static String TAG = "KeyboardHelper";

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private OnKeyboardStatusChangeListener listener;

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }
}
