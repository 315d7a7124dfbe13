/*
 * Attaches a ThrottleClick to a view, so that a click calls the ClickListener's onClick2 with the
 * view and an optional data object. The bindClick paths drop any click that comes within INTERVAL
 * of the last click passed on for that view. The instant paths use interval 0, so every click gets
 * through. All other methods are extra names for these two behaviours, and each call replaces the
 * view's current click listener.
 */
package com.ixvora.xzy.util;

import android.os.SystemClock;
import android.view.View;

import com.ixvora.xzy.listener.ClickListener;

/**
 * 点击绑定工具类，防止快速点击：同一个 view 1 秒内只响应第一次点击
 */
public class ClickUtils {
    private static final long INTERVAL = 1000;

    private static class ThrottleClick implements View.OnClickListener {
        private final ClickListener listener;
        private final Object data;
        private final long interval;
        /**
         * -1 marks that no click has passed yet, so the first click is never dropped.
         */
        private long lastTime = -1;

        ThrottleClick(ClickListener listener, Object data, long interval) {
            this.listener = listener;
            this.data = data;
            this.interval = interval;
        }

        @Override
        public void onClick(View v) {
            // elapsedRealtime does not jump when the wall clock is changed, so the measured gap
            // stays correct.
            long now = SystemClock.elapsedRealtime();
            // Example: with 1000 ms, clicks at 5000 and 5600 let only the first through, and a
            // click at 6000 passes because 1000 is not below 1000; with interval 0 no gap is below
            // 0, so no click is dropped.
            if (lastTime >= 0 && now - lastTime < interval) {
                return;
            }
            // The time is recorded only for clicks that are passed on, so dropped clicks do not
            // extend the wait.
            lastTime = now;
            listener.onClick2(v, data);
        }
    }

    /**
     * 点击时把 data 交给 listener.onClick2
     */
    public static void bindClick(View view, ClickListener listener, Object data) {
        // Each call makes a new ThrottleClick, so each view keeps its own last-click time.
        view.setOnClickListener(new ThrottleClick(listener, data, INTERVAL));
    }

    public static void bindClick(View view, ClickListener listener) {
        bindClick(view, listener, null);
    }

    /**
     * 不防抖，每次点击都响应
     */
    public static void bindInstantClick(View view, ClickListener listener) {
        view.setOnClickListener(new ThrottleClick(listener, null, 0));
    }

    public static void bindRawClick(View view, ClickListener listener) {
        bindInstantClick(view, listener);
    }

    public static void bindPlainClick(View view, ClickListener listener) {
        bindInstantClick(view, listener);
    }

    public static void bind(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void setOnClick(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void setClick(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void setClickListener(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void setOnClickListener(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void setViewClickListener(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void setToggleClick(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindSafeClick(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindClickSafe(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindTextClick(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindImageClick(View view, ClickListener listener) {
        bindClick(view, listener);
    }

    public static void setClickListener(View view, ClickListener listener, Object data) {
        bindClick(view, listener, data);
    }

    public static void setClickWithData(View view, ClickListener listener, Object data) {
        bindClick(view, listener, data);
    }

    public static void bindItemClick(View view, ClickListener listener, Object data) {
        bindClick(view, listener, data);
    }

    public static void setItemClick(View view, ClickListener listener, Object data) {
        bindClick(view, listener, data);
    }
}
