/*
 * Reads, through NotificationManagerCompat, whether the user allows this app's notifications, with
 * one variant that turns a failed check into false.
 */
package com.ixvora.xzy.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public class NotificationUtils {

    /**
     * 系统设置里本应用的通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 同上，查询失败时返回 false
     */
    public static boolean isNotificationEnabledSafe(Context context) {
        try {
            // Any RuntimeException from the check gives false, so callers treat a failure as
            // notifications being off.
            return isNotificationEnabled(context);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
