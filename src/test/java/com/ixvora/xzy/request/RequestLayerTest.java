package com.ixvora.xzy.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.AddressBean;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request classes against the running server stand-in: log in with a code, addresses, and the
 * forced logout on an unknown token.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    /** What a screen is told about one request. */
    static class Screen implements BaseDataView {
        boolean loading;
        boolean answered;
        Object data;
        String code;
        String message;

        @Override
        public void showLoading(String tag) {
            loading = true;
        }

        @Override
        public void hideLoading(String tag) {
            loading = false;
        }

        @Override
        public void onRequestSuccess(String tag, Object data) {
            this.data = data;
            answered = true;
        }

        @Override
        public void onRequestFailure(String tag, String code, String msg) {
            this.code = code;
            this.message = msg;
            answered = true;
        }

        /** Runs the main looper until the answer has arrived (at most ten seconds). */
        Screen await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; !answered && System.currentTimeMillis() < end; Thread.sleep(5)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer from the server stand-in", answered);
            return this;
        }
    }

    private String expired;

    @RxSubscribe(code = 5, observeOnThread = EventThread.MAIN)
    public void onTokenExpired(String message) {
        expired = message;
    }

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static void logIn(String userId, String token) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        AMTApplication.setUserInfo(user);
        PreferenceUtils.put("KEY_TOKEN", token);
    }

    private static Map<String, String> login(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("phone", phone);
        map.put("code", code);
        return map;
    }

    @Test
    public void codeLogsInTheUserOfThePhoneAndStoresTheToken() throws Exception {
        Screen screen = new Screen();
        new GetCodeRequest("code", screen).loadCode("13800000002", "3");
        assertNotNull(screen.await().data);

        Screen login = new Screen();
        new LoginRequest("login", login).login2(login("13800000002", XzyServer.lastCode("13800000002")));
        UserInfo user = (UserInfo) login.await().data;
        assertEquals("1002", user.getUserId());
        assertEquals("陈默", user.getNickName());
        assertFalse(user.getToken().isEmpty());
        assertEquals(user.getToken(), PreferenceUtils.get("KEY_TOKEN", ""));
        assertFalse(login.loading);
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        Screen code = new Screen();
        new GetCodeRequest("code", code).loadCode("13800000003", "3");
        code.await();
        Screen login = new Screen();
        new LoginRequest("login", login).login2(login("13800000003", "000000"));
        login.await();
        assertEquals("0", login.code);
        assertEquals("验证码错误", login.message);
        assertEquals("", PreferenceUtils.get("KEY_TOKEN", ""));
    }

    @Test
    public void addedAddressIsListedUntilDeleted() throws Exception {
        logIn("1001", "token-1001");
        Screen added = new Screen();
        new AddAddressPresenter("add", added).addAddress("林小夏", "13800000001", "110105", "北京市朝阳区建国路 88 号", "0");
        String id = ((AddressBean) added.await().data).getId();
        assertTrue(ids(new Screen()).contains(id));

        Screen deleted = new Screen();
        new DeleteAddressRequest("delete", deleted).deleteAddress(id);
        assertNull(deleted.await().code);
        assertFalse(ids(new Screen()).contains(id));
    }

    private static List<String> ids(Screen screen) throws InterruptedException {
        new AddressRequest("list", screen).loadAddress();
        List<String> ids = new ArrayList<>();
        for (AddressBean a : (List<AddressBean>) screen.await().data) {
            ids.add(a.getId());
        }
        return ids;
    }

    @Test
    public void unknownTokenPostsEvent5() throws Exception {
        logIn("1001", "not-a-token");
        RxBus.getDefault().register(this);
        try {
            Screen screen = new Screen();
            new AddressRequest("list", screen).loadAddress();
            assertEquals("-2", screen.await().code);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(expired);
        } finally {
            RxBus.getDefault().unregister(this);
        }
    }
}
