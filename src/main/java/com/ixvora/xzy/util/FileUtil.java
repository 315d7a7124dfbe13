/*
 * Measures and empties folders by walking their files recursively: sizeOf adds up file lengths,
 * and deleteContents removes everything under a directory but keeps the directory itself.
 */
package com.ixvora.xzy.util;

import android.content.Context;

import com.ixvora.xzy.app.AMTApplication;

import java.io.File;

/**
 * 缓存大小与清除
 */
public class FileUtil {

    /**
     * 清除内部与外部缓存目录下的所有文件
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null, and deleteContents returns early on null.
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 目录大小，格式化后的字符串
     */
    public static String getFolderSize(File dir) {
        return FileUtils.formatFileSize(AMTApplication.getInstance(), sizeOf(dir));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a directory it cannot read, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are deleted first because File.delete fails on a directory that is not
            // empty; a failed delete is not reported.
            deleteContents(child);
            child.delete();
        }
    }
}
