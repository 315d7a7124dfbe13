package com.ixvora.xzy.db;

import static org.junit.Assert.assertEquals;

import com.ixvora.xzy.Screens;
import com.ixvora.xzy.bean.SearchBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The goods search history in the app's own database "yuxia.db".
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCacheTest {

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
        // Eleven searches are saved with times 1 to 11, one more than the cache keeps.
        for (int i = 1; i <= 11; i++) {
            cache.saveSearch(search("词" + i, i));
        }
        // Saving 词5 again with time 20 moves it to the front instead of adding a second row.
        cache.saveSearch(search("词5", 20));

        List<SearchBean> latest = cache.getLatest();
        // Ten are kept. By time the order is 词5 (20), then 词11 down to 词6, then 词4, 词3 and 词2, so
        // 词1 is dropped.
        assertEquals(10, latest.size());
        assertEquals("词5", latest.get(0).getKeywords());
        assertEquals("词11", latest.get(1).getKeywords());
        assertEquals("词2", latest.get(9).getKeywords());
    }
}
