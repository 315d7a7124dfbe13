package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK, ShareSDK's core (not served here): there is no Mob service to set up.
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
