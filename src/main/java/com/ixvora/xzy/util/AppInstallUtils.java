/*
 * Reports whether an app is installed by asking the PackageManager for its package name. The other
 * methods are shortcuts to fixed packages: several names for WECHAT_PACKAGE and two for
 * ALIPAY_PACKAGE.
 */
package com.ixvora.xzy.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断第三方应用是否安装
 */
public class AppInstallUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, since only finding the package matters;
            // NameNotFoundException means the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isWechatInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static boolean isWeixinInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    /**
     * 微信是否安装
     */
    public static boolean isInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, ALIPAY_PACKAGE);
    }

    public static boolean isAliPayInstalled(Context context) {
        return isAlipayInstalled(context);
    }
}
