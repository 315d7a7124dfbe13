/*
 * Shows a centered payment-method dialog with two options and a pay button, and optionally the
 * amount. The constructor builds the views through init, and the caller then calls setListener and
 * show. Clicks on the option rows change payType through setPayType, which also swaps each row's
 * right-hand icon. The pay button hands the current payType to the external listener, while the
 * close icon only dismisses. Because the pay click does not dismiss the dialog, the listener must
 * call dismiss itself.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

public class PayDialog2 implements ClickListener {
    private Context context;
    private Dialog dialog;
    private View contentView;
    TextView payTv;
    ImageView closeIv;
    TextView moneyTv;
    TextView alipayTv;
    TextView wxpayTv;

    /**
     * Holds the selected method: 1 for the alipay row and 2 for the wechat row. It starts at 1 and
     * init sets it to 1 again, so the alipay row is preselected before the user taps anything.
     */
    int payType = 1;

    private String money;

    /**
     * The money value is only shown. It is never parsed or checked, so any non-empty text is
     * accepted.
     */
    public PayDialog2(Context context, String money) {
        this.context = context;
        this.money = money;

        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialogTancStyle);

        contentView = View.inflate(context, R.layout.dialog_pay, null);

        payTv = (TextView) contentView.findViewById(R.id.dialog_pay_pay_tv);
        closeIv = (ImageView) contentView.findViewById(R.id.dialog_pay_close);
        moneyTv = (TextView) contentView.findViewById(R.id.dialog_money_tv);
        alipayTv = (TextView) contentView.findViewById(R.id.dialog_pay_alipay);
        wxpayTv = (TextView) contentView.findViewById(R.id.dialog_pay_wxpay);

        wxpayTv.setPadding(ScreenUtils.dp2px(20), ScreenUtils.dp2px(20), ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));
        alipayTv.setPadding(ScreenUtils.dp2px(20), ScreenUtils.dp2px(20), ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));

        alipayTv.setText(R.string.edit_userinfo_alipay);
        wxpayTv.setText(R.string.edit_userinfo_wechat);

        // Must run after both TextViews are found, because setPayType draws icons on them. Calling
        // it here gives the rows their first selected or unselected icons.
        setPayType(1);

        // A null or empty amount hides the amount row entirely instead of showing the unit format
        // with a blank value.
        if (!TextUtils.isEmpty(money)) {
            moneyTv.setVisibility(View.VISIBLE);
            moneyTv.setText(UiUtils.getFormattedString(R.string.xiabi_money_unit, money));
        } else {
            moneyTv.setVisibility(View.GONE);
        }

        // Each of the four views routes its clicks to this object's onClick2, which tells them
        // apart by view id.
        ClickUtils.setOnClick(payTv, this);
        ClickUtils.setOnClick(closeIv, this);
        ClickUtils.setOnClick(alipayTv, this);
        ClickUtils.setOnClick(wxpayTv, this);
    }

    /**
     * The selected row gets R.mipmap.set as its right drawable and the other row gets
     * R.mipmap.report_normal, and the left brand icons stay fixed. Any value other than 1 or 2
     * still updates payType but leaves both icons unchanged.
     */
    private void setPayType(int type) {
        payType = type;
        if (type == 2) {
            wxpayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat, 0, R.mipmap.set, 0);
            alipayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.report_normal, 0);
        } else if (type == 1) {
            wxpayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat, 0, R.mipmap.report_normal, 0);
            alipayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.set, 0);
        }
    }

    public void dismiss() {
        // Exceptions from dismissing are swallowed, so calling dismiss repeatedly or after the
        // window is gone has no effect.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick2(View v, Object obj) {
        switch (v.getId()) {
            case R.id.dialog_pay_pay_tv:
                if (payType != 1 && payType != 2) {
                    ToastUtils.show(R.string.edit_userinfo_pay_type);
                    return;
                }
                // The Object argument is the boxed Integer payType, so the listener receives 1 or
                // 2, not a view or a string.
                if (listener != null)
                    listener.onClick2(v, payType);
                break;
            case R.id.dialog_pay_close:
                dismiss();
                break;
            case R.id.dialog_pay_alipay:
                setPayType(1);
                break;
            case R.id.dialog_pay_wxpay:
                setPayType(2);
                break;
        }
    }

    public void show() {
        try {
            // The content view is attached on every show rather than once in init. The window size
            // must be set after it is attached.
            dialog.setContentView(contentView);

            Window window = dialog.getWindow();
            // The width is the screen width minus 40dp on each side. For example, if dp2px(40)
            // returns 120 on a 1080px screen, the width is 1080 - 240 = 840px.
            window.setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40) * 2, LinearLayout.LayoutParams.WRAP_CONTENT); //设置窗口大小
            window.setGravity(Gravity.CENTER);

            dialog.show();
        } catch (Throwable t) {
            // ignored
        }
    }
}
