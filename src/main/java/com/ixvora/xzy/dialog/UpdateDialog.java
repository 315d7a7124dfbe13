/*
 * A centered two-button update prompt whose behavior depends on type. With type "2", the dialog
 * cannot be cancelled, the decline button and divider are hidden, and the dialog stays open after
 * the update button is tapped. Both buttons first forward the tap to the ClickListener set through
 * setListener, and only then may the dialog close. Nothing appears until show is called.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.listener.ClickListener;

public class UpdateDialog implements ClickListener {

    private View dialogView;
    private Dialog dialog;
    private TextView updateNowButton;
    private TextView updateNoButton;
    View divider;
    ClickListener listener;

    private Context context;
    private String type;

    public UpdateDialog(Context mContext, String type) {
        context = mContext;
        this.type = type;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        dialogView = LinearLayout.inflate(context, R.layout.dialog_update_check, null);
        updateNowButton = (TextView) dialogView.findViewById(R.id.dialog_update_now);
        updateNoButton = (TextView) dialogView.findViewById(R.id.dialog_update_no);
        divider = dialogView.findViewById(R.id.divider);

        BackgroundUtils.setCornerRadiiRawBackground(updateNoButton, 0, 0, 0, 0, 0, 10, 0);
        BackgroundUtils.setCornerRadiiRawBackground(updateNowButton, 0, 0, 0, 0, 10, 0, 0);

        // Type "2" leaves only the update button. Back presses and outside touches cannot close
        // the dialog.
        if (TextUtils.equals("2", type)) {
            dialog.setCancelable(false);
            divider.setVisibility(View.GONE);
            updateNoButton.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        ClickUtils.setClickListener(updateNowButton, this);
        ClickUtils.setClickListener(updateNoButton, this);
    }


    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable ignore) {
        }
    }

    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onClick2(View view, Object obj) {
        switch (view.getId()) {
            // The listener receives the tapped view with a null obj, so it tells the buttons apart
            // by view id.
            case R.id.dialog_update_now:
                if (listener != null) {
                    listener.onClick2(view, null);
                }
                // With type "2" the dialog stays up, so only the listener can react.
                if (!TextUtils.equals(type, "2"))
                    dismiss();
                break;
            // The decline button always closes, after notifying the listener.
            case R.id.dialog_update_no:
                if (listener != null) {
                    listener.onClick2(view, null);
                }
                dismiss();
                break;
        }

    }

    public void setListener(ClickListener onclick) {
        this.listener = onclick;
    }

    public void show() {
        try {
            dialog.setContentView(dialogView);
            Window window = dialog.getWindow();
            // Leaves a 40 dp margin on each side. For example, a 1080 px screen at 120 px per 40
            // dp gives a width of 840.
            window.setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40) * 2, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Outside touches never close the dialog, whatever the type.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Throwable ignore) {
        }
    }
}
