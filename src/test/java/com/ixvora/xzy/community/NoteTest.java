package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.AtFriendActivity;
import com.ixvora.xzy.ui.activity.CollectAndLikeActivity;
import com.ixvora.xzy.ui.activity.PhotoActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Jobs 70, 73, 74, 75 and 82 on a note as the bookmark and like lists open it. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /** Job 70: the note with its goods and comments; its author's page opens. */
    @Test
    public void readNote() throws Exception {
        Activity note = open(true, "一盏灯拍出的复古人像");
        View page = note.getWindow().getDecorView();
        assertTrue(Ui.text(page, "陈默") != null && Ui.text(page, "神牛 V1 圆头闪光灯") != null);
        Screens.click(note.findViewById(R.id.name_tv));
        Intent author = shadowOf(note).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1002", author.getStringExtra("user_id"));
    }

    /** Job 73: a note bookmarked from the likes list is in the bookmarks list next time. */
    @Test
    public void bookmarkShowsInBookmarks() throws Exception {
        Activity note = open(false, "宋制褙子配团扇");
        Screens.click(note.findViewById(R.id.collect_iv));
        Screens.await(() -> XzyServer.records("collects").size() == 2);
        Activity bookmarks = Screens.start(CollectAndLikeActivity.class, new Intent().putExtra("isCollect", true));
        Screens.await(() -> Ui.text(bookmarks.getWindow().getDecorView(), "宋制褙子配团扇") != null);
    }

    /** Job 74: an empty comment is refused; a comment with a friend @-mentioned is posted and listed. */
    @Test
    public void commentWithMention() throws Exception {
        Activity note = open(true, "一盏灯拍出的复古人像");
        Screens.click(note.findViewById(R.id.bottom_comment_ll));
        View dialog = Ui.dialog();
        Screens.click(dialog.findViewById(R.id.publish_btn));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        EditText input = dialog.findViewById(R.id.bottom_edit);
        input.setText("想借这盏灯 ");
        input.setSelection(input.length());
        Screens.click(dialog.findViewById(R.id.comment_at));
        Activity friends = Screens.next(note);
        assertEquals(AtFriendActivity.class, friends.getClass());
        Screens.await(() -> Ui.text(friends.getWindow().getDecorView(), "陈默") != null);
        Ui.tap(friends.getWindow().getDecorView(), "陈默");
        Screens.await(() -> input.getText().toString().equals("想借这盏灯 @陈默"));
        Screens.click(dialog.findViewById(R.id.publish_btn));
        Screens.await(() -> Ui.text(note.getWindow().getDecorView(), "想借这盏灯 @陈默") != null);
        assertEquals("203", XzyServer.records("comments").get(0).get("dynamic_id").asText());
    }

    /** Job 74 with a photo: picked from the device's images (PhotoActivity), sent with the comment. */
    @Test
    public void commentWithPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM_1.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = photo.getPath();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity note = open(true, "一盏灯拍出的复古人像");
        Screens.click(note.findViewById(R.id.bottom_comment_ll));
        View dialog = Ui.dialog();
        Screens.click(dialog.findViewById(R.id.comment_pic));
        Screens.await(() -> shadowOf(note).peekNextStartedActivity() != null);
        Activity gallery = Screens.next(note);
        assertEquals(PhotoActivity.class, gallery.getClass());
        GridView grid = gallery.findViewById(R.id.grid_view_image_select);
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        Screens.click(gallery.findViewById(R.id.select_tv));
        RecyclerView photos = dialog.findViewById(R.id.photo_rv);
        Screens.await(() -> photos.getAdapter().getItemCount() == 1);
        ((EditText) dialog.findViewById(R.id.bottom_edit)).setText("我也拍了一张");
        Screens.click(dialog.findViewById(R.id.publish_btn));
        Screens.await(() -> Ui.text(note.getWindow().getDecorView(), "我也拍了一张") != null);
        assertTrue(XzyServer.records("comments").get(0).get("annex").asText().endsWith("image1.png"));
    }

    /** The device's images as MediaStore lists them: one photo. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "DCIM_1.jpg", path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Job 75: tapping a comment replies to it; the comment then counts the reply. */
    @Test
    public void replyToComment() throws Exception {
        Activity note = open(true, "一盏灯拍出的复古人像");
        Ui.tap(note.getWindow().getDecorView(), "布光太厉害了");
        View dialog = Ui.dialog();
        ((EditText) dialog.findViewById(R.id.bottom_edit)).setText("谢谢");
        Screens.click(dialog.findViewById(R.id.publish_btn));
        Screens.await(() -> Ui.text(note.getWindow().getDecorView(), "1条回复") != null);
        ObjectNode reply = XzyServer.records("comments").get(0);
        assertEquals("305", reply.get("parent_id").asText());
        assertEquals("谢谢", reply.get("content").asText());
    }

    /** Job 82: sharing a note offers the platforms; the share stand-in answers that QQ is not available. */
    @Test
    public void shareNote() throws Exception {
        Activity note = open(true, "一盏灯拍出的复古人像");
        Screens.click(note.findViewById(R.id.share_iv));
        Screens.click(Ui.dialog().findViewById(R.id.rl_share_wx));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Screens.click(note.findViewById(R.id.share_iv));
        Screens.click(Ui.dialog().findViewById(R.id.rl_share_qq));
        Screens.await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The note of this title, opened from 我的收藏 (bookmarks) or 我赞过的 (likes) as the mine page starts them. */
    private static Activity open(boolean bookmarks, String title) throws Exception {
        Activity list = Screens.start(CollectAndLikeActivity.class, new Intent().putExtra("isCollect", bookmarks));
        Screens.await(() -> Ui.text(list.getWindow().getDecorView(), title) != null);
        Ui.tap(list.getWindow().getDecorView(), title);
        Activity note = Screens.next(list);
        Screens.await(() -> Ui.text(note.getWindow().getDecorView(), title) != null
                && note.findViewById(R.id.open_comment).getVisibility() == View.VISIBLE);
        return note;
    }
}
