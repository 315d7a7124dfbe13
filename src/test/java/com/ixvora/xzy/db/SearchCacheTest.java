/*
 * Tests the SQLite search history kept in yuxia.db. SearchCache keeps a bounded, newest-first list
 * in which a repeated keyword moves to the top. A database file left at an older schema version
 * must open for both caches with its existing rows kept. Each test starts from Screens.reset().
 */
package com.ixvora.xzy.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.ixvora.xzy.Screens;
import com.ixvora.xzy.bean.SearchBean;
import com.ixvora.xzy.bean.SearchChaoWenBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The goods search history in the app's own database "yuxia.db", and that database kept on an
 * update of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCacheTest {

    /**
     * Builds a history entry; its time decides its place in the newest-first list.
     */
    private static SearchBean search(String keywords, long time) {
        SearchBean bean = new SearchBean();
        bean.setKeywords(keywords);
        bean.setTime(time);
        return bean;
    }

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void keepsTheTenLatestNewestFirstWithoutRepeats() {
        SearchCache cache = new SearchCache();
        // Eleven searches with times 1 to 11 are one more than the ten kept, so 词1, the oldest, is
        // dropped.
        for (int i = 1; i <= 11; i++) {
            cache.saveSearch(search("词" + i, i));
        }
        // Repeating 词5 with a later time moves it to the top instead of adding a second row. The
        // list becomes 词5, 词11, 词10, 词9, 词8, 词7, 词6, 词4, 词3, 词2.
        cache.saveSearch(search("词5", 20));

        List<SearchBean> latest = cache.getLatest();
        assertEquals(10, latest.size());
        assertEquals("词5", latest.get(0).getKeywords());
        assertEquals("词11", latest.get(1).getKeywords());
        assertEquals("词2", latest.get(9).getKeywords());
    }

    /** An install whose database an earlier version (7) left, before the article search: it is added, the history stays. */
    @Test
    public void upgradesTheDatabaseOfAnEarlierVersion() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("yuxia.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Builds the file by hand with only the yksearch table and one row, and marks it version
        // 7, so the caches open a file older than the app's schema.
        old.execSQL("CREATE TABLE yksearch(_id INTEGER PRIMARY KEY AUTOINCREMENT, searchkeywords TEXT DEFAULT NULL,"
                + " searchtime INTEGER NOT NULL DEFAULT 0)");
        old.execSQL("INSERT INTO yksearch(searchkeywords, searchtime) VALUES (?, ?)", new Object[]{"汉服", 1});
        old.setVersion(7);
        old.close();

        SearchChaoWenBean article = new SearchChaoWenBean();
        article.setKeywords("穿搭");
        article.setTime(2);
        // Saving and reading an article search needs storage that the version-7 file lacked. The
        // old 汉服 row must still read back afterwards.
        new SearchChaoWenCache().saveSearch(article);
        assertEquals("穿搭", new SearchChaoWenCache().getLatest().get(0).getKeywords());
        assertEquals("汉服", new SearchCache().getLatest().get(0).getKeywords());
    }
}
