package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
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
 * Asks to confirm: a message, a left button that only closes, and a right button that closes and
 * posts the dialog's data (set with setData or its other names; "" if none) on RxBus under the
 * dialog's code. A touch outside does not close it unless allowed.
 */
public class ConfirmDialog extends Dialog implements ClickListener {
    private final int rxCode;
    /**
     * "" by default, so a right click before any setData posts an empty string.
     */
    private Object data = "";

    /**
     * type and flag are the app's dialog variants; every caller here gets the plain one.
     */
    public ConfirmDialog(Context context, int rxCode, int type, String content, String leftText, String rightText, boolean flag) {
        super(context, R.style.dialogTancStyle);
        this.rxCode = rxCode;
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.dialog_confirm_content)).setText(content);
        TextView left = (TextView) findViewById(R.id.dialog_confirm_left);
        TextView right = (TextView) findViewById(R.id.dialog_confirm_right);
        left.setText(leftText);
        right.setText(rightText);
        ClickUtils.bindClick(left, this);
        ClickUtils.bindClick(right, this);
        // Back still cancels the dialog, because setCancelable is left at its default. Cancelling
        // closes it without posting.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Same sizing as the hint dialog: three quarters of the screen width, height by content.
        window.setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick2(View view, Object o) {
        // Either button closes the dialog. Only the right one posts; the left button, back and
        // outside touches post nothing.
        dismiss();
        if (view.getId() == R.id.dialog_confirm_right) {
            RxBus.getDefault().post(rxCode, data);
        }
    }

    /**
     * Other names for show and isShowing.
     */
    public void showDialog() {
        show();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    /** What the right button posts. */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * This and the next four are other names for setData. The last call of any of them wins.
     */
    public void setTag(Object data) {
        setData(data);
    }

    public void setMark(Object data) {
        setData(data);
    }

    public void setExtra(Object data) {
        setData(data);
    }

    public void setEvent(Object data) {
        setData(data);
    }

    public void setPayload(Object data) {
        setData(data);
    }

    /** Whether a touch outside closes the dialog (the screens call it by several names). */
    public void setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setDismissible(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelAble(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /**
     * Whatever the name, this and the setters below only set whether an outside touch closes the
     * dialog.
     */
    public void setDeposit(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setDeposite(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setLocation(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setFlag(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setHaveNegative(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
