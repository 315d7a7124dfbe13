/*
 * Checks the address list opened from the rent confirmation screen. Setup logs in, loads the
 * cities and starts renting goods 101, then taps the address area and waits for the seeded address
 * row. The list and its rows are kept in fields for the tests. The tests add an address through
 * the region picker, edit a seeded one, make it the default and delete it, and show the empty
 * state when the server holds no addresses.
 */
package com.ixvora.xzy.orders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.AddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The address list as the confirm screen opens it, adding, editing, the default and deleting. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The list screen opened in setup; the tests use its title button and its rows.
     */
    private AddressActivity list;
    /**
     * The recycler of address rows, searched by text.
     */
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
        // The cities feed the region picker used on the edit screen.
        Orders.loadCities();
        Activity confirm = Orders.rent101(Orders.payApps());
        // The address area is tapped only once it is shown.
        Screens.await(() -> confirm.findViewById(R.id.has_address_rl).isShown());
        Screens.click(confirm.findViewById(R.id.has_address_rl));
        list = (AddressActivity) Screens.next(confirm);
        rows = list.findViewById(R.id.address_rv);
        // Waits until the seeded address row appears, so each test starts from a loaded list.
        Orders.row(rows, "漕溪北路");
    }

    @Test
    public void addsAnAddressOnceTheDetailIsGiven() throws Exception {
        Screens.click(list.findViewById(R.id.public_title_right));
        Activity edit = Screens.next(list);
        ((EditText) edit.findViewById(R.id.name_et)).setText("林小夏");
        ((EditText) edit.findViewById(R.id.phone_et)).setText("13800000001");
        Screens.click(edit.findViewById(R.id.address_rl));
        // Picks by position: the province at index 11, then the city at index 1 within it, which
        // gives the region checked next.
        Orders.pick(11);
        Orders.pick(1);
        assertEquals("浙江省\n宁波市", ((TextView) edit.findViewById(R.id.address_tv)).getText().toString());
        Screens.click(edit.findViewById(R.id.public_title_right));
        // Saving without a street detail only raises a toast, and the server still holds its two
        // seeded addresses.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertEquals(2, XzyServer.records("addresses").size());

        ((EditText) edit.findViewById(R.id.address_et)).setText("海曙区中山西路 8 号");
        Screens.click(edit.findViewById(R.id.public_title_right));
        // The new row shows the region and the street joined together.
        Orders.row(rows, "浙江省宁波市海曙区中山西路 8 号");
        // The test takes the first addresses record to be the new one and checks its region id
        // 3302.
        assertEquals("3302", XzyServer.records("addresses").get(0).get("areaid").asText());
    }

    @Test
    public void editsSetsTheDefaultAndDeletes() throws Exception {
        Screens.click(Orders.row(rows, "漕溪北路").findViewById(R.id.edit_tv));
        Activity edit = Screens.next(list);
        assertEquals("上海市\n上海市", ((TextView) edit.findViewById(R.id.address_tv)).getText().toString());
        // Making 402 the default clears the default flag of 401 on the server.
        Screens.click(edit.findViewById(R.id.set_default_iv));
        Screens.await(() -> "1".equals(Screens.record("addresses", "id", "402").get("default").asText()));
        assertEquals("0", Screens.record("addresses", "id", "401").get("default").asText());

        // only the phone changes: the street stays as it was, under the region shown above it
        assertEquals("徐汇区漕溪北路 18 号", ((EditText) edit.findViewById(R.id.address_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.phone_et)).setText("13900000001");
        Screens.click(edit.findViewById(R.id.public_title_right));
        Screens.await(() -> edit.isFinishing());
        // The list shows the changed phone once the edit screen has closed.
        Orders.row(rows, "13900000001");
        // The stored address joins region and street, as the row text does.
        assertEquals("上海市徐汇区漕溪北路 18 号", Screens.record("addresses", "id", "402").get("address").asText());

        Screens.click(Orders.row(rows, "13900000001").findViewById(R.id.edit_tv));
        Activity again = Screens.next(list);
        Screens.click(again.findViewById(R.id.delete_tv));
        Screens.await(() -> again.isFinishing());
        // Deleting finishes the edit screen and drops the row, leaving one address on the server.
        Screens.await(() -> Orders.find(rows, "13900000001") == null);
        assertEquals(1, XzyServer.records("addresses").size());
    }

    @Test
    public void saysSoWhenThereIsNoAddress() throws Exception {
        // With every address removed on the server, a new list screen shows the no-data text.
        XzyServer.records("addresses").clear();
        AddressActivity empty = Screens.start(AddressActivity.class, new Intent());
        Screens.await(() -> Screens.texts(empty).contains("暂无数据"));
    }
}
