/*
 * Describes a table with an auto-increment id and one integer tag column that defaults to 0.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class TagTable extends BaseTable {

    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String columnTag = "tag";
    /**
     * The physical table name is "ykfrist", exactly as given here.
     */
    public static final String tableName = "ykfrist";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(columnTag, "INTEGER NOT NULL DEFAULT 0");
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
