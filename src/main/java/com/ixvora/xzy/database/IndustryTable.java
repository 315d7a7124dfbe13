/*
 * Describes the industry table: integer parent and industry ids, both defaulting to 0, and a
 * nullable name. The upgrade step from version 6 creates it.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class IndustryTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String columnIndustryId="industryid";
    /**
     * Has the same column name as CityTable.parentId but belongs to a separate table.
     */
    public static final String columnParentId = "parentid";
    public static final String columnName="name";
    public static final String tableName = "ykindustry";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(columnParentId, "INTEGER NOT NULL DEFAULT 0");
        columns.put(columnIndustryId, "INTEGER NOT NULL DEFAULT 0");
        columns.put(columnName, "TEXT DEFAULT NULL");
    }

    @Override
    protected ArrayMap<String, String> getColumns() {
        return columns;
    }

    /**
     * Lets the upgrade path build the table from this map without an instance.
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
