package com.taltevo.android.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions the app asks for.
 */
public class PermissionUtils {
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};

    public static boolean hasPermissionForStorage(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    public static boolean hasPermissionForAudio(Context context) {
        return hasPermissions(context, PERMISSION_AUDIO);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
