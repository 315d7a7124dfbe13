/*
 * Passes a string resource id and its format arguments straight to UiUtils.getFormattedString.
 */
package com.ixvora.xzy.util;

/**
 * 资源工具类
 */
public class ResUtils {

    /**
     * 带格式参数的字符串资源
     */
    public static String getFormattedString(int resString, Object... contents) {
        return UiUtils.getFormattedString(resString, contents);
    }
}
