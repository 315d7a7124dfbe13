/*
 * Sets the status bar to a solid color or to full transparency and picks a matching icon tone. The
 * transparent mode lets content draw under the bar, so a screen can pad its content with
 * setStatusBarOffset, using the height from getStatusBarOffset, to keep it below the bar. Several
 * differently named methods call the same two implementations.
 */
package com.ixvora.xzy.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * 状态栏高度
     */
    public static int getStatusBarOffset(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's own dimension by name; 0 is returned when the device does not
        // define it.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 内容区顶部留出 offset 像素，用于内容延伸到状态栏下方的页面
     */
    public static void setStatusBarOffset(Activity activity, int offset) {
        View content = activity.findViewById(android.R.id.content);
        // Only the top padding is replaced; the other three sides keep their current values.
        content.setPadding(content.getPaddingLeft(), offset, content.getPaddingRight(), content.getPaddingBottom());
    }

    /**
     * 状态栏纯色，浅色背景时使用深色图标
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        int color = ContextCompat.getColor(activity, colorRes);
        // Window.setStatusBarColor only takes effect when the window draws system bar backgrounds
        // and the translucent flag is off, so both flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The weights 299, 587 and 114 add up to 1000, so 128000 means a weighted average of at
        // least 128. White scores 255000 and gets dark icons; pure red scores 76245 and keeps
        // light icons. Alpha is ignored.
        boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 >= 128000;
        setLightIcons(window, !light);
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    /**
     * 全透明状态栏，内容延伸到状态栏下方，图标为白色
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < 21) {
            // Before API 21 only the translucent flag is available, which makes the bar
            // translucent and lets content draw beneath it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Existing visibility flags are kept by OR-ing in the layout flags that let content draw
        // behind the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        setLightIcons(window, true);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBar(Activity activity) {
        setTransparent(activity);
    }

    // 深色图标从 API 23 起可用
    private static void setLightIcons(Window window, boolean lightIcons) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightIcons) {
            // Clearing LIGHT_STATUS_BAR gives white icons; setting it gives dark ones.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
