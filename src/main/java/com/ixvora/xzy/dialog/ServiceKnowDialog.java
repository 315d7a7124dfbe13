/*
 * Shows a bottom sheet holding a text passed to the constructor and a single acknowledge button.
 * The text is set once in initView. Construction registers the instance with RxBus, and only
 * dismiss() and the cancel listener unregister it. setNotCancelable leaves only dismiss(), reached
 * through the acknowledge button. show() attaches the content, makes the window full width and
 * content height at the bottom, and applies the window animation.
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

public class ServiceKnowDialog implements ClickListener {
    private View contentView;
    private Context context;
    private Dialog dialog;
    RelativeLayout rootLayout;
    TextView knowTv;
    /**
     * Body text, copied into serviceTv only during construction. Later changes to this field are
     * not shown.
     */
    String content;
    TextView serviceTv;

    public ServiceKnowDialog(Context mContext,String mContent) {
        this.context = mContext;
        this.content=mContent;
        initView();
    }

    private void initView() {
        // Registered here and released through dismiss(), or the cancel listener for back-key or
        // outside-touch closing.
        RxBus.getDefault().register(this);
        this.dialog = new Dialog(this.context, R.style.dialogTancStyle);
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                RxBus.getDefault().unregister(ServiceKnowDialog.this);
            }
        });
        this.contentView = LinearLayout.inflate(this.context, R.layout.dialog_service_know, null);
        rootLayout=(RelativeLayout)contentView.findViewById(R.id.rl);
        knowTv=(TextView)contentView.findViewById(R.id.know_tv);
        serviceTv=(TextView)contentView.findViewById(R.id.service_tv);
        serviceTv.setText(content);
        BackgroundUtils.setCornerRadiiBackground(rootLayout,0,0,10.0F,10.0F,0.0F,0.0F, R.color.color_ffffff);
        BackgroundUtils.setRoundedBackground(knowTv,0.0F,0,50,R.color.color_f91535);
        ClickUtils.bindClick(knowTv,this);
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                // Unregisters before dismissing, so the bus entry is released even if dismiss
                // throws and the Throwable is swallowed.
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
            case R.id.know_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Once cancelling is blocked, back key and outside touch no longer close the sheet, so the
     * acknowledge button is the only close path.
     */
    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * Failures while attaching, sizing or showing are swallowed and leave the dialog hidden.
     */
    public void show() {
        try {
            this.dialog.setContentView(this.contentView);
            Window win = this.dialog.getWindow();
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.BOTTOM);
            win.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            this.dialog.show();
        } catch (Throwable e) {
        }
    }

}
