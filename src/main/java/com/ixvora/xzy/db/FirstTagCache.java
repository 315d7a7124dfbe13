/*
 * Records a single flag in the ykfrist table: saveTag clears the table and writes one row with tag
 * 1, clear removes it, and loadTag reads it back as a Frist. loadTag reports 0 when the table is
 * empty, so callers can tell whether saveTag has run since the last clear. Access goes through the
 * shared instance from getInstance.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.Frist;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class FirstTagCache {

    private static String selectSql = "SELECT * FROM ykfrist";

    protected volatile static FirstTagCache instance = null;

    Disposable disposable;

    public FirstTagCache() {
        db = AMTApplication.getBriteDatabase();
    }

    BriteDatabase db;

    private void releaseDisposable() {
        if (null != disposable && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public static FirstTagCache getInstance() {
        if (instance == null) {
            synchronized (FirstTagCache.class) {
                if (instance == null) {
                    instance = new FirstTagCache();
                }
            }
        }
        return instance;
    }


    public void clear() {
        if (null == db) return;
        this.db.delete("ykfrist", null);
    }

    public void saveTag() {
        if (null == db) return;
        // Clearing first keeps the table at one row however often saveTag is called.
        clear();
        ContentValues values = new ContentValues();
        values.put("tag", 1);
        db.insert("ykfrist", SQLiteDatabase.CONFLICT_NONE, values);
    }

    public Frist loadTag() {
        if (null == db) return null;
        // blockingFirst returns the result SqlBrite emits on subscription, so the read happens on
        // the calling thread.
        return db.createQuery("ykfrist", selectSql)
                .map(new Function<SqlBrite.Query, Frist>() {
                    @Override
                    public Frist apply(SqlBrite.Query query) {
                        final Cursor cursor = query.run();
                        Frist frist = new Frist();
                        // With no rows the tag is set to 0 explicitly; otherwise it is the value
                        // stored in the first row, which is 1 when saveTag wrote it.
                        if (cursor != null && cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                frist.setTag(CursorHelper.getInt(cursor, "tag"));
                            }
                            cursor.close();
                        } else {
                            frist.setTag(0);
                        }
                        return frist;
                    }
                }).blockingFirst();
    }
}
