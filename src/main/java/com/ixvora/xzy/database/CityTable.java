/*
 * Describes the city table: parent id, list order, child, city id and name are all required.
 * Pinyin and initials are nullable and are also added to existing databases by the upgrade step
 * from version 5.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class CityTable extends BaseTable {

    /**
     * No static accessor exposes this map, so the upgrade adds pinyin and initials with ALTER
     * TABLE instead of rebuilding the table.
     */
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String parentId = "parentid";
    public static final String listOrder = "listorder";
    public static final String child = "child";
    public static final String cityId = "cityid";
    public static final String cityName = "cityame";
    public static final String initials = "initials";
    public static final String pinyin = "pinyin";
    public static final String tableName = "ykcity";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(parentId, "INTEGER NOT NULL");
        columns.put(listOrder, "INTEGER NOT NULL");
        columns.put(child, "INTEGER NOT NULL");
        columns.put(cityId, "INTEGER NOT NULL");
        columns.put(cityName, "TEXT NOT NULL");
        // These two definitions must match the ALTER TABLE statements in DatabaseCallback, or
        // fresh and upgraded databases end up with different schemas.
        columns.put(pinyin, "TEXT DEFAULT NULL");
        columns.put(initials, "TEXT DEFAULT NULL");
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
