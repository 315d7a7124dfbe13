/*
 * Wraps the system DownloadManager for the update flow. It enqueues the APK request and answers
 * status, local-file and content-URI lookups for a download id. A single instance is created
 * lazily and reused. It keeps the application context rather than the caller's, so later callers
 * with other contexts share the first service reference.
 */
package com.ixvora.xzy.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.ixvora.xzy.constants.Constants2;
import com.ixvora.xzy.util.LogUtils;
import com.ixvora.xzy.util.ScreenUtils;

public class DownloadManagerHelper {

    private DownloadManager downloadManager;
    private Context appContext;

    private static DownloadManagerHelper instance;

    private DownloadManagerHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the service and application context for every later call.
     */
    public static DownloadManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerHelper(context);
        }
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public String getLocalUri(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // Filtering by a single id yields at most one row; the finally block closes the cursor
        // even on the early return.
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int columnFileName = c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                    // Can be null while the download has no file yet.
                    return c.getString(columnFileName);
                }
            } finally {
                c.close();
            }
        }
        // Null when DownloadManager returns no cursor or no row for the id.
        return null;
    }

    public int getStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int columnStatus = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    return c.getInt(columnStatus);
                }
            } finally {
                c.close();
            }
        }
        // -1 matches none of the DownloadManager STATUS_ constants, so callers treat it as not
        // successful.
        return -1;
    }

    public Uri getDownloadUri(long downloadId) {
        // DownloadManager returns null here unless the download finished successfully.
        return downloadManager.getUriForDownloadedFile(downloadId);
    }

    public long enqueue(String url, String apkTitle, String apkDescription) {
        //不支持https时改用http
        if (!ScreenUtils.isHttpsSupported()) {
            if (url.startsWith("https")) {
                url = url.replace("https", "http");
            }
        }
        LogUtils.logDebug("uri=================" + url);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //显示下载界面
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        try {
            //设置下载后文件存放的位置
            request.setDestinationInExternalFilesDir(appContext, Environment.
                    DIRECTORY_DOWNLOADS, Constants2.APK_FILE_SUFFIX);
        } catch (Exception e) {
            return -1;
        }

        //设置下载的通知栏标题
        request.setTitle(apkTitle);
        request.setDescription(apkDescription);
        request.setMimeType("application/vnd.android.package-archive");

        try {
            // A positive id identifies the queued job and is stored by ApkUpdater; any exception
            // or error yields -1 instead.
            return downloadManager.enqueue(request);
        } catch (Exception e) {
            return -1;
        } catch (Throwable t) {
            return -1;
        }
    }
}
