package com.ixvora.xzy.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.FavoriteActivity;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.activity.ZuJiActivity;
import com.ixvora.xzy.ui.fragment.CartFragment;
import com.ixvora.xzy.ui.fragment.MineFragment;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 50, 51 and 54: the wish list (the cart tab) and the footprints. */
@RunWith(RobolectricTestRunner.class)
public class WishTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** The main screen on the given tab, and that tab's page. */
    private static View tab(int item, Class<? extends Fragment> page) {
        FragmentActivity main = Screens.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("item", item));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Job 50: a guest is sent to log in; once in, the goods goes on the wish list and shows in the cart tab. */
    @Test
    public void addToTheWishListAfterLoggingIn() throws Exception {
        GoodsDetailActivity detail = DetailTest.detail("101");
        Screens.click(detail.findViewById(R.id.hope_tv));
        assertEquals(EntryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Screens.login("1001");
        View cart = tab(3, CartFragment.class);
        Screens.await(() -> Shelf.text(cart, "索尼 A7M4 全画幅微单") != null);
        Screens.click(detail.findViewById(R.id.hope_tv));
        Screens.await(() -> Shelf.text(cart, "明制立领长袄马面裙") != null);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        ObjectNode wish = XzyServer.records("favorites").get(0);
        assertTrue(wish.get("user_id").asText().equals("1001") && wish.get("goods_id").asText().equals("101"));
    }

    /** Job 51: the wish list from the own page. */
    @Test
    public void wishListFromTheOwnPage() throws Exception {
        Screens.login("1001");
        View mine = tab(4, MineFragment.class);
        Screens.click(mine.findViewById(R.id.mine_favorite_tv));
        Activity wishes = Screens.next((Activity) mine.getContext());
        assertEquals(FavoriteActivity.class, wishes.getClass());
        Screens.await(() -> Shelf.text(wishes.getWindow().getDecorView(), "索尼 A7M4 全画幅微单") != null);
    }

    /** Job 54: the footprints from the own page, a goods opened there. */
    @Test
    public void footprintsFromTheOwnPage() throws Exception {
        Screens.login("1001");
        View mine = tab(4, MineFragment.class);
        Screens.click(mine.findViewById(R.id.mine_zuji_tv));
        Activity footprints = Screens.next((Activity) mine.getContext());
        assertEquals(ZuJiActivity.class, footprints.getClass());
        Shelf.tap(footprints.getWindow().getDecorView(), "明制立领长袄马面裙");
        assertEquals("101", shadowOf(footprints).getNextStartedActivity().getStringExtra("itemid"));
    }
}
