/*
 * Shows one pushed message as a system notification that opens the app when tapped. getInstance
 * keeps a single instance tied to the application context. filterMsg picks the message to show
 * from a batch, and sendNotification posts it. A message's create time is used both to rank
 * messages and as the notification's timestamp, and a missing time counts as 0.
 */
package com.taltevo.android.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.rest.messaging.DeviceMessage;

import java.util.List;

/**
 * Shows a pushed message as a notification that opens the app.
 */
public class PushNotification {

    public static final String CHANNEL_ID = "com.taltevo.android.jinmao.message";

    /**
     * Shared by all callers; getInstance replaces it when the application context it holds differs
     * from the caller's.
     */
    private static PushNotification sInstance;

    private final Context mContext;

    private PushNotification(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushNotification getInstance(Context context) {
        // Compares application contexts by identity, so an instance built from a different
        // application context is never reused.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushNotification(context);
        }
        return sInstance;
    }

    /** The newest message that has something to show, or null. */
    public DeviceMessage filterMsg(List<DeviceMessage> messages) {
        DeviceMessage latest = null;
        for (DeviceMessage message : messages) {
            if (message == null || TextUtils.isEmpty(message.getBody())) {
                continue;
            }
            // Uses >= so that on equal times the later message in the list wins; a message without
            // a create time counts as 0. Example: times 5, null, 5 give the third message, and
            // all-null times give the last message with a body.
            if (latest == null || time(message) >= time(latest)) {
                latest = message;
            }
        }
        return latest;
    }

    private static long time(DeviceMessage message) {
        return message.getCreateTime() != null ? message.getCreateTime() : 0L;
    }

    /** Posts the message; nothing for null. */
    public void sendNotification(DeviceMessage message) {
        if (message == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating the channel again with the
        // same id on each post adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.push_channel_messages), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // When the package has no launcher activity, the tap intent only names the package.
        if (intent == null) {
            intent = new Intent().setPackage(mContext.getPackageName());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent, which is updated on each post. FLAG_IMMUTABLE keeps other apps from
        // filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        CharSequence title = TextUtils.isEmpty(message.getTitle()) ? mContext.getText(R.string.flavor_app_name) : message.getTitle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setWhen(time(message) > 0 ? time(message) : System.currentTimeMillis());
        // The message id is truncated to an int, and a later post with the same id replaces the
        // earlier notification. Without an id, the current millis cast to int is used instead.
        int id = message.getId() != null ? message.getId().intValue() : (int) System.currentTimeMillis();
        manager.notify(id, builder.build());
    }
}
