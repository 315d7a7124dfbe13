/*
 * Checks the wish list, which the app shows in the cart tab, and the footprints list. A guest
 * tapping the wish button on a goods detail is sent to the entry screen. After logging in, the
 * same tap adds the goods: the cart tab shows it beside an already seeded wish, and the favorites
 * record names both user and goods. The favorite and footprint entries of the own page open their
 * screens, and a footprint row opens the goods detail by its item id.
 */
package com.ixvora.xzy.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wish list (the cart tab) and the footprints. */
@RunWith(RobolectricTestRunner.class)
public class WishTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** A guest is sent to log in; once in, the goods goes on the wish list and shows in the cart tab. */
    @Test
    public void addToTheWishListAfterLoggingIn() throws Exception {
        // Reuses the helper of DetailTest, which returns only once the goods name is shown.
        GoodsDetailActivity detail = DetailTest.detail("101");
        Screens.click(detail.findViewById(R.id.hope_tv));
        assertEquals(EntryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Screens.login("1001");
        // Extra item 3 opens the main screen on its cart tab; waiting for the seeded wish shows
        // the list loaded before anything is added.
        View cart = Screens.page(Screens.start(MainActivity.class, new Intent().putExtra("item", 3)), CartFragment.class);
        Screens.await(() -> Screens.text(cart, "索尼 A7M4 全画幅微单") != null);
        // The same detail screen is still open, so this second tap comes after the login.
        Screens.click(detail.findViewById(R.id.hope_tv));
        Screens.await(() -> Screens.text(cart, "明制立领长袄马面裙") != null);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // The test takes the first favorites record to be the wish just added.
        ObjectNode wish = XzyServer.records("favorites").get(0);
        assertTrue(wish.get("user_id").asText().equals("1001") && wish.get("goods_id").asText().equals("101"));
    }

    /** The wish list from the own page. */
    @Test
    public void wishListFromTheOwnPage() throws Exception {
        Screens.login("1001");
        Activity wishes = Screens.mine(R.id.mine_favorite_tv);
        assertEquals(FavoriteActivity.class, wishes.getClass());
        Screens.await(() -> Screens.text(wishes.getWindow().getDecorView(), "索尼 A7M4 全画幅微单") != null);
    }

    /** The footprints from the own page, a goods opened there. */
    @Test
    public void footprintsFromTheOwnPage() throws Exception {
        Screens.login("1001");
        Activity footprints = Screens.mine(R.id.mine_zuji_tv);
        assertEquals(ZuJiActivity.class, footprints.getClass());
        Screens.tap(footprints.getWindow().getDecorView(), "明制立领长袄马面裙");
        // The footprint row passes the goods id under itemid, the same extra key DetailTest starts
        // the detail screen with.
        assertEquals("101", shadowOf(footprints).getNextStartedActivity().getStringExtra("itemid"));
    }
}
