/*
 * Cancels one of the app's status-bar notifications by its id through the system notification
 * service.
 */
package com.taltevo.android.tools;

import android.app.NotificationManager;
import android.content.Context;

/** The app's notifications in the status bar. */
public class NotificationUtils {

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service is unavailable, nothing is cancelled.
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
