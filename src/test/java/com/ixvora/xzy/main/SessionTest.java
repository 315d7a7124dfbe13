/*
 * Exercises the session held by the main screen against the test server. Logging in and launching
 * stores the push registration id on the user record and in preferences. An expired token or a
 * pushed logout clears the user and the login flag, and leads to the entry screen. A pushed goods
 * notification opens the entry screen for a guest and the goods detail for a logged-in user.
 */
package com.ixvora.xzy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.util.PreferenceUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session on the main screen: the push device bound once logged in, the forced logouts (an
 * expired token, a pushed "logout") and opening a pushed notification.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The Robolectric application, used for the push registration id and for the notification
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void thePushDeviceIsBoundOnceLoggedIn() throws Exception {
        Screens.login("1001");
        Screens.launch();
        ObjectNode user = XzyServer.records("users").get(0);
        // The record is fetched once before waiting, so the wait relies on that same node gaining
        // the udid field.
        Screens.await(() -> user.has("udid"));

        assertEquals("1001", user.get("id").asText());
        assertEquals(JPushInterface.getRegistrationID(app), user.get("udid").asText());
        assertEquals(JPushInterface.getRegistrationID(app), PreferenceUtils.get("KEY_JPUSH_ID", ""));
    }

    @Test
    public void anExpiredTokenSignsOut() throws Exception {
        Screens.login("1001");
        // The token is overwritten after login and before launch, so the main screen starts with
        // the expired token.
        PreferenceUtils.put("KEY_TOKEN", "token-expired");
        MainActivity main = Screens.launch();
        // The sign-out follows a server answer, so the test waits for a started activity before
        // reading it.
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(EntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertSignedOut();
    }

    @Test
    public void aPushedLogoutSignsOut() throws Exception {
        Screens.login("1001");
        MainActivity main = Screens.launch();
        Screens.push("{\"type\":\"logout\"}", "您的账号已在另一台设备登录");
        // The dialog shows the pushed text, and the session is already cleared before the user
        // confirms.
        assertEquals("您的账号已在另一台设备登录", ((TextView) Screens.dialogView(R.id.dialog_hint_content)).getText().toString());
        assertSignedOut();

        // Only the tap on the dialog's confirm button starts the entry screen.
        Screens.click(Screens.dialogView(R.id.dialog_hint_sure));
        assertEquals(EntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushedNotificationOpensItsScreen() throws Exception {
        Screens.push("{\"method\":\"getGoodsInfo\",\"id\":\"101\"}", "您关注的商品降价了");
        // With no user logged in, the notification leads to the entry screen instead of the goods.
        assertEquals(EntryActivity.class.getName(), Screens.notified().getComponent().getClassName());

        Screens.login("1001");
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Screens.push("{\"method\":\"getGoodsInfo\",\"id\":\"101\"}", "您关注的商品降价了");
        Intent intent = Screens.notified();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Starting the detail from the notification's intent shows the name of goods 101, so the
        // intent carries that id.
        GoodsDetailActivity detail = Screens.start(GoodsDetailActivity.class, intent);
        Screens.await(() -> "明制立领长袄马面裙".equals(((TextView) detail.findViewById(R.id.name_tv)).getText().toString()));
    }

    /**
     * Both the in-memory user id and the stored login flag must be cleared; the flag is read with
     * a default of true, so a missing key also fails.
     */
    private static void assertSignedOut() {
        assertNull(AMTApplication.getUserInfo().getUserId());
        assertFalse((Boolean) PreferenceUtils.get("KEY_IS_LOGIN", true));
    }
}
