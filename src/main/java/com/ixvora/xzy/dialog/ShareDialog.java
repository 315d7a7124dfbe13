/*
 * Shows a bottom sheet of share targets plus an optional operaLl row holding delFriendRl and
 * jubaoRl. The constructor only stores the mode, so initView() must be called before show().
 * Without it, dialog is null, show() fails inside its catch, and nothing appears. Every target or
 * action tap first dismisses the sheet and then forwards the tapped view, with a null payload, to
 * the listener from setOnClickListener, which tells them apart by view id. The cancel text only
 * dismisses.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;

public class ShareDialog implements ClickListener {

    private Context context;
    private View contentView;
    private Dialog dialog;
    private TextView cancelTv;
    private RelativeLayout wxRl, pyqRl, qqZoneRl, qqRl, sinaRl;
    private LinearLayout operaLl;
    private RelativeLayout delFriendRl, jubaoRl;
    private ClickListener listener;
    View lineView;
    /**
     * Selects which action rows appear: 1 shows delFriendRl only, 2 shows jubaoRl only, 3 shows
     * both, and any other value hides the whole operaLl row.
     */
    int isAttention = 0;


    public ShareDialog(Context context, int isAttention) {
        this.context = context;
        this.isAttention = isAttention;
    }

    /**
     * Private, so callers cannot close the sheet directly. It closes through the taps handled in
     * onClick2 or through a system cancel.
     */
    private void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    public void initView() {
        this.contentView = LinearLayout.inflate(context, R.layout.dialog_share, null);
        dialog = new Dialog(context, R.style.dialogTancStyle);
        cancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);
        wxRl = (RelativeLayout) contentView.findViewById(R.id.rl_share_wx);
        pyqRl = (RelativeLayout) contentView.findViewById(R.id.rl_share_pyq);
        qqRl = (RelativeLayout) contentView.findViewById(R.id.rl_share_qq);
        qqZoneRl = (RelativeLayout) contentView.findViewById(R.id.rl_share_qqzone);
        sinaRl = (RelativeLayout) contentView.findViewById(R.id.rl_share_sina);
        delFriendRl = (RelativeLayout) contentView.findViewById(R.id.del_friend_rl);
        jubaoRl = (RelativeLayout) contentView.findViewById(R.id.jubao_rl);
        operaLl = (LinearLayout) contentView.findViewById(R.id.opera_ll);
        lineView = (View) contentView.findViewById(R.id.line);

        ClickUtils.bindClick(cancelTv, this);
        ClickUtils.bindClick(wxRl, this);
        ClickUtils.bindClick(pyqRl, this);
        ClickUtils.bindClick(qqRl, this);
        ClickUtils.bindClick(qqZoneRl, this);
        ClickUtils.bindClick(sinaRl, this);
        ClickUtils.bindClick(delFriendRl, this);
        ClickUtils.bindClick(jubaoRl, this);

        // Each numbered branch sets both child rows explicitly. The else branch hides only the
        // parent and leaves the children as inflated.
        if (isAttention == 1) {
            delFriendRl.setVisibility(View.VISIBLE);
            jubaoRl.setVisibility(View.GONE);
            operaLl.setVisibility(View.VISIBLE);
        } else if (isAttention == 2) {
            delFriendRl.setVisibility(View.GONE);
            jubaoRl.setVisibility(View.VISIBLE);
            operaLl.setVisibility(View.VISIBLE);
        } else if (isAttention == 3) {
            delFriendRl.setVisibility(View.VISIBLE);
            jubaoRl.setVisibility(View.VISIBLE);
            operaLl.setVisibility(View.VISIBLE);
        } else {
            operaLl.setVisibility(View.GONE);
        }
    }

    /**
     * Before initView runs, the null dialog reads as not showing.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick2(View v, Object o) {
        // The listener must be set before any tap reaches the share or action cases. The cancel
        // case is the only one that does not call it.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // Dismissing before forwarding means the listener runs after the sheet has already
            // closed.
            case R.id.rl_share_wx:
                dismiss();
                listener.onClick2(v, null);
                break;
            case R.id.rl_share_pyq:
                dismiss();
                listener.onClick2(v, null);
                break;
            case R.id.rl_share_qq:
                dismiss();
                listener.onClick2(v, null);
                break;
            case R.id.rl_share_qqzone:
                dismiss();
                listener.onClick2(v, null);
                break;
            case R.id.rl_share_sina:
                dismiss();
                listener.onClick2(v, null);
                break;
            case R.id.jubao_rl://举报
                dismiss();
                listener.onClick2(v, null);
                break;
            case R.id.del_friend_rl://取消关注
                dismiss();
                listener.onClick2(v, null);
                break;
        }
    }

    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public void setOnClickListener(ClickListener l) {
        listener = l;
    }

    public void show() {
        try {
            // requestWindowFeature must run before setContentView, because Android rejects feature
            // requests once content is added. The Throwable catch would hide such a failure.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 窗体
            dialog.setContentView(contentView);
            Window win = dialog.getWindow();
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.BOTTOM);
            win.setBackgroundDrawableResource(R.color.color_eeeeee);
            dialog.show();
        } catch (Throwable e) {
        }
    }

}
