/*
 * Keeps a recent-search history in the yksearch table, one row per keyword with its search time,
 * holding ten entries at most. saveSearch drives the other methods: it looks the keyword up with
 * findByKeyword, and for a new keyword checks getLatest and removes the first row of getOldest
 * before inserting. Each reader runs its SQL through SqlBrite, maps every cursor row to a
 * SearchBean and blocks on the first emission, so all calls are synchronous on the caller's
 * thread. Methods do nothing or return null when the database taken in the constructor is null.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.SearchBean;
import com.ixvora.xzy.database.CursorHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class SearchCache {

    /**
     * Newest first; saveSearch uses only the size of this result to decide whether the history is
     * full.
     */
    private static String sortDescQuery = "SELECT * FROM yksearch order by searchtime desc ";
    private static String keywordQuery = "SELECT * FROM yksearch WHERE searchkeywords=?";
    /**
     * Oldest first, so element 0 of getOldest is the row with the smallest searchtime, the one
     * removed when the history is full.
     */
    private static String sortAscQuery = "SELECT * FROM yksearch order by searchtime asc ";
    private static String keywordWhere = "searchkeywords=?";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    protected static volatile SearchCache instance = null;

    Disposable disposable;
    BriteDatabase database;

    private void disposeSubscription() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public static SearchCache getInstance() {
        if (instance == null) {
            synchronized (SearchCache.class) {
                if (instance == null) {
                    instance = new SearchCache();
                }
            }
        }
        return instance;
    }

    public SearchCache() {
        database = AMTApplication.getBriteDatabase();
    }

    public void clearAll() {
        if (database == null) {
            return;
        }
        database.delete("yksearch", null);
    }

    public void deleteByKeyword(String keyword) {
        if (database == null) {
            return;
        }
        // Removes every row whose keyword equals the argument, so any duplicates of one keyword go
        // together.
        database.delete("yksearch", keywordWhere, keyword);
    }

    public void saveSearch(SearchBean search) {
        if (database == null) {
            return;
        }
        // An existing entry is replaced; otherwise the history is capped at 10 by dropping the oldest
        if (findByKeyword(search.getKeywords()).size() > 0) {
            // Re-saving a keyword deletes its old row, so the insert below gives it the new time
            // and moves it to the top of getLatest without growing the table.
            deleteByKeyword(search.getKeywords());
        } else {
            // Example: with ten keywords stored and a new one saved, size is 10, the oldest row is
            // deleted and the insert brings the count back to 10. getOldest cannot be empty here
            // because the same table just reported at least ten rows.
            if (getLatest() != null && getLatest().size() >= 10) {
                deleteByKeyword(getOldest().get(0).getKeywords());
            }
        }
        ContentValues values = new ContentValues();
        values.put("searchkeywords", search.getKeywords());
        // searchtime is the column both sort queries order by, so the value carried by the bean
        // decides this entry's place in the history.
        values.put("searchtime", search.getTime());
        database.insert("yksearch", SQLiteDatabase.CONFLICT_NONE, values);
    }

    public List<SearchBean> getLatest() {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearch", sortDescQuery);
        Observable<List<SearchBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchBean>() {
            @Override
            public SearchBean apply(Cursor cursor) {
                SearchBean item = new SearchBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchtime"));
                return item;
            }
        }));
        // blockingFirst takes SqlBrite's initial emission, the table as it is now, then
        // unsubscribes; an empty table gives an empty list rather than null.
        return step2.blockingFirst();
    }

    public List<SearchBean> getOldest() {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearch", sortAscQuery);
        Observable<List<SearchBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchBean>() {
            @Override
            public SearchBean apply(Cursor cursor) {
                SearchBean item = new SearchBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchtime"));
                return item;
            }
        }));
        return step2.blockingFirst();
    }

    public List<SearchBean> findByKeyword(String key) {
        if (database == null) {
            return null;
        }
        Observable<SqlBrite.Query> step1 = database.createQuery("yksearch", keywordQuery, key);
        Observable<List<SearchBean>> step2 = step1.lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchBean>() {
            @Override
            public SearchBean apply(Cursor cursor) {
                SearchBean item = new SearchBean();
                item.setKeywords(CursorHelper.getString(cursor, "searchkeywords"));
                item.setTime(CursorHelper.getLong(cursor, "searchtime"));
                return item;
            }
        }));
        // An unknown keyword yields an empty list, which saveSearch relies on when it checks
        // size() without a null test.
        return step2.blockingFirst();
    }
}
