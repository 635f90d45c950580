/*
 * Turns a file path or File into a Uri that another app can open, and returns null with a logged
 * warning when given null. On versions above M (API 23) the Uri comes from FileProvider, using the
 * package name plus ".fileprovider" as the authority; for example, package a.b gives authority
 * a.b.fileprovider. On older versions a plain file Uri is returned.
 */
package com.taltevo.android.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

public class FileProviderUtil {
    private static final String TAG = FileProviderUtil.class.getSimpleName();

    /**
     * 将文件路径封装成Uri
     *
     * @param context 上下文
     * @param path 文件路径
     * @return Uri
     */
    public static Uri fromFile(Context context, String path) {
        if (null == path) {
            Log.w(TAG, "文件路径为null");
            return null;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", new File(path));
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    /**
     * 将文件封装成Uri
     *
     * @param context 上下文
     * @param file 文件
     * @return Uri
     */
    public static Uri fromFile(Context context, File file) {
        if (null == file) {
            Log.w(TAG, "文件为null");
            return null;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for this authority.
            return FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
