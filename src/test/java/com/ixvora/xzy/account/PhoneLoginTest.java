/*
 * Drives phone-number login end to end under Robolectric: from the entry screen to the login
 * screen, requesting an SMS code, and logging in. A wrong code is tried first, then the code
 * XzyServer recorded for the number. Each test starts from Screens.reset(). Server records are
 * edited before the screens start. The tests check the screen that opens next, the saved login
 * flag and token, and the user held by AMTApplication.
 */
package com.ixvora.xzy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void logsInWithPhoneAndSmsCode() throws Exception {
        EntryActivity entry = Screens.start(EntryActivity.class, new Intent());
        Screens.click(entry.findViewById(R.id.phone_login));
        Activity login = Screens.next(entry);
        EditText phone = login.findViewById(R.id.activity_login_mobile_et);
        EditText code = login.findViewById(R.id.activity_login_getcode_et);
        phone.setText("1380000");
        // A number shorter than eleven digits must leave the get-code button disabled.
        assertFalse(login.findViewById(R.id.activity_login_getcode_tv).isEnabled());
        phone.setText("13800000001");
        Screens.click(login.findViewById(R.id.activity_login_getcode_tv));
        // The code is sent asynchronously, so the test waits until the server has recorded it
        // before using it below.
        Screens.await(() -> XzyServer.lastCode("13800000001") != null);
        Screens.click(login.findViewById(R.id.activity_login_agreement_ll));
        // Picks a code sure to differ from the one sent: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        code.setText("000000".equals(XzyServer.lastCode("13800000001")) ? "111111" : "000000");
        Screens.click(login.findViewById(R.id.login_tv));
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The same login screen stays after the error, so the real code goes into the same field
        // and login is tapped again.
        code.setText(XzyServer.lastCode("13800000001"));
        Screens.click(login.findViewById(R.id.login_tv));
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Login must persist the flag and store the same token that the in-memory user holds.
        assertTrue((Boolean) PreferenceUtils.get("KEY_IS_LOGIN", false));
        assertEquals("1001", AMTApplication.getUserInfo().getUserId());
        assertFalse(AMTApplication.getUserInfo().getToken().isEmpty());
        assertEquals(AMTApplication.getUserInfo().getToken(), PreferenceUtils.get("KEY_TOKEN", ""));
    }

    /** The goods classes, fetched beside the login, come back unreadable: the login still goes through. */
    @Test
    public void logsInWhenTheGoodsClassesFailToLoad() throws Exception {
        // Replaces the first labels record's id with an empty JSON object, so that record can no
        // longer be read as the app expects.
        XzyServer.records("labels").get(0).putObject("id");
        EntryActivity entry = Screens.start(EntryActivity.class, new Intent());
        Screens.click(entry.findViewById(R.id.phone_login));
        Activity login = Screens.next(entry);
        ((EditText) login.findViewById(R.id.activity_login_mobile_et)).setText("13800000001");
        Screens.click(login.findViewById(R.id.activity_login_getcode_tv));
        Screens.await(() -> XzyServer.lastCode("13800000001") != null);
        Screens.click(login.findViewById(R.id.activity_login_agreement_ll));
        ((EditText) login.findViewById(R.id.activity_login_getcode_et)).setText(XzyServer.lastCode("13800000001"));
        Screens.click(login.findViewById(R.id.login_tv));
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The user is still set even though the labels could not be read.
        assertEquals("1001", AMTApplication.getUserInfo().getUserId());
    }

    @Test
    public void weChatLoginAfterAFailedPhoneLoginKeepsTheUsersMobile() throws Exception {
        // User 1002's openid below is built from this same ANDROID_ID value, and the WeChat login
        // is expected to resolve to that user.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a7460");
        Screens.record("users", "id", "1002").put("openid", "wechat-5f2b8c1d9e3a7460");
        // Makes the WeChat package present so the wx_login button can go through.
        Screens.install("com.tencent.mm");
        EntryActivity entry = Screens.start(EntryActivity.class, new Intent());
        Screens.click(entry.findViewById(R.id.phone_login));
        Activity login = Screens.next(entry);
        ((EditText) login.findViewById(R.id.activity_login_mobile_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.activity_login_getcode_et)).setText("123456");
        Screens.click(login.findViewById(R.id.activity_login_agreement_ll));
        Screens.click(login.findViewById(R.id.login_tv));
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screens.click(login.findViewById(R.id.wx_login));
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("1002", AMTApplication.getUserInfo().getUserId());
        // The expected mobile is 13800000002, not the 13800000001 typed in the failed phone login.
        assertEquals("13800000002", AMTApplication.getUserInfo().getMobile());
    }
}
