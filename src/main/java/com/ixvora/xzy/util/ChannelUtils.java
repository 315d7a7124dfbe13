/*
 * Reads the JPUSH_CHANNEL meta-data string declared for the application. Any thrown failure, such
 * as a missing meta-data bundle, yields an empty string, while an absent key alone yields null.
 */
package com.ixvora.xzy.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixvora.xzy.app.AMTApplication;

public class ChannelUtils {

    public static String getChannel() {
        try {
            ApplicationInfo info = AMTApplication.getInstance().getPackageManager().getApplicationInfo(AMTApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            String channelName = info.metaData.getString("JPUSH_CHANNEL");
            return channelName;
        } catch (Throwable e) {
            return "";
        }
    }
}
