package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.BiJiDetailActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.activity.MyTrendActivity;
import com.ixvora.xzy.ui.activity.TrendDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 83 (my trends), 84 (my bookmarks and likes) and 81 (deleting my post), from the mine page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MineListsTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /** Job 83: 我的动态 lists the user's own posts; one opens among the shows. */
    @Test
    public void myTrends() throws Exception {
        Activity trends = fromMinePage("我的动态");
        assertEquals(MyTrendActivity.class, trends.getClass());
        Screens.await(() -> list(trends).getAdapter().getItemCount() == 2);
        Ui.tap(trends.getWindow().getDecorView(), "森林布景棚拍花絮");
        Activity shows = Screens.next(trends);
        assertEquals(BiJiDetailActivity.class, shows.getClass());
        assertEquals("204", shows.getIntent().getStringExtra("showId"));
    }

    /** Job 84: 我的收藏 and 我赞过的 list what the user bookmarked and liked. */
    @Test
    public void bookmarksAndLikes() throws Exception {
        Activity bookmarks = fromMinePage("我的收藏");
        Screens.await(() -> list(bookmarks).getAdapter().getItemCount() == 1
                && Ui.text(list(bookmarks), "一盏灯拍出的复古人像") != null);
        Activity likes = fromMinePage("我赞过的");
        Screens.await(() -> list(likes).getAdapter().getItemCount() == 1 && Ui.text(list(likes), "宋制褙子配团扇") != null);
    }

    /** Job 81: the author deletes a trend from its detail (the menu, then 确定); 我的动态 no longer lists it. */
    @Test
    public void deleteOwnTrend() throws Exception {
        Activity trend = Screens.start(TrendDetailActivity.class, TrendDetailTest.pushed("201"));
        Screens.await(() -> Ui.text(trend.getWindow().getDecorView(), "颜色太正了！求同款链接") != null);
        Screens.click(trend.findViewById(R.id.head_more));
        Ui.tap(Ui.dialog(), "删除");
        Ui.tap(Ui.dialog(), "确定");
        Screens.await(trend::isFinishing);
        Activity trends = fromMinePage("我的动态");
        Screens.await(() -> list(trends).getAdapter().getItemCount() == 1 && Ui.text(list(trends), "森林布景棚拍花絮") != null);
        assertEquals(0, XzyServer.records("posts").stream().filter(p -> p.get("id").asText().equals("201")).count());
    }

    /** The screen a row of the mine page (the main screen's last tab) opens. */
    private static Activity fromMinePage(String row) throws Exception {
        Activity main = Screens.start(MainActivity.class, new Intent().putExtra("item", 4));
        Ui.tap(main.getWindow().getDecorView(), row);
        return Screens.next(main);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.public_recyclerview_rv);
    }
}
