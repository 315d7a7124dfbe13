/*
 * Describes the user info table: a required user id, text columns for token, mobile, password,
 * head image, nickname, birth date and email, and integer sex, age and grade columns. The upgrade
 * step from version 3 adds grade to existing databases with the same default of 1.
 */
package com.ixvora.xzy.database;

import android.support.v4.util.ArrayMap;

public class UserInfoTable extends BaseTable{
    private static final ArrayMap<String, String> columns = new ArrayMap<>();
    public static final String userId="userid";
    public static final String token="token";
    public static final String mobile="mobile";
    public static final String password="password";
    public static final String headImg="headimg";
    public static final String sex="sex";
    public static final String age="age";
    /**
     * Unlike the other column names, this one keeps an uppercase letter: "nickName".
     */
    public static final String nickName="nickName";
    public static final String dateBirth="datebirth";
    public static final String email="email";
    public static final String grade="grade";
    public static final String tableName = "ykuserinfo";

    static {
        columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        // Required with no default, so inserts must supply it.
        columns.put(userId, "TEXT NOT NULL");
        columns.put(token, "TEXT DEFAULT NULL");
        columns.put(mobile, "TEXT DEFAULT NULL");
        columns.put(password, "TEXT DEFAULT NULL");
        columns.put(headImg, "TEXT DEFAULT NULL");
        // Sex defaults to 1 and age to 0 when an insert leaves them out.
        columns.put(sex, "INTEGER NOT NULL DEFAULT 1");
        columns.put(age, "INTEGER NOT NULL DEFAULT 0");
        columns.put(nickName, "TEXT DEFAULT NULL");
        columns.put(dateBirth, "TEXT DEFAULT NULL");
        columns.put(email, "TEXT DEFAULT NULL");
        // Must match the ALTER TABLE in DatabaseCallback so upgraded and fresh databases agree.
        columns.put(grade, "INTEGER NOT NULL DEFAULT 1");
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
