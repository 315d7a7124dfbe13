package com.ixvora.xzy.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;

/**
 * A notice with one button: the button closes it and posts "2" (confirmed) on RxBus under the
 * dialog's code.
 */
public class HintDialog extends Dialog implements ClickListener {
    private final int rxCode;

    /**
     * @param buttonText the button's word, "确定" when null
     * @param title      shown above the message unless empty
     */
    public HintDialog(Context context, int rxCode, String content, String buttonText, String title) {
        super(context, R.style.dialogTancStyle);
        this.rxCode = rxCode;
        setContentView(R.layout.dialog_hint);
        TextView titleView = (TextView) findViewById(R.id.dialog_hint_title);
        titleView.setText(title);
        // Null or empty hides the title row entirely rather than leaving a blank line above the
        // message.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_hint_content)).setText(content);
        TextView button = (TextView) findViewById(R.id.dialog_hint_sure);
        // Only a non-null text replaces the layout's word; an empty string still replaces it.
        if (buttonText != null) {
            button.setText(buttonText);
        }
        ClickUtils.bindClick(button, this);
        Window window = getWindow();
        // Three quarters of the screen width, multiplied before dividing: 1080 px gives 810.
        // Height follows the content.
        window.setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /** Back and outside touches no longer close it; only the button does. */
    public void disableCancel() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick2(View view, Object o) {
        // Both the close and the post happen on every click, so "2" is the only answer this dialog
        // ever posts.
        dismiss();
        RxBus.getDefault().post(rxCode, "2");
    }
}
