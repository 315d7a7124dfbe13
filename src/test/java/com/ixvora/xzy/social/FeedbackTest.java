package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;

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

/** Jobs 37-38: one's feedback and its replies, and sending feedback with a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    @Test
    public void listsMyFeedback() throws Exception {
        Activity mine = Mine.open(R.id.mine_my_feedback_tv);
        Screens.await(() -> Mine.texts(mine).contains("希望能按城市筛选道具"));
        assertEquals(1, Mine.views(mine.getWindow().getDecorView(), R.id.item_myfeedback_content).size());
    }

    @Test
    public void sendsFeedbackWithAPhotoAndListsIt() throws Exception {
        Activity mine = Mine.open(R.id.mine_my_feedback_tv);
        Screens.await(() -> Mine.texts(mine).contains("希望能按城市筛选道具"));
        Screens.click(mine.findViewById(R.id.public_btn_tv_feedback));
        Activity feedback = Screens.next(mine);

        Screens.click(feedback.findViewById(R.id.public_btn_tv));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.click(feedback.findViewById(R.id.public_image_view));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_photo_picture));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.await(() -> Mine.views(feedback.getWindow().getDecorView(), R.id.public_image_view).size() == 2);

        ((EditText) feedback.findViewById(R.id.activity_feedback_et)).setText("道具能按周租吗");
        Screens.click(feedback.findViewById(R.id.public_btn_tv));
        Screens.await(() -> feedback.isFinishing());
        ObjectNode sent = XzyServer.records("feedback").get(0);
        assertEquals("道具能按周租吗", sent.get("content").asText());
        assertTrue(sent.get("photo").asText().endsWith("img/file1.png"));

        Screens.await(() -> Mine.texts(mine).contains("道具能按周租吗"));
        Screens.await(() -> ((ImageView) mine.findViewById(R.id.item_detail_iv)).getDrawable() != null);
    }
}
