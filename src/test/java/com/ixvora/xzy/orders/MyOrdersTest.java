/*
 * Checks the order list screen and what each order state lets the buyer do. Setup resets shared
 * state, routes RxJava's undeliverable errors into a list that teardown requires to be empty, logs
 * in and opens the orders screen. The last two digits of a seeded order number give its status.
 * The row helper taps a tab button and finds an order by number in that tab's list, and the status
 * helper reads the current status back from the server record. Each action test taps a row button,
 * confirms any dialog, then finds the order in the tab of its new state.
 */
package com.ixvora.xzy.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.ui.activity.MyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders by state, an order's detail, and what each state lets the buyer do,
 * each seen on the stand-in and in the list. Seeded order XZY2024050100nn has status nn.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * The orders screen opened in setup and used by the helpers.
     */
    private MyOrderActivity screen;
    /**
     * Errors handed to RxJava's global handler, collected rather than thrown.
     */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // Installed before the screen opens, so errors from its handlers are collected too.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Screens.login("1001");
        screen = Orders.myOrders(Orders.payApps());
    }

    /** What the app would have crashed with (an event handler's failure). */
    @After
    public void tearDown() {
        // Comparing the printed list puts the errors themselves in the failure message.
        assertEquals("[]", crashes.toString());
    }

    /** The order's row in the tab (0 all, 1 to pay, 2 to ship, 3 to receive, 4 to return, 5 with the shop, 7 closed, 8 refunded, 9 kept). */
    private View row(int tab, int status) throws Exception {
        // The tab index picks one of ten tab buttons; the tap must come before that tab's list is
        // read.
        Screens.click(screen.findViewById(new int[]{R.id.tab1_tv, R.id.tab2_tv, R.id.tab3_tv, R.id.tab4_tv, R.id.tab5_tv,
                R.id.tab6_tv, R.id.tab7_tv, R.id.tab8_tv, R.id.tab9_tv, R.id.tab10_tv}[tab]));
        return Orders.row(Orders.tab(screen, tab), number(status));
    }

    private static String number(int status) {
        // Zero-padded to two digits: status 3 gives XZY202405010003.
        return String.format("XZY2024050100%02d", status);
    }

    private static int status(int seeded) {
        // Reads the server's current status, which an action can move away from the seeded one.
        return Orders.order(number(seeded)).get("status").asInt();
    }

    @Test
    public void listsOrdersByState() throws Exception {
        RecyclerView all = Orders.tab(screen, 0);
        Orders.row(all, number(9));
        // The all tab lists the ten seeded orders; waiting for order 9's row first ensures the
        // list has loaded.
        assertEquals(10, all.getAdapter().getItemCount());
        View toReceive = row(3, 3);
        assertEquals("待收货", ((TextView) toReceive.findViewById(R.id.status_tv)).getText().toString());
        // Only order 3 is waiting for receipt.
        assertEquals(1, Orders.tab(screen, 3).getAdapter().getItemCount());
    }

    @Test
    public void opensAnOrdersDetail() throws Exception {
        Screens.click(row(3, 3));
        Activity detail = Screens.next(screen);
        Screens.await(() -> ((TextView) detail.findViewById(R.id.good_name_tv)).length() > 0);
        assertEquals(Orders.order(number(3)).get("goods_name").asText(),
                ((TextView) detail.findViewById(R.id.good_name_tv)).getText().toString());
        assertEquals("确认收货", ((TextView) detail.findViewById(R.id.btn2)).getText().toString());
        Screens.click(detail.findViewById(R.id.kefu_num));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // Action and data are joined into one string, so a mismatch shows both.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000005", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void payingAPendingOrderEndsUnpaid() throws Exception {
        // Paying order 0 through the dialog fails, leaving the screen open with nothing started.
        Screens.click(row(1, 0).findViewById(R.id.btn2));
        Screens.click(Screens.dialog().findViewById(R.id.dialog_pay_pay_tv));
        Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cancelsAnOrder() throws Exception {
        Screens.click(row(1, 0).findViewById(R.id.btn1));
        Orders.pick(0);
        row(7, 0);
        // Picking the first reason cancels order 0, which then shows in the closed tab with that
        // reason stored.
        assertEquals("不想租了", Orders.order(number(0)).get("cancel_reason").asText());
    }

    @Test
    public void asksForARefund() throws Exception {
        Screens.click(row(2, 2).findViewById(R.id.btn1));
        Orders.pick(0);
        row(8, 2);
        // The refund request moves order 2 to status 9, listed under the refunded tab.
        assertEquals(9, status(2));
    }

    @Test
    public void remindsToShip() throws Exception {
        Screens.click(row(2, 2).findViewById(R.id.btn2));
        Screens.await(() -> "已提醒商家发货".equals(ShadowToast.getTextOfLatestToast()));
        // The reminder sets remind_ship to 1 on the order.
        assertEquals("1", Orders.order(number(2)).get("remind_ship").asText());
    }

    @Test
    public void tracksTheShipping() throws Exception {
        Screens.click(row(3, 3).findViewById(R.id.btn1));
        Activity wuliu = Screens.next(screen);
        RecyclerView steps = wuliu.findViewById(R.id.wuliu_rv);
        // Order 3's tracking screen lists its steps, status and courier.
        Orders.row(steps, "快件已揽收");
        assertEquals("已签收", ((TextView) wuliu.findViewById(R.id.wuliu_status)).getText().toString());
        assertEquals("快递类型: 顺丰速运", ((TextView) wuliu.findViewById(R.id.wuliu_name)).getText().toString());

        // another shipped order, tracked from its detail: its own courier and steps
        Screens.click(row(0, 4));
        Activity detail = Screens.next(screen);
        Screens.await(() -> ((TextView) detail.findViewById(R.id.good_name_tv)).length() > 0);
        Screens.click(detail.findViewById(R.id.send_wuliu_rl));
        Activity other = Screens.next(detail);
        RecyclerView otherSteps = other.findViewById(R.id.wuliu_rv);
        Orders.row(otherSteps, "到达嘉兴中转部");
        // A step of order 3's route is absent here, showing that each order gets its own steps.
        assertNull(Orders.find(otherSteps, "快件正在派送中"));
        assertEquals("快递类型: 中通快递", ((TextView) other.findViewById(R.id.wuliu_name)).getText().toString());
    }

    @Test
    public void confirmsReceiptThenKeepsTheItem() throws Exception {
        Screens.click(row(3, 3).findViewById(R.id.btn2));
        Screens.confirm();
        // After receipt is confirmed, order 3 is listed again with a new label, and its first
        // button keeps the item.
        Screens.click(Orders.row(Orders.tab(screen, 0), number(3), "待晒图").findViewById(R.id.btn1));
        Screens.confirm();
        row(9, 3);
        // Keeping the item sets status 10 and raises the kept toast.
        assertEquals(10, status(3));
        assertEquals("你已选择留下宝贝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsOnlyTheItemChosen() throws Exception {
        Screens.click(row(3, 3).findViewById(R.id.btn2));
        Screens.confirm();
        Screens.click(row(4, 5).findViewById(R.id.btn2));
        Screens.confirm();
        row(9, 5);
        assertEquals(10, status(5));
        // Confirming receipt moved order 3 to status 4, and keeping order 5 left order 3 there.
        assertEquals(4, status(3));
    }

    @Test
    public void returnsTheItem() throws Exception {
        Screens.click(row(4, 5).findViewById(R.id.btn1));
        Activity back = Screens.next(screen);
        ((EditText) back.findViewById(R.id.receive_name_content)).setText("潮玩小铺");
        ((EditText) back.findViewById(R.id.receive_phone_content)).setText("13800000004");
        ((EditText) back.findViewById(R.id.receive_address_content)).setText("上海市长宁区 1 号");
        ((EditText) back.findViewById(R.id.receive_num_content)).setText("200050");
        ((EditText) back.findViewById(R.id.kuaidi_num)).setText("SF2000000005");
        // The tap is repeated inside the wait until a dialog is showing.
        Screens.await(() -> {
            Screens.click(back.findViewById(R.id.kuaidi_rl));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Screens.click(Orders.row(Screens.dialog().findViewById(R.id.wuliu_rv), "顺丰速运"));
        Screens.click(back.findViewById(R.id.sub_tv));
        row(5, 5);
        // Once submitted, order 5 is listed in the with-shop tab and its stored return delivery is
        // checked.
        assertEquals("顺丰速运:SF", Orders.order(number(5)).get("return_delivery_type").asText());
    }

    @Test
    public void deletesAnOrderFromItsDetail() throws Exception {
        Screens.click(row(7, 8));
        Activity detail = Screens.next(screen);
        // Once loaded, the detail of closed order 8 offers deleting on its first button.
        Screens.await(() -> "删除订单".equals(((TextView) detail.findViewById(R.id.btn1)).getText().toString()));
        Screens.click(detail.findViewById(R.id.btn1));
        Screens.confirm();
        // Deleting removes the server record and closes the detail; afterwards the list drops the
        // row.
        Screens.await(() -> Orders.order(number(8)) == null && detail.isFinishing());
        Screens.await(() -> Orders.find(Orders.tab(screen, 7), number(8)) == null);
    }
}
