/*
 * Covers inviting others by sharing from the home page, and buying the Diamond membership. It
 * includes the invite screen refusing a user below Diamond and leading them to the purchase.
 * Payment here ends with the failure toast. Each purchase test therefore checks that the grade
 * stays 1, both in AMTApplication's user and in what UserInfoStore loads. One test also checks
 * that a vipOrders record was still created.
 */
package com.ixvora.xzy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.server.XzyServer;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Inviting people, and buying Diamond VIP, which the pay stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InviteVipTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    /** The grade of the user the app has stored (a paid purchase would have set it to 3). */
    private static int grade() {
        // Reads the stored user through load, a separate call from AMTApplication.getUserInfo, so
        // the tests can check both.
        return UserInfoStore.getInstance().load().getGrade();
    }

    @Test
    public void invitesFromTheHomePageBySharing() throws Exception {
        // After launch, the agreement dialog is answered before the home page can be used.
        Activity main = Screens.launch();
        Screens.click(Screens.dialogView(R.id.dialog_topup_agreement_tv));
        Screens.click(main.findViewById(R.id.invivate_iv));
        Activity invite = Screens.next(main);
        assertTrue(Screens.texts(invite).contains("邀请收徒"));

        // QQ is installed before the share button is clicked, so the share dialog's QQ entry is
        // clicked after the install.
        Screens.install("com.tencent.mobileqq");
        Screens.click(invite.findViewById(R.id.btn));
        Screens.click(Screens.dialog().findViewById(R.id.rl_share_qq));
        Screens.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first entry of ShareSDK.shared() has a URL ending in XZ1001, which is the login id
        // 1001 with an XZ prefix.
        assertTrue(ShareSDK.shared().get(0).getUrl().endsWith("invite_code=XZ1001"));
    }

    @Test
    public void buyingDiamondVipEndsUnpaidAndTheGradeStays() throws Exception {
        // Only Alipay is installed here, and the pay button is clicked without choosing a method.
        Screens.install("com.eg.android.AlipayGphone");
        Activity vip = Screens.mine(R.id.mine_vip_tv);
        TextView buy = vip.findViewById(R.id.btn);
        // The button shows the purchase label only once the VIP screen has loaded, so the click
        // waits for that label.
        Screens.await(() -> buy.getText().toString().equals("开通钻石会员"));

        Screens.click(buy);
        Screens.click(Screens.dialog().findViewById(R.id.dialog_pay_pay_tv));
        Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A VIP order is recorded even though the payment failed.
        assertEquals(1, XzyServer.records("vipOrders").size());
        // The grade is 1 both in memory and in storage; the failed payment changed neither.
        assertEquals(1, AMTApplication.getUserInfo().getGrade());
        assertEquals(1, grade());
    }

    @Test
    public void inviteIsRefusedBelowDiamondAndLeadsToAnUnpaidPurchase() throws Exception {
        Screens.install("com.tencent.mm");
        Activity invite = Screens.mine(R.id.mine_invite_tv);
        Screens.click(invite.findViewById(R.id.btn));
        // Below Diamond, the invite button opens a confirm dialog with the refusal text, and no
        // share dialog.
        assertEquals("您还未开通钻石会员，无法邀请", ((TextView) Screens.dialog().findViewById(R.id.dialog_confirm_content)).getText().toString());

        // Confirming that dialog opens the Diamond purchase screen.
        Screens.confirm();
        Activity diamond = Screens.next(invite);
        assertTrue(Screens.texts(diamond).contains("开通钻石会员"));
        Screens.click(diamond.findViewById(R.id.btn));
        View pay = Screens.dialog();
        // WeChat Pay, the only pay app installed in this test, is chosen before paying.
        Screens.click(pay.findViewById(R.id.dialog_pay_wxpay));
        Screens.click(pay.findViewById(R.id.dialog_pay_pay_tv));
        Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AMTApplication.getUserInfo().getGrade());
        assertEquals(1, grade());
    }
}
