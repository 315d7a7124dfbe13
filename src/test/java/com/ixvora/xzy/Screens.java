package com.ixvora.xzy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.util.PreferenceUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the screen tests share: a fresh server stand-in and session, a logged-in user of its seed,
 * starting screens the way the app does, waiting for answers, and clicks past the click debounce.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Puts the stand-in's records back and logs out (the session is static and outlives a test). The
     * db caches are singletons that keep the database of the test that made them: dropped, so each
     * test reads its own one. The event bus too: the screens of earlier tests are still subscribed.
     */
    public static void reset() {
        XzyServer.reset();
        // requests run where they are sent, so none is still on its way when a test ends (an answer
        // arriving after the end would be delivered into the next test's start)
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        ReflectionHelpers.setStaticField(RxBus.class, "defaultInstance", null);
        AMTApplication.setUserInfo(null);
        AMTApplication.clearPayList();
        for (String cache : ("ChaoWenCache ChatBgCache CityCache FirstTagCache FriendUserCache GoodsCache IndustryCache"
                + " SearchCache SearchChaoWenCache SearchToolCache SystemConfigCache UserInfoStore").split(" ")) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Screens.class.getClassLoader(),
                    "com.ixvora.xzy.db." + cache), "instance", null);
        }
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

    /**
     * Starts the app as a user does: the launcher the manifest names, on to the main screen once the
     * launcher's request has answered, and on until the push service has connected.
     */
    public static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) next(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JPushInterface.CONNECT_MILLIS));
        return main;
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

    /** The view of that id in a dialog that was shown (the newest such), or null. */
    public static View dialogView(int id) {
        View found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = dialog.findViewById(id) != null ? dialog.findViewById(id) : found;
        }
        return found;
    }

    /** Clicks as a user does: after the one second in which ClickUtils ignores repeated clicks. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
