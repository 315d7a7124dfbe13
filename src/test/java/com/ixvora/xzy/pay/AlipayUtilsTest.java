package com.ixvora.xzy.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixvora.xzy.Screens;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment handed to the pay stand-in ends unpaid: the result the screens read on their RxBus code
 * is Alipay's "4000", which their handlers show as a failed payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayUtilsTest {

    private final List<String> results = new ArrayList<>();

    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String resultStatus) {
        results.add(resultStatus);
    }

    @Before
    public void setUp() {
        Screens.reset();
        RxBus.getDefault().register(this);
    }

    @Test
    public void alipayPaymentEndsFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlipayUtils.pay(activity, "order_sn=20240101", 37);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals("4000", results.get(0));
    }
}
