package cn.jiguang.api;

import android.content.Context;

/**
 * Stand-in for JCore, the JPush core service (not served here): there is no push service to wake,
 * so the wake setting is accepted and has nothing to steer.
 */
public class JCoreInterface {

    public static void setWakeEnable(Context context, boolean enable) {
    }
}
