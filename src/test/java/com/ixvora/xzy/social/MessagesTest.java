/*
 * Tests the message screens against XzyServer's messages, comments and likes, logged in as user
 * 1001. System messages are reached from the mine page, while received comments and likes are
 * started with the PUSH flags. Some tests add records to messages before loading or refreshing.
 * Every test then checks the list through its row views and texts.
 */
package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.BiJiDetailSingleActivity;
import com.ixvora.xzy.ui.activity.ReceiveCommentActivity;
import com.ixvora.xzy.ui.activity.ReceiveLikeActivity;
import com.ixvora.xzy.ui.fragment.SystemMessageFragment;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** System messages and their detail, the comments and the likes received (opened as a push opens them). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * New-task and clear-top flags, used to start a screen the way a push starts it.
     */
    private static final Intent PUSH = new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    @Test
    public void listsSystemMessagesAndOpensTheOrderNotices() throws Exception {
        Activity messages = Screens.mine(R.id.mine_message_tv);
        // User 1001's data gives three system-message rows.
        Screens.await(() -> Screens.views(messages.getWindow().getDecorView(), R.id.item_message_rl).size() == 3);
        assertTrue(Screens.texts(messages).contains("您发布的动态已通过审核。"));

        // The second row leads to the order notices. That list holds the shipping notice but not
        // the review notice.
        Screens.click(Screens.views(messages.getWindow().getDecorView(), R.id.item_message_rl).get(1));
        Activity notices = Screens.next(messages);
        Screens.await(() -> Screens.texts(notices).contains("您的订单 XZY202405010003 已发货，请注意查收。"));
        assertFalse(Screens.texts(notices).contains("您发布的动态已通过审核。"));
    }

    /** A newer notice has come: pulled to refresh, the list names only the feedback message 意见反馈. */
    @Test
    public void refreshedListTitlesOnlyTheFeedbackMessage() throws Exception {
        Activity messages = Screens.mine(R.id.mine_message_tv);
        View root = messages.getWindow().getDecorView();
        Screens.await(() -> Screens.views(root, R.id.item_message_rl).size() == 3);
        // Copies message 602 as 605 and puts it first, so the refresh finds one more row: 3 become
        // 4.
        XzyServer.records("messages").add(0, Screens.record("messages", "id", "602").deepCopy().put("id", "605"));
        ((SystemMessageFragment) ((FragmentActivity) messages).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        Screens.await(() -> Screens.views(root, R.id.item_message_rl).size() == 4);
        int titled = 0;
        for (View row : Screens.views(root, R.id.item_message_rl)) {
            // Counts the rows whose nickname is 意见反馈; exactly one must have it after the refresh.
            titled += "意见反馈".equals(((TextView) row.findViewById(R.id.item_message_nickname)).getText().toString()) ? 1 : 0;
        }
        assertEquals(1, titled);
    }

    /** More than a page of messages: scrolled to the end, the next page shows below the first. */
    @Test
    public void scrolledToTheEndShowsTheNextPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten copies of 602, ids 610 to 619, go to the head so the messages exceed one page.
            XzyServer.records("messages").add(0, Screens.record("messages", "id", "602").deepCopy().put("id", "61" + i));
        }
        Activity messages = Screens.mine(R.id.mine_message_tv);
        RecyclerView list = ((PublicSwipeRecyclerView) messages.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        Screens.await(() -> list.getChildCount() > 0);
        list.smoothScrollToPosition(9);
        // Advances the main looper by five seconds so the smooth scroll, and any load it sets off,
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The ten added plus the three existing make 13, so more than 13 items means another page
        // was appended.
        Screens.await(() -> list.getAdapter().getItemCount() > 13);
        // Scrolls far past the end so the rows of the appended page are laid out.
        list.scrollBy(0, 10000);
        Screens.await(() -> Screens.texts(messages).contains("您发布的动态已通过审核。"));
    }

    @Test
    public void listsCommentsReceivedAndOpensTheNote() throws Exception {
        Activity comments = Screens.start(ReceiveCommentActivity.class, PUSH);
        Screens.await(() -> Screens.texts(comments).contains("颜色太正了！求同款链接"));
        // This comment from the data must not appear in the received list.
        assertFalse(Screens.texts(comments).contains("团扇是哪里买的呀"));

        Screens.click(Screens.views(comments.getWindow().getDecorView(), R.id.rl).get(0));
        Intent note = shadowOf(comments).getNextStartedActivity();
        assertEquals(BiJiDetailSingleActivity.class.getName(), note.getComponent().getClassName());
        // The first row opens the note with id 201 in extra showId.
        assertEquals("201", note.getStringExtra("showId"));
    }

    @Test
    public void listsLikesReceived() throws Exception {
        Activity likes = Screens.start(ReceiveLikeActivity.class, PUSH);
        Screens.await(() -> Screens.views(likes.getWindow().getDecorView(), R.id.rl).size() == 2);
        assertTrue(Screens.texts(likes).contains("陈默") && Screens.texts(likes).contains("王思雨"));
    }
}
