package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 77: a trend opened from its push notification, with its comments, a like, a comment and a report (on a phone-sized screen, where the comments get room below the trend). */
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
        Activity screen = Screens.start(TrendDetailActivity.class, pushed("203"));
        Screens.await(() -> Ui.text(screen.getWindow().getDecorView(), "布光太厉害了") != null
                && ((TextView) screen.findViewById(R.id.name)).getText().toString().equals("陈默"));
        assertEquals("一盏灯拍出的复古人像", ((TextView) screen.findViewById(R.id.item_fragment_my_trend_content)).getText().toString());

        TextView like = screen.findViewById(R.id.like_tv);
        Screens.click(like);
        Screens.await(() -> like.getText().toString().equals("6"));

        ((EditText) screen.findViewById(R.id.bottom_edit)).setText("想学这种布光");
        Screens.click(screen.findViewById(R.id.bottom_comment));
        Screens.await(() -> Ui.text(screen.findViewById(R.id.activity_trend_detail_new_comment_rv), "想学这种布光") != null);
        assertEquals("2", ((TextView) screen.findViewById(R.id.comment_tv)).getText().toString());
        assertEquals("203", XzyServer.records("comments").get(0).get("dynamic_id").asText());

        Screens.click(screen.findViewById(R.id.head_more));
        Ui.tap(Ui.dialog(), "举报");
        Screens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1002", report.getStringExtra("user_id"));
    }

    /** The screen a tap on the notification of a pushed "dynamicDetails" message opens. */
    static Intent pushed(String trendId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.MESSAGE", "有人评论了你的动态");
        push.putExtra("cn.jpush.android.EXTRA", "{\"method\":\"dynamicDetails\",\"id\":\"" + trendId + "\"}");
        app.sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertTrue(!shown.isEmpty());
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }
}
