/*
 * Describes a friend user table with nullable text id, name and head columns and an integer
 * attention flag that defaults to 0. The upgrade step from version 1 creates it for older
 * databases.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class FriendUserTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String columnUserId="frienduserid";
    public static final String columnUserName="friendusername";
    public static final String columnHead="frienduserhead";
    public static final String columnAttention="frienduserattention";
    public static final String tableName = "ykfrienduserinfo";

    static {
        // Column order in the CREATE statement comes from the map's iteration, not from the order
        // of these puts.
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(columnUserName, "TEXT DEFAULT NULL");
        columns.put(columnUserId, "TEXT DEFAULT NULL");
        columns.put(columnHead, "TEXT DEFAULT NULL");
        columns.put(columnAttention, "INTEGER NOT NULL DEFAULT 0");
    }

    @Override
    protected ArrayMap<String, String> getColumns() {
        return columns;
    }

    /**
     * Lets DatabaseCallback build this table during an upgrade without creating an instance.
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
