/*
 * Caches a list of ChaoWenClass items, each an id and a name, in the ykchaowen table of the shared
 * BriteDatabase. saveAll replaces the table contents, and loadAll reads every row back
 * synchronously. Callers share one lazily created instance from getInstance, and each method does
 * nothing, or returns null, when the application supplied no database.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.ChaoWenClass;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.functions.Function;

import java.util.List;

public class ChaoWenCache {

    String selectAllSql = "SELECT * FROM ykchaowen";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    protected volatile static ChaoWenCache instance = null;

    public ChaoWenCache() {
        db = AMTApplication.getBriteDatabase();
    }

    BriteDatabase db;

    private void clear() {
        if (null == db) return;
        this.db.delete("ykchaowen", null);
    }

    public static ChaoWenCache getInstance() {
        if (instance == null) {
            synchronized (ChaoWenCache.class) {
                if (instance == null) {
                    instance = new ChaoWenCache();
                }
            }
        }
        return instance;
    }

    public void saveAll(List<ChaoWenClass> goodsList) {
        if (null == db || null == goodsList || goodsList.isEmpty()) return;
        // The delete runs before the transaction opens, so it commits on its own even if a later
        // insert throws.
        clear();
        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
            for (ChaoWenClass cwc : goodsList) {
                ContentValues values = new ContentValues();
                values.put("chaowenid", cwc.getChaoWenId());
                values.put("chaowenname", cwc.getChaoWenName());
                db.insert("ykchaowen", SQLiteDatabase.CONFLICT_NONE, values);
            }
            // Without this mark, end rolls the inserts back; an exception thrown in the loop skips
            // it.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public List<ChaoWenClass> loadAll() {
        if (null == db) return null;
        // SqlBrite emits the current query result as soon as it is subscribed, so blockingFirst
        // runs the query on the calling thread and returns that first list, which is empty when
        // the table has no rows.
        return db.createQuery("ykchaowen", selectAllSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, ChaoWenClass>() {
                    @Override
                    public ChaoWenClass apply(Cursor cursor) {
                        ChaoWenClass cwc = new ChaoWenClass();
                        cwc.setChaoWenId(CursorHelper.getString(cursor, "chaowenid"));
                        cwc.setChaoWenName(CursorHelper.getString(cursor, "chaowenname"));
                        return cwc;
                    }
                })).blockingFirst();
    }
}
