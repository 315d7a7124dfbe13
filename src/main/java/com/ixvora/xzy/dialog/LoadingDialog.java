/*
 * Builds a fixed 100 by 100 dp dialog, centered on screen, that shows a message given as a string
 * resource id; cancelability is set by the caller, and the dialog is returned unshown, so the
 * caller must call show() and dismiss().
 */
package com.ixvora.xzy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.ScreenUtils;

public class LoadingDialog {

    /**
     * msg is a resource id, not text; it is passed to TextView.setText(int), which looks up the
     * string.
     */
    public static Dialog createLoadingDialog(Activity context, int msg,boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.dialogTancStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView)contentView.findViewById(R.id.dialog_myalert_tv)).setText(msg);
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ScreenUtils.dp2px(100),ScreenUtils.dp2px(100));
        dialogWindow.setGravity(Gravity.CENTER);

        dialog.setCancelable(cancelable);
        return dialog;
    }
}
