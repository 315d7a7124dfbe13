package com.ixvora.xzy.ui.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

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
 * A pushed "logout" message reaches the receiver the manifest declares and becomes RxBus event 3
 * with the pushed text.
 */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    private final List<String> logouts = new ArrayList<>();

    @RxSubscribe(code = 3, observeOnThread = EventThread.MAIN)
    public void downLine(String message) {
        logouts.add(message);
    }

    @Before
    public void setUp() {
        RxBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unregister(this);
    }

    @Test
    public void logoutMessageBecomesEvent3() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.MESSAGE", "您的账号已在另一台设备登录");
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"logout\"}");

        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        assertEquals(1, logouts.size());
        assertEquals("您的账号已在另一台设备登录", logouts.get(0));
    }
}
