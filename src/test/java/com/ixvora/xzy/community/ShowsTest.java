/*
 * Robolectric tests of shows, each run logged in as user 1001: the 我的秀记 list and deleting a show
 * from it, the like and bookmark counters of a show's detail, and a show's comment list with
 * comment likes and the replies page. The show helper opens a show by tapping its title in
 * XiuJiActivity and waits for the detail to display that title. Server-side effects are read
 * through XzyServer.records and Screens.record.
 */
package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.CommentDetailActivity;
import com.ixvora.xzy.ui.activity.CommentListActivity;
import com.ixvora.xzy.ui.activity.XiuJiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My shows and deleting one, swiping through shows, and a show's comments, their likes and replies. */
@RunWith(RobolectricTestRunner.class)
public class ShowsTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /** 我的秀记 on the mine page lists the user's own shows; one is deleted there. */
    @Test
    public void myShowsFromMinePage() throws Exception {
        Activity shows = Screens.mine(R.id.mine_xiuji_tv);
        assertEquals(XiuJiActivity.class, shows.getClass());
        RecyclerView list = shows.findViewById(R.id.public_recyclerview_rv);
        // The user has two shows before the delete.
        Screens.await(() -> list.getAdapter().getItemCount() == 2);
        // The row is found as the parent of the title's text, so this right_tv belongs to that
        // show's row and not to the first row.
        Screens.click(((View) Screens.text(list, "森林布景棚拍花絮").getParent()).findViewById(R.id.right_tv));
        Screens.await(() -> list.getAdapter().getItemCount() == 1 && Screens.text(list, "森林布景棚拍花絮") == null);
        // A null record means the post is gone from the server's records, not only from the list.
        assertNull(Screens.record("posts", "id", "204"));
    }

    /** A show opens the shows from it on; like and bookmark count on the one shown. */
    @Test
    public void swipeLikeAndBookmark() throws Exception {
        Activity detail = show("马面裙外景，风一吹超好看");
        // More than one item means the detail holds the shows from the opened one on, ready to
        // swipe through.
        assertTrue(((RecyclerView) detail.findViewById(R.id.public_recyclerview_rv)).getAdapter().getItemCount() > 1);
        Screens.click(detail.findViewById(R.id.like_rl));
        // The counter reads 13 after one like and 2 after one bookmark; the bookmark record names
        // show 201.
        Screens.await(() -> ((TextView) detail.findViewById(R.id.like_tv)).getText().toString().equals("13"));
        Screens.click(detail.findViewById(R.id.collect_rl));
        Screens.await(() -> ((TextView) detail.findViewById(R.id.collect_tv)).getText().toString().equals("2"));
        assertEquals("201", XzyServer.records("collects").get(0).get("dynamic_id").asText());
    }

    /** A show's comment list; a comment's like is kept and its replies open. */
    @Test
    public void commentsTheirLikesAndReplies() throws Exception {
        Activity detail = show("马面裙外景，风一吹超好看");
        Screens.click(detail.findViewById(R.id.comment_ll));
        Activity comments = Screens.next(detail);
        assertEquals(CommentListActivity.class, comments.getClass());
        View page = comments.getWindow().getDecorView();
        Screens.await(() -> Screens.text(page, "这个马面裙我也租过，质量很好") != null);
        // The parent of the comment's text is its row; like_num within that row likes comment 301.
        View row = (View) Screens.text(page, "颜色太正了！求同款链接").getParent();
        Screens.click(row.findViewById(R.id.like_num));
        Screens.await(() -> XzyServer.records("commentLikes").size() == 1);
        assertEquals("301", XzyServer.records("commentLikes").get(0).get("comment_id").asText());

        // Clicking the row itself, not its like, opens the replies page.
        Screens.click(row);
        Activity replies = Screens.next(comments);
        assertEquals(CommentDetailActivity.class, replies.getClass());
        Screens.await(() -> Screens.text(replies.getWindow().getDecorView(), "谢谢喜欢～在潮玩小铺租的") != null);
    }

    /** The show of this title in 我的秀记, opened. */
    private static Activity show(String title) throws Exception {
        Activity shows = Screens.start(XiuJiActivity.class, new Intent());
        Screens.tap(shows.getWindow().getDecorView(), title);
        Activity detail = Screens.next(shows);
        Screens.await(() -> Screens.text(detail.getWindow().getDecorView(), title) != null);
        return detail;
    }
}
