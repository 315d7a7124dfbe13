/*
 * Drives the search screen: an empty query only raises a toast, and a keyword search fills the
 * results and is remembered. A newly opened screen then shows the history, whose tag runs that
 * search again. The trash icon empties the history, so a later screen hides it again.
 */
package com.ixvora.xzy.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Searching goods, with the history of searches kept and cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // The reset runs before each test so the history starts empty; the first check, that the
        // history block is GONE, depends on it.
        Screens.reset();
    }

    /**
     * Each call starts a new search screen, which is how the test checks that the history outlasts
     * a single screen.
     */
    private static SearchActivity open() {
        return Screens.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    @Test
    public void searchKeepsAndClearsTheHistory() throws Exception {
        SearchActivity search = open();
        View history = search.findViewById(R.id.ll_search_history);
        assertEquals(View.GONE, history.getVisibility());
        Screens.click(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.tv_shop__search)).setText("复古");
        Screens.click(search.findViewById(R.id.tv_search));
        View results = search.findViewById(R.id.public_swipe_recyclerview);
        Screens.await(() -> Screens.text(results, "复古胶片相机道具") != null);
        // The absent title shows that the results are filtered by the keyword rather than listing
        // every goods.
        assertNull(Screens.text(results, "明制立领长袄马面裙"));

        SearchActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        // Tapping the remembered keyword tag on the second screen runs that search again.
        Screens.tap(again.findViewById(R.id.activity_mylabel_tag), "复古");
        Screens.await(() -> Screens.text(again.findViewById(R.id.public_swipe_recyclerview), "法式复古碎花连衣裙") != null);
        Screens.click(again.findViewById(R.id.iv_search_trash));
        // A third screen, opened after the history was cleared, keeps the history block hidden.
        assertEquals(View.GONE, open().findViewById(R.id.ll_search_history).getVisibility());
    }
}
