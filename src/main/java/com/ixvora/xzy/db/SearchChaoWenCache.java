/*
 * Keeps a second, separate search history in the yksearchchaowen table, with one row per keyword
 * and the time it was saved, holding ten entries at most. saveSearch is the only writer that
 * enforces this: it consults findByKeyword, getLatest and getOldest in that order before
 * inserting. The readers run their SQL through SqlBrite, turn each cursor row into a
 * SearchChaoWenBean and block on the first emission, so results reflect the table at the moment of
 * the call. Every method returns early with nothing, null or no change when the database obtained
 * in the constructor is null.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.SearchChaoWenBean;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class SearchChaoWenCache {

    /**
     * Newest first by searchchaowentime; saveSearch counts its rows to test the limit of ten.
     */
    private static String sortDescQuery = "SELECT * FROM yksearchchaowen order by searchchaowentime desc ";
    private static String keywordQuery = "SELECT * FROM yksearchchaowen WHERE searchchaowenkeywords=?";
    /**
     * Ascending order puts the earliest saved keyword at index 0, the row evicted when the history
     * is full; rows with equal times have no fixed order among themselves in SQLite.
     */
    private static String sortAscQuery = "SELECT * FROM yksearchchaowen order by searchchaowentime asc ";
    private static String keywordWhere = "searchchaowenkeywords=?";
    /**
     * Same condition as keywordQuery, used as the where clause of a delete with the keyword as its
     * one bind argument.
     */
    protected static volatile SearchChaoWenCache instance = null;

    Disposable disposable;
    BriteDatabase database;

    private void disposeSubscription() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public static SearchChaoWenCache getInstance() {
        if (instance == null) {
            synchronized (SearchChaoWenCache.class) {
                if (instance == null) {
                    instance = new SearchChaoWenCache();
                }
            }
        }
        return instance;
    }

    public SearchChaoWenCache() {
        database = AMTApplication.getBriteDatabase();
    }

    public void clearAll() {
        if (database == null) {
            return;
        }
        // A null where clause deletes every row of the table.
        database.delete("yksearchchaowen", null);
    }

    public void deleteByKeyword(String keyword) {
        if (database == null) {
            return;
        }
        database.delete("yksearchchaowen", keywordWhere, keyword);
    }

    public void saveSearch(SearchChaoWenBean search) {
        if (database == null) {
            return;
        }
        // An existing entry is replaced; otherwise the history is capped at 10 by dropping the oldest
        if (findByKeyword(search.getKeywords()).size() > 0) {
            // A keyword already present is deleted and then re-inserted below with the new time,
            // so it ends up newest and the row count stays the same.
            deleteByKeyword(search.getKeywords());
        } else {
            // Example: nine stored keywords and a new one give size 9, nothing is removed and the
            // table grows to ten; at ten, the row at index 0 of getOldest is deleted first so the
            // count stays at ten.
            if (getLatest() != null && getLatest().size() >= 10) {
                deleteByKeyword(getOldest().get(0).getKeywords());
            }
        }
        ContentValues values = new ContentValues();
        values.put("searchchaowenkeywords", search.getKeywords());
        // The stored time is what both sort queries order by, so it decides where this keyword
        // appears in getLatest.
        values.put("searchchaowentime", search.getTime());
        database.insert("yksearchchaowen", SQLiteDatabase.CONFLICT_NONE, values);
    }

    public List<SearchChaoWenBean> getLatest() {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearchchaowen", sortDescQuery);
        Observable<List<SearchChaoWenBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchChaoWenBean>() {
            @Override
            public SearchChaoWenBean apply(Cursor cursor) {
                SearchChaoWenBean item = new SearchChaoWenBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchchaowenkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchchaowentime"));
                return item;
            }
        }));
        // Blocks until SqlBrite emits the current contents once, then unsubscribes; an empty table
        // gives an empty list.
        return step2.blockingFirst();
    }

    public List<SearchChaoWenBean> getOldest() {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearchchaowen", sortAscQuery);
        Observable<List<SearchChaoWenBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchChaoWenBean>() {
            @Override
            public SearchChaoWenBean apply(Cursor cursor) {
                SearchChaoWenBean item = new SearchChaoWenBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchchaowenkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchchaowentime"));
                return item;
            }
        }));
        // Runs its own query, separate from getLatest, so each call reads the table as it is at
        // that moment.
        return step2.blockingFirst();
    }

    public List<SearchChaoWenBean> findByKeyword(String key) {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearchchaowen", keywordQuery, key);
        Observable<List<SearchChaoWenBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchChaoWenBean>() {
            @Override
            public SearchChaoWenBean apply(Cursor cursor) {
                SearchChaoWenBean item = new SearchChaoWenBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchchaowenkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchchaowentime"));
                return item;
            }
        }));
        // Exact match on searchchaowenkeywords; a keyword not stored gives an empty list, so
        // saveSearch can call size() without a null check.
        return step2.blockingFirst();
    }
}
