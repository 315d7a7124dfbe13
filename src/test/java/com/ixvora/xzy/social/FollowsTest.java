/*
 * Checks the follow lists reached from the mine page for user 1001. These are: users followed and,
 * from a followed user's profile, that user's fans; followed shops, and unfollowing one; one's own
 * fans, following one back, and new followers. follows looks up a follows record, so tests assert
 * what was stored as well as what the lists show. buttons joins the follow-button labels of all
 * rows in order, so one string comparison checks every row at once.
 */
package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Whom a user follows and their fans, the followed shops, one's fans and new followers. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /**
     * True when a follows record matches user_id from and user_id_to to. A null from
     * Screens.record counts as no follow.
     */
    private static boolean follows(String from, String to) {
        return Screens.record("follows", "user_id", from, "user_id_to", to) != null;
    }

    @Test
    public void listsWhomAUserFollowsAndTheirFans() throws Exception {
        Activity following = Screens.mine(R.id.mine_attention_user_tv);
        Screens.await(() -> Screens.texts(following).contains("陈默"));
        assertTrue(Screens.texts(following).contains("我的关注"));

        // Clicks the first rl row of the list, which opens that user's profile.
        Screens.click(Screens.views(following.getWindow().getDecorView(), R.id.rl).get(0));
        Activity profile = Screens.next(following);
        TextView name = profile.findViewById(R.id.name_tv);
        // The name is awaited, not read directly, because the profile fills it in after the screen
        // has started.
        Screens.await(() -> name.getText().toString().equals("陈默"));

        Screens.click(profile.findViewById(R.id.fans_tv));
        Activity fans = Screens.next(profile);
        Screens.await(() -> Screens.texts(fans).contains("林小夏"));
        assertTrue(Screens.texts(fans).contains("TA的粉丝"));
    }

    @Test
    public void listsFollowedShopsAndUnfollowsOne() throws Exception {
        Activity shops = Screens.mine(R.id.mine_attention_shop_tv);
        Screens.await(() -> Screens.texts(shops).contains("潮玩小铺"));
        // There is exactly one shop row, so the click below acts on the only followed shop.
        assertEquals(1, Screens.views(shops.getWindow().getDecorView(), R.id.rl).size());

        // Clicking that shop's follow button must remove the 1001 to 1004 record. The check waits
        // for the removal rather than asserting it at once.
        Screens.click(Screens.views(shops.getWindow().getDecorView(), R.id.attention_tv).get(0));
        Screens.await(() -> !follows("1001", "1004"));
    }

    /** The label of the follow button of each row of a list. */
    private static String buttons(Activity list) {
        // Labels are joined with spaces and the result trimmed. For example, two rows reading 关注
        // and 互相关注 give "关注 互相关注", and an empty list gives "".
        StringBuilder labels = new StringBuilder();
        for (View button : Screens.views(list.getWindow().getDecorView(), R.id.attention_tv)) {
            labels.append(((TextView) button).getText()).append(' ');
        }
        return labels.toString().trim();
    }

    @Test
    public void listsFansFollowsOneBackAndShowsNewFollowers() throws Exception {
        Activity fans = Screens.mine(R.id.mine_fans_tv);
        Screens.await(() -> Screens.texts(fans).contains("王思雨") && Screens.texts(fans).contains("陈默"));
        // The first fan is not followed back yet, and the second is mutual. The record check
        // confirms 1001 does not follow 1003 before the click.
        assertEquals("关注 互相关注", buttons(fans));
        assertFalse(follows("1001", "1003"));
        // Clicking the first row's button follows that fan back. The wait needs both the stored
        // record and the first label turning mutual.
        Screens.click(Screens.views(fans.getWindow().getDecorView(), R.id.attention_tv).get(0));
        Screens.await(() -> follows("1001", "1003") && buttons(fans).equals("互相关注 互相关注"));

        Activity followers = Screens.mine(R.id.mine_new_fans_tv);
        // The test waits for two rows before matching texts. Each expected text joins the name and
        // time with line breaks.
        Screens.await(() -> Screens.views(followers.getWindow().getDecorView(), R.id.rl).size() == 2);
        assertTrue(Screens.texts(followers).contains("王思雨\n2024-04-22 10:00:00\n"));
        assertTrue(Screens.texts(followers).contains("陈默\n2024-04-23 10:00:00\n"));
        // Both new followers now read mutual; the first is mutual because of the follow-back
        // earlier in this same test.
        assertEquals("互相关注 互相关注", buttons(followers));
    }
}
