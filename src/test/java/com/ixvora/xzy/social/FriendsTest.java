/*
 * Tests friend features for user 1001: the friends list and its search box, which filters rows as
 * text is set; accepting a pending request on the new-friends screen; and sending a request with a
 * check message from another user's profile. friendship fetches the friends record for one
 * direction only. So acceptance is checked in both directions, and a sent request is checked by
 * its message and status.
 */
package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.ui.activity.NewFriendActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Friends and their local search, accepting and sending friend requests (mentioning a friend is in NoteTest). */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /**
     * Returns the friends record matched on user_id_from and user_id_to. Callers call get on the
     * result directly, so a record that does not exist makes the test fail there.
     */
    private static ObjectNode friendship(String from, String to) {
        return Screens.record("friends", "user_id_from", from, "user_id_to", to);
    }

    @Test
    public void listsFriendsSearchesThemAndOpensOne() throws Exception {
        Activity friends = Screens.mine(R.id.mine_friend_tv);
        Screens.await(() -> Screens.texts(friends).contains("陈默"));
        EditText search = friends.findViewById(R.id.et_shop__search);
        // Setting the text filters with no click. A query with no match shows the no-results text,
        // and a matching letter leaves a single row.
        search.setText("王");
        assertTrue(Screens.texts(friends).contains("没有搜索结果哦～"));
        search.setText("陈");
        assertEquals(1, Screens.views(friends.getWindow().getDecorView(), R.id.rl).size());

        Screens.click(Screens.views(friends.getWindow().getDecorView(), R.id.rl).get(0));
        Activity profile = Screens.next(friends);
        Screens.await(() -> ((TextView) profile.findViewById(R.id.name_tv)).getText().toString().equals("陈默"));
    }

    @Test
    public void acceptsAFriendRequest() throws Exception {
        NewFriendActivity requests = Screens.start(NewFriendActivity.class,
                new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Screens.await(() -> Screens.texts(requests).contains("通过验证"));
        assertTrue(Screens.texts(requests).contains("我是王思雨，一起约拍吧"));

        // Several rows share the status_tv id, so the one reading the accept label is picked by
        // its text.
        Screens.click(Screens.views(requests.getWindow().getDecorView(), R.id.status_tv).stream()
                .filter(v -> ((TextView) v).getText().toString().equals("通过验证")).findFirst().get());
        Screens.await(() -> !Screens.texts(requests).contains("通过验证"));
        // Accepting gives status 1 both to the incoming record from 1003 to 1001 and to the record
        // in the other direction.
        assertEquals(1, friendship("1003", "1001").get("status").asInt());
        assertEquals(1, friendship("1001", "1003").get("status").asInt());
    }

    @Test
    public void sendsAFriendRequestFromAProfile() throws Exception {
        // The record from 1001 to 1006 read at the end is the one this request creates; the test
        // expects status 0 and the typed message.
        UserDetailActivity profile = Screens.start(UserDetailActivity.class, new Intent().putExtra("user_id", "1006"));
        Screens.await(() -> ((TextView) profile.findViewById(R.id.name_tv)).getText().toString().equals("刘一鸣"));
        Screens.click(profile.findViewById(R.id.add_friend_tv));
        Activity add = Screens.next(profile);
        ((EditText) add.findViewById(R.id.et)).setText("我是林小夏");
        // The send action is the title bar's right view. The add screen finishing marks that the
        // request was sent.
        Screens.click(add.findViewById(R.id.public_title_right));
        Screens.await(() -> add.isFinishing());
        assertEquals("我是林小夏", friendship("1001", "1006").get("check_message").asText());
        assertEquals(0, friendship("1001", "1006").get("status").asInt());
    }
}
