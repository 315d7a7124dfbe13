/*
 * Picks cache and file directories for the app, preferring external storage and falling back to
 * internal storage, and adds helpers to create folders, copy an asset to a path and format byte
 * sizes. getDiskCacheDir joins the two lookups: getExternalCacheDir returns null when external
 * storage is not mounted, and only then is getInternalCacheDir used. An empty type selects a cache
 * directory; a non-empty type selects a subdirectory of the files area.
 */
package com.ixvora.xzy.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具类
 */
public class FileUtils {

    public static String formatFileSize(Context context, long size) {
        // Delegates to Android's Formatter, which picks the unit and uses the context's locale.
        return Formatter.formatFileSize(context, size);
    }

    /**
     * 获取应用缓存路径
     *
     * @param type    缓存类型
     */
    public static File getDiskCacheDir(Context context, String type) {
        File directory = getExternalCacheDir(context, type);
        if (directory == null) {
            directory = getInternalCacheDir(context, type);
        }
        return directory;
    }

    /**
     * 获取应用在外部存储中的目录(优先存放在SD Card中).
     *
     * @param type    缓存类型
     */
    public static File getExternalCacheDir(Context context, String type) {
        String state = Environment.getExternalStorageState();
        File externalDir;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // 直接存放在SDCard中
            if (TextUtils.isEmpty(type)) {
                externalDir = context.getExternalCacheDir();
            } else {
                externalDir = context.getExternalFilesDir(type);
            }
            // The platform lookups can return null even while storage is mounted, so the standard
            // Android/data path is built by hand; this File is not created here.
            if (externalDir == null) {
                // APP_PATH_SDCARD/Android/data/APP_PACKAGE_NAME/cache/type

                externalDir =
                        new File(Environment.getExternalStorageDirectory(), "Android/data/"
                                + context.getPackageName() + "/cache/" + type);
            }
        } else {
            externalDir = null;
        }
        return externalDir;
    }

    /** * 获取缓存在内部存储中目录
     */
    public static File getInternalCacheDir(Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            return context.getCacheDir();
        }
        return new File(context.getFilesDir(), type);
    }


    /***
     * 创建文件夹
     * */
    public static boolean createDirectory(String strFolder) {
        if (TextUtils.isEmpty(strFolder))
            return false;
        File file = new File(strFolder);
        boolean bReturn = true;
        // An existing path counts as success without checking that it is a directory; otherwise
        // the result is that of mkdirs, which also creates missing parents.
        if (!file.exists()) {
            bReturn = file.mkdirs();
        }
        LogUtils.logInfo("bReturn==============" + bReturn);
        return bReturn;
    }

    /**
     * 复制 assets 中的文件，assetPath 如 "/assets/style.data"；失败时只记录日志
     */
    public static void copyAssetFile(Context context, String assetPath, String destPath) {
        // AssetManager.open takes paths relative to the assets folder, so "/assets/style.data"
        // becomes "style.data"; other paths pass through unchanged.
        String name = assetPath.startsWith("/assets/") ? assetPath.substring("/assets/".length()) : assetPath;
        // Both streams are closed by try-with-resources, and an existing file at destPath is
        // overwritten.
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            LogUtils.logInfo("copyAssetFile failed: " + e);
        }
    }
}
