package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 32-33: inviting people, and buying Diamond VIP, which the pay stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InviteVipTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    private static void installed(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static int grade() {
        for (ObjectNode u : XzyServer.records("users")) {
            if (u.get("id").asText().equals("1001")) {
                return u.get("grade").asInt();
            }
        }
        return -1;
    }

    @Test
    public void invitesFromTheHomePageAndSharingIsNotAvailable() throws Exception {
        PreferenceUtils.put("KEY_FIRST_INTER", false);
        PreferenceUtils.put("KEY_OPEN_GOOD", 1);
        Activity main = Screens.start(MainActivity.class, new Intent());
        Screens.click(main.findViewById(R.id.invivate_iv));
        Activity invite = Screens.next(main);
        assertTrue(Mine.texts(invite).contains("邀请收徒"));

        Screens.click(invite.findViewById(R.id.btn));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_qq));
        Screens.await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyingDiamondVipEndsUnpaidAndTheGradeStays() throws Exception {
        installed("com.eg.android.AlipayGphone");
        Activity vip = Mine.open(R.id.mine_vip_tv);
        TextView buy = vip.findViewById(R.id.btn);
        Screens.await(() -> buy.getText().toString().equals("开通钻石会员"));

        Screens.click(buy);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_pay_tv));
        Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, XzyServer.records("vipOrders").size());
        assertEquals(1, AMTApplication.getUserInfo().getGrade());
        assertEquals(1, grade());
    }

    @Test
    public void inviteIsRefusedBelowDiamondAndLeadsToAnUnpaidPurchase() throws Exception {
        installed("com.tencent.mm");
        Activity invite = Mine.open(R.id.mine_invite_tv);
        Screens.click(invite.findViewById(R.id.btn));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("您还未开通钻石会员，无法邀请", ((TextView) refused.findViewById(R.id.dialog_confirm_content)).getText().toString());

        Screens.click(refused.findViewById(R.id.dialog_confirm_right));
        Activity diamond = Screens.next(invite);
        assertTrue(Mine.texts(diamond).contains("开通钻石会员"));
        Screens.click(diamond.findViewById(R.id.btn));
        Dialog pay = ShadowDialog.getLatestDialog();
        Screens.click(pay.findViewById(R.id.dialog_pay_wxpay));
        Screens.click(pay.findViewById(R.id.dialog_pay_pay_tv));
        Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AMTApplication.getUserInfo().getGrade());
        assertEquals(1, grade());
    }
}
