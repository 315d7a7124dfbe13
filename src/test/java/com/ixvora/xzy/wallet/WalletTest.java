/*
 * Drives the wallet screens under Robolectric as user 1001 (logged in fresh before each test):
 * balance and commission details, the withdraw screen's pages, binding and withdrawing to Alipay,
 * and withdrawing to WeChat. The helpers chain as details() then wallet(): open a row of the
 * user's page, wait for its list to load, then open the withdraw screen from the title button and
 * wait for its pager. Checks read toasts, the started screens and the records XzyServer keeps.
 */
package com.ixvora.xzy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.fragment.WechatWithdrawalFragment;
import com.ixvora.xzy.ui.fragment.WithdrawFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.pay.PayService;

/** The wallet from the user's own page: its details and income, withdrawing to Alipay and to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The phone the test reads the bind screen's verification code back under.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.login("1001");
    }

    @After
    public void tearDown() {
        // Clears the payment answer after each test; with none set, authorisation fails, so the
        // "9000" set in the Alipay test cannot reach the next one.
        PayService.answerForTest(null, -1);
    }

    /** The details of one wallet part, opened from the user's page (MainActivity tab 4), with their rows loaded. */
    private static Activity details(int row, int rows) throws Exception {
        Activity details = Screens.mine(row);
        // Waits for exactly this many rows, so rows doubles as the expected record count (0 for a
        // user with none).
        Screens.await(() -> list(details).getAdapter().getItemCount() == rows);
        return details;
    }

    /** The withdraw screen of the details' part, with its pages. */
    private static Activity wallet(Activity details) throws Exception {
        Screens.click(details.findViewById(R.id.public_title_right));
        Activity wallet = Screens.next(details);
        // The pages are looked up after this returns, so the pager must have its adapter first.
        Screens.await(() -> ((ViewPager) wallet.findViewById(R.id.vp)).getAdapter() != null);
        return wallet;
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.public_recyclerview_rv);
    }

    @Test
    public void detailsListTheRecordsOfTheirPartAndItsIncome() throws Exception {
        // Row mine_yue_tv has one record for user 1001, and its withdraw screen shows 128.50
        // available.
        Activity wallet = wallet(details(R.id.mine_yue_tv, 1));
        assertEquals("可提现金额 ¥128.50", ((TextView) wallet.findViewById(R.id.wallet_money_tv)).getText().toString());
        ((ViewPager) wallet.findViewById(R.id.vp)).setCurrentItem(2, false);
        // Page 2 is the income list; list() can be null until that page's view exists, hence the
        // null check.
        Screens.await(() -> list(wallet) != null && list(wallet).getAdapter().getItemCount() == 1);
    }

    @Test
    public void withdrawToAlipayAuthorisesBindsAndRefusesAmountsOutOfRange() throws Exception {
        Screens.record("users", "id", "1001").put("brokerage", "136.00"); // commission enough to withdraw (100 at least)
        Activity details = details(R.id.mine_yongjin_tv, 2);
        Activity wallet = wallet(details);
        View alipay = Screens.page((FragmentActivity) wallet, WithdrawFragment.class);
        Screens.click(alipay.findViewById(R.id.bind_wx));
        // No payment answer is set yet, so this first authorisation gives the failure toast.
        Screens.await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        // A "9000" answer lets authorisation through, which starts the bind screen.
        PayService.answerForTest("9000", -1);
        Screens.click(alipay.findViewById(R.id.bind_wx));
        Screens.await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Activity bind = Screens.next(wallet);
        Screens.click(bind.findViewById(R.id.activity_withdrawal_getcode));
        // The code must exist on the server before it can be typed into the form.
        Screens.await(() -> XzyServer.lastCode(PHONE) != null);
        ((EditText) bind.findViewById(R.id.activity_withdrawal_account).findViewById(R.id.public_title_edit_et)).setText("lin@example.com");
        ((EditText) bind.findViewById(R.id.activity_withdrawal_money_realname).findViewById(R.id.public_title_edit_et)).setText("林小夏");
        ((EditText) bind.findViewById(R.id.activity_withdrawal_getcode_et)).setText(XzyServer.lastCode(PHONE));
        Screens.click(bind.findViewById(R.id.public_btn_tv));
        // The bind screen finishing means the server took the account; the bound account row then
        // shows.
        Screens.await(bind::isFinishing);
        assertEquals(View.VISIBLE, alipay.findViewById(R.id.bind_rl).getVisibility());

        TextView money = (TextView) alipay.findViewById(R.id.money_et);
        money.setText("50");
        Screens.click(alipay.findViewById(R.id.tixian));
        // 50 is under the 100 minimum, so the amount is refused before anything is sent.
        assertEquals("提现金额不能少于100元", ShadowToast.getTextOfLatestToast());
        money.setText("200");
        Screens.click(alipay.findViewById(R.id.tixian));
        // 200 is over the 136.00 commission set above.
        assertEquals("提现金额不能超过136.00元", ShadowToast.getTextOfLatestToast());

        // a second withdraw screen takes 100 of the commission; the first, still offering 136, is refused by the server
        Activity second = wallet(details);
        View alipay2 = Screens.page((FragmentActivity) second, WithdrawFragment.class);
        Screens.click(alipay2.findViewById(R.id.bind_wx));
        // The account is already bound, so the row shows without a bind screen.
        Screens.await(() -> alipay2.findViewById(R.id.bind_rl).getVisibility() == View.VISIBLE);
        ((TextView) alipay2.findViewById(R.id.money_et)).setText("100");
        Screens.click(alipay2.findViewById(R.id.tixian));
        Screens.await(second::isFinishing);
        Activity result = Screens.next(second);
        assertEquals("提现申请成功", ((TextView) result.findViewById(R.id.activity_withdrawal_result_hint)).getText().toString());
        // The first screen still allows up to 136, so 100 passes its own check and only the
        // server's balance, now 36.00, refuses it.
        money.setText("100");
        Screens.click(alipay.findViewById(R.id.tixian));
        Screens.await(() -> "提现金额超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        ObjectNode withdrawal = XzyServer.records("wallet").get(0);
        // The record keeps the amount as a negative, the bound Alipay account and type 1.
        assertEquals("-100.00 lin@example.com 1", withdrawal.get("amount").asText() + " "
                + withdrawal.get("zfb_account").asText() + " " + withdrawal.get("type").asText());
        // 136.00 minus the 100 withdrawn leaves 36.00.
        assertEquals("36.00", Screens.record("users", "id", "1001").get("brokerage").asText());
        // Two commission records before, plus the withdrawal, makes three.
        details(R.id.mine_yongjin_tv, 3);

        // another user's authorisation names another Alipay user
        String bound = Screens.record("users", "id", "1001").get("alipay_user_id").asText();
        Screens.login("1002");
        Activity other = wallet(details(R.id.mine_yongjin_tv, 0));
        Screens.click(Screens.page((FragmentActivity) other, WithdrawFragment.class).findViewById(R.id.bind_wx));
        Screens.await(() -> shadowOf(other).peekNextStartedActivity() != null);
        // The bind screen gets the Alipay user id in its zfbId extra; it must differ from user
        // 1001's.
        assertNotEquals(bound, shadowOf(other).getNextStartedActivity().getStringExtra("zfbId"));
    }

    @Test
    public void withdrawToWechatSignsInAndRecordsTheWithdrawal() throws Exception {
        // The WeChat openid checked at the end has to contain this device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a7460");
        // WeChat sign-in only works with WeChat installed.
        Screens.install("com.tencent.mm");
        Activity wallet = wallet(details(R.id.mine_yue_tv, 1));
        View wechat = Screens.page((FragmentActivity) wallet, WechatWithdrawalFragment.class);
        Screens.click(wechat.findViewById(R.id.bind_wx));
        Screens.await(() -> wechat.findViewById(R.id.bind_rl).getVisibility() == View.VISIBLE);
        ((TextView) wechat.findViewById(R.id.money_et)).setText("100");
        Screens.click(wechat.findViewById(R.id.tixian));
        Screens.await(wallet::isFinishing);
        ObjectNode withdrawal = XzyServer.records("wallet").get(0);
        // The WeChat record keeps the money as "100.0", not the "100" typed.
        assertEquals("100.0", withdrawal.get("money").asText());
        assertTrue(withdrawal.get("openid").asText().contains("5f2b8c1d9e3a7460"));
    }
}
