/*
 * Describes a single configuration table whose columns hold deposit and withdrawal settings,
 * refresh settings, image URLs, hint texts and display switches. Integer columns are NOT NULL with
 * a default of 0, and text columns default to NULL, so a row inserted with no values still reads
 * cleanly.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class ConfigTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    /**
     * Column-name constants; callers use them as ContentValues keys and cursor column names, so
     * their string values are the real schema.
     */
    public static final String deposit = "deposit";
    public static final String skipDeposit = "skipdeposit";
    public static final String refreshTime = "refreshtime";
    public static final String refreshType = "refreshtype";
    public static final String depositHint = "deposithint";
    public static final String withdrawalHint = "withdrawalhint";
    public static final String splashImg ="splashimg";
    public static final String indexImg ="indeximg";
    public static final String vipImg ="vipimg";
    public static final String withdrawRate ="withdrawrate";
    public static final String vipMoney ="vipmoney";
    /**
     * The stored column name is "interestsintr", exactly as given here.
     */
    public static final String interestsIntro ="interestsintr";
    public static final String feedbackHint ="feedbackhint";
    public static final String adImg ="adimg";
    public static final String adUrl ="adurl";
    public static final String topLineBg ="toplinebg";
    public static final String isShowTrend ="isshowtrend";
    public static final String topLineSwitch ="toplineswitch";
    public static final String orderBgImg ="orderbgimg";
    public static final String tableName = "ykconfig";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        // Integer flags and amounts default to 0, which CursorHelper.getBoolean reads as false.
        columns.put(deposit, "INTEGER NOT NULL DEFAULT 0");
        columns.put(skipDeposit, "INTEGER NOT NULL DEFAULT 0");
        columns.put(refreshTime, "INTEGER NOT NULL DEFAULT 0");
        columns.put(refreshType, "INTEGER NOT NULL DEFAULT 0");
        // Hint, image and URL text columns are nullable and default to NULL, so readers must
        // handle a null string.
        columns.put(depositHint, "TEXT DEFAULT NULL");
        columns.put(withdrawalHint, "TEXT DEFAULT NULL");
        columns.put(splashImg, "TEXT DEFAULT NULL");
        columns.put(indexImg, "TEXT DEFAULT NULL");
        columns.put(vipImg, "TEXT DEFAULT NULL");
        columns.put(withdrawRate, "INTEGER NOT NULL DEFAULT 0");
        columns.put(vipMoney, "INTEGER NOT NULL DEFAULT 0");
        columns.put(interestsIntro, "TEXT DEFAULT NULL");
        columns.put(feedbackHint, "TEXT DEFAULT NULL");
        columns.put(adImg, "TEXT DEFAULT NULL");
        columns.put(adUrl, "TEXT DEFAULT NULL");
        columns.put(topLineBg, "TEXT DEFAULT NULL");
        // These two switches are integers, so a boolean read through CursorHelper is true only
        // when the stored value is 1.
        columns.put(isShowTrend, "INTEGER NOT NULL DEFAULT 0");
        columns.put(topLineSwitch, "INTEGER NOT NULL DEFAULT 0");
        columns.put(orderBgImg, "TEXT DEFAULT NULL");
    }

    @Override
    protected ArrayMap<String, String> getColumns() {
        return columns;
    }

    @Override
    public String getTableName() {
        return tableName;
    }
}
