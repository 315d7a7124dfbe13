/*
 * Drives the account screens end to end under Robolectric against XzyServer, reaching the login
 * screen either from the main screen's 我的 tab or by starting EntryActivity directly. Each test
 * starts from Screens.reset, then fills EditTexts, clicks, and waits for the server or for the
 * next started activity. Only then does it assert on server records, toasts, the activity started
 * and the user kept by AMTApplication. An SMS code is read with XzyServer.lastCode only after a
 * wait for it to be non-null, so no test types a code before the server has recorded one.
 */
package com.ixvora.xzy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.BindPhoneActivity;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.activity.PerfectInfoActivity;
import com.ixvora.xzy.ui.fragment.MineFragment;
import com.ixvora.xzy.util.PasswordEncoder;
import com.ixvora.xzy.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering and logging in with a password, resetting it, and WeChat login, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** The login screen as a guest reaches it from the app's start: 我的, then its header. */
    private static EntryActivity entry() throws Exception {
        // Starts from the main screen so that the login screen is reached the way a guest reaches
        // it: the 我的 tab (tab5), then its header.
        MainActivity main = Screens.launch();
        Screens.click(main.findViewById(R.id.tab5_rl));
        Screens.click(Screens.page(main, MineFragment.class).findViewById(R.id.mine_head_ll));
        // The header click starts the login screen; the cast holds only if that next activity is
        // an EntryActivity.
        return (EntryActivity) Screens.next(main);
    }

    /**
     * Opens the password login from a given login screen and answers the activity it started;
     * registering, logging in and resetting all go through it.
     */
    private static Activity accountLogin(EntryActivity entry) throws Exception {
        Screens.click(entry.findViewById(R.id.account_login));
        return Screens.next(entry);
    }

    /** 账号密码登录 → 注册 registers a user; in the app opened again, their password logs them in (on to the profile). */
    @Test
    public void registersThenLogsInWithThePassword() throws Exception {
        Activity first = accountLogin(entry());
        Screens.click(first.findViewById(R.id.account_register_tv));
        Activity register = Screens.next(first);
        ((EditText) register.findViewById(R.id.activity_login_mobile_et)).setText("13900000010");
        Screens.click(register.findViewById(R.id.activity_login_getcode_tv));
        // The code is read only once the server holds one for this phone; reading it sooner would
        // give null.
        Screens.await(() -> XzyServer.lastCode("13900000010") != null);
        ((EditText) register.findViewById(R.id.activity_login_getcode_et)).setText(XzyServer.lastCode("13900000010"));
        ((EditText) register.findViewById(R.id.activity_login_password_et)).setText("abc12345");
        Screens.click(register.findViewById(R.id.public_btn_tv));
        // Registering finishes the register screen, which is the sign that the request has gone
        // through.
        Screens.await(register::isFinishing);
        ObjectNode user = Screens.record("users", "phone", "13900000010");
        // Type and stored password are compared as one string, "1 " followed by
        // PasswordEncoder.encode("abc12345"), so a failure shows both values at once.
        assertEquals("1 " + PasswordEncoder.encode("abc12345"), user.get("type").asText() + " " + user.get("password").asText());

        // A fresh pass through the main screen stands for the app opened again.
        Activity login = accountLogin(entry());
        ((EditText) login.findViewById(R.id.activity_login_mobile_et)).setText("13900000010");
        ((EditText) login.findViewById(R.id.activity_login_password_et)).setText("abc12345");
        Screens.click(login.findViewById(R.id.activity_login_agreement_ll));
        Screens.click(login.findViewById(R.id.login_tv));
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The freshly registered user lands on PerfectInfoActivity rather than the main screen,
        // and the session holds that user's id from the server record.
        assertEquals(PerfectInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.get("id").asText(), AMTApplication.getUserInfo().getUserId());
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        // Logs in user 1001, whose phone 13800000001 the reset below uses, so that the reset's
        // sign-out can be checked.
        Screens.login("1001");
        Activity login = accountLogin(Screens.start(EntryActivity.class, new Intent()));
        Screens.click(login.findViewById(R.id.activity_login_forgot_password_tv));
        Activity reset = Screens.next(login);
        ((EditText) reset.findViewById(R.id.activity_login_mobile_et)).setText("13800000001");
        Screens.click(reset.findViewById(R.id.activity_login_getcode_tv));
        Screens.await(() -> XzyServer.lastCode("13800000001") != null);
        String code = XzyServer.lastCode("13800000001");
        EditText codeEt = reset.findViewById(R.id.activity_login_getcode_et);
        // Types a code sure to differ from the one sent: 111111 if the server sent 000000, and
        // 000000 otherwise.
        codeEt.setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) reset.findViewById(R.id.activity_login_password_et)).setText("new12345");
        ((EditText) reset.findViewById(R.id.activity_login_password_et2)).setText("new12345");
        Screens.click(reset.findViewById(R.id.login_tv));
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code leaves the user with no stored password at all.
        assertFalse(Screens.record("users", "id", "1001").has("password"));
        codeEt.setText(code);
        Screens.click(reset.findViewById(R.id.login_tv));
        Screens.await(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(EntryActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // With the right code the new password is stored encoded and the user is signed out; the
        // default of true makes an absent KEY_IS_LOGIN fail the check.
        assertEquals(PasswordEncoder.encode("new12345"), Screens.record("users", "id", "1001").get("password").asText());
        assertNull(AMTApplication.getUserInfo().getUserId());
        assertFalse((Boolean) PreferenceUtils.get("KEY_IS_LOGIN", true));
    }

    /** WeChat login on a new device binds a phone; the next WeChat login logs that user straight in. */
    @Test
    public void weChatLoginBindsAPhoneThenLogsStraightIn() throws Exception {
        // Fixes the device's ANDROID_ID so that the openid the server keeps for this device can be
        // checked for it below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a7460");
        EntryActivity entry = entry();
        Screens.click(entry.findViewById(R.id.wx_ll));
        // With the agreement not yet ticked, WeChat login only shows this toast.
        assertEquals("请勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        Screens.click(entry.findViewById(R.id.hint_ll));
        Screens.click(entry.findViewById(R.id.wx_ll));
        // With the agreement ticked but no com.tencent.mm package installed, the app asks for
        // WeChat to be installed.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Screens.install("com.tencent.mm");
        Screens.click(entry.findViewById(R.id.wx_ll));
        Screens.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        // A device with no bound user gets this toast and is sent on to bind a phone.
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());

        Activity bind = Screens.next(entry);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        bindPhone(bind);
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // The bound user is 1002 in the server's records, and its openid contains this device's
        // ANDROID_ID.
        assertTrue(Screens.record("users", "id", "1002").get("openid").asText().contains("5f2b8c1d9e3a7460"));
        // The token of this session, kept to show that the next login issues a new one.
        String token = AMTApplication.getUserInfo().getToken();

        // the login screen again, as a logout opens it
        EntryActivity again = Screens.start(EntryActivity.class, new Intent());
        Screens.click(again.findViewById(R.id.hint_ll));
        Screens.click(again.findViewById(R.id.wx_ll));
        Screens.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1002", AMTApplication.getUserInfo().getUserId());
        // The same device now logs straight into user 1002, with a token different from the first.
        assertNotEquals(token, AMTApplication.getUserInfo().getToken());
    }

    /** A WeChat user without an avatar gets the phone bound all the same. */
    @Test
    public void bindsAPhoneForAWeChatUserWithoutAnAvatar() throws Exception {
        // Starts binding directly with only an openId and a nickname extra, so the user has no
        // avatar.
        Activity bind = Screens.start(BindPhoneActivity.class, new Intent().putExtra("openId", "wechat-no-avatar").putExtra("nickName", "用户0001"));
        bindPhone(bind);
        assertEquals("wechat-no-avatar", Screens.record("users", "id", "1002").get("openid").asText());
    }

    /** Binds 13800000002 with the code the server sent, until the bind screen starts the next. */
    private static void bindPhone(Activity bind) throws Exception {
        ((EditText) bind.findViewById(R.id.activity_login_mobile_et)).setText("13800000002");
        Screens.click(bind.findViewById(R.id.activity_login_getcode_tv));
        // Waits for the server to hold a code for 13800000002 before typing it.
        Screens.await(() -> XzyServer.lastCode("13800000002") != null);
        ((EditText) bind.findViewById(R.id.activity_login_getcode_et)).setText(XzyServer.lastCode("13800000002"));
        Screens.click(bind.findViewById(R.id.login_tv));
        // Ends once the bind screen has started its next activity; callers read and check which
        // activity that is.
        Screens.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
    }
}
