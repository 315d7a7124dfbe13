/*
 * Converts dp to pixels, reports screen size, compares version names and reads package and memory
 * details, using the system resources or the context passed in.
 */
package com.ixvora.xzy.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

/**
 * 屏幕尺寸、dp 转换及设备信息
 */
public class ScreenUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values: 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28px. Resources.getSystem reflects the device display, not an activity's
        // configuration.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 个人主页头部背景高度，屏幕宽度的一半
     */
    public static int getHeadBgHeight() {
        return getScreenWidth() / 2;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned when the package lookup fails.
            return "";
        }
    }

    /**
     * Each dot-separated part is cut to its leading digits with leading zeros dropped, then
     * compared first by length and then by characters, which orders numbers of any length without
     * parsing them. "1.10" against "1.9" finds "10" longer than "9" and returns a positive value;
     * "1.0" against "1" returns 0, since "0" and the missing part both become empty. Only the sign
     * of the result is meaningful.
     */
    public static int compareVersionNames(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceFirst("^(\\d*).*$", "$1").replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].replaceFirst("^(\\d*).*$", "$1").replaceFirst("^0+", "") : "";
            if (p.length() != q.length()) {
                return p.length() - q.length();
            }
            int c = p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 设备等级：总内存的 GB 数（向上取整）
     */
    public static int getDeviceLevel(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        long gb = 1024L * 1024 * 1024;
        // Adding gb - 1 before dividing rounds up: 3.5 GB of total memory gives 4, and exactly 4
        // GB stays 4.
        return (int) ((info.totalMem + gb - 1) / gb);
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * DownloadManager 从 Android 3.0 起支持 https
     */
    public static boolean isHttpsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
