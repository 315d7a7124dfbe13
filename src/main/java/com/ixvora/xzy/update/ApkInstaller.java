/*
 * Checks a downloaded APK against the running app and launches the system installer for it.
 * isNewerApk compares the archive's package name and version code with the installed app. Whenever
 * it rejects the archive it resets the stored "KEY_DOWNLOAD" id to -1, so the next update request
 * starts a fresh download. installApk reads the APK from the app-specific external Downloads
 * directory, the same path that DownloadManagerHelper.enqueue and ApkUpdater.showDownloadDialog
 * write to.
 */
package com.ixvora.xzy.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.ixvora.xzy.R;
import com.ixvora.xzy.constants.Constants2;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.ToastUtils;

import java.io.File;

public class ApkInstaller {

    /**
     * 判断apk版本是否是新版，如果当前的版本号大于程序版本号
     *
     * @param info     apk的PackageInfo
     * @param context
     * @return true代表是新版本，false代表不是
     */
    public static boolean isNewerApk(PackageInfo info, Context context) {
        // A null info, from a missing local path or an archive that could not be parsed, is
        // treated as a bad download.
        if (info == null) {
            PreferenceUtils.put("KEY_DOWNLOAD", -1L);
            return false;
        }
        String localPackageName = context.getPackageName();
        if (info.packageName.equals(localPackageName)) {
            try {
                PackageInfo currentPackageInfo = context.getPackageManager().getPackageInfo(localPackageName,
                        0);
                // Only a strictly higher version code counts as new: an archive with 12 against an
                // installed 12 shows the toast and clears the stored id.
                if (info.versionCode > currentPackageInfo.versionCode) {
                    return true;
                } else {
                    ToastUtils.showRes(R.string.download_new_version);
                    PreferenceUtils.put("KEY_DOWNLOAD", -1L);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the installed package cannot be looked up, the method returns false but
                // leaves the stored id untouched.
                e.printStackTrace();
            }
            return false;
        } else {
            // An archive for another package name is rejected.
            ToastUtils.showRes(R.string.apk_error);
            PreferenceUtils.put("KEY_DOWNLOAD", -1L);
            return false;
        }
    }

    /**
     * 通过路径获取PackageInfo
     *
     * @param context
     * @param filePath
     * @return
     */
    public static PackageInfo getApkPackageInfo(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo returns null when the file is not a readable package, and that
        // null is passed on to isNewerApk.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

    /**
     * 安装APK
     *
     * @param context
     */
    public static void installApk(Context context) {
        // 7.0安装适配
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Resolves Downloads/<APK_FILE_SUFFIX> under the app's external files directory; that path
        // is the APK file itself, not a folder.
        File apkFile = context.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS + File.separator + Constants2.APK_FILE_SUFFIX);
        // If no regular file sits at that path, the stored id is reset and a download failure
        // toast is shown.
        if (apkFile != null && apkFile.isFile()) {
            if (Build.VERSION.SDK_INT >= 24) { // 包含24
                Uri fileUri = FileProvider.getUriForFile(context, "com.ixvora.xzy.download.fileprovider", apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                // Below API 24 the plain file URI is passed directly; NEW_TASK is needed in both
                // branches because the context may not be an activity.
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {

            PreferenceUtils.put("KEY_DOWNLOAD", -1L);
            ToastUtils.showRes(R.string.download_failed);
        }
    }
}
