/*
 * Exercises the prop basket (CarActivity) and spec choice through to ComfirmOrderActivity, logged
 * in as user 1001 after Screens.reset(). The tests move between screens with Screens.next and wait
 * for asynchronous loads with Screens.await. They then check what the screens show and what
 * XzyServer's carts and orders records hold. rentTheChosenSpec reuses DetailTest.detail to open a
 * goods page.
 */
package com.ixvora.xzy.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.CarActivity;
import com.ixvora.xzy.ui.activity.ComfirmOrderActivity;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.fragment.HomeFragment;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

/** The prop basket and renting a chosen spec, on to the order's confirmation. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /**
     * From the start, the basket of a goods' page: the goods of a ticked shop are deleted, the
     * rest, all chosen, go to the confirmation, whose order names the goods and shop.
     */
    @Test
    public void basketGoesOnToAnOrder() throws Exception {
        MainActivity main = Screens.launch();
        // The dialog shown on launch is passed through its agreement button before the home page
        // is tapped.
        Screens.click(Screens.dialogView(R.id.dialog_topup_agreement_tv));
        Screens.tap(Screens.page(main, HomeFragment.class), "明制立领长袄马面裙");
        Activity detail = Screens.next(main);
        // Waits until the goods name has loaded, so the page's data is in before the tool button
        // is tapped.
        Screens.await(() -> ((TextView) detail.findViewById(R.id.name_tv)).length() > 0);
        Screens.click(detail.findViewById(R.id.tool_tv));
        Activity basket = Screens.next(detail);
        assertEquals(CarActivity.class, basket.getClass());
        View root = basket.getWindow().getDecorView();
        Screens.await(() -> Screens.text(root, "森林系背景布 3x5米") != null);
        // Ticks the check box on the row that holds the shop name 影棚道具馆, reached through that text
        // view's parent.
        Screens.click(((View) Screens.text(root, "影棚道具馆").getParent()).findViewById(R.id.check_iv));
        Screens.click(basket.findViewById(R.id.public_title_right));
        // Delete is reached only after the title's right button is tapped.
        Screens.click(basket.findViewById(R.id.del_tv));
        Screens.await(() -> Screens.text(root, "森林系背景布 3x5米") == null);
        // The ticked shop's other goods are gone too, and the server keeps only cart 801.
        assertNull(Screens.text(root, "神牛 V1 圆头闪光灯"));
        assertEquals("[801]", XzyServer.records("carts").stream().map(c -> c.get("key").asText()).collect(Collectors.toList()).toString());
        Screens.click(basket.findViewById(R.id.check_all));
        // With the one remaining entry chosen, the total reads 89.0 as a deposit.
        assertNotNull(Screens.text(root, "总计：89.0押金"));
        Screens.click(basket.findViewById(R.id.buy_tv));
        Activity confirm = Screens.next(basket);
        assertEquals(ComfirmOrderActivity.class, confirm.getClass());
        Screens.await(() -> confirm.findViewById(R.id.has_address_rl).getVisibility() == View.VISIBLE);
        // Makes the Alipay package present before the pay dialog is opened.
        Screens.install("com.eg.android.AlipayGphone");
        // The order count before paying lets the wait below detect the new order by growth, not by
        // a fixed size.
        int orders = XzyServer.records("orders").size();
        Screens.click(confirm.findViewById(R.id.pay_tv));
        Screens.click(Screens.dialog().findViewById(R.id.dialog_pay_pay_tv));
        Screens.await(() -> XzyServer.records("orders").size() > orders);
        // Index 0 is read as the order just placed, so new orders are expected at the head of the
        // list.
        ObjectNode order = XzyServer.records("orders").get(0);
        assertEquals("101", order.get("goods_id").asText());
        assertEquals("1004", order.get("user_id_to").asText());
        assertEquals(0, order.get("status").asInt());
    }

    /** Once every entry is deleted, select-all chooses nothing and buy goes nowhere. */
    @Test
    public void emptiedBasketHasNothingToBuy() throws Exception {
        CarActivity basket = Screens.start(CarActivity.class, new Intent());
        View root = basket.getWindow().getDecorView();
        Screens.await(() -> Screens.text(root, "森林系背景布 3x5米") != null);
        // Selecting all before deleting removes every entry, and the wait below also requires the
        // server's carts to be empty.
        Screens.click(basket.findViewById(R.id.check_all));
        Screens.click(basket.findViewById(R.id.public_title_right));
        Screens.click(basket.findViewById(R.id.del_tv));
        Screens.await(() -> XzyServer.records("carts").isEmpty() && Screens.text(root, "森林系背景布 3x5米") == null);
        // Select-all on an empty list, then buy: the pay list must stay empty and no screen may
        // start.
        Screens.click(basket.findViewById(R.id.check_all));
        Screens.click(basket.findViewById(R.id.buy_tv));
        assertEquals(0, AMTApplication.getPayBeanList().size());
        assertNull(shadowOf(basket).getNextStartedActivity());
    }

    /** A chosen spec is rented: its stock entry goes to the confirmation. */
    @Test
    public void rentTheChosenSpec() throws Exception {
        GoodsDetailActivity detail = DetailTest.detail("101");
        Screens.click(detail.findViewById(R.id.buy_tv));
        View dialog = Screens.dialog();
        // A confirm made before any spec is chosen does not leave the dialog, which is used again
        // below.
        Screens.tap(dialog, "确定");
        Screens.tap(dialog, "月白");
        Screens.await(() -> Screens.text(dialog, "已选 \"月白\" ") != null);
        // until the chosen spec's stock has come, the dialog asks to wait ("正在查询库存，请稍等")
        Screens.await(() -> {
            // The tap is repeated on each poll until one gets through and the confirmation starts.
            Screens.tap(dialog, "确定");
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        assertEquals(ComfirmOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        PayBean chosen = AMTApplication.getPayBeanList().get(0);
        // 1012 is the stock entry expected for the 月白 spec of goods 101. The note pairs the
        // attribute name with the chosen value.
        assertEquals("1012", chosen.getGoods_attr_id());
        assertEquals("颜色:月白", chosen.getNote());
    }

    /** A basket entry kept with a quantity above one can be stepped down. */
    @Test
    public void keptQuantityCanBeLowered() throws Exception {
        // Sets field a of cart 801 to 3 before the basket loads.
        Screens.record("carts", "id", "801").put("a", 3);
        CarActivity basket = Screens.start(CarActivity.class, new Intent());
        View root = basket.getWindow().getDecorView();
        Screens.await(() -> Screens.text(root, "明制立领长袄马面裙") != null);
        View row = Screens.text(root, "明制立领长袄马面裙");
        // Climbs from the goods title's view to the first ancestor that holds sub_tv, the row of
        // that entry.
        while (row.findViewById(R.id.sub_tv) == null) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(R.id.sub_tv).isEnabled());
        Screens.click(row.findViewById(R.id.sub_tv));
        // One tap lowers the quantity from 3 to 2.
        assertEquals("2", ((TextView) row.findViewById(R.id.num_et)).getText().toString());
    }
}
