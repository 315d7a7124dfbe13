/*
 * Robolectric tests of the lists the mine page opens, each run from a reset state logged in as
 * user 1001: the trends list and its route into a show's detail, then the bookmarks and likes
 * lists. The private list helper reads the RecyclerView by the id all three screens share, so
 * every check reads item counts and row texts from that same view.
 */
package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.ui.activity.BiJiDetailActivity;
import com.ixvora.xzy.ui.activity.MyTrendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My trends, bookmarks and likes, from the mine page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MineListsTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /** 我的动态 lists the user's own posts; one opens among the shows. */
    @Test
    public void myTrends() throws Exception {
        Activity trends = Screens.mine(R.id.mine_trend_tv);
        assertEquals(MyTrendActivity.class, trends.getClass());
        // Waits on the adapter's count because the rows only arrive after the screen starts; a
        // count of exactly 2 means user 1001's two posts and nothing else.
        Screens.await(() -> list(trends).getAdapter().getItemCount() == 2);
        Screens.tap(trends.getWindow().getDecorView(), "森林布景棚拍花絮");
        Activity shows = Screens.next(trends);
        assertEquals(BiJiDetailActivity.class, shows.getClass());
        // The opened detail is tied to the tapped post by the showId extra, which is 204 for this
        // title.
        assertEquals("204", shows.getIntent().getStringExtra("showId"));
    }

    /** 我的收藏 and 我赞过的 list what the user bookmarked and liked. */
    @Test
    public void bookmarksAndLikes() throws Exception {
        Activity bookmarks = Screens.mine(R.id.mine_collect_tv);
        // Both conditions are needed: the count alone would pass with the wrong record, and the
        // title alone would pass with extra rows.
        Screens.await(() -> list(bookmarks).getAdapter().getItemCount() == 1
                && Screens.text(list(bookmarks), "一盏灯拍出的复古人像") != null);
        Activity likes = Screens.mine(R.id.mine_like_tv);
        Screens.await(() -> list(likes).getAdapter().getItemCount() == 1 && Screens.text(list(likes), "宋制褙子配团扇") != null);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.public_recyclerview_rv);
    }
}
