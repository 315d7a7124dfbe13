package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.BiJiDetailSingleActivity;
import com.ixvora.xzy.ui.activity.NewFriendActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 28-31: friends and their local search, accepting and sending friend requests, @-mentioning a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    private static ObjectNode friendship(String from, String to) {
        for (ObjectNode f : XzyServer.records("friends")) {
            if (f.get("user_id_from").asText().equals(from) && f.get("user_id_to").asText().equals(to)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void listsFriendsSearchesThemAndOpensOne() throws Exception {
        Activity friends = Mine.open(R.id.mine_friend_tv);
        Screens.await(() -> Mine.texts(friends).contains("陈默"));
        EditText search = friends.findViewById(R.id.et_shop__search);
        search.setText("王");
        assertTrue(Mine.texts(friends).contains("没有搜索结果哦～"));
        search.setText("陈");
        assertEquals(1, Mine.views(friends.getWindow().getDecorView(), R.id.rl).size());

        Screens.click(Mine.views(friends.getWindow().getDecorView(), R.id.rl).get(0));
        Activity profile = Screens.next(friends);
        Screens.await(() -> ((TextView) profile.findViewById(R.id.name_tv)).getText().toString().equals("陈默"));
    }

    @Test
    public void acceptsAFriendRequest() throws Exception {
        NewFriendActivity requests = Screens.start(NewFriendActivity.class,
                new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Screens.await(() -> Mine.texts(requests).contains("通过验证"));
        assertTrue(Mine.texts(requests).contains("我是王思雨，一起约拍吧"));

        Screens.click(Mine.views(requests.getWindow().getDecorView(), R.id.status_tv).stream()
                .filter(v -> ((TextView) v).getText().toString().equals("通过验证")).findFirst().get());
        Screens.await(() -> !Mine.texts(requests).contains("通过验证"));
        assertEquals(1, friendship("1003", "1001").get("status").asInt());
        assertEquals(1, friendship("1001", "1003").get("status").asInt());
    }

    @Test
    public void sendsAFriendRequestFromAProfile() throws Exception {
        UserDetailActivity profile = Screens.start(UserDetailActivity.class, new Intent().putExtra("user_id", "1006"));
        Screens.await(() -> ((TextView) profile.findViewById(R.id.name_tv)).getText().toString().equals("刘一鸣"));
        Screens.click(profile.findViewById(R.id.add_friend_tv));
        Activity add = Screens.next(profile);
        ((EditText) add.findViewById(R.id.et)).setText("我是林小夏");
        Screens.click(add.findViewById(R.id.public_title_right));
        Screens.await(() -> add.isFinishing());
        assertEquals("我是林小夏", friendship("1001", "1006").get("check_message").asText());
        assertEquals(0, friendship("1001", "1006").get("status").asInt());
    }

    @Test
    public void mentionsAFriendInAComment() throws Exception {
        BiJiDetailSingleActivity note = Screens.start(BiJiDetailSingleActivity.class, new Intent().putExtra("showId", "201"));
        Screens.await(() -> Mine.texts(note).length() > 0 && note.findViewById(R.id.comment_iv) != null);
        Screens.click(note.findViewById(R.id.bottom_comment_ll));
        Dialog comment = ShadowDialog.getLatestDialog();
        Screens.click(comment.findViewById(R.id.comment_at));
        Activity at = Screens.next(note);
        Screens.await(() -> Mine.texts(at).contains("陈默"));

        Screens.click(Mine.views(at.getWindow().getDecorView(), R.id.rl).get(0));
        assertTrue(at.isFinishing());
        assertEquals("@陈默", ((EditText) comment.findViewById(R.id.bottom_edit)).getText().toString());
    }
}
