package com.ixvora.xzy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.SettingActivity;
import com.ixvora.xzy.ui.activity.ZhuXiaoSucActivity;
import com.ixvora.xzy.util.PreferenceUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Logging out and deleting the account from the settings, and the agreement, privacy and help pages. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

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
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.public_recyclerview_rv);
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        Screens.click(choices.getChildAt(1).findViewById(R.id.item_dialog_recyclerview));
        Screens.await(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(EntryActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertSignedOut();
    }

    @Test
    public void deletesTheAccount() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Screens.login("1002");
        SettingActivity setting = Screens.start(SettingActivity.class, new Intent());
        Screens.click(setting.findViewById(R.id.activity_setting_account));
        Activity secure = Screens.next(setting);
        Screens.click(secure.findViewById(R.id.activity_setting_tv));
        Activity zhuXiao = Screens.next(secure);
        TextView apply = zhuXiao.findViewById(R.id.zhuxiao_tv);
        assertFalse(apply.isEnabled());
        Screens.await(() -> { // the countdown subscribes on an io thread: the clock moves on once it ticks
            clock.advanceTimeBy(31, TimeUnit.SECONDS);
            return apply.isEnabled();
        });
        Screens.click(apply);
        Screens.await(() -> shadowOf(zhuXiao).peekNextStartedActivity() != null);
        assertEquals(ZhuXiaoSucActivity.class.getName(), shadowOf(zhuXiao).getNextStartedActivity().getComponent().getClassName());
        for (ObjectNode user : XzyServer.records("users")) {
            assertFalse("1002".equals(user.get("id").asText()));
        }
        assertSignedOut();
    }

    @Test
    public void opensTheAgreementPrivacyAndHelpPages() throws Exception {
        EntryActivity entry = Screens.start(EntryActivity.class, new Intent());
        TextView hint = entry.findViewById(R.id.hint);
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        links[0].onClick(hint);
        assertPage(Screens.next(entry), "用户协议", "detail?id=123");
        links[1].onClick(hint);
        assertPage(Screens.next(entry), "隐私政策", "detail?id=126");
        Screens.login("1001");
        SettingActivity setting = Screens.start(SettingActivity.class, new Intent());
        Screens.click(setting.findViewById(R.id.activity_setting_about));
        Activity about = Screens.next(setting);
        Screens.click(about.findViewById(R.id.activity_setting_app));
        assertPage(Screens.next(about), "应用权限说明", "detail?id=228");
    }

    private static void assertPage(Activity page, String title, String url) {
        assertEquals(title, ((com.ixvora.xzy.ui.widget.PublicTitle) page.findViewById(R.id.public_title_fl)).getTitleTv().getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith(url));
    }
}
