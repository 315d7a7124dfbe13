/*
 * Drives the settings screen under Robolectric and checks what each row changes: files under the
 * cache directory, stored preference flags, the intent sent to the system's app-details page, and
 * the about page's title and loaded URL. Before each test, setUp calls Screens.reset, logs in user
 * 1001 and starts a new SettingActivity into the setting field. The open helper clicks a row on
 * that screen and returns the activity the click started.
 */
package com.ixvora.xzy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.ui.activity.SettingActivity;
import com.ixvora.xzy.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen's own jobs: clear the cache, the privacy and ad switches, push, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit runs setUp before every test, so each test gets a new screen here and never sees one
     * left by another test.
     */
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
        setting = Screens.start(SettingActivity.class, new Intent());
    }

    /**
     * Clicks the row with the given view id and returns the activity that click started, as
     * reported by Screens.next. It is used for rows that open their own screen: privacy, push and
     * about.
     */
    private Activity open(int row) throws Exception {
        Screens.click(setting.findViewById(row));
        return Screens.next(setting);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolderAfterConfirming() throws Exception {
        // The 4096-byte file sits in a subfolder of getCacheDir, so the final check covers nested
        // files and not only top-level ones.
        File cached = new File(setting.getCacheDir(), "img/a.jpg");
        // mkdirs must come first, because FileOutputStream throws FileNotFoundException when the
        // img folder does not exist.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Screens.click(setting.findViewById(R.id.activity_setting_cache));
        // The click alone deletes nothing; the file stays until the confirmation dialog is
        // accepted.
        assertTrue(cached.exists());
        Screens.confirm();
        assertFalse(cached.exists());
        TextView size = setting.findViewById(R.id.activity_setting_cache).findViewById(R.id.item_activity_setting_right);
        // After clearing, the cache row's right-hand text reads 0KB. That text comes from the
        // item_activity_setting_right view inside the row.
        assertEquals("0KB", size.getText().toString());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAndAdSwitchesKeepTheirSettings() throws Exception {
        Activity privacy = open(R.id.activity_setting_private);
        Screens.click(privacy.findViewById(R.id.kg_iv));
        // Turning this switch off asks for confirmation first. The default of true passed to get
        // means the assertion passes only if false was actually stored.
        Screens.confirm();
        assertEquals(false, PreferenceUtils.get("KEY_SETTING_TUIJIAN", true));

        Screens.click(privacy.findViewById(R.id.activity_setting_ad));
        Activity ads = Screens.next(privacy);
        Screens.click(ads.findViewById(R.id.kg_iv));
        assertEquals(false, PreferenceUtils.get("KEY_AD_SETTING_OPEN", true));
        // A second instance of the ad screen is started. Its switch now turns the setting back on,
        // so get returns true even with a default of false.
        Activity again = Screens.start(ads.getClass(), new Intent());
        Screens.click(again.findViewById(R.id.kg_iv));
        assertEquals(true, PreferenceUtils.get("KEY_AD_SETTING_OPEN", false));
    }

    @Test
    public void pushSettingSendsToTheSystemSettingsOfTheApp() throws Exception {
        Activity push = open(R.id.activity_setting_push);
        Screens.click(push.findViewById(R.id.kg_iv));
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent settings = shadowOf(push).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data URI names this app's package, so the system opens this app's own details page.
        assertEquals("package:com.ixvora.xzy", settings.getData().toString());
    }

    @Test
    public void aboutOpensItsPage() throws Exception {
        Activity about = open(R.id.activity_setting_about);
        // The about screen has a row with the same id as the settings row that opened it. Clicking
        // that row opens the page checked below.
        Screens.click(about.findViewById(R.id.activity_setting_about));
        Activity page = Screens.next(about);
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.public_title_title)).getText().toString());
        // The URL is read from the Robolectric WebView shadow, which records the last URL passed
        // to loadUrl.
        assertEquals("http://api.example/index/index/detail?id=219",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
