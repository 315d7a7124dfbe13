/*
 * Describes a second search history table with keyword and time columns under different names. The
 * upgrade step from version 2 creates it.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class SearchToolTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String columnKeywords="searchtoolkeywords";
    public static final String columnTime="searchtooltime";
    public static final String tableName = "yksearchtool";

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
     * Exposes the shared map so DatabaseCallback can build the table statically.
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
