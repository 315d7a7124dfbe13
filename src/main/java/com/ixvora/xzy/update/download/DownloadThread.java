/*
 * Downloads a URL to a file path on its own thread with OkHttp and reports each change to a
 * Handler as a Message bundle. run validates the URL and target directory, then streams the
 * response body to the file in 2048-byte chunks, sending a message whenever the whole-number
 * percentage changes. setStopped pauses reading. setState(STATE_STOPPED) during a run ends the
 * loop and flags an error with an empty message, which DownloadDialog shows as a cancellation.
 * Each failed step sets hasError to 1, sets a string-resource message, sends it and returns.
 */
package com.ixvora.xzy.update.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ixvora.xzy.R;
import com.ixvora.xzy.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadThread extends Thread {
    static public final int STATE_STOPPED = 0;
    static public final int STATE_RUNNING = 1;

    private Context context;
    private String message;
    private Handler handler;
    private int state;
    private String url;
    private String path;
    private long fileSize;
    private int hasError;
    private int progress;
    private boolean stopped;

    public DownloadThread(
            Context context, Handler handler,
            String url, String path) {
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.path = path;
        this.progress = 0;
        this.hasError = 0;
    }

    /**
     * what is fixed at 4 and the receiver reads only the bundle: "size" is the byte length,
     * "total" the percentage, "iserror" the error flag.
     */
    public void sendProgress() {
        Message message = handler.obtainMessage();
        message.what = 4;
        Bundle b = new Bundle();
        b.putLong("size", fileSize);
        b.putInt("total", progress);
        b.putString("message", this.message);
        b.putInt("iserror", this.hasError);//非0代表异常
        message.setData(b);
        handler.sendMessage(message);
    }

    public void setState(int state) {
        // Only a RUNNING to STOPPED change marks an error; stopping a thread that is not running
        // leaves hasError alone.
        if (this.state == STATE_RUNNING && state == STATE_STOPPED) {
            this.hasError = 1;//异常
        }
        this.state = state;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        // Resets every field so each run starts from zero, then sends an initial 0% message with
        // size 0.
        state = STATE_RUNNING;
        progress = 0;
        hasError = 0;
        fileSize = 0;
        stopped = false;
        sendProgress();

        if (TextUtils.isEmpty(url)) {
            hasError = 1;
            state = STATE_STOPPED;
            message = context.getResources().getString(R.string.invalid_url);
            sendProgress();
            return;
        }

        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        // The parent folder must exist or be creatable through FileUtils.createDirectory,
        // otherwise save_file_fail is reported.
        if (!FileUtils.createDirectory(file.getParent())) {
            hasError = 1;
            state = STATE_STOPPED;
            message = context.getResources().getString(R.string.save_file_fail);
            sendProgress();
            return;
        }

        // URLUtil.isNetworkUrl accepts only http and https URLs.
        if (!URLUtil.isNetworkUrl(url)) {
            hasError = 1;
            state = STATE_STOPPED;
            message = context.getResources().getString(R.string.network_or_url_fail);
            sendProgress();
            return;
        }

        Request.Builder requestBuilder = new Request.Builder();
        try {
            // Request.Builder.url throws for a URL OkHttp cannot parse, which is reported like a
            // network failure.
            requestBuilder.url(url);
        } catch (Throwable throwable) {
            hasError = 1;
            state = STATE_STOPPED;
            message = context.getResources().getString(R.string.network_or_url_fail);
            sendProgress();
            return;
        }
        Request mFormPostRequest = requestBuilder.build();
        Response response;
        try {
            // Runs synchronously on this thread through the shared client in HttpUtils; an
            // IOException becomes network_or_url_fail.
            response = HttpUtils.execute2(mFormPostRequest);
        } catch (IOException e2) {
            hasError = 1;
            state = STATE_STOPPED;
            message = context.getResources().getString(R.string.network_or_url_fail);
            sendProgress();
            return;
        }

        if (response.isSuccessful()) {//判断请求结果
            InputStream input;
            try {
                fileSize = response.body().contentLength();
                input = response.body().byteStream();
            } catch (Throwable throwable) {
                hasError = 1;
                state = STATE_STOPPED;
                message = context.getResources().getString(R.string.service_file_invalid);
                sendProgress();
                return;
            }
            FileOutputStream output = null;
            long downloadSize = 0;
            try {
                try {
                    message = context.getResources().getString(R.string.file_downing);
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[2048];

                    // While stopped is true nothing is read and readSize stays 0, so the loop only
                    // keeps checking state until reading resumes or the state changes.
                    while (true) {
                        int readSize;
                        // 暂停时不读取数据，只继续检查状态
                        if (!stopped) {
                            readSize = input.read(buffer);
                            // read returns -1 at end of stream, which ends the loop normally.
                            if (readSize <= 0) {
                                break;
                            }
                            output.write(buffer, 0, readSize);
                        } else {
                            readSize = 0;
                        }
                        downloadSize += readSize;

                        // Percentage of bytes written so far, capped at 100: 1024 of 4096 bytes
                        // gives 25, and a message goes out only when this differs from the last
                        // value sent.
                        int progress2 = (int) (downloadSize * 100 / fileSize);
                        if (progress2 >= 100) {
                            progress2 = 100;
                        }

                        if (state != STATE_STOPPED && progress2 != progress) {
                            progress = progress2;
                            sendProgress();
                        }


                        // A state change made through setState ends the loop after the current
                        // chunk.
                        if (STATE_RUNNING != state) {
                            break;
                        }
                    }
                    // Streams are closed here on the normal path; the finally block closes them
                    // again for the exception paths.
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException e) {
                    }


                    if (null != input) {
                        try {
                            input.close();
                        } catch (IOException e) {
                        }
                    }
                    // A stopped run reports an error with an empty message; a completed one sends
                    // 100 with download_complete, which makes DownloadDialog install the file.
                    if (state == STATE_STOPPED) {
                        hasError = 1;
                        message = "";
                        sendProgress();
                    } else {
                        state = STATE_STOPPED;
                        message = context.getResources().getString(R.string.download_complete);
                        progress = 100;
                        sendProgress();
                    }
                } catch (Throwable e) {
                    // Any failure while opening or writing the file is reported as file_save_fail.
                    hasError = 1;
                    state = STATE_STOPPED;
                    message = context.getResources().getString(R.string.file_save_fail);
                    sendProgress();
                }
            } finally {
                if (null != output) {
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException e2) {
                    }
                }
                if (null != input) {
                    try {
                        input.close();
                    } catch (IOException e2) {
                    }
                }
            }
        } else {
            // A response outside the 2xx range is treated as network_or_url_fail.
            hasError = 1;
            state = STATE_STOPPED;
            message = context.getResources().getString(R.string.network_or_url_fail);
            sendProgress();
            return;
        }
    }
}
