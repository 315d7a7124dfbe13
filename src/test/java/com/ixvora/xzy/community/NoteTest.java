/*
 * Robolectric tests of a note's detail screen, each run logged in as user 1001 and each opening
 * the note through the open helper, which starts CollectAndLikeActivity, taps the title and waits
 * for the note and its comment control. From there each test drives one piece of the note: the
 * author link, bookmarking, a comment with an @-mention or a photo, a reply, and sharing. Results
 * are checked on screen and in the records the test server keeps, read through XzyServer.records.
 */
package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.darsh.multipleimageselect.models.Image;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.AtFriendActivity;
import com.ixvora.xzy.ui.activity.CollectAndLikeActivity;
import com.ixvora.xzy.ui.activity.PhotoActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A note as the bookmark and like lists open it. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /** The note with its goods and comments; its author's page opens. */
    @Test
    public void readNote() throws Exception {
        Activity note = open(true, "一盏灯拍出的复古人像");
        View page = note.getWindow().getDecorView();
        // Needing both the author name and the goods name means the note's body and its goods
        // section have both loaded.
        assertTrue(Screens.text(page, "陈默") != null && Screens.text(page, "神牛 V1 圆头闪光灯") != null);
        Screens.click(note.findViewById(R.id.name_tv));
        // The author's page is checked only as the intent that was started, not as a running
        // screen; 1002 is the note's author.
        Intent author = shadowOf(note).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1002", author.getStringExtra("user_id"));
    }

    /** A note bookmarked from the likes list is in the bookmarks list next time. */
    @Test
    public void bookmarkShowsInBookmarks() throws Exception {
        Activity note = open(false, "宋制褙子配团扇");
        Screens.click(note.findViewById(R.id.collect_iv));
        // Two collect records afterwards means the bookmark already stored plus the one this click
        // adds.
        Screens.await(() -> XzyServer.records("collects").size() == 2);
        // A new bookmarks screen is started rather than reusing one, so the title can only come
        // from what that list loads now.
        Activity bookmarks = Screens.start(CollectAndLikeActivity.class, new Intent().putExtra("isCollect", true));
        Screens.await(() -> Screens.text(bookmarks.getWindow().getDecorView(), "宋制褙子配团扇") != null);
    }

    /** An empty comment is refused; a comment with a friend @-mentioned is posted and listed. */
    @Test
    public void commentWithMention() throws Exception {
        Activity note = open(true, "一盏灯拍出的复古人像");
        Screens.click(note.findViewById(R.id.bottom_comment_ll));
        View dialog = Screens.dialog();
        // The first publish tap comes before any text is typed, so the refusal toast can be
        // checked on its own.
        Screens.click(dialog.findViewById(R.id.publish_btn));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        EditText input = dialog.findViewById(R.id.bottom_edit);
        input.setText("想借这盏灯 ");
        // The trailing space and the cursor at the end fix where the mention lands: the expected
        // text is the typed text followed directly by @陈默.
        input.setSelection(input.length());
        Screens.click(dialog.findViewById(R.id.comment_at));
        Activity friends = Screens.next(note);
        assertEquals(AtFriendActivity.class, friends.getClass());
        Screens.tap(friends.getWindow().getDecorView(), "陈默");
        // Choosing a friend closes the picker at once, but the mention reaches the dialog's input
        // later, so the test waits for the text.
        assertTrue(friends.isFinishing());
        Screens.await(() -> input.getText().toString().equals("想借这盏灯 @陈默"));
        Screens.click(dialog.findViewById(R.id.publish_btn));
        Screens.await(() -> Screens.text(note.getWindow().getDecorView(), "想借这盏灯 @陈默") != null);
        // The stored comment carries the note's id, 203, as its dynamic_id.
        assertEquals("203", XzyServer.records("comments").get(0).get("dynamic_id").asText());
    }

    /** A comment with a photo: picked from the device's images (PhotoActivity, newest first), sent with the comment. */
    @Test
    public void commentWithPhoto() throws Exception {
        Screens.gallery("older.jpg", "newer.jpg");
        // The photo picker is reached with storage and camera permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity note = open(true, "一盏灯拍出的复古人像");
        Screens.click(note.findViewById(R.id.bottom_comment_ll));
        View dialog = Screens.dialog();
        Screens.click(dialog.findViewById(R.id.comment_pic));
        // The picker is started after the click returns, so the test waits for a started intent
        // before Screens.next takes it.
        Screens.await(() -> shadowOf(note).peekNextStartedActivity() != null);
        Activity gallery = Screens.next(note);
        assertEquals(PhotoActivity.class, gallery.getClass());
        GridView grid = gallery.findViewById(R.id.grid_view_image_select);
        // The grid holds 3 entries for the 2 gallery images; position 1 being newer.jpg is what
        // shows the newest-first order.
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertTrue(((Image) grid.getAdapter().getItem(1)).path.endsWith("newer.jpg"));
        // Selects newer.jpg at position 1; select_tv then hands the choice back to the comment
        // dialog's photo row.
        grid.performItemClick(null, 1, 1);
        Screens.click(gallery.findViewById(R.id.select_tv));
        RecyclerView photos = dialog.findViewById(R.id.photo_rv);
        Screens.await(() -> photos.getAdapter().getItemCount() == 1);
        ((EditText) dialog.findViewById(R.id.bottom_edit)).setText("我也拍了一张");
        Screens.click(dialog.findViewById(R.id.publish_btn));
        Screens.await(() -> Screens.text(note.getWindow().getDecorView(), "我也拍了一张") != null);
        // The stored annex ends with image1.png, not with the picked file's name newer.jpg.
        assertTrue(XzyServer.records("comments").get(0).get("annex").asText().endsWith("image1.png"));
    }

    /** Tapping a comment replies to it; the comment then counts the reply. */
    @Test
    public void replyToComment() throws Exception {
        Activity note = open(true, "一盏灯拍出的复古人像");
        // Tapping a comment's text, rather than the comment button, opens the dialog as a reply to
        // that comment.
        Screens.tap(note.getWindow().getDecorView(), "布光太厉害了");
        View dialog = Screens.dialog();
        ((EditText) dialog.findViewById(R.id.bottom_edit)).setText("谢谢");
        Screens.click(dialog.findViewById(R.id.publish_btn));
        // 1条回复 appears once the comment shows a reply count of one.
        Screens.await(() -> Screens.text(note.getWindow().getDecorView(), "1条回复") != null);
        ObjectNode reply = XzyServer.records("comments").get(0);
        // The reply is tied to the tapped comment by parent_id 305.
        assertEquals("305", reply.get("parent_id").asText());
        assertEquals("谢谢", reply.get("content").asText());
    }

    /** Sharing a note to QQ, which is installed, sends the note's link. */
    @Test
    public void shareNote() throws Exception {
        // QQ's package is marked as installed, since the share path under test is the one for an
        // installed QQ.
        Screens.install("com.tencent.mobileqq");
        Activity note = open(true, "一盏灯拍出的复古人像");
        Screens.click(note.findViewById(R.id.share_iv));
        Screens.click(Screens.dialog().findViewById(R.id.rl_share_qq));
        Screens.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The shared link ends with the note's id as dynamic_id=203.
        assertTrue(ShareSDK.shared().get(0).getUrl().endsWith("dynamic_id=203"));
    }

    /** The note of this title, opened from 我的收藏 (bookmarks) or 我赞过的 (likes) as the mine page starts them. */
    private static Activity open(boolean bookmarks, String title) throws Exception {
        // isCollect picks the list: true opens the bookmarks, false the likes, as the mine page
        // starts them.
        Activity list = Screens.start(CollectAndLikeActivity.class, new Intent().putExtra("isCollect", bookmarks));
        Screens.tap(list.getWindow().getDecorView(), title);
        Activity note = Screens.next(list);
        // Waiting for open_comment to be visible as well as for the title means the comment
        // controls are ready before any test taps them.
        Screens.await(() -> Screens.text(note.getWindow().getDecorView(), title) != null
                && note.findViewById(R.id.open_comment).getVisibility() == View.VISIBLE);
        return note;
    }
}
