/*
 * Exercises user profiles for logged-in user 1001: viewing and following another user, editing
 * one's own nickname and avatar from the mine tab's header, and blocking or reporting from the
 * more menu. profile starts UserDetailActivity for an id and returns once the name view has text,
 * so each test begins on a loaded profile. Results are checked in stored records (follows, users,
 * reports) as well as on screen.
 */
package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;
import com.ixvora.xzy.ui.activity.WithdrawalResultActivity;
import com.ixvora.xzy.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A profile, following it, editing one's own (from 我的's header), blocking and reporting a user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /**
     * Starts the profile for userId and returns once name_tv has any text at all; it does not
     * check which name.
     */
    private static UserDetailActivity profile(String userId) throws Exception {
        UserDetailActivity detail = Screens.start(UserDetailActivity.class, new Intent().putExtra("user_id", userId));
        TextView name = detail.findViewById(R.id.name_tv);
        Screens.await(() -> name.getText().length() > 0);
        return detail;
    }

    @Test
    public void viewsAProfileAndFollowsIt() throws Exception {
        UserDetailActivity detail = profile("1003");
        assertTrue(Screens.texts(detail).contains("王思雨"));
        TextView follow = detail.findViewById(R.id.attention_tv);
        assertEquals("关注", follow.getText().toString());

        Screens.click(follow);
        // contentEquals compares against the CharSequence from getText directly. The wait ends
        // once the label changes after the follow.
        Screens.await(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(Screens.record("follows", "user_id", "1001", "user_id_to", "1003") != null);
    }

    @Test
    public void editsOwnNicknameAndAvatar() throws Exception {
        MainActivity main = Screens.launch();
        Screens.click(main.findViewById(R.id.tab5_rl));
        // The header view lives in MineFragment, which is found with Screens.page after switching
        // to the tab.
        Screens.click(Screens.page(main, MineFragment.class).findViewById(R.id.mine_head_ll));
        Activity detail = Screens.next(main);
        Screens.await(() -> ((TextView) detail.findViewById(R.id.name_tv)).getText().toString().equals("林小夏"));
        Screens.click(detail.findViewById(R.id.bottom_iv));
        Activity edit = Screens.next(detail);

        Screens.click(edit.findViewById(R.id.name_tv));
        Activity nickname = Screens.next(edit);
        ((EditText) nickname.findViewById(R.id.et)).setText("夏天");
        // Saving must update the users record for 1001; the wait below also needs the profile
        // screen underneath to show the new name.
        Screens.click(nickname.findViewById(R.id.save_tv));
        Screens.await(() -> Screens.record("users", "id", "1001").get("nickname").asText().equals("夏天"));
        // detail is the profile screen opened before the edit screen, so this checks that the
        // earlier screen refreshed.
        Screens.await(() -> ((TextView) detail.findViewById(R.id.name_tv)).getText().toString().equals("夏天"));

        // Picking a photo for head_iv changes the avatar. Only the end of head_img is compared.
        Screens.pickPhoto(edit, edit.findViewById(R.id.head_iv));
        Screens.await(() -> Screens.record("users", "id", "1001").get("head_img").asText().endsWith("img/image.jpg"));
    }

    @Test
    public void blocksAUser() throws Exception {
        UserDetailActivity detail = profile("1003");
        Screens.click(detail.findViewById(R.id.more_iv));
        // Menu item 0 blocks the user. The toast and finishing are checked right after the click,
        // with no wait.
        Screens.click(Screens.views(Screens.dialog(), R.id.item_dialog_recyclerview).get(0));
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void reportsAUserOnlyWithAReason() throws Exception {
        UserDetailActivity detail = profile("1003");
        Screens.click(detail.findViewById(R.id.more_iv));
        // Menu item 1 leads to a reasons screen, then to the report form.
        Screens.click(Screens.views(Screens.dialog(), R.id.item_dialog_recyclerview).get(1));
        Activity reasons = Screens.next(detail);
        Screens.click(reasons.findViewById(R.id.activity_user_report_title1));
        Activity report = Screens.next(reasons);

        // Submitting with no reason chosen shows a toast and files no report.
        Screens.click(report.findViewById(R.id.public_btn_tv));
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(XzyServer.records("reports").isEmpty());

        // The first item_report row selects the reason, which is stored as the report's title.
        Screens.click(Screens.views(report.getWindow().getDecorView(), R.id.item_report).get(0));
        Screens.click(report.findViewById(R.id.public_btn_tv));
        Screens.await(() -> !XzyServer.records("reports").isEmpty());
        ObjectNode filed = XzyServer.records("reports").get(0);
        assertEquals("1003", filed.get("tip_user_id").asText());
        assertEquals("发布不良信息", filed.get("title").asText());
        Screens.await(() -> report.isFinishing());
        // After filing, the form finishes and starts WithdrawalResultActivity.
        assertEquals(WithdrawalResultActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
