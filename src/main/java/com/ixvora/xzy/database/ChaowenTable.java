/*
 * Describes the Chaowen table, with an auto-increment id plus nullable text id and name columns;
 * DatabaseCallback's step from version 7 creates it.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class ChaowenTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String columnId="chaowenid";
    public static final String columnName="chaowenname";
    public static final String tableName = "ykchaowen";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(columnId, "TEXT DEFAULT NULL");
        columns.put(columnName, "TEXT DEFAULT NULL");
    }

    @Override
    protected ArrayMap<String, String> getColumns() {
        return columns;
    }

    /**
     * The same map object getColumns returns, so changes through either reference affect both.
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
