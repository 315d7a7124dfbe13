package com.ixvora.xzy.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixvora.xzy.bean.AuthResult;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Payments handed to the pay stand-in end unpaid: the result the screens read on their RxBus code
 * is Alipay's "4000" or WeChat's -1, which their handlers show as a failed payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayUtilsTest {

    private final List<Object> results = new ArrayList<>();
    private Activity activity;

    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String resultStatus) {
        results.add(resultStatus);
    }

    @RxSubscribe(code = 36, observeOnThread = EventThread.MAIN)
    public void wxPay(int errCode) {
        results.add(errCode);
    }

    @RxSubscribe(code = 59, observeOnThread = EventThread.MAIN)
    public void auth(AuthResult result) {
        results.add(result.getResultStatus());
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RxBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unregister(this);
        RxJavaPlugins.reset();
    }

    @Test
    public void alipayPaymentEndsFailed() {
        AlipayUtils.pay(activity, "order_sn=20240101", 37);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals("4000", results.get(0));
    }

    @Test
    public void wechatPaymentEndsFailed() {
        new WxPayHelper(activity).subWXPayInfo("{\"prepayid\":\"wx1\"}");
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals(-1, results.get(0));
    }

    @Test
    public void alipayAuthorisationEndsFailed() {
        AlipayUtils.startAuth(activity, "apiname=com.alipay.account.auth", 59);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals("4000", results.get(0));
    }
}
