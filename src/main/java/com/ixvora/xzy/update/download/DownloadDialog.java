/*
 * Shows a non-cancelable dialog that tracks an in-app APK download run by DownloadThread. The
 * constructor builds the views and starts the thread at once; show() only attaches the content and
 * displays it. The thread posts messages to ProgressHandler, which updates size and percentage, or
 * shows a toast and dismisses when the error flag is set. At 100 percent the dialog closes,
 * ApkInstaller.installApk opens the installer, and ActivityStack.finishAll is called.
 */
package com.ixvora.xzy.update.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.update.ApkInstaller;
import com.ixvora.xzy.util.ActivityStack;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.io.File;

public class DownloadDialog {

    private Context context;
    private TextView titleView;
    private TextView sizeText;
    private TextView rateText;
    private ProgressBar progressBar;
    private DownloadThread downloadThread;
    private Dialog dialog;
    private View contentView;
    private String url;
    private String path;

    private ProgressHandler progressHandler;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the DownloadDialog; that thread must have one, and messages are then handled
     * there, which is where the views get updated.
     */
    class ProgressHandler extends Handler {
        DownloadDialog dialog;

        ProgressHandler(DownloadDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message message) {
            if (dialog != null) {
                // Keys follow DownloadThread.sendProgress: "size" carries the byte length and
                // "total" carries the percentage.
                String errMessage = message.getData().getString("message");
                long total = message.getData().getLong("size");
                int progress = message.getData().getInt("total");
                int hasError = message.getData().getInt("iserror");
                if (hasError == 1) {//异常
                    // An error with an empty message comes from a stopped download, so it is shown
                    // as a cancellation.
                    if (TextUtils.isEmpty(errMessage)) {
                        ToastUtils.showText(dialog.context.getResources().
                                getString(R.string.cancel_download));
                        dialog.dismissDialog();
                    } else {
                        ToastUtils.showText(errMessage);
                        dialog.dismissDialog();
                    }
                } else {
                    dialog.updateProgress(total, progress);
                }
            }
        }
    }

    private void dismissDialog(){
        try {
            if (progressHandler != null) {
                // Clearing queued messages keeps later progress from reaching a dismissed dialog;
                // any failure while dismissing is ignored.
                progressHandler.removeCallbacksAndMessages(null);
                progressHandler = null;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    public DownloadDialog(Context context, String url, String path) {
        this.context = context;
        this.url = url;
        this.path = path;
        initViews();//初始化
        startDownload();//下载
    }

    /**
     * Stays 0 until a message with a positive byte size arrives, so the size text is set only
     * once.
     */
    private float sizeMb = 0;

    private void initViews() {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        dialog.setCancelable(false);
        contentView = LinearLayout.inflate(context, R.layout.dialog_client_updateing, null);
        sizeText = (TextView) contentView.findViewById(R.id.down_size);
        rateText = (TextView) contentView.findViewById(R.id.down_rate);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb);

        titleView = (TextView) contentView.findViewById(R.id.public_image_popup_title_tv);
        BackgroundUtils.setCornerRadiiBackground(titleView, 0, 0, 10f, 10f
                , 0f, 0f, R.color.color_dcdcdc);

        sizeText.setText(String.format(context.getResources().getString(R.string.file_size), 0f));
        rateText.setText("0%");
    }

    private void updateProgress(long total, int progress) {
        // The thread's first message carries size 0, which leaves sizeMb at 0 so the next message
        // tries again; for example 5242880 bytes becomes 5.0 MB.
        if (sizeMb == 0) {
            sizeMb = ((float) total) / 1048576;
            sizeText.setText(String.format(context.getResources().
                    getString(R.string.file_size), sizeMb));
        }
        rateText.setText(progress + "%");
        // Values below 100 only move the bar; 100 closes the dialog and hands the file to the
        // installer.
        if (progress < 100) {
            progressBar.setProgress(progress);
        } else {
            dismissDialog();
            ApkInstaller.installApk(context);
            ActivityStack.getInstance().finishAll();
        }
    }

    private void startDownload() {
        File file = new File(path);
        // Removes any earlier file at the target path before the thread starts writing.
        if (file.exists()) {
            file.delete();
        }
        // Created before the worker starts so the thread's first message has a receiver.
        progressHandler = new ProgressHandler(this);

        downloadThread = new DownloadThread(context, progressHandler, url, path);
        downloadThread.start();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        try {
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            // Width is three quarters of the screen and height wraps the content; errors while
            // showing are swallowed.
            dialogWindow.setLayout(ScreenUtils.getScreenWidth() * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.show();
        } catch (Throwable throwable) {
        }
    }
}
