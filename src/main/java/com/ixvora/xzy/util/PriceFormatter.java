/*
 * Formats money amounts, checks user input with whole-string regular expressions, and copies text
 * to the system clipboard; the short-named methods call the fuller ones.
 */
package com.ixvora.xzy.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化、输入校验与复制
 */
public class PriceFormatter {

    /**
     * 最多保留两位小数，去掉末尾的 0，例如 12.0 为 "12"，115.5 为 "115.5"
     */
    public static String formatPrice(double price) {
        // BigDecimal.valueOf goes through Double.toString, so 2.345 rounds half up to 2.35;
        // toPlainString turns 100.0 into "100" rather than the "1E+2" that stripping zeros leaves.
        // NaN or infinity throws NumberFormatException.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String format(double price) {
        return formatPrice(price);
    }

    /**
     * 11 位手机号
     */
    public static boolean isMobile(String mobile) {
        // matches needs the whole string: "13812345678" passes, while a "+86" prefix or a second
        // digit of 2 fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNumber(String mobile) {
        return isMobile(mobile);
    }

    /**
     * 6 位数字验证码
     */
    public static boolean isCode(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /**
     * 6-12 位字母或数字
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[0-9a-zA-Z]{6,12}");
    }

    public static boolean isValidPassword(String password) {
        return isPassword(password);
    }

    /**
     * 非负数，可带小数
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * 金额，最多两位小数
     */
    public static boolean isValidPrice(String str) {
        // "12", "12.5" and "12.34" pass; "12.345", ".5", "12." and negative amounts fail.
        return str != null && str.matches("\\d+(\\.\\d{1,2})?");
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }
}
