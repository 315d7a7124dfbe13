/*
 * Keeps a local copy of an industry list in the ykindustry table of the app's shared BriteDatabase
 * and reads it back by parent id. saveIndustries replaces the whole table with a new array inside
 * one transaction. getIndustries and exists both run the same parentid query through SqlBrite and
 * block the calling thread until the first result arrives. Every method first checks the database
 * reference taken in the constructor and does nothing, or returns null or false, when it is null.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.Industry;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class IndustryCache {

    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    protected static volatile IndustryCache instance = null;
    /**
     * Has a single placeholder, so the args arrays passed to getIndustries and exists should hold
     * exactly one value, the parent id.
     */
    String parentQuery = "SELECT * FROM ykindustry WHERE parentid=?";
    boolean enabled = false;

    BriteDatabase database;

    private void clearAll() {
        if (database == null) {
            return;
        }
        database.delete("ykindustry", null);
    }

    public static IndustryCache getInstance() {
        if (instance == null) {
            synchronized (IndustryCache.class) {
                if (instance == null) {
                    instance = new IndustryCache();
                }
            }
        }
        return instance;
    }

    public IndustryCache() {
        // Fetched once; if the application returns null here, this instance keeps null and every
        // method falls back to its empty result.
        database = AMTApplication.getBriteDatabase();
    }

    public void saveIndustries(Industry[] itemList) {
        if (database == null || itemList == null || itemList.length == 0) {
            return;
        }
        // Emptied first so that afterwards the table holds only the rows of this array; a null or
        // empty array returns above and leaves the old rows in place.
        clearAll();
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (Industry industry : itemList) {
                ContentValues values = new ContentValues();
                values.put("parentid", industry.getParentId());
                values.put("industryid", industry.getIndustryId());
                values.put("name", industry.getName());
                database.insert("ykindustry", SQLiteDatabase.CONFLICT_NONE, values);
            }
            // Without this mark, end() rolls the transaction back, so an exception from any insert
            // discards every row of this batch.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public List<Industry> getIndustries(Object[] args) {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("ykindustry", parentQuery, args);
        Observable<List<Industry>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, Industry>() {
            @Override
            public Industry apply(Cursor cursor) {
                Industry item = new Industry();
                item.setParentId(CursorHelper.getInt(cursor, "parentid"));
                item.setIndustryId(CursorHelper.getInt(cursor, "industryid"));
                item.setName(CursorHelper.getString(cursor, "name"));
                return item;
            }
        }));
        // blockingFirst waits for SqlBrite's initial emission, the rows present now, and then
        // unsubscribes; a parent id with no children gives an empty list.
        return step2.blockingFirst();
    }

    public boolean exists(Object[] args) {
        if (database == null) {
            return false;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("ykindustry", parentQuery, args);
        Observable<Boolean> step2 = step1.map(new Function<SqlBrite.Query, Boolean>() {
            @Override
            public Boolean apply(SqlBrite.Query query) {
                // run executes the SQL, and only the row count is read, so no Industry objects are
                // built.
                Cursor cursor = query.run();
                try {
                    return cursor != null && cursor.getCount() > 0;
                } finally {
                    cursor.close();
                }
            }
        });
        return step2.blockingFirst();
    }
}
