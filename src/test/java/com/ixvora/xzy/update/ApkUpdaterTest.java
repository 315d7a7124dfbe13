package com.ixvora.xzy.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The in-app update: the new package is downloaded and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {
    private final MockWebServer server = new MockWebServer();

    /** A screen of the app (the update starts from the entry and main screens). */
    public static class Screen extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.public_title;
        }
    }

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsThePackageAndOpensTheInstaller() throws Exception {
        byte[] apk = new byte[50000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        Screen activity = Robolectric.setupActivity(Screen.class);
        // On a device the app's external files dir is <external storage>/Android/data/<package>/files;
        // Robolectric keeps the two apart, so they are joined here.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName());
        appDir.mkdirs();
        Files.createSymbolicLink(new File(appDir, "files").toPath(), activity.getExternalFilesDir(null).toPath());

        ApkUpdater.showDownloadDialog(activity, server.url("/xzy.apk").toString());

        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals("/xzy.apk", server.takeRequest().getPath());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixvora.xzy.download.fileprovider", install.getData().getAuthority());
        File saved = activity.getExternalFilesDir("Download/xzy.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
