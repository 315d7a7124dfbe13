/*
 * Exercises the pay list kept statically by AMTApplication: building PayBean entries from CarBean
 * items, then adding, replacing, counting by company, removing and clearing them. setUp resets the
 * screens, makes user 7 the current user and registers this test on RxBus. Each code 49 event then
 * lands in onPayListChanged and is counted in changes.
 */
package com.ixvora.xzy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvora.xzy.Screens;
import com.ixvora.xzy.bean.CarBean;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The prop basket's pay list kept by the application, and the change event 49 it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class PayListTest {

    /**
     * Number of code 49 events delivered so far, counted on the main thread.
     */
    private int changes;

    @RxSubscribe(code = 49, observeOnThread = EventThread.MAIN)
    public void onPayListChanged(String empty) {
        changes++;
    }

    @Before
    public void setUp() {
        Screens.reset();
        UserInfo user = new UserInfo();
        user.setUserId("7");
        AMTApplication.setUserInfo(user);
        // Registering the test object is what makes onPayListChanged receive every code 49 post of
        // the test.
        RxBus.getDefault().register(this);
    }

    /**
     * Builds an item whose note pair 1 is always 颜色:红; pair 2 is n2 with the value L.
     */
    private static CarBean car(String company, String title, String price, String n2) {
        CarBean cb = new CarBean();
        cb.setCompany(company);
        cb.setTitle(title);
        cb.setPrice(price);
        cb.setN1("颜色");
        cb.setM1("红");
        cb.setN2(n2);
        cb.setM2("L");
        return cb;
    }

    @Test
    public void buildsPayEntries() {
        // Amount is price times count, 2.5 × 3 = 7.5; with n2 empty the note holds only "|颜色:红",
        // and the buyer is the current user, 7.
        PayBean bean = AMTApplication.buildPayBean(car("A店", "包", "2.5", ""), "3");
        assertEquals("7.5", bean.getAmount());
        assertEquals("|颜色:红", bean.getNote());
        assertEquals("7", bean.getBuyer());
        // With n2 set, " 尺码:L" is appended to the note.
        assertEquals("|颜色:红 尺码:L", AMTApplication.buildPayBean(car("A店", "包", "2.5", "尺码"), "1").getNote());
    }

    @Test
    public void addReplaceCountAndClear() {
        CarBean bag = car("A店", "包", "10", "");
        // With true as the last argument nothing is added, and by the count of 10 below no event
        // is posted either.
        AMTApplication.addCarItem(bag, "1", true);
        assertEquals(0, AMTApplication.getPayBeanList().size());

        AMTApplication.addCarItem(bag, "1", false);
        AMTApplication.addCarItem(car("A店", "鞋", "20", ""), "2", false);
        AMTApplication.addCarItem(car("B店", "表", "30", ""), "1", false);
        // Replacing removes the bag and adds it again with count 4, so it moves to the end: 鞋, 表,
        // bag, the last worth 10 × 4 = 40.0.
        AMTApplication.replaceCarItem(bag, "4");
        assertEquals(3, AMTApplication.getPayBeanList().size());
        assertEquals(2, AMTApplication.countCompany("A店"));
        assertTrue(AMTApplication.containsCompany("B店"));
        assertFalse(AMTApplication.containsCompany("C店"));
        assertEquals("40.0", AMTApplication.getPayBeanList().get(2).getAmount());

        AMTApplication.removeFromPayList(bag);
        assertEquals(1, AMTApplication.countCompany("A店"));

        AMTApplication.clearPayList();
        assertEquals(0, AMTApplication.getPayBeanList().size());
        // Events arrive on the main looper, so it is idled first: 3 adds and 1 replace post twice
        // each and remove and clear once each, 8 + 2 = 10.
        ShadowLooper.idleMainLooper();
        // each add and replace posts twice (its remove, then its add), remove and clear once
        assertEquals(10, changes);
    }
}
