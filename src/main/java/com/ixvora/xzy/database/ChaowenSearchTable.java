/*
 * Describes the table holding the Chaowen search history: an auto-increment id, a keyword text and
 * an integer time that defaults to 0.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class ChaowenSearchTable extends BaseTable{
    /**
     * Shared by every instance and filled once by the static block below.
     */
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String columnKeywords="searchchaowenkeywords";
    public static final String columnTime="searchchaowentime";
    public static final String tableName = "yksearchchaowen";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(columnKeywords, "TEXT DEFAULT NULL");
        columns.put(columnTime, "INTEGER NOT NULL DEFAULT 0");
    }

    @Override
    protected ArrayMap<String, String> getColumns() {
        return columns;
    }

    /**
     * Returns the live map, not a copy, so that DatabaseCallback can create this table during an
     * upgrade without an instance.
     */
    public static ArrayMap<String, String> getColumnsMap() {
        return columns;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    public static String getTableNameString() {return tableName;}
}
