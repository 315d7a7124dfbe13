/*
 * Shows a centered confirmation dialog with a gradient button and a close icon. The button checks
 * through AppInstallUtils whether the target app is present. If it is, the dialog closes and that
 * app's launcher activity starts through an explicit ComponentName; if not, a hint toast appears.
 * The close icon only dismisses.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;

public class ShareSuccessDialog implements View.OnClickListener{

    private Dialog dialog;
    private Context context;

    private View contentView;
    private RelativeLayout rootRl;
    private TextView confirmBtn;
    private ImageView closeIv;

    public ShareSuccessDialog(Context context){
        this.context = context;
        initView();
    }
    private void initView() {
        // Uses the default dialog theme rather than a custom style; show() clears the window
        // background so the rounded background set below is what the user sees.
        dialog = new Dialog(context);
        contentView = LinearLayout.inflate(context, R.layout.dialog_copy_suc, null);
        rootRl = (RelativeLayout) contentView.findViewById(R.id.rl);
        confirmBtn = (TextView) contentView.findViewById(R.id.btn);
        closeIv = (ImageView) contentView.findViewById(R.id.close_iv);

        confirmBtn.setOnClickListener(this);
        closeIv.setOnClickListener(this);

        // The rounded white background is drawn on rootRl because show() removes the window's own
        // background.
        BackgroundUtils.setRoundBackground(rootRl, 0, 0, 10, R.color.color_ffffff);
        // The button gets a left-to-right gradient with a 50 corner radius, built from the three
        // color resources.
        BackgroundUtils.setGradientBackground(confirmBtn, 0, 0, 50, 0, R.color.color_ff5b5b,
                R.color.color_ff5b5b, R.color.color_f90348,
                GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        }catch (Throwable e){

        }
    }
    public boolean isShowing() {
        return this.dialog != null ? this.dialog.isShowing() : false;
    }


    public void setNotCancelable(){
        if(dialog!=null) {
            dialog.setCancelable(false);
        }
    }

    public void show() {
        try {
            dialog.setContentView(contentView);
            // Touches outside do not close the dialog; the back key still cancels it unless
            // setNotCancelable() has been called.
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            // The width leaves 30 dp on each side; at 3 px per dp on a 1080 px screen this is 1080
            // - 90 * 2 = 900 px, and the height wraps the content.
            dialogWindow.setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30)*2,-2);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(null);
            dialog.show();
        }catch (Throwable e){

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn) {
            if(AppInstallUtils.isWeChatInstalled(context)){
                // The dialog is dismissed before the other app's activity starts.
                dismiss();
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that
                // is not an Activity, and the stored context may be one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                context.startActivity(intent);
            } else {
                ToastUtils.showRes(R.string.install_wx_hint);
            }
        } else if (id == R.id.close_iv){
            dismiss();
        }

    }
}
