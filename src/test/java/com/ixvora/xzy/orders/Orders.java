package com.ixvora.xzy.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.request.CityListPresenter;
import com.ixvora.xzy.ui.activity.ComfirmOrderActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.activity.MyOrderActivity;
import com.ixvora.xzy.ui.fragment.HomeFragment;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the order and address tests share: the app's start-up steps they need, finding rows, answering dialogs. */
final class Orders {

    private Orders() {
    }

    /** The city table as the entry screen loads it at start-up. */
    static void loadCities() throws Exception {
        new CityListPresenter("city", new BaseDataView() {
        }).loadCityList();
        Screens.await(() -> CityCache.getInstance().hasChildren(new String[]{"0"}));
    }

    /** Alipay and WeChat on the device, and the app started as a user does (its start switches WeChat Pay on). */
    static MainActivity payApps() throws Exception {
        Screens.install("com.eg.android.AlipayGphone", "com.tencent.mm");
        MainActivity main = Screens.launch();
        Screens.click(Screens.dialogView(R.id.dialog_topup_agreement_tv));
        return main;
    }

    /** Goods 101 from the home tab, colour 朱红 chosen in its purchase dialog: the confirmation screen it opens. */
    static ComfirmOrderActivity rent101(MainActivity main) throws Exception {
        Screens.tap(Screens.page(main, HomeFragment.class), "明制立领长袄马面裙");
        Activity detail = Screens.next(main);
        Screens.click(detail.findViewById(R.id.buy_tv));
        View dialog = Screens.dialog();
        Screens.tap(dialog, "朱红");
        // until the chosen spec's stock has come, the dialog asks to wait
        Screens.await(() -> {
            Screens.tap(dialog, "确定");
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        return (ComfirmOrderActivity) Screens.next(detail);
    }

    /** My orders as the own page opens it: 我的, then 我的订单 (its first tab). */
    static MyOrderActivity myOrders(MainActivity main) throws Exception {
        Screens.click(main.findViewById(R.id.tab5_rl));
        Screens.click(main.findViewById(R.id.mine_order_tv));
        return (MyOrderActivity) Screens.next(main);
    }

    /** The list of the tab at this position. */
    static RecyclerView tab(MyOrderActivity screen, int position) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (String.valueOf(position).equals(f.getArguments().getString("position"))) {
                return ((PublicSwipeRecyclerView) f.getView().findViewById(R.id.public_swipe_recyclerview)).getRecyclerView();
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** Waits until a row of the list shows the texts, and answers it. */
    static View row(RecyclerView list, String... texts) throws Exception {
        View[] row = new View[1];
        Screens.await(() -> (row[0] = find(list, texts)) != null);
        return row[0];
    }

    /** The row of the list (laid out on a tall screen) that shows all the texts, or null. */
    static View find(RecyclerView list, String... texts) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            boolean all = true;
            for (String text : texts) {
                all &= Screens.texts(list.getChildAt(i)).contains(text);
            }
            if (all) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Chooses an entry of the picker the screen showed last. */
    static void pick(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** The stand-in's order with this number, or null once deleted. */
    static ObjectNode order(String number) {
        return Screens.record("orders", "order_number", number);
    }
}
