package com.ixvora.xzy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.util.PreferenceUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the screen tests share: a fresh server stand-in and session, a logged-in user of its seed,
 * starting screens the way the app does, waiting for answers, and clicks past the click debounce.
 */
public final class Screens {

    private Screens() {
    }

    /** Puts the stand-in's records back and logs out (the session and its store are static and outlive a test). */
    public static void reset() {
        XzyServer.reset();
        UserInfoStore.getInstance().deleteAll();
        AMTApplication.setUserInfo(null);
        AMTApplication.clearPayList();
    }

    /** Logs the seeded user in as the app does after a login: stored user, token and flag. */
    public static UserInfo login(String userId) throws Exception {
        ObjectNode record = null;
        for (ObjectNode user : XzyServer.records("users")) {
            if (userId.equals(user.get("id").asText())) {
                record = user;
            }
        }
        UserInfo user = new ObjectMapper().treeToValue(record, UserInfo.class);
        user.setToken("token-" + userId);
        UserInfoStore.getInstance().save(user);
        AMTApplication.setUserInfo(user);
        PreferenceUtils.put("KEY_TOKEN", user.getToken());
        PreferenceUtils.put("KEY_IS_LOGIN", true);
        return user;
    }

    /** Starts a screen with its intent, created, started and resumed. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen the given one has asked to start last (and fails when there is none). */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the main looper until the condition holds (requests answer on it), at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Clicks as a user does: after the one second in which ClickUtils ignores repeated clicks. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
