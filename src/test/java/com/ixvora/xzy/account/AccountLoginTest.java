package com.ixvora.xzy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.util.PasswordEncoder;
import com.ixvora.xzy.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in with a password, resetting it, and WeChat login, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static Activity accountLogin() throws Exception {
        EntryActivity entry = Screens.start(EntryActivity.class, new Intent());
        Screens.click(entry.findViewById(R.id.account_login));
        return Screens.next(entry);
    }

    @Test
    public void logsInWithPassword() throws Exception {
        Screens.record("users", "id", "1002").put("password", PasswordEncoder.encode("abc12345"));
        Activity login = accountLogin();
        ((EditText) login.findViewById(R.id.activity_login_mobile_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.activity_login_password_et)).setText("abc12345");
        Screens.click(login.findViewById(R.id.activity_login_agreement_ll));
        Screens.click(login.findViewById(R.id.login_tv));
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1002", AMTApplication.getUserInfo().getUserId());
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        Screens.login("1001");
        Activity login = accountLogin();
        Screens.click(login.findViewById(R.id.activity_login_forgot_password_tv));
        Activity reset = Screens.next(login);
        ((EditText) reset.findViewById(R.id.activity_login_mobile_et)).setText("13800000001");
        Screens.click(reset.findViewById(R.id.activity_login_getcode_tv));
        Screens.await(() -> XzyServer.lastCode("13800000001") != null);
        String code = XzyServer.lastCode("13800000001");
        EditText codeEt = reset.findViewById(R.id.activity_login_getcode_et);
        codeEt.setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) reset.findViewById(R.id.activity_login_password_et)).setText("new12345");
        ((EditText) reset.findViewById(R.id.activity_login_password_et2)).setText("new12345");
        Screens.click(reset.findViewById(R.id.login_tv));
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.record("users", "id", "1001").has("password"));
        codeEt.setText(code);
        Screens.click(reset.findViewById(R.id.login_tv));
        Screens.await(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(EntryActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PasswordEncoder.encode("new12345"), Screens.record("users", "id", "1001").get("password").asText());
        assertNull(AMTApplication.getUserInfo().getUserId());
        assertFalse((Boolean) PreferenceUtils.get("KEY_IS_LOGIN", true));
    }

    @Test
    public void weChatLoginEndsOnTheNotAvailablePath() throws Exception {
        Screens.install("com.tencent.mm");
        EntryActivity entry = Screens.start(EntryActivity.class, new Intent());
        Screens.click(entry.findViewById(R.id.wx_ll));
        assertEquals("请勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        Screens.click(entry.findViewById(R.id.hint_ll));
        Screens.click(entry.findViewById(R.id.wx_ll));
        Screens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("平台不可用"));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
