/*
 * Shows a bottom sheet that offers camera, picture, or cancel, and reports the choice through
 * RxBus rather than a listener. The caller supplies rxCode, and subscribers listening on that code
 * receive 0 for the camera and 1 for the picture. Both choices dismiss the sheet right after
 * posting. The title replaces the layout's default only when it is non-empty.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.ClickUtils;

public class PhotoDialog implements ClickListener {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private TextView cancelTv;
    private TextView cameraTv;
    private TextView pictureTv;
    private TextView titleHintTv;
    TextView titleTv;


    /**
     * The event code used for both posts. The receiver distinguishes the two options by the
     * payload 0 or 1, not by the code.
     */
    int rxCode;
    boolean isHead;
    boolean isShowTitle;
    private String title;

    public PhotoDialog(Context context, int rxCode, boolean isHead,boolean isShowTitle, String title) {
        this.context = context;
        this.rxCode = rxCode;
        this.isHead = isHead;
        this.title = title;
        this.isShowTitle = isShowTitle;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialogTancStyle);

        contentView = View.inflate(context, R.layout.dialog_upload_photo, null);

        cancelTv = (TextView) contentView.findViewById(R.id.dialog_upload_photo_cancel);
        cameraTv = (TextView) contentView.findViewById(R.id.dialog_upload_photo_camera);
        pictureTv = (TextView) contentView.findViewById(R.id.dialog_upload_photo_picture);
        titleHintTv = (TextView) contentView.findViewById(R.id.dialog_upload_photo_title_hint);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        // A null or empty title leaves whatever text the layout already gives title_tv.
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }
        // Only these three views are wired to onClick2, so the title views do not react to taps.
        ClickUtils.setOnClick(cancelTv, this);
        ClickUtils.setOnClick(cameraTv, this);
        ClickUtils.setOnClick(pictureTv, this);
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * Returns false when no Dialog exists, rather than throwing.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }

        return false;
    }

    @Override
    public void onClick2(View v, Object obj) {
        switch (v.getId()) {
            case R.id.dialog_upload_photo_camera:
                // The post happens before dismiss, so subscribers get the choice even if
                // dismissing fails.
                RxBus.getDefault().post(rxCode, 0);
                dismiss();
                break;
            case R.id.dialog_upload_photo_picture:
                RxBus.getDefault().post(rxCode, 1);
                dismiss();
                break;
            case R.id.dialog_upload_photo_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Blocks the back key from closing the sheet. Outside touches are not configured here, so the
     * Dialog's own default applies to them.
     */
    public void disableCancel() {
        if (dialog != null)
            dialog.setCancelable(false);
    }

    public void show() {
        try {
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // Full width, content height, and bottom gravity make the window sit along the bottom
            // edge.
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); //设置窗口大小
            window.setGravity(Gravity.BOTTOM);
            dialog.show();
        } catch (Throwable t) {
            // ignored
        }
    }
}
