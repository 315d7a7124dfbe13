package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.UserDetailActivity;
import com.ixvora.xzy.ui.activity.WithdrawalResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 20-24: a profile, following it, editing one's own, blocking and reporting a user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    private static UserDetailActivity profile(String userId) throws Exception {
        UserDetailActivity detail = Screens.start(UserDetailActivity.class, new Intent().putExtra("user_id", userId));
        TextView name = detail.findViewById(R.id.name_tv);
        Screens.await(() -> name.getText().length() > 0);
        return detail;
    }

    private static ObjectNode user(String id) {
        for (ObjectNode u : XzyServer.records("users")) {
            if (u.get("id").asText().equals(id)) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void viewsAProfileAndFollowsIt() throws Exception {
        UserDetailActivity detail = profile("1003");
        assertTrue(Mine.texts(detail).contains("王思雨"));
        TextView follow = detail.findViewById(R.id.attention_tv);
        assertEquals("关注", follow.getText().toString());

        Screens.click(follow);
        Screens.await(() -> "已关注".contentEquals(follow.getText()));
        boolean followed = false;
        for (ObjectNode f : XzyServer.records("follows")) {
            followed |= f.get("user_id").asText().equals("1001") && f.get("user_id_to").asText().equals("1003");
        }
        assertTrue(followed);
    }

    @Test
    public void editsOwnNicknameAndAvatar() throws Exception {
        UserDetailActivity detail = profile("1001");
        Screens.click(detail.findViewById(R.id.bottom_iv));
        Activity edit = Screens.next(detail);

        Screens.click(edit.findViewById(R.id.name_tv));
        Activity nickname = Screens.next(edit);
        ((EditText) nickname.findViewById(R.id.et)).setText("夏天");
        Screens.click(nickname.findViewById(R.id.save_tv));
        Screens.await(() -> user("1001").get("nickname").asText().equals("夏天"));
        Screens.await(() -> ((TextView) detail.findViewById(R.id.name_tv)).getText().toString().equals("夏天"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.click(edit.findViewById(R.id.head_iv));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_photo_picture));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.await(() -> user("1001").get("head_img").asText().endsWith("img/image.jpg"));
    }

    private static View menuRow(int index) {
        Dialog menu = ShadowDialog.getLatestDialog();
        return Mine.views(menu.getWindow().getDecorView(), R.id.item_dialog_recyclerview).get(index);
    }

    @Test
    public void blocksAUser() throws Exception {
        UserDetailActivity detail = profile("1003");
        Screens.click(detail.findViewById(R.id.more_iv));
        Screens.click(menuRow(0));
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void reportsAUserOnlyWithAReason() throws Exception {
        UserDetailActivity detail = profile("1003");
        Screens.click(detail.findViewById(R.id.more_iv));
        Screens.click(menuRow(1));
        Activity reasons = Screens.next(detail);
        Screens.click(reasons.findViewById(R.id.activity_user_report_title1));
        Activity report = Screens.next(reasons);

        Screens.click(report.findViewById(R.id.public_btn_tv));
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(XzyServer.records("reports").isEmpty());

        Screens.click(Mine.views(report.getWindow().getDecorView(), R.id.item_report).get(0));
        Screens.click(report.findViewById(R.id.public_btn_tv));
        Screens.await(() -> !XzyServer.records("reports").isEmpty());
        ObjectNode filed = XzyServer.records("reports").get(0);
        assertEquals("1003", filed.get("tip_user_id").asText());
        assertEquals("发布不良信息", filed.get("title").asText());
        Screens.await(() -> report.isFinishing());
        assertEquals(WithdrawalResultActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
