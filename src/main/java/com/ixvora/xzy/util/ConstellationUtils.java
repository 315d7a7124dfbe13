/*
 * Names the star sign for a date; START_DAYS and NAMES share the month index, and NAMES has one
 * entry more for the wrap into the next year.
 */
package com.ixvora.xzy.util;

/**
 * 星座
 */
public class ConstellationUtils {
    // 每个月中进入下一个星座的日期
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * month 1-12，day 1-31
     */
    public static String getConstellation(int month, int day) {
        // Example: January 19 is below 20 and gives NAMES[0]; December 22 gives NAMES[12], the
        // same name as NAMES[0].
        return day < START_DAYS[month - 1] ? NAMES[month - 1] : NAMES[month];
    }
}
