/*
 * Decides how to fetch an update APK and whether an earlier download can be reused. downloadApk
 * uses the system DownloadManager when the downloads provider is enabled, and the in-app
 * DownloadDialog otherwise. downloadApkWithTitle looks up the previous DownloadManager job through
 * the id stored under "KEY_DOWNLOAD". A finished, newer APK is installed directly through
 * ApkInstaller; any other case leads to a new request. enqueueDownloadOrFallback stores each new
 * id under the same key, and ApkInstaller resets it to -1 when it rejects a file.
 */
package com.ixvora.xzy.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.ixvora.xzy.R;
import com.ixvora.xzy.constants.Constants2;
import com.ixvora.xzy.update.download.DownloadDialog;
import com.ixvora.xzy.util.PreferenceUtils;

import java.io.File;
import java.util.List;

public class ApkUpdater {

    /**
     * 判断download manager是否禁用.
     * 查询当前download manager 服务是否可用
     *
     * @return true代表可用，false代表不可用
     */
    private static boolean isDownloadManagerEnabled(Context context) {
        // The downloads provider package may be missing or its setting unreadable; any exception
        // counts as unavailable.
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // All three disabled states count as off; the default and enabled states return true.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 下载APK
     *
     * @param context
     * @param url     apk的下载地址
     */
    public static void downloadApk(Context context, String url) {
        //如果DownloadManager服务被禁用，改用应用内下载
        if (!isDownloadManagerEnabled(context)) {
            showDownloadDialog(context, url);
        } else {
            downloadApkWithTitle(context, url, context.getResources().getString(R.string.app_name));
        }
    }

    /**
     * 下载APK
     *
     * @param context
     * @param url      apk的下载地址
     * @param title    下载时通知栏的标题
     */
    public static void downloadApkWithTitle(Context context, String url, String title) {

        // -1 means no previous download is recorded, so the status lookup is skipped.
        long downloadId = (long) PreferenceUtils.get("KEY_DOWNLOAD", -1L);

        if (downloadId != -1L) {
            DownloadManagerHelper utils = DownloadManagerHelper.getInstance(context);
            int status = utils.getStatus(downloadId);
            // Any status other than success, including -1 for an id DownloadManager no longer
            // knows, goes straight to a new request.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Uri downloadUri = utils.getDownloadUri(downloadId);
                if (downloadUri != null) {
                    //判断路径是否是我们下载的版本
                    String localUri = utils.getLocalUri(downloadId);
                    PackageInfo downApkInfo = localUri != null ? ApkInstaller.getApkPackageInfo(context, Uri.parse(localUri).getPath()) : null;
                    //判断是否是新版本，安装它
                    if (ApkInstaller.isNewerApk(downApkInfo, context)) {
                        ApkInstaller.installApk(context);
                        return;
                    } else {
                        // A finished but stale or foreign APK is removed from DownloadManager,
                        // which also deletes its file, before the new request writes to the same
                        // name.
                        utils.getDownloadManager().remove(downloadId);
                    }
                }
                //删除重新下载
                enqueueDownloadOrFallback(context, url, title);
            } else {
                enqueueDownloadOrFallback(context, url, title);
            }
        } else {
            enqueueDownloadOrFallback(context, url, title);
        }
    }

    private static boolean canHandleIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents, so a non-empty
        // list means startActivity will find a target.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfos.size() > 0;
    }

    private static void openDownloadManagerSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
        // The check avoids ActivityNotFoundException on devices without this settings screen.
        if (canHandleIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    private static void enqueueDownloadOrFallback(Context context, String url, String title) {

        DownloadManagerHelper downloadManagerHelper = DownloadManagerHelper.getInstance(context);
        long id = downloadManagerHelper.enqueue(url, title,
                context.getResources().getString(R.string.download_complete_hint));
        // enqueue returns -1 on any failure, and the in-app dialog download takes over.
        if (id <= 0) {
            showDownloadDialog(context, url);
        }
        // The id is stored even when it is -1; a stored -1 makes the next call skip the status
        // lookup and enqueue again.
        PreferenceUtils.put("KEY_DOWNLOAD", id);
    }

    /**
     * Builds <external storage>/Android/data/<package>/files/Download, the app-specific external
     * Downloads directory, so the in-app download lands at the same path installApk reads.
     */
    public static void showDownloadDialog(Context context, String url) {
        // 获取SD卡路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 创建文件
        File file = new File(path);
        file = new File(file, "Android");
        file = new File(file, "data");
        file = new File(file, context.getPackageName());
        file = new File(file, "files");
        file = new File(file, Environment.DIRECTORY_DOWNLOADS);
        //判断文件目录是否存在
        if (!file.exists()) {
            // DownloadThread creates the parent directory again itself and reports save_file_fail
            // if that does not succeed.
            file.mkdirs();
        }
        // The DownloadDialog constructor already starts the download thread; show only displays
        // the progress dialog.
        DownloadDialog mDownloadDialog = new DownloadDialog(context, url, file.getAbsolutePath() + File.separator + Constants2.APK_FILE_SUFFIX);
        mDownloadDialog.show();
    }
}
