/*
 * SQLite open-helper callback that builds every registered table on first creation and migrates
 * older databases one version at a time up to VERSION. onCreate writes the current schema straight
 * from each table's column map. onUpgrade replays only the changes that came after the old
 * version.
 */
package com.ixvora.xzy.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.text.TextUtils;

public class DatabaseCallback extends SupportSQLiteOpenHelper.Callback {

    /**
     * Raising this needs a matching onUpgrade branch for the previous number, plus the new column
     * in the table's map so fresh installs match.
     */
    private static final int VERSION = 8;

    public DatabaseCallback() {
        super(VERSION);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // An empty prefix selects each table's full CREATE statement.
        createTables(db, "");
    }

    // Without a prefix each table is created; otherwise the prefix followed by each table name is executed.
    private void createTables(android.arch.persistence.db.SupportSQLiteDatabase db, String TAG) {
        for (Class<BaseTable> clazz : BaseTable.getTables()) {
            try {
                // Each table class needs a public no-argument constructor; any Throwable is
                // swallowed per table, so one failing table does not stop the rest.
                BaseTable baseTable = clazz.newInstance();
                String sqlString;
                if (TextUtils.isEmpty(TAG)) {
                    sqlString = baseTable.getCreateSql();
                } else {
                    sqlString = TAG + baseTable.getTableName();
                }
                db.execSQL(sqlString);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == newVersion) {
            return;
        }
        // Step i migrates version i to i+1. For example, oldVersion 5 and newVersion 8 run i = 5,
        // 6, 7: add pinyin and initials, create the industry table, then create both Chaowen
        // tables.
        for (int i = oldVersion; i < newVersion; i++) {
            if (i == 1) {
                // CREATE TABLE IF NOT EXISTS, so this step does nothing when the table is already
                // present.
                db.execSQL(BaseTable.buildCreateSql(FriendUserTable.getTableNameString(), FriendUserTable.getColumnsMap()));
            } else if (i == 2) {
                db.execSQL(BaseTable.buildCreateSql(SearchToolTable.getTableNameString(), SearchToolTable.getColumnsMap()));
            } else if (i == 3) {
                // The default of 1 matches UserInfoTable's map, so existing rows get the same
                // grade that new installs would.
                db.execSQL("ALTER TABLE "
                        + UserInfoTable.tableName + " ADD COLUMN "
                        + UserInfoTable.grade + " INTEGER NOT NULL DEFAULT 1" + ";");
            } else if (i == 4) {
                db.execSQL("ALTER TABLE "
                        + GoodsTable.tableName + " ADD COLUMN "
                        + GoodsTable.columnZoneChatId + " TEXT DEFAULT NULL" + ";");
            } else if (i == 5) {
                db.execSQL("ALTER TABLE "
                        + CityTable.tableName + " ADD COLUMN "
                        + CityTable.pinyin + " TEXT DEFAULT NULL" + ";");
                db.execSQL("ALTER TABLE "
                        + CityTable.tableName + " ADD COLUMN "
                        + CityTable.initials + " TEXT DEFAULT NULL" + ";");
            } else if (i == 6) {
                db.execSQL(BaseTable.buildCreateSql(IndustryTable.getTableNameString(), IndustryTable.getColumnsMap()));
            } else if (i == 7) {
                db.execSQL(BaseTable.buildCreateSql(ChaowenTable.getTableNameString(), ChaowenTable.getColumnsMap()));
                db.execSQL(BaseTable.buildCreateSql(ChaowenSearchTable.getTableNameString(), ChaowenSearchTable.getColumnsMap()));
            }
        }
    }
}
