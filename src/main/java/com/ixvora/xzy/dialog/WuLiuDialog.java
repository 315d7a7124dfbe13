/*
 * Shows a bottom sheet that lists logistics entries from a list of WuLiuBean. Picking one posts
 * "name:code" on RxBus under the caller's rxCode. The dialog registers itself with RxBus when
 * constructed. It unregisters on three paths: its own dismiss, a close-icon tap, or a Dialog
 * cancel. Rows are drawn by LogisticsAdapter, which gets this object as its click listener, so row
 * taps arrive at onClick2 together with the chosen bean.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.LogisticsAdapter;
import com.ixvora.xzy.bean.WuLiuBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;

import java.util.List;

public class WuLiuDialog implements ClickListener {
    private Context context;
    private Dialog dialog;
    private View contentView;
    RelativeLayout rootLayout;
    ImageView closeIv;
    RecyclerView wuliuRv;

    LogisticsAdapter adapter;
    int rxCode;

    /**
     * The list is handed to the adapter once in init. Later changes to the caller's list are not
     * pushed to the adapter by this class.
     */
    List<WuLiuBean> wuliuList;

    public WuLiuDialog(Context context, int rxCode, List<WuLiuBean> wuliuList) {
        this.context = context;
        this.rxCode = rxCode;
        this.wuliuList = wuliuList;
        init();
    }

    private void init() {
        // Registered at construction, so an instance created but never dismissed stays registered.
        // Unregistering happens in dismiss, or when the dialog is cancelled.
        RxBus.getDefault().register(this);

        dialog = new Dialog(context, R.style.dialogTancStyle);
        // Dialog.dismiss does not trigger OnCancelListener, which is why dismiss() unregisters on
        // its own. A back-key or outside-touch cancel reaches this listener instead.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                RxBus.getDefault().unregister(WuLiuDialog.this);
            }
        });

        contentView = View.inflate(context, R.layout.dialog_select_wuliu, null);

        closeIv = (ImageView) contentView.findViewById(R.id.close_iv);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.rl);
        wuliuRv = (RecyclerView) contentView.findViewById(R.id.wuliu_rv);

        // Passing this as the listener lets the adapter report row clicks back to onClick2 with
        // the WuLiuBean as obj.
        adapter = new LogisticsAdapter(context, this);
        wuliuRv.setLayoutManager(new LinearLayoutManager(context));
        wuliuRv.setAdapter(adapter);
        // The adapter is populated after its RecyclerView has a layout manager and has been set.
        adapter.setList(wuliuList);

        ClickUtils.setOnClick(closeIv, this);

        BackgroundUtils.setCornerRadiiBackground(rootLayout, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                // Unregistering comes before dialog.dismiss, so a failure in dismiss does not
                // leave the instance registered.
                RxBus.getDefault().unregister(this);
                dialog.dismiss();
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }

        return false;
    }

    @Override
    public void onClick2(View v, Object obj) {
        switch (v.getId()) {
            case R.id.rl:
                // For this id, obj must be a WuLiuBean. Anything else throws a ClassCastException,
                // and null throws a NullPointerException.
                WuLiuBean bean = (WuLiuBean) obj;
                // The payload joins name and code with a colon. A bean named "SF" with code "001"
                // posts "SF:001" under rxCode.
                RxBus.getDefault().post(rxCode, bean.getName() + ":" + bean.getCode());
                dismiss();
                break;
            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    public void disableCancel() {
        if (dialog != null)
            dialog.setCancelable(false);
    }

    public void show() {
        try {
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); //设置窗口大小
            window.setGravity(Gravity.BOTTOM);
            // The animation style is written into the window attributes before show so that it
            // applies to the opening transition.
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;      //设置窗口动画
            dialog.show();
        } catch (Throwable t) {
            // ignored
        }
    }
}
