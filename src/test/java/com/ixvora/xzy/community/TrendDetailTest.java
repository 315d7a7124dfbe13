package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** Job 77: a trend opened from its push, with its comments, a like, a comment and a report (a phone-sized screen leaves the comments room). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TrendDetailTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void pushedTrendShowsLikesCommentsAndReports() throws Exception {
        Screens.login("1001");
        Screens.push("{\"method\":\"dynamicDetails\",\"id\":\"203\"}", "有人评论了你的动态");
        Activity screen = Screens.start(TrendDetailActivity.class, Screens.notified());
        Screens.await(() -> Screens.text(screen.getWindow().getDecorView(), "布光太厉害了") != null
                && ((TextView) screen.findViewById(R.id.name)).getText().toString().equals("陈默"));
        assertEquals("一盏灯拍出的复古人像", ((TextView) screen.findViewById(R.id.item_fragment_my_trend_content)).getText().toString());

        TextView like = screen.findViewById(R.id.like_tv);
        Screens.click(like);
        Screens.await(() -> like.getText().toString().equals("6"));

        ((EditText) screen.findViewById(R.id.bottom_edit)).setText("想学这种布光");
        Screens.click(screen.findViewById(R.id.bottom_comment));
        Screens.await(() -> Screens.text(screen.findViewById(R.id.activity_trend_detail_new_comment_rv), "想学这种布光") != null);
        assertEquals("2", ((TextView) screen.findViewById(R.id.comment_tv)).getText().toString());
        assertEquals("203", XzyServer.records("comments").get(0).get("dynamic_id").asText());

        Screens.click(screen.findViewById(R.id.head_more));
        Screens.tap(Screens.dialog(), "举报");
        Screens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1002", report.getStringExtra("user_id"));
    }
}
