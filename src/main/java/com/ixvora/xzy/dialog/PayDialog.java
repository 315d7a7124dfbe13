/*
 * Shows a centered payment-method picker for a given amount. The constructor inflates the layout,
 * binds the views and preselects method 1, and show() must follow to attach the content and size
 * the window. Tapping one of the two method rows calls selectPayType, which stores the choice in
 * payType and moves the trailing check icon to that row. Tapping the pay button hands payType to
 * the ClickListener set through setOnClickListener, and the close icon dismisses. The second
 * method's row is visible only when the stored KEY_OPEN_WX preference equals 1.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;

/**
 * 选择充值方式
 */
public class PayDialog implements ClickListener {
    private View contentView;
    private Context context;
    private Dialog dialog;
    ImageView closeIv;
    ClickListener clickListener;
    private String money;
    TextView moneyTv;
    TextView payTv;
    TextView alipayTv;
    TextView wxpayTv;
    /**
     * Selected method, 1 or 2. It starts at 1 and initView sets it to 1 again, so an untouched
     * dialog pays with method 1.
     */
    int payType = 1;   // 默认支付宝
    private TextView xiabiTv;

    public PayDialog(Context mContext, String mMoney) {
        this.context = mContext;
        this.money = mMoney;
        initView();
    }

    private void initView() {
        this.dialog = new Dialog(this.context, R.style.dialogTancStyle);
        this.contentView = LinearLayout.inflate(this.context, R.layout.dialog_pay, null);
        payTv = (TextView) contentView.findViewById(R.id.dialog_pay_pay_tv);
        closeIv = (ImageView) contentView.findViewById(R.id.dialog_pay_close);
        moneyTv = (TextView) contentView.findViewById(R.id.dialog_money_tv);
        alipayTv=(TextView)contentView.findViewById(R.id.dialog_pay_alipay);
        wxpayTv=(TextView)contentView.findViewById(R.id.dialog_pay_wxpay);
        xiabiTv = (TextView) contentView.findViewById(R.id.dialog_xiabi_tv);
        xiabiTv.setVisibility(View.GONE);
        wxpayTv.setPadding(ScreenUtils.dp2px(20.0F),ScreenUtils.dp2px(20.0F),ScreenUtils.dp2px(20.0F),ScreenUtils.dp2px(20.0F));
        alipayTv.setPadding(ScreenUtils.dp2px(20.0F),ScreenUtils.dp2px(20.0F),ScreenUtils.dp2px(20.0F),ScreenUtils.dp2px(20.0F));

        // A missing preference reads as 0, which hides the second row. While that row is hidden,
        // no tap can set payType to 2.
        int open_wx=(Integer) PreferenceUtils.get("KEY_OPEN_WX", 0);
        if (open_wx==1){
            wxpayTv.setVisibility(View.VISIBLE);
        }else {
            wxpayTv.setVisibility(View.GONE);
        }

        alipayTv.setText(R.string.edit_userinfo_alipay);
        wxpayTv.setText(R.string.edit_userinfo_wechat);
        selectPayType(1);
        // TextUtils.isEmpty covers both null and "", so either one hides the amount line instead
        // of formatting it into the unit string.
        if (!TextUtils.isEmpty(money)) {
            moneyTv.setVisibility(View.VISIBLE);
            moneyTv.setText(UiUtils.getString(R.string.xiabi_money_unit, money));
        } else {
            moneyTv.setVisibility(View.GONE);
        }

        ClickUtils.bindClick(payTv, this);
        ClickUtils.bindClick(closeIv, this);
        ClickUtils.bindClick(alipayTv, this);
        ClickUtils.bindClick(wxpayTv, this);
    }

    /**
     * Values other than 1 and 2 are stored but leave both icons unchanged.
     */
    private void selectPayType(int p) {
        payType = p;
        if (payType == 2) {
            wxpayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_check, 0);
            alipayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_normal, 0);
        } else if (payType == 1) {
            wxpayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay, 0, R.mipmap.car_normal, 0);
            alipayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.car_check, 0);
        }

    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    public void setOnClickListener(ClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick2(View v, Object o) {
        switch (v.getId()) {
            case R.id.dialog_pay_pay_tv:
                // The method is passed boxed as the listener's Object argument. With no listener
                // set, the tap does nothing.
                if (payType == 1 || payType == 2) {
                    if (clickListener != null) {
                        clickListener.onClick2(v, payType);
                    }
                } else {
                    ToastUtils.showRes(R.string.edit_userinfo_pay_type);
                }
                break;
            case R.id.dialog_pay_close:
                dismiss();
                break;
            case R.id.dialog_pay_alipay:
                selectPayType(1);
                break;
            case R.id.dialog_pay_wxpay:
                selectPayType(2);
                break;
            default:
                break;
        }
    }

    public void show() {
        // Any failure while attaching or showing is swallowed, so a dialog that fails to appear
        // leaves no trace.
        try {
            this.dialog.setContentView(this.contentView);
            Window win = this.dialog.getWindow();
            // Window width is the screen width minus twice dp2px(40). For example, a 1080 px
            // screen where dp2px(40) returns 120 gives 1080 - 240 = 840 px.
            win.setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.CENTER);
            this.dialog.show();
        } catch (Throwable e) {
        }
    }

}
