package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed on the 发现 tab and liking a post there. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** From the app's start: the 发现 tab lists the posts; a like is kept; a video opens its player. */
    @Test
    public void scrollLikeAndOpenVideo() throws Exception {
        Screens.login("1001");
        Activity main = feed();
        // The feed page is the parent of the xiangji view.
        View page = (View) main.findViewById(R.id.xiangji).getParent();
        // The like button is reached through the row holding the post's title.
        Screens.click(((View) Screens.text(page, "一盏灯拍出的复古人像").getParent()).findViewById(R.id.right_tv));
        Screens.await(() -> XzyServer.records("likes").get(0).get("dynamic_id").asText().equals("203"));

        Screens.tap(page, "A7M4 试拍视频");
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("205", video.getStringExtra("trendId"));
    }

    /** A guest's like is refused by the server as a missing session, and the app sends them to log in. */
    @Test
    public void guestIsSentToLogIn() throws Exception {
        Activity main = feed();
        View page = (View) main.findViewById(R.id.xiangji).getParent();
        // The like count is taken before the guest's like; it must be unchanged afterwards.
        int likes = XzyServer.records("likes").size();
        Screens.click(((View) Screens.text(page, "宋制褙子配团扇").getParent()).findViewById(R.id.right_tv));
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(EntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(likes, XzyServer.records("likes").size());
    }

    /** The app started as a user does, on its 发现 tab once the feed has answered. */
    static Activity feed() throws Exception {
        Activity main = Screens.launch();
        Screens.click(main.findViewById(R.id.tab1_rl));
        RecyclerView list = ((View) main.findViewById(R.id.xiangji).getParent()).findViewById(R.id.public_recyclerview_rv);
        Screens.await(() -> list.getAdapter().getItemCount() == 6);
        assertTrue(Screens.text(list, "马面裙外景，风一吹超好看") != null);
        return main;
    }
}
