package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK, ShareSDK's core (not served here): there is no Mob service to set up; it
 * keeps the app's context, on which the platforms (cn.sharesdk.framework.Platform) look for their apps.
 */
public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
