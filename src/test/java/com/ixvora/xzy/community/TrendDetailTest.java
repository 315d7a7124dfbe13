/*
 * Robolectric tests of the trend detail screen reached as a notification reaches it: Screens.push
 * posts a payload naming method dynamicDetails and a trend id, and Screens.notified gives the
 * intent the screen starts with. One test runs as user 1003 on trend 202, liking it, commenting
 * twice and deleting it; the other runs as user 1001 on trend 203, whose author is 1002, and
 * reports it.
 */
package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.TrendDetailActivity;
import com.ixvora.xzy.ui.activity.UserReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A trend opened from its push, with its comments; its author likes, comments on and
 * deletes it, another user reports it (a phone-sized screen leaves the comments room; text measured
 * as on a device, where the comment field's hint is taller than an empty line).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendDetailTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void authorLikesCommentsTwiceAndDeletes() throws Exception {
        // User 1003 is the author of trend 202, so head_more later offers 删除.
        Screens.login("1003");
        Screens.push("{\"method\":\"dynamicDetails\",\"id\":\"202\"}", "有人评论了你的动态");
        Activity screen = Screens.start(TrendDetailActivity.class, Screens.notified());
        Screens.await(() -> Screens.text(screen.getWindow().getDecorView(), "团扇是哪里买的呀") != null
                && ((TextView) screen.findViewById(R.id.name)).getText().toString().equals("王思雨"));
        assertEquals("宋制褙子配团扇", ((TextView) screen.findViewById(R.id.item_fragment_my_trend_content)).getText().toString());

        TextView like = screen.findViewById(R.id.like_tv);
        Screens.click(like);
        // One like takes the count to 9.
        Screens.await(() -> like.getText().toString().equals("9"));

        // Each comment is sent and waited for in the new-comment list before the next one is
        // typed, so the two posts never overlap.
        for (String comment : new String[]{"团扇在潮玩小铺租的", "褙子也是"}) {
            ((EditText) screen.findViewById(R.id.bottom_edit)).setText(comment);
            Screens.click(screen.findViewById(R.id.bottom_comment));
            Screens.await(() -> Screens.text(screen.findViewById(R.id.activity_trend_detail_new_comment_rv), comment) != null);
        }
        // Three comments: the one already stored plus the two posted, and the screen's count and
        // the records agree.
        assertEquals("3", ((TextView) screen.findViewById(R.id.comment_tv)).getText().toString());
        assertEquals(3, XzyServer.records("comments").stream().filter(c -> c.get("dynamic_id").asText().equals("202")).count());

        Screens.click(screen.findViewById(R.id.head_more));
        // 删除 and 确定 are in two dialogs, one after the other: the menu first, then the
        // confirmation.
        Screens.tap(Screens.dialog(), "删除");
        Screens.tap(Screens.dialog(), "确定");
        Screens.await(screen::isFinishing);
        assertNull(Screens.record("posts", "id", "202"));
        Activity trends = Screens.mine(R.id.mine_trend_tv);
        RecyclerView list = trends.findViewById(R.id.public_recyclerview_rv);
        // The author's trends list then holds only the remaining trend.
        Screens.await(() -> list.getAdapter().getItemCount() == 1 && Screens.text(list, "汉服转圈慢动作") != null);
    }

    @Test
    public void othersTrendIsReported() throws Exception {
        Screens.login("1001");
        Screens.push("{\"method\":\"dynamicDetails\",\"id\":\"203\"}", "有人评论了你的动态");
        Activity screen = Screens.start(TrendDetailActivity.class, Screens.notified());
        // Waiting on the comment text means the detail has loaded before the menu is opened.
        Screens.await(() -> Screens.text(screen.getWindow().getDecorView(), "布光太厉害了") != null);
        Screens.click(screen.findViewById(R.id.head_more));
        // As someone other than the author, the user gets 举报, which starts UserReportActivity with
        // the author's id, 1002.
        Screens.tap(Screens.dialog(), "举报");
        Screens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1002", report.getStringExtra("user_id"));
    }
}
