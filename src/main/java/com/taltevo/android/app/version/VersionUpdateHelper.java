/*
 * Shows a single update prompt built from a version-check event, or a toast when the event carries
 * a no-update message. The dialog is kept in a static field, so a second call while it is showing
 * returns without effect. A forced update cannot be dismissed and, once the user opens the
 * download link, posts an exit event and finishes the activity; an optional update offers a later
 * button. Showing the dialog records the target version in shared preferences.
 */
package com.taltevo.android.app.version;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.AuthorizationState;

import org.greenrobot.eventbus.EventBus;

public class VersionUpdateHelper {
    /**
     * Shared across calls and activities. Only its showing state is checked, so a dialog that was
     * dismissed is simply replaced by the next call.
     */
    private static AlertDialog alertDialog = null;

    public static void showUpdateDialog(final Activity activity, final AppVersionCheckerEvent appVersionCheckerEvent) {
        if(null == activity || null == appVersionCheckerEvent) {
            return;
        }

        if(null != alertDialog && alertDialog.isShowing()) {
            return;
        }

        // A non-empty no-update message takes priority over every other field: the user sees only
        // the toast.
        if (!Utils.isNullString(appVersionCheckerEvent.noUpdateMessage)) {
            ToastManager.showToastShort(activity, appVersionCheckerEvent.noUpdateMessage);
            return;
        }

        final boolean isForced = appVersionCheckerEvent.isForced;
        final String newVersion = appVersionCheckerEvent.targetVersion;

        alertDialog = new AlertDialog.Builder(activity).create();
        // Forced mode omits the negative button and disables cancelling, leaving the positive
        // button as the only way out.
        if(isForced) {
            alertDialog.setTitle(activity.getString(R.string.version_update_dialog_title_compat));
            alertDialog.setMessage(activity.getString(R.string.version_update_dialog_message_compat, newVersion, appVersionCheckerEvent.updateDescription));
            alertDialog.setCancelable(false);
        } else {
            alertDialog.setTitle(activity.getString(R.string.version_update_dialog_title_new, newVersion));
            alertDialog.setMessage(activity.getString(R.string.version_update_dialog_message_new, appVersionCheckerEvent.updateDescription));

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.version_update_later), (DialogInterface.OnClickListener)null);
            alertDialog.setCanceledOnTouchOutside(true);
        }


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.version_update_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With an empty link the click opens nothing and, in forced mode, neither posts
                // the exit event nor finishes the activity.
                if (!Utils.isNullString(appVersionCheckerEvent.downloadLink)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(appVersionCheckerEvent.downloadLink));
                    activity.startActivity(new Intent(intent));

                    if(isForced) {
                        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
                        activity.finish();
                    }
                }
            }
        });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Written on every show under the file shared_prefs_app_version and key
                // current_update_version, so the stored value is the version most recently
                // offered, not one the user installed.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("shared_prefs_app_version", Activity.MODE_PRIVATE);
                sharedPreferences.edit().putString("current_update_version", newVersion).apply();
            }
        });

        alertDialog.show();
    }
}
