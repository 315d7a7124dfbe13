/*
 * Describes the chat background table: each row holds a user id, which is required, an integer
 * chat number that defaults to 0, and background data stored as a nullable BLOB.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class ChatBgTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String userId="userid";
    public static final String chatNum="chatnum";
    public static final String chatBg="chatbg";
    public static final String tableName = "ykchatbg";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put(chatBg, "BLOB DEFAULT NULL");
        columns.put(chatNum, "INTEGER NOT NULL DEFAULT 0");
        // NOT NULL with no default, so every insert must supply a user id.
        columns.put(userId, "TEXT NOT NULL");
    }

    @Override
    protected ArrayMap<String, String> getColumns() {
        return columns;
    }

    public static ArrayMap<String, String> getColumnsMap() {
        return columns;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    public static String getTableNameString() {return tableName;}
}
