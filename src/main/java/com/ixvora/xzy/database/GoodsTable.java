/*
 * Describes the goods table with nullable text columns for the goods id, goods name, zone id and
 * zone chat id. The upgrade step from version 4 adds the zone chat id column to existing databases
 * with the same definition.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class GoodsTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String columnGoodsId="goodsid";
    public static final String columnGoodsName="goodsname";
    public static final String columnZoneId="zoneid";
    public static final String columnZoneChatId="zonechatid";
    public static final String tableName = "ykgoods";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(columnGoodsId, "TEXT DEFAULT NULL");
        columns.put(columnGoodsName, "TEXT DEFAULT NULL");
        columns.put(columnZoneId, "TEXT DEFAULT NULL");
        // Must stay in step with the ALTER TABLE in DatabaseCallback, which adds it as TEXT
        // DEFAULT NULL.
        columns.put(columnZoneChatId, "TEXT DEFAULT NULL");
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
