package com.ixvora.xzy.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.activity.StoreActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A goods detail, sharing it, customer service and the goods' shop. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** The detail as a home-tab goods opens it, once its answer is shown. */
    static GoodsDetailActivity detail(String id) throws Exception {
        // Opened with the extras a home-tab goods passes, including "server".
        GoodsDetailActivity detail = Screens.start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("itemid", id).putExtra("server", "1004"));
        // The name is filled in only when the answer arrives, so callers get a loaded screen.
        Screens.await(() -> ((TextView) detail.findViewById(R.id.name_tv)).length() > 0);
        return detail;
    }

    /** The detail shows name, rent, deposit and the series' goods, and notes the footprint. */
    @Test
    public void detailShowsTheGoodsAndLeavesAFootprint() throws Exception {
        // The user logs in before opening the detail, so the footprint is noted under user 1001.
        Screens.login("1001");
        GoodsDetailActivity detail = detail("102");
        // Rent is shown with two decimals and the deposit without, as in "¥5.00租金" and "¥69押金".
        assertEquals("¥5.00租金", ((TextView) detail.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("¥69押金", ((TextView) detail.findViewById(R.id.money2_tv)).getText().toString());
        Screens.await(() -> Screens.text(detail.findViewById(R.id.recommend_ll), "宋制系列") != null);
        // The footprint of this visit is expected as the first record.
        ObjectNode footprint = XzyServer.records("footprints").get(0);
        assertEquals("1001", footprint.get("user_id").asText());
        assertEquals("102", footprint.get("goods_id").asText());
    }

    /** Sharing offers the platforms; WeChat needs its app. */
    @Test
    public void shareOffersThePlatforms() throws Exception {
        GoodsDetailActivity detail = detail("101");
        Screens.click(detail.findViewById(R.id.share_tv));
        Screens.tap(Screens.dialog(), "微信");
        // Without the WeChat app installed, choosing it only toasts and shares nothing.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Customer service asks a guest to log in, and tells a user how to reach it. */
    @Test
    public void customerServiceNeedsALogin() throws Exception {
        GoodsDetailActivity detail = detail("101");
        Screens.click(detail.findViewById(R.id.kefu_tv));
        // A guest is sent to the login entry instead of getting the dialog.
        assertEquals(EntryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // After logging in on the same screen, the same button opens the dialog. The detail is not
        // reopened.
        Screens.login("1001");
        Screens.click(detail.findViewById(R.id.kefu_tv));
        Screens.tap(Screens.dialog(), "我知道了");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The shop of a goods lists its goods and is followed or unfollowed there. */
    @Test
    public void shopPageListsItsGoodsAndFollows() throws Exception {
        Screens.login("1001");
        GoodsDetailActivity detail = detail("101");
        Screens.click(detail.findViewById(R.id.store_rl));
        Activity shop = Screens.next(detail);
        assertEquals(StoreActivity.class, shop.getClass());
        View root = shop.getWindow().getDecorView();
        // The goods and the count "共4件道具" may arrive apart, so the test waits for both.
        Screens.await(() -> Screens.text(root, "宋制褙子三件套") != null && Screens.text(root, "共4件道具") != null);
        // The follows are counted first, so the check is a difference and does not depend on the
        // seed size.
        int follows = XzyServer.records("follows").size();
        // User 1001 already follows this shop in the seed, so the button offers to unfollow.
        Screens.tap(root, "取消关注");
        Screens.await(() -> Screens.text(root, "关注") != null);
        assertEquals(follows - 1, XzyServer.records("follows").size());
    }
}
