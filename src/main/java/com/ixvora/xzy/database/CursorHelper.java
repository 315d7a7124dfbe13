/*
 * Reads typed values from a Cursor by column name instead of by index.
 */
package com.ixvora.xzy.database;

import android.database.Cursor;

public final class CursorHelper {

    /**
     * SQLite has no boolean type, so booleans are stored as these two integers.
     */
    public static final int INT_FALSE = 0;
    public static final int INT_TRUE = 1;

    /**
     * Throwing here also stops instantiation through reflection.
     */
    private CursorHelper() {
        throw new AssertionError("No instances.");
    }

    /**
     * Only a stored 1 counts as true; 0, 2 or -1 all give false.
     */
    public static boolean getBoolean(Cursor cursor, String columnName) {
        return getInt(cursor, columnName) == INT_TRUE;
    }

    public static long getLong(Cursor cursor, String columnName) {
        // getColumnIndexOrThrow raises IllegalArgumentException when the column is absent from the
        // query's projection.
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }

    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    public static byte[] getBlob(Cursor cursor, String columnName) {
        return cursor.getBlob(cursor.getColumnIndexOrThrow(columnName));
    }
}
