/*
 * Walks the feedback flow from the mine page: the list of earlier feedback, the toast for empty
 * content, attaching a photo, sending, and the new entry then shown in the list with its image.
 * The sent record is read back from XzyServer's feedback records, so the test checks both what
 * reached the server side and what the screen shows.
 */
package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** One's feedback, then sending feedback with a photo, which is listed next. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    @Test
    public void listsAndSendsFeedbackWithAPhoto() throws Exception {
        Activity mine = Screens.mine(R.id.mine_my_feedback_tv);
        Screens.await(() -> Screens.texts(mine).contains("希望能按城市筛选道具"));
        // Exactly one feedback row exists before sending, so the later wait for the new text
        // depends on the list loading again.
        assertEquals(1, Screens.views(mine.getWindow().getDecorView(), R.id.item_myfeedback_content).size());
        Screens.click(mine.findViewById(R.id.public_btn_tv_feedback));
        Activity feedback = Screens.next(mine);

        // Sending with no text is refused with a toast before anything is sent.
        Screens.click(feedback.findViewById(R.id.public_btn_tv));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // Waiting for two public_image_view views means the picked photo was added next to the
        // view that was clicked.
        Screens.pickPhoto(feedback, feedback.findViewById(R.id.public_image_view));
        Screens.await(() -> Screens.views(feedback.getWindow().getDecorView(), R.id.public_image_view).size() == 2);

        ((EditText) feedback.findViewById(R.id.activity_feedback_et)).setText("道具能按周租吗");
        Screens.click(feedback.findViewById(R.id.public_btn_tv));
        // The screen finishing marks that sending is done; only after that is the server record
        // read.
        Screens.await(() -> feedback.isFinishing());
        ObjectNode sent = XzyServer.records("feedback").get(0);
        assertEquals("道具能按周租吗", sent.get("content").asText());
        // Only the end of the photo path is compared, so any prefix stored before the uploaded
        // file name does not matter.
        assertTrue(sent.get("photo").asText().endsWith("img/file1.png"));

        Screens.await(() -> Screens.texts(mine).contains("道具能按周租吗"));
        // A non-null drawable on item_detail_iv shows that the sent photo's image also reached the
        // list row.
        Screens.await(() -> ((ImageView) mine.findViewById(R.id.item_detail_iv)).getDrawable() != null);
    }
}
