package com.ixvora.xzy.orders;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.db.CityCache;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.request.CityListPresenter;
import com.ixvora.xzy.ui.activity.MyOrderActivity;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.util.PreferenceUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.RuntimeEnvironment;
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

    /** Alipay and WeChat on the device, WeChat Pay switched on as the start screen's config does. */
    static void payApps() {
        Screens.install("com.eg.android.AlipayGphone", "com.tencent.mm");
        PreferenceUtils.put("KEY_OPEN_WX", 1);
    }

    /** Goods 101 in colour 朱红 in the pay list, as the purchase dialog leaves it before the confirm screen. */
    static void rent101() {
        PayBean bean = new PayBean();
        bean.setCompany("潮玩小铺");
        bean.setTitle("明制立领长袄马面裙");
        bean.setPrice(89.0);
        bean.setNumber("1");
        bean.setNote("颜色:朱红");
        bean.setGoods_attr_id("1011");
        bean.setGoods_id("101");
        bean.setShop_user_id("1004");
        bean.setFreight("10.00");
        bean.setBrokerage("5.00");
        bean.setExtra_money("0");
        bean.setAmount("89.0");
        AMTApplication.clearPayList();
        AMTApplication.getPayBeanList().add(bean);
    }

    /** My orders as the own page opens it (first tab). */
    static MyOrderActivity myOrders() {
        return Screens.start(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("curItem", 0));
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
