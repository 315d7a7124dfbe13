/*
 * Shows a centered update prompt with the new version and a change list, and forwards button taps
 * to an optional listener. The content string is split on "|" into one line per entry. A type of
 * "2" makes the prompt mandatory: it cannot be cancelled, it has no decline button, and tapping
 * update leaves it open. Any other type, including null, shows both buttons, and either button
 * dismisses after notifying the listener.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

public class UpdateDialog2 implements ClickListener {
    private Context context;
    private Dialog dialog;
    private View contentView;

    private TextView versionTv;
    private TextView hintTv;
    private TextView nowTv;
    private TextView noTv;
    private ImageView newIv;

    private String version;
    private String content;
    // "2" 为强制更新，其余显示选择按钮
    private String type;

    /**
     * The content parameter must not be null, because init calls split on it directly.
     */
    public UpdateDialog2(Context context, String version, String content, String type) {
        this.context = context;
        this.version = version;
        this.content = content;
        this.type = type;

        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialogTancStyle);

        contentView = View.inflate(context, R.layout.dialog_update, null);

        versionTv = (TextView) contentView.findViewById(R.id.dialog_update_version);
        hintTv = (TextView) contentView.findViewById(R.id.dialog_update_hint);
        nowTv = (TextView) contentView.findViewById(R.id.dialog_update_now);
        noTv = (TextView) contentView.findViewById(R.id.dialog_update_no);
        newIv = (ImageView) contentView.findViewById(R.id.dialog_update_new_iv);

        // The version string is passed as the format argument of new_version_hint.
        versionTv.setText(context.getString(R.string.new_version_hint, version));
        // Splitting on the escaped pipe gives a literal separator. For example, "Fix login|Faster
        // sync" becomes "Fix login\nFaster sync\n". Java's split drops trailing empty pieces, so
        // "a||" yields only "a\n".
        String[] split = content.split("\\|");
        String str = "";
        for (String s : split) {
            str += s + "\n";
        }
        hintTv.setText(str);

        // The two buttons get contrasting styles: white text on a blue background for update, and
        // blue text for decline.
        nowTv.setTextColor(UiUtils.getColorCompat(R.color.color_ffffff));
        BackgroundUtils.setRoundedBackground(nowTv, 0, 0, 25, R.color.color_36a3ff);
        noTv.setTextColor(UiUtils.getColorCompat(R.color.color_36a3ff));
        BackgroundUtils.setRoundedBackground(noTv, 1, R.color.color_36a3ff, 25, 0);

        // TextUtils.equals tolerates a null type, which then falls through to the optional branch.
        if (TextUtils.equals("2", type)) {
            // Turning off cancelable stops the back key from closing a mandatory prompt. show
            // additionally blocks outside touches for every type.
            dialog.setCancelable(false);
            nowTv.setText(R.string.now_update_hint);
            noTv.setVisibility(View.GONE);
        } else {
            nowTv.setText(R.string.now_update_hint);
            noTv.setText(R.string.no_update_hint);
        }

        ClickUtils.setOnClick(nowTv, this);
        ClickUtils.setOnClick(noTv, this);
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

    public void disableCancel() {
        if (dialog != null)
            dialog.setCancelable(false);
    }

    @Override
    public void onClick2(View v, Object obj) {
        switch (v.getId()) {
            case R.id.dialog_update_now:
                // The listener is called with a null object, so it tells the buttons apart only by
                // view id.
                if (listener != null)
                    listener.onClick2(v, null);

                // A mandatory prompt stays visible after the update tap, so the user cannot reach
                // the app behind it while the update proceeds.
                if (!TextUtils.equals(type, "2")) {
                    dismiss();
                }
                break;
            case R.id.dialog_update_no:
                if (listener != null)
                    listener.onClick2(v, null);
                // The decline button is hidden when the type is "2", so this dismiss only runs for
                // optional updates.
                dismiss();
                break;
        }
    }

    ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        try {
            dialog.setContentView(contentView);

            Window window = dialog.getWindow();
            // The width is the screen width minus 40dp on each side, the same sizing that
            // PayDialog2 uses.
            window.setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40) * 2, LinearLayout.LayoutParams.WRAP_CONTENT); //设置窗口大小
            window.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Throwable t) {
            // ignored
        }
    }
}
