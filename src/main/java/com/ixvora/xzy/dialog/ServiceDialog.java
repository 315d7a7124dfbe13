/*
 * Shows a bottom sheet whose single acknowledge button closes it. Constructing the object
 * registers it with RxBus. It stays registered until dismiss() runs or the dialog is cancelled by
 * back key or outside touch, so each instance should end in one of those two paths. show()
 * attaches the content, sizes the window and sets its animation before display.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;

public class ServiceDialog implements ClickListener {
    private View contentView;
    private Context context;
    private Dialog dialog;
    RelativeLayout rootLayout;
    TextView knowTv;

    public ServiceDialog(Context mContext) {
        this.context = mContext;
        initView();
    }

    private void initView() {
        // Registration happens at construction, not in show(), so an instance that is built but
        // never closed stays registered.
        RxBus.getDefault().register(this);
        this.dialog = new Dialog(this.context, R.style.dialogTancStyle);
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                RxBus.getDefault().unregister(ServiceDialog.this);
            }
        });
        this.contentView = LinearLayout.inflate(this.context, R.layout.dialog_service, null);
        rootLayout=(RelativeLayout)contentView.findViewById(R.id.rl);
        knowTv=(TextView)contentView.findViewById(R.id.know_tv);
        BackgroundUtils.setCornerRadiiBackground(rootLayout,0,0,10.0F,10.0F,0.0F,0.0F, R.color.color_ffffff);
        BackgroundUtils.setRoundedBackground(knowTv,0.0F,0,50,R.color.color_f91535);
        ClickUtils.bindClick(knowTv,this);
    }

    /**
     * Unregistering is tied to dismiss(); closing through back or outside touch unregisters in the
     * cancel listener instead.
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                RxBus.getDefault().unregister(this);
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    @Override
    public void onClick2(View v, Object o) {
        switch (v.getId()) {
            // The acknowledge button goes through dismiss(), which also unregisters.
            case R.id.know_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * With cancelling blocked, the cancel listener never fires, so the acknowledge button is the
     * only path that unregisters.
     */
    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public void show() {
        try {
            this.dialog.setContentView(this.contentView);
            Window win = this.dialog.getWindow();
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.BOTTOM);
            // The animation style is written into the window attributes before dialog.show(), so
            // the entering transition uses it.
            win.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            this.dialog.show();
        } catch (Throwable e) {
        }
    }
}
