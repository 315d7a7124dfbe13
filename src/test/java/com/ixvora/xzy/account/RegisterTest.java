/*
 * Registers users through SMS login under Robolectric and checks what their completed profile
 * saves on XzyServer. smsLogin drives EntryActivity's phone login with the code the server
 * recorded and answers the screen reached next, which both tests expect to be PerfectInfoActivity.
 * finishProfile then picks an avatar and types a nickname until the app moves on to MainActivity.
 * The tests end by reading the user's record by phone.
 */
package com.ixvora.xzy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.activity.PerfectInfoActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering after an SMS login of a new phone, and completing the profile (registering with a password: AccountLoginTest). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** From the login screen: logs in with the phone and the code the stand-in sent; answers the screen it went on to. */
    private static Activity smsLogin(String phone) throws Exception {
        EntryActivity entry = Screens.start(EntryActivity.class, new Intent());
        Screens.click(entry.findViewById(R.id.phone_login));
        Activity login = Screens.next(entry);
        ((EditText) login.findViewById(R.id.activity_login_mobile_et)).setText(phone);
        Screens.click(login.findViewById(R.id.activity_login_getcode_tv));
        Screens.await(() -> XzyServer.lastCode(phone) != null);
        // The agreement is ticked after the code is requested and before 登录 is clicked.
        Screens.click(login.findViewById(R.id.activity_login_agreement_ll));
        ((EditText) login.findViewById(R.id.activity_login_getcode_et)).setText(XzyServer.lastCode(phone));
        Screens.click(login.findViewById(R.id.login_tv));
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Answers the activity the login started, so callers can check its class.
        return Screens.next(login);
    }

    private static void finishProfile(Activity profile, String nickname) throws Exception {
        // Picks a photo through the head image; it later shows up in the record as a non-empty
        // head_img.
        Screens.pickPhoto(profile, profile.findViewById(R.id.head_iv));
        ((EditText) profile.findViewById(R.id.name_et)).setText(nickname);
        // Each try clicks 注册 again and ends once the button is disabled, so a click the screen
        // does not act on yet is repeated instead of failing the wait.
        Screens.await(() -> {
            Screens.click(profile.findViewById(R.id.register_tv));
            return !profile.findViewById(R.id.register_tv).isEnabled();
        });
        Screens.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPhoneRegistersWithNicknameAndAvatar() throws Exception {
        Activity profile = smsLogin("13900000009");
        assertEquals(PerfectInfoActivity.class, profile.getClass());
        finishProfile(profile, "新用户");
        ObjectNode user = Screens.record("users", "phone", "13900000009");
        assertEquals("新用户", user.get("nickname").asText());
        // The avatar is saved as some non-empty head_img value, whatever its exact form.
        assertTrue(user.get("head_img").asText().length() > 0);
    }

    @Test
    public void unfinishedProfileIsCompletedAfterLogin() throws Exception {
        // Unlike 13900000009, this phone's user is expected to be unfinished; after the profile is
        // done, is_perfect reads 1.
        Activity profile = smsLogin("13800000006");
        assertEquals(PerfectInfoActivity.class, profile.getClass());
        finishProfile(profile, "一鸣");
        ObjectNode user = Screens.record("users", "phone", "13800000006");
        assertEquals("一鸣", user.get("nickname").asText());
        assertEquals("1", user.get("is_perfect").asText());
    }
}
