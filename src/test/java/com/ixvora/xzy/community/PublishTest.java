/*
 * Robolectric tests of the publish screens, each run logged in as user 1001 with storage, camera
 * and fine-location permissions granted. A trend is published from the feed's camera button: a
 * photo is picked through Screens.pickPhoto, a GPS fix is set on the shadow LocationManager, and
 * the geocoder PoiSearch holds is fed three addresses, of which the place dialog must list two.
 * The other tests check the confirmation on leaving and posting a show from an order's detail,
 * with results read back from the test server's records.
 */
package com.ixvora.xzy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.OrderDetailActivity2;
import com.ixvora.xzy.ui.activity.ReleaseTrendActivity;
import com.ixvora.xzy.ui.activity.ReleaseXiuJiActivity;
import com.ixvora.xzy.ui.activity.XiuJiActivity;
import com.ixvora.xzy.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;

/** Publishing a trend (its place picked among the geocoder's within 2 km) and posting a show, with photos picked through the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** From the 发现 tab's camera button, with a photo and a place near the one located; the feed shows it next. */
    @Test
    public void publishTrendWithPhotoAndLocation() throws Exception {
        Activity main = FeedTest.feed();
        Screens.click(main.findViewById(R.id.xiangji));
        // The publish screen is started after the click returns, so the test waits for the intent
        // before Screens.next takes it.
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity release = Screens.next(main);
        assertEquals(ReleaseTrendActivity.class, release.getClass());

        RecyclerView photos = release.findViewById(R.id.activity_release_trend_rv);
        Screens.pickPhoto(release, photos.getChildAt(0).findViewById(R.id.public_image_view));
        // The count reaches 2 after one photo is picked, so it counts more than the picked photos
        // alone.
        Screens.await(() -> photos.getAdapter().getItemCount() == 2);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        // The last known GPS fix is set before bottom_location is tapped, so locating reads 30.27,
        // 120.15; the app then stores the latitude in preferences under SEL_KEY_LAT.
        shadowOf((LocationManager) release.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Screens.click(release.findViewById(R.id.bottom_location));
        Screens.await(() -> "30.27".equals(PreferenceUtils.get("SEL_KEY_LAT", "")));
        // Read from PoiSearch's static field, so the addresses set below go to the same geocoder
        // instance the place search uses.
        Geocoder geocoder = ReflectionHelpers.getStaticField(PoiSearch.class, "geocoder");
        // Only two places lie within 2 km of 30.27, 120.15: 湖滨银泰 is about 1.3 km south and 1.2 km
        // east (about 1.8 km away), and 西湖文化广场 about 0.9 km south and 1.3 km east (about 1.5 km).
        // 灵隐寺 is about 3.2 km south and 4.7 km west, about 5.7 km away, so it is left out.
        shadowOf(geocoder).setFromLocation(Arrays.asList(place("湖滨银泰", 30.258, 120.162),
                place("西湖文化广场", 30.278, 120.163), place("灵隐寺", 30.241, 120.101)));
        ((EditText) Screens.dialog().findViewById(R.id.dialog_city_address_address_et)).setText("杭州");
        RecyclerView places = Screens.dialog().findViewById(R.id.dialog_city_address_recycler);
        Screens.await(() -> places.getAdapter().getItemCount() == 2);
        // A row's text is the feature name followed by the address line that place() builds.
        Screens.tap(places, "西湖文化广场 杭州市西湖文化广场");

        ((EditText) release.findViewById(R.id.activity_release_trend_et)).setText("新租的汉服到了");
        Screens.click(release.findViewById(R.id.publish_tv));
        Screens.await(release::isFinishing);
        assertEquals("发布动态成功", ShadowToast.getTextOfLatestToast());
        ObjectNode trend = XzyServer.records("posts").get(0);
        assertEquals("新租的汉服到了", trend.get("title").asText());
        // A trend is stored with type 2, and position keeps only the feature name, not the address
        // line.
        assertEquals("2", trend.get("type").asText());
        assertTrue(trend.get("photo").asText().endsWith("image1.png"));
        assertEquals("西湖文化广场", trend.get("position").asText());
        // The feed is taken as the camera button's parent, so the new trend is looked for in the
        // feed's own view.
        View feed = (View) main.findViewById(R.id.xiangji).getParent();
        Screens.await(() -> Screens.text(feed, "新租的汉服到了") != null);
    }

    /** An address the geocoder knows, named after its place. */
    private static Address place(String name, double latitude, double longitude) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        // The address line puts 杭州市 before the name, so it differs from the feature name shown
        // ahead of it in a row.
        address.setAddressLine(0, "杭州市" + name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /** Leaving the publish screen asks first: 继续编辑 keeps the draft open, 放弃 closes the screen. */
    @Test
    public void leavingAsksFirst() throws Exception {
        Activity release = Screens.start(ReleaseTrendActivity.class, new Intent());
        Screens.click(release.findViewById(R.id.close_iv));
        // Each tap on close raises a fresh dialog; 继续编辑 must leave the screen open before 放弃 is
        // tried.
        Screens.tap(Screens.dialog(), "继续编辑");
        assertFalse(release.isFinishing());
        Screens.click(release.findViewById(R.id.close_iv));
        Screens.tap(Screens.dialog(), "放弃");
        Screens.await(release::isFinishing);
    }

    /** A show about an order awaiting its show, posted from the order's detail; it is in 我的秀记 next. */
    @Test
    public void postShowAboutOrder() throws Exception {
        Activity order = Screens.start(OrderDetailActivity2.class, new Intent().putExtra("ordernumber", "XZY202405010004"));
        // The order's detail must have loaded its goods name before btn2 is tapped.
        Screens.await(() -> Screens.text(order.getWindow().getDecorView(), "神牛 V1 圆头闪光灯") != null);
        Screens.click(order.findViewById(R.id.btn2));
        Activity release = Screens.next(order);
        assertEquals(ReleaseXiuJiActivity.class, release.getClass());
        assertEquals("神牛 V1 圆头闪光灯", ((TextView) release.findViewById(R.id.tool_name)).getText().toString());
        Screens.click(release.findViewById(R.id.publish_tv));
        // With no photo picked, publishing is refused with this toast.
        assertEquals("至少发布一张图片~", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = release.findViewById(R.id.activity_release_trend_rv);
        Screens.pickPhoto(release, photos.getChildAt(0).findViewById(R.id.public_image_view));
        Screens.await(() -> photos.getAdapter().getItemCount() == 2);
        ((EditText) release.findViewById(R.id.activity_release_trend_et)).setText("闪光灯很好用");
        Screens.click(release.findViewById(R.id.publish_tv));
        Screens.await(release::isFinishing);
        ObjectNode show = XzyServer.records("posts").get(0);
        // The show carries the order's goods id, 105, and the order's number.
        assertEquals("105", show.get("goods_id").asText());
        assertEquals("XZY202405010004", show.get("order_number").asText());
        Activity shows = Screens.start(XiuJiActivity.class, new Intent());
        Screens.await(() -> Screens.text(shows.getWindow().getDecorView(), "闪光灯很好用") != null);
    }
}
