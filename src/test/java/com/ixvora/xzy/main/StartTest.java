/*
 * Follows a first launch of the main screen against the test server. The agreement dialog comes
 * first. Accepting stores that the first entry is done and leads to the update check; declining
 * finishes the activity and leaves the flag unset. A newer version record opens an update dialog
 * that lists its info parts, and tapping update downloads the file and hands it to the installer.
 * Launching also caches the protocol image urls, the entry screen loads the city list once, and
 * each tab selects its pager page and shows server data.
 */
package com.ixvora.xzy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.fragment.CartFragment;
import com.ixvora.xzy.ui.fragment.ChaoWenFragment;
import com.ixvora.xzy.ui.fragment.FindFragment;
import com.ixvora.xzy.ui.fragment.HomeFragment;
import com.ixvora.xzy.ui.fragment.MineFragment;
import com.ixvora.xzy.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start as a new user meets it: the agreement, the update offer, the cached city list and
 * protocol images, and the five tabs of the main screen filled from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void acceptingTheAgreementChecksForUpdates() throws Exception {
        // A newer version and a download url give the check that follows acceptance an update to
        // find.
        XzyServer.records("version").get(0).put("new_version", "2.0").put("url", XzyServer.start() + "img/xzy.apk");
        Screens.launch();
        // This agreement button accepts; the second one, used in the next test, declines.
        Screens.click(Screens.dialogView(R.id.dialog_topup_agreement_tv));

        // The flag is read with a default of true, so false proves it was written.
        assertFalse((Boolean) PreferenceUtils.get("KEY_FIRST_INTER", true));
        Screens.await(() -> Screens.dialogView(R.id.dialog_update_now) != null);
    }

    @Test
    public void decliningTheAgreementClosesTheApp() throws Exception {
        MainActivity main = Screens.launch();
        Screens.click(Screens.dialogView(R.id.dialog_topup_agreement_tv2));

        assertTrue(main.isFinishing());
        // The flag still reads as its default true, so declining wrote nothing.
        assertTrue((Boolean) PreferenceUtils.get("KEY_FIRST_INTER", true));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // Marking the first entry as done skips the agreement dialog, so the update check runs
        // straight away.
        PreferenceUtils.put("KEY_FIRST_INTER", false);
        XzyServer.records("version").get(0).put("new_version", "1.1").put("info", "新功能|修复").put("url", XzyServer.start() + "img/xzy.apk");
        MainActivity main = Screens.launch();
        Screens.await(() -> Screens.dialogView(R.id.dialog_update_now) != null);
        View now = Screens.dialogView(R.id.dialog_update_now);
        // The info is split on the bar, and each part gets its own line ending in a newline.
        assertEquals("新功能\n修复\n", ((TextView) Screens.dialogView(R.id.dialog_update_hint)).getText().toString());

        // The download needs permission to write external storage, granted on the Robolectric
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // on a device the app's files are <external storage>/Android/data/<package>/files; Robolectric keeps them apart
        File appDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + main.getPackageName());
        appDir.mkdirs();
        // Links the device-style path to Robolectric's external files dir, so a file written
        // through one path is found through the other.
        Files.createSymbolicLink(new File(appDir, "files").toPath(), main.getExternalFilesDir(null).toPath());
        Screens.click(now);

        Screens.await(() -> Screens.dialogView(R.id.down_rate) != null);
        // Once the download starts, the update button is no longer shown.
        assertFalse(now.isShown());
        Screens.await(() -> main.isFinishing()); // downloaded: the installer takes over
        Intent install = shadowOf(main).getNextStartedActivity();
        // The installer intent carries the package archive MIME type and a uri from the download
        // file provider's authority.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixvora.xzy.download.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void theProtocolImagesAreCached() throws Exception {
        Screens.launch();
        // Waits until KEY_GOOD_WENTI is stored, then checks that both urls point at the test
        // server's images.
        Screens.await(() -> !"".equals(PreferenceUtils.get("KEY_GOOD_WENTI", "")));

        assertEquals(XzyServer.start() + "img/zulin.png", PreferenceUtils.get("KEY_GOOD_ZULIN", ""));
        assertEquals(XzyServer.start() + "img/wenti.png", PreferenceUtils.get("KEY_GOOD_WENTI", ""));
    }

    @Test
    public void theCityListIsLoadedOnceAndCached() throws Exception {
        MainActivity main = Screens.launch();
        View mine = Screens.page(main, MineFragment.class);
        // The fifth tab shows the own page; with no user logged in, its head area opens the entry
        // screen.
        Screens.click(main.findViewById(R.id.tab5_rl));
        Screens.click(mine.findViewById(R.id.mine_head_ll));
        Activity entry = Screens.next(main);
        assertTrue(entry instanceof EntryActivity);
        // Waits until the city cache answers a search, meaning the entry screen has loaded the
        // cities; KEY_IS_CITY records the load.
        Screens.await(() -> CityCache.getInstance().search("杭州").size() > 0);
        assertTrue((Boolean) PreferenceUtils.get("KEY_IS_CITY", false));

        // a second entry screen does not load the cities again
        XzyServer.records("cities").get(1).put("areaname", "新杭州");
        Screens.click(mine.findViewById(R.id.mine_head_ll));
        Screens.next(main);
        // Runs the pending main looper tasks, so any reload would already have finished before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CityCache.getInstance().search("新杭州").size());
    }

    @Test
    public void theFiveTabsShowTheServersData() throws Exception {
        Screens.login("1001");
        MainActivity main = Screens.launch();
        // Text expected on each tab, in the same order as the tab buttons and pages below.
        String[] shown = {"马面裙外景，风一吹超好看", "穿搭", "明制立领长袄马面裙", "索尼 A7M4 全画幅微单", "2\n关注"};
        int[] tabs = {R.id.tab1_rl, R.id.tab2_rl, R.id.tab3_rl, R.id.tab4_rl, R.id.tab5_rl};
        List<Class<? extends Fragment>> pages = Arrays.asList(FindFragment.class, ChaoWenFragment.class, HomeFragment.class,
                CartFragment.class, MineFragment.class);
        for (int i = 0; i < 5; i++) {
            Screens.click(main.findViewById(tabs[i]));
            // Tapping tab button i selects pager page i.
            assertEquals(i, ((ViewPager) main.findViewById(R.id.activity_main_vp)).getCurrentItem());
            View page = Screens.page(main, pages.get(i));
            String text = shown[i];
            Screens.await(() -> Screens.texts(page).contains(text));
        }
        // After the loop, the home and own pages are checked for further server text.
        assertTrue(Screens.texts(Screens.page(main, HomeFragment.class)).contains("摄影器材"));
        assertTrue(Screens.texts(Screens.page(main, MineFragment.class)).contains("林小夏"));
    }
}
