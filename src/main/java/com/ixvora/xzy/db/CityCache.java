/*
 * Keeps the city table ykcity and answers the lookups built on it. saveAll replaces every row and
 * adds a pinyin spelling of each name plus its upper-cased first letter. loadGrouped, loadById,
 * search and hasChildren each run a query synchronously through blockingFirst and shape the rows
 * in memory. loadGrouped splits rows into runs of equal parent id and adds fixed single-city
 * groups, while search orders matches by initial and puts a title entry before each letter. With
 * no database, saveAll does nothing, the loads return null and hasChildren returns false.
 */
package com.ixvora.xzy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.City;
import com.ixvora.xzy.database.CursorHelper;
import com.ixvora.xzy.util.PinyinHelper;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CityCache {

    String selectAllSql = "SELECT * FROM ykcity";

    String selectChildrenSql = "SELECT * FROM ykcity WHERE parentid=?";

    /**
     * Rows with parent id 0 are left out, and listorder gives ascending order.
     */
    String selectSortedSql = "SELECT * FROM ykcity WHERE parentid!=0  order by listorder asc ";

    String selectByIdSql = "SELECT * FROM ykcity WHERE cityid=?";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    protected volatile static CityCache instance = null;

    public CityCache() {
        db = AMTApplication.getBriteDatabase();
    }

    BriteDatabase db;

    private void clear() {
        if (null == db) return;
        this.db.delete("ykcity", null);
    }

    public static CityCache getInstance() {
        if (instance == null) {
            synchronized (CityCache.class) {
                if (instance == null) {
                    instance = new CityCache();
                }
            }
        }
        return instance;
    }

    public void saveAll(List<City> cityList) {
        if (null == db || null == cityList || cityList.isEmpty()) return;
        // Runs outside the transaction below, so the old rows are gone even if an insert then
        // fails.
        clear();
        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
            for (City city : cityList) {
                ContentValues values = new ContentValues();
                values.put("parentid", city.getParentId());
                values.put("cityid", city.getCityId());
                // The column name cityame is the one every read in this class uses.
                values.put("cityame", city.getCityName());
                values.put("listorder", city.getListorder());
                values.put("child", city.getChild());
                values.put("pinyin", PinyinHelper.getPinyin(city.getCityName()));
                // Takes the first character of the pinyin and upper-cases it, so a name whose
                // pinyin starts with "b" is stored under "B"; substring throws if that pinyin is
                // empty.
                values.put("initials", PinyinHelper.getPinyin(city.getCityName()).substring(0, 1).toUpperCase());
                db.insert("ykcity", SQLiteDatabase.CONFLICT_NONE, values);
            }
            // Without this mark, end rolls back every insert in the loop.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public List<List<City>> loadGrouped() {
        if (null == db) return null;
        // The query has no ORDER BY, so the grouping below depends on SQLite returning rows with
        // equal parent ids next to each other.
        return db.createQuery("ykcity", selectAllSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, City>() {
                    @Override
                    public City apply(Cursor cursor) {
                        City city = new City();
                        city.setParentId(CursorHelper.getInt(cursor, "parentid"));
                        city.setCityId(CursorHelper.getInt(cursor, "cityid"));
                        city.setCityName(CursorHelper.getString(cursor, "cityame"));
                        city.setListorder(CursorHelper.getInt(cursor, "listorder"));
                        city.setChild(CursorHelper.getInt(cursor, "child"));
                        city.setPinyin(CursorHelper.getString(cursor, "pinyin"));
                        city.setInitials(CursorHelper.getString(cursor, "initials"));
                        return city;
                    }
                })).map(new Function<List<City>, List<List<City>>>() {
                    @Override
                    public List<List<City>> apply(List<City> cities) {
                        List<List<City>> groupedList = new ArrayList<>();
                        if (null != cities && !cities.isEmpty()) {
                            // group consecutive cities sharing the same parent id
                            int parentId = cities.get(0).getParentId();
                            List<City> subList = new ArrayList<>();
                            int size = cities.size();
                            // Each run is flushed when the parent id changes, and the last element
                            // flushes its own run. For parent ids 0,1,1,2 the loop gives [c0],
                            // [c1,c2], [c3]: at i=1 the id changes, so [c0] is added and a new run
                            // starts; at i=3 [c1,c2] is added, then [c3] because it is the last.
                            for (int i = 0; i < size; i++) {
                                City city = cities.get(i);
                                if (parentId == city.getParentId()) {
                                    subList.add(city);
                                    if (i == size - 1) {
                                        groupedList.add(subList);
                                    }
                                } else {
                                    groupedList.add(subList);
                                    parentId = city.getParentId();
                                    subList = new ArrayList<>();
                                    subList.add(city);
                                    if (i == size - 1) {
                                        groupedList.add(subList);
                                    }
                                }
                            }

                            // single-entry groups for fixed positions in the city table
                            List<City> subList1 = new ArrayList<>();
                            // Rows 0 to 3 are inserted as one-city groups at positions 1 to 4,
                            // which moves the runs built above back, and rows 31 to 33 are
                            // appended at the end; the list therefore needs at least 34 rows, or
                            // get throws IndexOutOfBoundsException.
                            subList1.add(cities.get(0));
                            // Inserting at index 1 needs at least one group already present, which
                            // the non-empty check guarantees.
                            groupedList.add(1, subList1);

                            List<City> subList2 = new ArrayList<>();
                            subList2.add(cities.get(1));
                            groupedList.add(2, subList2);

                            List<City> subList3 = new ArrayList<>();
                            subList3.add(cities.get(2));
                            groupedList.add(3, subList3);

                            List<City> subList4 = new ArrayList<>();
                            subList4.add(cities.get(3));
                            groupedList.add(4, subList4);

                            List<City> subList5 = new ArrayList<>();
                            subList5.add(cities.get(31));
                            groupedList.add(subList5);

                            List<City> subList6 = new ArrayList<>();
                            subList6.add(cities.get(32));
                            groupedList.add(subList6);

                            List<City> subList7 = new ArrayList<>();
                            subList7.add(cities.get(33));
                            groupedList.add(subList7);
                        }
                        return groupedList;
                    }
                }).blockingFirst();
    }

    /**
     * Returns every row whose cityid equals the argument, as a list that is empty when none match;
     * the child column is not read here.
     */
    public List<City> loadById(String cityId) {
        if (null == db) return null;
        return db.createQuery("ykcity", selectByIdSql, cityId)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, City>() {
                    @Override
                    public City apply(Cursor cursor) {
                        City city = new City();
                        city.setParentId(CursorHelper.getInt(cursor, "parentid"));
                        city.setCityId(CursorHelper.getInt(cursor, "cityid"));
                        city.setCityName(CursorHelper.getString(cursor, "cityame"));
                        city.setListorder(CursorHelper.getInt(cursor, "listorder"));
                        city.setPinyin(CursorHelper.getString(cursor, "pinyin"));
                        city.setInitials(CursorHelper.getString(cursor, "initials"));
                        return city;
                    }
                })).blockingFirst();
    }

    public List<City> search(String keyWord) {
        if (null == db) return null;
        // parentid!=0 excludes top-level rows, and both the name and the pinyin are searched.
        String sql = "select * from ykcity where parentid!=0  and (cityame like ? or pinyin like ?) order by initials asc ";
        // Wraps the keyword for a substring match; a % or _ inside keyWord still acts as a LIKE
        // wildcard, and a null keyWord becomes the text "null".
        String pattern = "%" + keyWord + "%";
        return db.createQuery("ykcity", sql, pattern, pattern)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, City>() {
                    @Override
                    public City apply(Cursor cursor) {
                        City city = new City();
                        city.setParentId(CursorHelper.getInt(cursor, "parentid"));
                        city.setCityId(CursorHelper.getInt(cursor, "cityid"));
                        city.setCityName(CursorHelper.getString(cursor, "cityame"));
                        city.setPinyin(CursorHelper.getString(cursor, "pinyin"));
                        city.setInitials(CursorHelper.getString(cursor, "initials"));
                        return city;
                    }
                })).map(new Function<List<City>, List<City>>() {
                    @Override
                    public List<City> apply(List<City> cities) {
                        // insert a title entry before each new initial letter
                        List<City> searchResults = new ArrayList<>();
                        // Starting from an empty string, the first city always gets a title unless
                        // its initials are empty. For initials A, A, B the output is title A, c1,
                        // c2, title B, c3; the ORDER BY on initials keeps each letter in a single
                        // block.
                        String initials = "";
                        for (City city : cities) {
                            if (!TextUtils.equals(initials, city.getInitials())) {
                                initials = city.getInitials();
                                // A title entry carries only the letter, in cityName; its other
                                // fields keep the defaults City gets on construction.
                                City cityTitle = new City();
                                cityTitle.setCityName(initials);
                                searchResults.add(cityTitle);
                            }
                            searchResults.add(city);
                        }
                        return searchResults;
                    }
                }).blockingFirst();
    }

    /**
     * args fill the single ? in selectChildrenSql with the parent id to test; the result is true
     * when at least one row has that parent.
     */
    public boolean hasChildren(Object[] args) {
        if (null == db) return false;
        return db.createQuery("ykcity", selectChildrenSql, args)
                .map(new Function<SqlBrite.Query, Boolean>() {
                    @Override
                    public Boolean apply(SqlBrite.Query query) {
                        Cursor cursor = query.run();
                        try {
                            // The finally closes the cursor after the count is taken, before the
                            // Boolean is emitted.
                            return cursor != null && cursor.getCount() > 0;
                        } finally {
                            cursor.close();
                        }
                    }
                }).blockingFirst();
    }
}
