/*
 * Checks logout and account deletion from SettingActivity, and the agreement page opened from the
 * login screen, under Robolectric against XzyServer. The two settings tests log in a known user
 * first and end in assertSignedOut, which reads the login flag and token through PreferenceUtils
 * and the user id from AMTApplication.
 */
package com.ixvora.xzy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.SettingActivity;
import com.ixvora.xzy.ui.activity.ZhuXiaoSucActivity;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.PreferenceUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** Logging out and deleting the account from the settings, and the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * The defaults true and "-" make an absent key fail, so these checks pass only if the app
     * wrote false and an empty token.
     */
    private static void assertSignedOut() {
        assertFalse((Boolean) PreferenceUtils.get("KEY_IS_LOGIN", true));
        assertEquals("", PreferenceUtils.get("KEY_TOKEN", "-"));
        assertNull(AMTApplication.getUserInfo().getUserId());
    }

    @Test
    public void logsOutBackToTheLoginScreen() throws Exception {
        Screens.login("1001");
        SettingActivity setting = Screens.start(SettingActivity.class, new Intent());
        Screens.click(setting.findViewById(R.id.activity_setting_login_out));
        // Logging out asks first in a dialog, and the item at index 1 of its list confirms.
        Screens.click(Screens.views(Screens.dialog(), R.id.item_dialog_recyclerview).get(1));
        Screens.await(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(EntryActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertSignedOut();
    }

    @Test
    public void deletesTheAccount() throws Exception {
        // Replaces RxJava's computation scheduler with a virtual clock, so the wait before the
        // apply button enables passes without real time.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Screens.login("1002");
        SettingActivity setting = Screens.start(SettingActivity.class, new Intent());
        Screens.click(setting.findViewById(R.id.activity_setting_account));
        Activity secure = Screens.next(setting);
        Screens.click(secure.findViewById(R.id.activity_setting_tv));
        Activity zhuXiao = Screens.next(secure);
        TextView apply = zhuXiao.findViewById(R.id.zhuxiao_tv);
        // The apply button starts disabled; moving the virtual clock on by 31 seconds enables it.
        assertFalse(apply.isEnabled());
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        Screens.await(apply::isEnabled);
        Screens.click(apply);
        Screens.await(() -> shadowOf(zhuXiao).peekNextStartedActivity() != null);
        assertEquals(ZhuXiaoSucActivity.class.getName(), shadowOf(zhuXiao).getNextStartedActivity().getComponent().getClassName());
        // No user record with id 1002 may remain after the deletion.
        for (ObjectNode user : XzyServer.records("users")) {
            assertFalse("1002".equals(user.get("id").asText()));
        }
        assertSignedOut();
    }

    /** The login screen's agreement link opens its page (the other legal pages differ by their type only). */
    @Test
    public void opensTheAgreementPage() throws Exception {
        EntryActivity entry = Screens.start(EntryActivity.class, new Intent());
        TextView hint = entry.findViewById(R.id.hint);
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        Activity page = Screens.next(entry);
        assertEquals("用户协议", ((PublicTitle) page.findViewById(R.id.public_title_fl)).getTitleTv().getText().toString());
        // The page's title is 用户协议 and its WebView loads a URL ending in detail?id=123.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("detail?id=123"));
    }
}
