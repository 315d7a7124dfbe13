/*
 * Provides logging entry points whose bodies are empty, so every call discards its tag and
 * message.
 */
package com.ixvora.xzy.util;

/**
 * 打印类
 */

public class LogUtils {
    private static String appTag = "AppLog";

    public static void logDebug(String msg) {
    }

    public static void logWithTag(String tag, String msg) {
    }

    public static void logInfo(String msg) {

    }



}
