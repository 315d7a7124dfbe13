package com.ixvora.xzy.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * LocationHelper posts the device's location on its RxBus code.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    private final List<AMapLocation> reports = new ArrayList<>();
    private LocationHelper helper;

    @RxSubscribe(code = 40, observeOnThread = EventThread.MAIN)
    public void locationResult(AMapLocation location) {
        reports.add(location);
    }

    @Before
    public void setUp() {
        Screens.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RxBus.getDefault().register(this);
        helper = new LocationHelper(40);
    }

    @After
    public void tearDown() {
        helper.destroy();
        RxBus.getDefault().unregister(this);
    }

    @Test
    public void reportsTheLocationAndroidHolds() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        helper.start();
        ShadowLooper.idleMainLooper();

        assertEquals(1, reports.size());
        assertEquals("success", reports.get(0).getErrorInfo());
        assertEquals(31.2304, reports.get(0).getLatitude(), 1e-9);
        assertEquals(121.4737, reports.get(0).getLongitude(), 1e-9);
    }
}
