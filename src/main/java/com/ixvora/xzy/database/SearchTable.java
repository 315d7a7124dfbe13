/*
 * Describes the search history table: an auto-increment id, a nullable keyword text and an integer
 * time that defaults to 0.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class SearchTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String columnKeywords="searchkeywords";
    public static final String columnTime="searchtime";
    public static final String tableName = "yksearch";

    static {
        // Only created on a fresh install, since no upgrade step refers to it.
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(columnKeywords, "TEXT DEFAULT NULL");
        columns.put(columnTime, "INTEGER NOT NULL DEFAULT 0");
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
