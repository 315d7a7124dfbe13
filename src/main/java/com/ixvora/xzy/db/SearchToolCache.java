/*
 * Keeps a third search history in the yksearchtool table, one row per keyword with its save time,
 * kept to ten rows by saveSearch. saveSearch calls findByKeyword first, then for a new keyword
 * getLatest and getOldest, and only then inserts, so it reads the table up to four times before
 * one write. Every reader goes through SqlBrite, maps each cursor row to a SearchToolBean and
 * waits on the first emission, which makes the calls synchronous on the caller's thread. When the
 * database taken in the constructor is null, methods change nothing or return null.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.SearchToolBean;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class SearchToolCache {

    /**
     * Newest first; in saveSearch only its size matters, as the test against the limit of ten.
     */
    private static String sortDescQuery = "SELECT * FROM yksearchtool order by searchtooltime desc ";
    private static String keywordQuery = "SELECT * FROM yksearchtool WHERE searchtoolkeywords=?";
    /**
     * Oldest first, so index 0 holds the row evicted when a new keyword arrives at a full history.
     */
    private static String sortAscQuery = "SELECT * FROM yksearchtool order by searchtooltime asc ";
    private static String keywordWhere = "searchtoolkeywords=?";
    /**
     * Volatile so that another thread seeing a non-null instance in getInstance also sees its
     * constructed fields.
     */
    protected static volatile SearchToolCache instance = null;

    Disposable disposable;
    BriteDatabase database;

    private void disposeSubscription() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public static SearchToolCache getInstance() {
        if (instance == null) {
            synchronized (SearchToolCache.class) {
                if (instance == null) {
                    instance = new SearchToolCache();
                }
            }
        }
        return instance;
    }

    public SearchToolCache() {
        database = AMTApplication.getBriteDatabase();
    }

    public void clearAll() {
        if (database == null) {
            return;
        }
        // With no where clause every stored keyword is removed.
        database.delete("yksearchtool", null);
    }

    public void deleteByKeyword(String keyword) {
        if (database == null) {
            return;
        }
        database.delete("yksearchtool", keywordWhere, keyword);
    }

    public void saveSearch(SearchToolBean search) {
        if (database == null) {
            return;
        }
        // An existing entry is replaced; otherwise the history is capped at 10 by dropping the oldest
        if (findByKeyword(search.getKeywords()).size() > 0) {
            // Deleting and re-inserting rather than updating moves the keyword to the newest
            // position with the time from the bean, and the count does not change.
            deleteByKeyword(search.getKeywords());
        } else {
            // Example: ten rows stored and a new keyword saved: getLatest has size 10, the oldest
            // keyword is deleted, and the insert restores ten rows. An existing keyword never
            // reaches this branch, so it evicts nothing.
            if (getLatest() != null && getLatest().size() >= 10) {
                deleteByKeyword(getOldest().get(0).getKeywords());
            }
        }
        ContentValues values = new ContentValues();
        values.put("searchtoolkeywords", search.getKeywords());
        values.put("searchtooltime", search.getTime());
        // The row is inserted after any deletion above, so it is never the one evicted by this
        // same call.
        database.insert("yksearchtool", SQLiteDatabase.CONFLICT_NONE, values);
    }

    public List<SearchToolBean> getLatest() {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearchtool", sortDescQuery);
        Observable<List<SearchToolBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchToolBean>() {
            @Override
            public SearchToolBean apply(Cursor cursor) {
                SearchToolBean item = new SearchToolBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchtoolkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchtooltime"));
                return item;
            }
        }));
        // blockingFirst receives SqlBrite's first emission, the current rows, then unsubscribes,
        // so later changes do not reach this list.
        return step2.blockingFirst();
    }

    public List<SearchToolBean> getOldest() {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearchtool", sortAscQuery);
        Observable<List<SearchToolBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchToolBean>() {
            @Override
            public SearchToolBean apply(Cursor cursor) {
                SearchToolBean item = new SearchToolBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchtoolkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchtooltime"));
                return item;
            }
        }));
        return step2.blockingFirst();
    }

    public List<SearchToolBean> findByKeyword(String key) {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearchtool", keywordQuery, key);
        Observable<List<SearchToolBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchToolBean>() {
            @Override
            public SearchToolBean apply(Cursor cursor) {
                SearchToolBean item = new SearchToolBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchtoolkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchtooltime"));
                return item;
            }
        }));
        // Equality on searchtooltime's sibling column searchtoolkeywords; a missing keyword gives
        // an empty list, which saveSearch reads with size().
        return step2.blockingFirst();
    }
}
