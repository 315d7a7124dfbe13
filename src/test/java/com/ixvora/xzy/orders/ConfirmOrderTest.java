/*
 * Tests ComfirmOrderActivity for goods 101 through the pay dialog. setUp resets state and loads
 * the cities used by the address picker. confirm logs a user in and opens the confirmation through
 * Orders.rent101. PayService.answerForTest sets the payment answer a test relies on, and tearDown
 * resets it so one test's answer does not carry into the next. Failed payments must leave the
 * screen in place with the orders unpaid, while an answered payment leads to PaySucActivity.
 */
package com.ixvora.xzy.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.ComfirmOrderActivity;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.activity.MyOrderActivity;
import com.ixvora.xzy.ui.activity.OrderDetailActivity2;
import com.ixvora.xzy.ui.activity.PaySucActivity;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.pay.PayService;

/** Confirm an order to an address (a new user adds one first) and pay it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    /**
     * Set by confirm and used by pay. The notice test opens its own screen instead.
     */
    private ComfirmOrderActivity screen;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Orders.loadCities();
    }

    private void confirm(String user) throws Exception {
        Screens.login(user);
        screen = Orders.rent101(Orders.payApps());
    }

    @After
    public void tearDown() {
        // Resets the payment answer after every test, whether or not the test set one.
        PayService.answerForTest(null, -1);
    }

    private void pay(int way) throws Exception {
        // Clears earlier toasts so that the wait for 支付失败 sees this attempt's toast, not the
        // previous one's.
        ShadowToast.reset();
        Screens.click(screen.findViewById(R.id.pay_tv));
        // way is the id of the pay-method button chosen in the dialog; the dialog's pay button is
        // tapped after it.
        Screens.click(Screens.dialog().findViewById(way));
        Screens.click(Screens.dialog().findViewById(R.id.dialog_pay_pay_tv));
    }

    @Test
    public void newUserAddsAnAddressThenAlipayAndWeChatEndUnpaid() throws Exception {
        confirm("1002");
        // User 1002 has no address yet, so the empty-address row is shown.
        Screens.await(() -> screen.findViewById(R.id.no_address_ll).isShown());
        Screens.click(screen.findViewById(R.id.no_address_ll));
        Activity add = Screens.next(screen);
        ((EditText) add.findViewById(R.id.name_et)).setText("陈默");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13800000002");
        Screens.click(add.findViewById(R.id.address_rl));
        // Two picks at index 0 choose the first entry at each level, giving the 北京市北京市 prefix
        // checked below.
        Orders.pick(0);
        Orders.pick(0);
        ((EditText) add.findViewById(R.id.address_et)).setText("朝阳区建国路 1 号");
        Screens.click(add.findViewById(R.id.public_title_right));
        Screens.await(add::isFinishing);
        // The result set by the finished add screen is handed back to the confirmation by hand,
        // with RESULT_OK.
        shadowOf(screen).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("北京市北京市朝阳区建国路 1 号", ((TextView) screen.findViewById(R.id.address_tv)).getText().toString());

        // No answer is set for this test, so both the Alipay and the WeChat attempts end with
        // 支付失败.
        pay(R.id.dialog_pay_alipay);
        Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        pay(R.id.dialog_pay_wxpay);
        Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(screen).getNextStartedActivity());
        // Each failed attempt still created an order. The first two both hold goods 101, status 0
        // and the new address.
        for (ObjectNode order : XzyServer.records("orders").subList(0, 2)) {
            assertEquals("101", order.get("goods_id").asText());
            assertEquals(0, order.get("status").asInt());
            assertEquals("北京市北京市朝阳区建国路 1 号", order.get("buyer_address").asText());
        }
    }

    @Test
    public void paymentDoneLeadsToMyOrders() throws Exception {
        confirm("1001");
        Screens.await(() -> "林小夏".equals(((TextView) screen.findViewById(R.id.shouhuo_tv)).getText().toString()));
        // The answer set here is the one that leads to the success screen below.
        PayService.answerForTest("9000", -1);
        pay(R.id.dialog_pay_alipay);
        Screens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity done = Screens.next(screen);
        assertEquals(PaySucActivity.class, done.getClass());
        assertEquals("实付¥ 104.0", ((TextView) done.findViewById(R.id.money_tv)).getText().toString());
        RecyclerView picks = ((PublicSwipeRecyclerView) done.findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
        Screens.click(Orders.row(picks, "索尼 A7M4 全画幅微单"));
        Intent goods = shadowOf(done).getNextStartedActivity();
        // Tapping the row for that goods opens its detail, with the id 104 in extra itemid.
        assertEquals(GoodsDetailActivity.class.getName() + " 104", goods.getComponent().getClassName() + " " + goods.getStringExtra("itemid"));

        Screens.click(done.findViewById(R.id.btn2));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /** An order's notice, tapped before the app has loaded anything else, opens the order; paying it leads to the success screen. */
    @Test
    public void paysAnOrderOpenedFromItsNotice() throws Exception {
        Screens.login("1001");
        Screens.install("com.eg.android.AlipayGphone");
        // The push payload names the orderInfo method and an order id. The detail screen is then
        // started with the intent Screens.notified() returns.
        Screens.push("{\"method\":\"orderInfo\",\"id\":\"XZY202405010000\"}", "您有一笔订单待付款");
        Activity order = Screens.start(OrderDetailActivity2.class, Screens.notified());
        Screens.await(() -> ((TextView) order.findViewById(R.id.good_name_tv)).length() > 0);
        PayService.answerForTest("9000", -1);
        Screens.click(order.findViewById(R.id.btn2));
        Screens.click(Screens.dialog().findViewById(R.id.dialog_pay_pay_tv));
        Screens.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent done = shadowOf(order).getNextStartedActivity();
        // The success screen gets the goods id of that same order record, in extra goodId.
        assertEquals(PaySucActivity.class.getName() + " " + Orders.order("XZY202405010000").get("goods_id").asText(),
                done.getComponent().getClassName() + " " + done.getStringExtra("goodId"));
    }
}
