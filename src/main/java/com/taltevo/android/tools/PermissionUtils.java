/*
 * Checks, requests and handles the answers for the app's runtime permission groups. Callers check
 * with hasPermissions or a per-group shortcut, and request with requestPermissions and the group's
 * code. The activity then passes the result into onRequestPermissionResult, which posts a
 * PermissionCallbackEvent on the default EventBus and tells an optional listener. After a denial,
 * showPermissionDialog can send the user to the app's settings page. GROUPS and GROUP_NAMES are
 * parallel arrays indexed by request code minus one.
 */
package com.taltevo.android.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.browser.event.PermissionCallbackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runtime permissions by group, with the request codes the app uses for them: 1 location,
 * 2 storage, 3 phone state, 4 camera, 5 contacts, 6 audio.
 */
public class PermissionUtils {

    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSION_CONTACTS = {Manifest.permission.READ_CONTACTS};
    public static final String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};

    /**
     * Index i holds the group for request code i + 1, so the range check in
     * onRequestPermissionResult relies on this order and length.
     */
    private static final String[][] GROUPS = {PERMISSION_LOCATION, PERMISSION_STORAGE, PERMISSION_PHONE_STATE,
            PERMISSION_CAMERA, PERMISSION_CONTACTS, PERMISSION_AUDIO};
    /**
     * Must stay parallel to GROUPS: GROUP_NAMES[code - 1] names that code's group, so code 2 gives
     * the storage string.
     */
    private static final int[] GROUP_NAMES = {R.string.permission_location, R.string.permission_storage,
            R.string.permission_phone_state, R.string.permission_camera, R.string.permission_contacts, R.string.permission_audio};

    public interface PermissionListener {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    /**
     * Stops at the first permission not granted. With no permissions given, the loop never runs
     * and the result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissionForLocation(Context context) {
        return hasPermissions(context, PERMISSION_LOCATION);
    }

    public static boolean hasPermissionForStorage(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    public static boolean hasPermissionForCamera(Context context) {
        return hasPermissions(context, PERMISSION_CAMERA);
    }

    public static boolean hasPermissionForAudio(Context context) {
        return hasPermissions(context, PERMISSION_AUDIO);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Handles the answer to a request of one of the codes 1-6 (false for other codes): the
     * listener hears granted only when every permission was granted.
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        // Codes outside 1 to GROUPS.length belong to other requests, so they are left to the
        // caller and nothing is posted.
        if (requestCode < 1 || requestCode > GROUPS.length) {
            return false;
        }
        // An empty result array counts as denied. Otherwise one denial denies the whole request,
        // so results {granted, denied} give false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The event is posted before the listener is called, whether or not a listener is given.
        EventBus.getDefault().post(new PermissionCallbackEvent(requestCode, granted));
        if (listener != null) {
            if (granted) {
                listener.onPermissionGranted(requestCode);
            } else {
                listener.onPermissionDenied(requestCode);
            }
        }
        return true;
    }

    /** Tells the user the permission of this code is needed, with a way to the app's settings. */
    public static void showPermissionDialog(final Activity activity, int requestCode) {
        // A null or finishing activity can't host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // An unknown code leaves the group name in the message empty.
        String name = requestCode >= 1 && requestCode <= GROUP_NAMES.length
                ? activity.getString(GROUP_NAMES[requestCode - 1]) : "";
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(activity.getString(R.string.permission_dialog_message, name))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.permission_dialog_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system's details page for this app's own package, where the
                        // user can grant the permission.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
