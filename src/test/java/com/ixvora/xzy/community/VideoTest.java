/*
 * Robolectric tests of VideoDetailActivity, started directly with trendId 205 while logged in as
 * user 1001. The screen is a paged RecyclerView whose first child holds the ListVideoView, so each
 * test waits for a page before touching it. The tests then check play and pause, the like,
 * bookmark and comment controls, the comment dialog, and which user's page each avatar opens. The
 * last test calls the screen's onRefresh itself and waits for the refresh indicator to stop.
 */
package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.UserDetailActivity;
import com.ixvora.xzy.ui.activity.VideoDetailActivity;
import com.ixvora.xzy.ui.widget.listvideo.ListVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Watching a video as the feed opens it, with like, bookmark, comment and the author's page. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void watchLikeBookmarkCommentAndOpenAuthor() throws Exception {
        Screens.login("1001");
        VideoDetailActivity screen = Screens.start(VideoDetailActivity.class, new Intent().putExtra("trendId", "205"));
        RecyclerView pages = screen.findViewById(R.id.recyclerView);
        // Pages arrive after loading, so the first child is read only once one exists.
        Screens.await(() -> pages.getChildCount() > 0);
        ListVideoView player = pages.getChildAt(0).findViewById(R.id.videoView);
        // Playback starts without a tap; one click then pauses the video and a second click
        // resumes it.
        Screens.await(player::isPlaying);
        assertEquals("A7M4 试拍视频", ((TextView) screen.findViewById(R.id.content_tv)).getText().toString());
        Screens.click(player);
        assertFalse(player.isPlaying());
        Screens.click(player);
        assertTrue(player.isPlaying());

        TextView likes = screen.findViewById(R.id.like_tv);
        Screens.click(likes);
        // One like takes the count to 10 and one bookmark takes the other counter to 2; both
        // records carry id 205.
        Screens.await(() -> likes.getText().toString().equals("10"));
        Screens.click(screen.findViewById(R.id.collect_tv));
        Screens.await(() -> ((TextView) screen.findViewById(R.id.collect_tv)).getText().toString().equals("2"));
        assertEquals("205", XzyServer.records("likes").get(0).get("dynamic_id").asText());
        assertEquals("205", XzyServer.records("collects").get(0).get("dynamic_id").asText());

        Screens.click(screen.findViewById(R.id.comment_tv));
        // The dialog opens with the existing comment already listed.
        Screens.await(() -> Screens.text(Screens.dialog(), "画质好清晰") != null);
        ((EditText) Screens.dialog().findViewById(R.id.bottom_edit)).setText("想租这台相机");
        Screens.click(Screens.dialog().findViewById(R.id.bottom_comment));
        Screens.await(() -> Screens.text(Screens.dialog(), "想租这台相机") != null);
        assertEquals("205", XzyServer.records("comments").get(0).get("dynamic_id").asText());

        // head_iv is the video author's avatar, which opens user 1002's page.
        Screens.click(screen.findViewById(R.id.head_iv));
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1002", author.getStringExtra("user_id"));
    }

    @Test
    public void commentAuthorOpensTheirPage() throws Exception {
        Screens.login("1001");
        VideoDetailActivity screen = Screens.start(VideoDetailActivity.class, new Intent().putExtra("trendId", "205"));
        Screens.await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildCount() > 0);
        Screens.click(screen.findViewById(R.id.comment_tv));
        Screens.await(() -> Screens.text(Screens.dialog(), "画质好清晰") != null);
        // The first item_comment_head is the avatar on the first comment, written by user 1003 and
        // not by the video's author.
        Screens.click(Screens.views(Screens.dialog(), R.id.item_comment_head).get(0));
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1003", author.getStringExtra("user_id"));
    }

    @Test
    public void pullToRefreshStopsWhenThePageArrives() throws Exception {
        Screens.login("1001");
        VideoDetailActivity screen = Screens.start(VideoDetailActivity.class, new Intent().putExtra("trendId", "205"));
        SwipeRefreshLayout refresh = screen.findViewById(R.id.public_swipe_recyclerview);
        // The indicator is set by hand so the test can see onRefresh turn it off once the page
        // arrives.
        refresh.setRefreshing(true);
        screen.onRefresh();
        Screens.await(() -> !refresh.isRefreshing());
    }
}
