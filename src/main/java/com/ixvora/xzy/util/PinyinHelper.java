package com.ixvora.xzy.util;

import android.os.Build;

import java.util.Comparator;
import java.util.Locale;

/**
 * 汉字转拼音首字母，例如 "北京" 为 "bj"
 * 按中文排序规则（拼音序）与各字母的第一个汉字比较得出首字母，不带拼音表
 */
public class PinyinHelper {
    // 拼音序中 a b c d e f g h j k l m n o p q r s t w x y z 各自的第一个汉字
    private static final String BOUNDARIES = "阿丷嚓咑妸发旮哈丌咔垃呣嗯喔妑七呥仨他屲夕丫帀";
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    // 排序规则按其他读音归类的多音字，在城市名中的读音：长沙、重庆、厦门
    private static final String POLYPHONES = "长重厦";
    private static final String POLYPHONE_LETTERS = "ccx";

    private static Comparator<Object> collator;

    public static String getPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only the basic CJK block is mapped. Other characters, including extension
            // ideographs, are only lowercased.
            if (c >= 0x4E00 && c <= 0x9FA5) {
                builder.append(getInitial(c));
            } else {
                builder.append(Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }

    private static char getInitial(char c) {
        // This check comes first because the collator files these characters under another letter.
        int polyphone = POLYPHONES.indexOf(c);
        if (polyphone >= 0) {
            return POLYPHONE_LETTERS.charAt(polyphone);
        }
        String s = String.valueOf(c);
        // Index 0 covers everything before the second boundary, so anything sorting before the 'a'
        // boundary also gives 'a'.
        int index = 0;
        // This keeps the last boundary that c is not before. For example, 北 falls from the b
        // boundary up to the c one, giving index 1, 'b'. BOUNDARIES and LETTERS must stay the same
        // length and in the same order.
        for (int i = 1; i < BOUNDARIES.length(); i++) {
            if (getCollator().compare(s, String.valueOf(BOUNDARIES.charAt(i))) < 0) {
                break;
            }
            index = i;
        }
        return LETTERS.charAt(index);
    }

    // 7.0 起用 android.icu 的排序规则，之前的系统 java.text.Collator 同样基于 ICU
    private static synchronized Comparator<Object> getCollator() {
        if (collator == null) {
            collator = Build.VERSION.SDK_INT >= 24
                    ? android.icu.text.Collator.getInstance(Locale.CHINA)
                    : java.text.Collator.getInstance(Locale.CHINA);
        }
        return collator;
    }
}
