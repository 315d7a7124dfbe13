/*
 * Shows a centered agreement notice that back key and outside touch cannot close, so only its two
 * buttons do. initView builds the notice text from a string resource and makes two six-character
 * stretches near its end clickable; each opens WebViewActivity with a different type extra. Both
 * buttons forward the tapped view to the listener from setOnClickListener and then dismiss. Only
 * agreementTv also stores KEY_FIRST_INTER as false, so the listener tells the two buttons apart by
 * view id.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.activity.WebViewActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

/**
 * 充值协议
 */
public class TopUpAgreementDialog implements ClickListener {
    private View contentView;
    private Context context;
    private Dialog dialog;
    private TextView agreementTv, agreementTv2, webTv;
    ClickListener listener;
    LinearLayout agreementLl;

    public TopUpAgreementDialog(Context mContext) {
        this.context = mContext;
        initView();
    }

    private void initView() {
        this.dialog = new Dialog(this.context, R.style.dialogTancStyle);
        this.contentView = LinearLayout.inflate(this.context, R.layout.dialog_topup_agreement, null);
        agreementTv = (TextView) contentView.findViewById(R.id.dialog_topup_agreement_tv);
        agreementTv2 = (TextView) contentView.findViewById(R.id.dialog_topup_agreement_tv2);
        agreementLl = (LinearLayout) contentView.findViewById(R.id.dialog_topup_agreement_ll);
        webTv = (TextView) contentView.findViewById(R.id.dialog_topup_agreement_wv);
        BackgroundUtils.setRoundedBackground(agreementTv, 0.0F, 0, 22, R.color.color_f81212);
        BackgroundUtils.setRoundedBackground(agreementLl, 0.0F, 0, 10, R.color.color_ffffff);

        ClickUtils.bindClick(agreementTv2, this);
        ClickUtils.bindClick(agreementTv, this);

        // LinkMovementMethod routes taps to the ClickableSpans; without it the links render but do
        // nothing. The transparent highlight stops the tapped range from being tinted.
        webTv.setMovementMethod(LinkMovementMethod.getInstance());
        webTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        String content = context.getResources().getString(R.string.agreement_hint);
        // Span ranges are counted back from the end of the string, so the links stay the same
        // distance from the end whatever precedes them. The string must keep at least 19
        // characters, or setSpan throws IndexOutOfBoundsException.
        int count = content.length();
        SpannableString sp = new SpannableString(content);
        // The first link covers the 6 characters ending 6 before the end. For a 40-character
        // string that is indices 28 to 33, with the end at 34 exclusive.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("type", 4);
                context.startActivity(intent);

            }
        }, count - 12, count - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.color_399fff)),
                count - 12, count - 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second link covers count-19 to count-14, for example 21 to 26 in a 40-character
        // string. This leaves the single character at count-13 plain between the two links.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);

            }
        }, count - 19, count - 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.color_399fff)), count - 19, count - 13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        webTv.setText(sp);
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick2(View v, Object o) {
        switch (v.getId()) {
            case R.id.dialog_topup_agreement_tv:
                // The preference is written before the listener runs, so the listener already sees
                // KEY_FIRST_INTER as false.
                PreferenceUtils.put("KEY_FIRST_INTER", false);
                if (listener != null) {
                    listener.onClick2(v, null);
                }
                // Dismisses after the listener, so the dialog is still up while the listener runs.
                dismiss();
                break;
            case R.id.dialog_topup_agreement_tv2:
                if (listener != null) {
                    listener.onClick2(v, null);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(ClickListener l) {
        listener = l;
    }

    public void show() {
        try {
            this.dialog.setContentView(this.contentView);
            Window win = this.dialog.getWindow();
            // Width is the screen width minus twice dp2px(40). With a 1080 px screen and dp2px(40)
            // returning 120, that is 840 px.
            win.setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            this.dialog.show();
        } catch (Throwable e) {
        }
    }

}
