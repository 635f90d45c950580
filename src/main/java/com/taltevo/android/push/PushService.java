/*
 * Keeps a WebSocket push connection inside a foreground service and decides, from app and screen
 * state, when to drop it. Screen broadcasts, local broadcasts on BROADCAST_ACTION and start
 * intents all become an ActionType for handleAction. handleAction sets the flags and keepTime,
 * then checkControlState starts the listener, and resetTiming schedules or cancels a delayed
 * MSG_STOP_CONNECT on mainHandler. On connect the service sends a handshake frame; a "notify"
 * frame triggers fetchMessage, whose paged replies are filtered and end in one notification. A
 * repeating wakeup alarm through SystemStateReceiver re-enters the same path, and onDestroy undoes
 * the receivers, the pending stop and the alarm.
 */
package com.taltevo.android.push;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.websocket.AccessPointChecker;
import com.taltevo.android.push.websocket.HandShakeMessage;
import com.taltevo.android.push.websocket.TlsCompat;
import com.taltevo.android.push.websocket.WebSocketClient;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.DeviceMessage;
import com.taltevo.rest.pusher.RecentMessageCommand;
import com.taltevo.rest.pusher.RecentMessagesRestResponse;
import com.taltevo.rest.rpc.PduFrame;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushService extends Service {

    private static final String TAG = "PushService";

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes; used both as the alarm repeat interval and as the
     * minimum gap between access point checks in onError.
     */
    private static final long ALARM_INTERVAL = 5 * 60 * 1000L;

    /**
     * 600000 ms. It only takes effect when appInactive arrives while isDeviceInteractive is
     * already false; a later deviceInactive resets keepTime to the one-minute default.
     */
    private static final long KEEP_TIME_FOREGROUND_TO_BACKGROUND = 10 * 60 * 1000L;
    private static final long KEEP_TIME_DEFAULT = 1 * 60 * 1000;
    private static final long KEEP_TIME_ACTIVE_BY_ALARM = 1 * 60 * 1000;
    /**
     * Every disconnect goes through this message, so removeMessages(MSG_STOP_CONNECT) cancels any
     * pending stop.
     */
    private static final int MSG_STOP_CONNECT = 1;

    /**
     * Assigned in startForeground() before any notification is built, also below Android O;
     * showForegroundNotification reads it, so startForeground() must run first.
     */
    public static String    CHANNEL_ONE_ID;
    public final static String CHANNEL_ONE_NAME = "PushService";

    /**
     * Uses the looper of the thread that constructs the service, so stops run there even when they
     * are requested from listener callbacks.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_CONNECT:
                    ELog.d(3, TAG, "push stop, ......................... ");
                    client.stopListener();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created in initClient during onCreate, and used by receivers and handlers that are only
     * active after that point.
     */
    private WebSocketClient client;

    public final static String BROADCAST_ACTION = "com.taltevo.pushserver.action";
    public static final String ACTION_TYPE = "action_type";

    /**
     * kick has no case in handleAction, so it only cancels a pending stop, restores the default
     * keepTime and re-runs checkControlState.
     */
    public enum ActionType {
        appInteractive, appInactive, kick, alarm, deviceInteractive, deviceInactive
    }

    /**
     * Wall-clock time of the last access point check; it starts at 0, so the first qualifying
     * error always triggers a check.
     */
    private long lastCheckTime;
    private boolean isAppInteractive;
    private boolean isDeviceInteractive;
    /**
     * Delay before the scheduled disconnect when the screen is off; -1 while the app is
     * interactive, where resetTiming stops at once and never uses it as a delay.
     */
    private long keepTime;

    /**
     * Registered twice, once for system screen on/off and once locally for BROADCAST_ACTION; a
     * local intent without an ActionType extra counts as kick.
     */
    private BroadcastReceiver innerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ELog.d(3, TAG, "=================================================== onReceive " + intent);
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                handleAction(ActionType.deviceInteractive);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                handleAction(ActionType.deviceInactive);
            } else {
                ActionType actionType = (ActionType) intent.getSerializableExtra(ACTION_TYPE);
                if (actionType == null) {
                    actionType = ActionType.kick;
                }
                handleAction(actionType);
            }
        }
    };

    private WebSocketClient.ClientListener clientListener = new WebSocketClient.ClientListener() {
        @Override
        public void onConnecting(int currentAttempt) {
            ELog.d(3, TAG, "onConnecting, currentAttempt = " + currentAttempt + ".........................");
        }

        @Override
        public void onConnected() {
            ELog.d(3, TAG, "onConnected \u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a");
            resetTiming();
            sendHandshakeMsg();
            showForegroundNotification(true);
        }

        @Override
        public void onDisconnected() {
            ELog.d(3, TAG, "******************************************** onDisconnected");
            // Passing false leaves the current notification visible while the service leaves the
            // foreground state.
            stopForeground(false);
        }

        // Latest filtered message, held until paging by anchor is finished
        private DeviceMessage mLatestMessage;
        // Handles two kinds of text. Frames that match the name/payload pattern restart the stop
        // countdown unless they are heartbeats, and a notify frame starts a fetch from the newest
        // page (anchor null). Any other text is parsed as a recent-messages response. If a page
        // has messages and an anchor, the filtered result is held and the next page is requested
        // without notifying. The held message is sent once a page comes back empty or without an
        // anchor, then cleared. Any exception is only printed.
        @Override
        public void onMessage(String message) {
            ELog.e(3, TAG, "onMessage:" + message);
            try {
                if (!Utils.isNullString(message)) {
                    // The pattern needs the name key before payload with no spaces, and find()
                    // accepts it anywhere in the text.
                    Matcher matcher = Pattern.compile("[{]\"name\":\".*?\",\"payload\":\".*?\"[}]").matcher(message);
                    if (matcher.find()) {
                        PduFrame frame = PduFrame.fromJson(message);
                        if(!"heartbeat".equalsIgnoreCase(frame.getName())){
                            resetTiming();
                        }

                        if ("notify".equalsIgnoreCase(frame.getName())) {
                            fetchMessage(null);
                        }
                    }else{
                        RecentMessagesRestResponse response = GsonHelper.fromJson(message, RecentMessagesRestResponse.class);
                        if (response != null && response.getResponse() != null) {
                            List<DeviceMessage> messages = response.getResponse().getMessages();
                            if (messages != null && messages.size() > 0) {
                                mLatestMessage = PushNotification.getInstance(getBaseContext()).filterMsg(messages);

                                Long anchor = response.getResponse().getAnchor();
                                if (anchor != null) {
                                    fetchMessage(anchor);
                                    return;
                                }
                            }

                            PushNotification.getInstance(getBaseContext()).sendNotification(mLatestMessage);
                            mLatestMessage = null;
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };
    /**
     * The channel and the early notification are created only on O and later; on older versions
     * the service becomes foreground only once onConnected calls showForegroundNotification(true).
     */
    private void startForeground() {
        CHANNEL_ONE_ID = "com.taltevo.android.jinmao";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            showForegroundNotification(false);

        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        startForeground();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Seeds screen state from the current screen, since only later on/off changes reach
        // innerReceiver.
        isDeviceInteractive = pm.isScreenOn();
        initClient();
        registerReceiver();
        setUpAlarm();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initClient() {
        client = new WebSocketClient(PushService.this, PushService.class.getSimpleName());
        client.setClientListener(clientListener);
        client.setAccessPointProvider(new WebSocketClient.AccessPointProvider() {
            @Override
            public String onSuccess() {
                // The provider returns whatever TlsCompat.degrade gives for index 1 and the stored
                // access points.
                int index = 1;
                return TlsCompat.degrade(index, LocalPreferences.getAccessPoints(PushService.this));
            }

            @Override
            public void onError(String error) {
                // check access points at most once per 5 minutes
                if (System.currentTimeMillis() - lastCheckTime < ALARM_INTERVAL) {
                    return;
                }
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    return;
                }
                lastCheckTime = System.currentTimeMillis();
                TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Void>() {
                    @Override
                    public Void run(ThreadPool.JobContext jc) {
                        new AccessPointChecker(PushService.this).startCheck();
                        return null;
                    }
                });
            }
        });

    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(innerReceiver, intentFilter);

        LocalBroadcastManager.getInstance(this).registerReceiver(innerReceiver, new IntentFilter(BROADCAST_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        ActionType actionType = (ActionType) intent.getSerializableExtra(ACTION_TYPE);
        ELog.d(3, TAG, "onStartCommand " + intent + ", flags=" + flags + ", startId=" + startId + ", " + actionType);
        if (actionType == null) {
            actionType = ActionType.kick;
        }
        handleAction(actionType);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The same receiver object was registered with both the system and LocalBroadcastManager,
        // so it is unregistered from each.
        unregisterReceiver(innerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(innerReceiver);
        client.stopListener();
        // A pending stop and the wakeup alarm of setUpAlarm end with the service.
        mainHandler.removeCallbacksAndMessages(null);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(getApplicationContext(), 0,
                new Intent(SystemStateReceiver.BROADCAST_ACTION).setClass(getApplicationContext(), SystemStateReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ELog.d(3, TAG, "PushService destroy...");
        super.onDestroy();
    }

    /**
     * Always clears a pending stop and restores the default keepTime before the case applies its
     * own values. Example: deviceInactive after appInteractive sets both flags false and keepTime
     * to 60000, checkControlState starts the listener, and resetTiming schedules a stop in 60 s.
     */
    private void handleAction(ActionType actionType) {
        ELog.d(3, TAG, "handleAction " + actionType);
        mainHandler.removeMessages(MSG_STOP_CONNECT);
        keepTime = KEEP_TIME_DEFAULT;
        switch (actionType) {
            case appInteractive:
                isAppInteractive = true;
                isDeviceInteractive = true;
                keepTime = -1;
                break;
            case appInactive:
                isAppInteractive = false;
                keepTime = KEEP_TIME_FOREGROUND_TO_BACKGROUND;
                break;
            case alarm:
                // While the app is interactive, the alarm leaves the default keepTime, but
                // resetTiming then stops the connection at once anyway.
                if (!isAppInteractive) {
                    keepTime = KEEP_TIME_ACTIVE_BY_ALARM;
                }
                break;
            case deviceInteractive:
                isDeviceInteractive = true;
                break;
            case deviceInactive:
                isDeviceInteractive = false;
                isAppInteractive = false;
                break;
            default:
                break;
        }
        checkControlState();
    }

    private void logCurrentState() {
        String log = String.format("isLogon=%s, isAppInteractive=%s, isDeviceInteractive=%s, isConnected=%s, keepTime=%s",
                LocalPreferences.isLoggedIn(this), isAppInteractive, isDeviceInteractive, client.isConnected(), keepTime);
        ELog.e(3, TAG, log);
    }

    private void checkControlState() {
        // When offline, the stop is posted rather than called directly, and resetTiming is
        // skipped, so there is no delayed stop left to reschedule.
        if (!TaltevoApp.getNetHelper().isConnected()) {
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_STOP_CONNECT);
                mainHandler.sendEmptyMessage(MSG_STOP_CONNECT);
            }
            return;
        }

        // While the app is interactive the listener is not started, and the resetTiming call below
        // stops any running connection.
        if (!isAppInteractive) {
            client.startListener();
        }

        resetTiming();
    }

    /**
     * First fires ALARM_INTERVAL after now on the elapsed-time clock and may wake the device;
     * FLAG_UPDATE_CURRENT with request code 0 makes a second call replace the existing alarm
     * rather than add one.
     */
    private void setUpAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(SystemStateReceiver.BROADCAST_ACTION).setClass(getApplicationContext(), SystemStateReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ALARM_INTERVAL, ALARM_INTERVAL, pendingIntent);
    }

    /**
     * Three outcomes: app interactive stops now; screen on keeps the connection with no stop
     * pending; screen off restarts a countdown of keepTime. Example: with the screen off and
     * keepTime 60000, each non-heartbeat frame pushes the stop back another 60 s, so a connection
     * that only receives heartbeats closes after one minute.
     */
    private void resetTiming() {
        logCurrentState();
        if (isAppInteractive) {
            mainHandler.removeMessages(MSG_STOP_CONNECT);
            mainHandler.sendEmptyMessage(MSG_STOP_CONNECT);
            return;
        }

        if (isDeviceInteractive) {
            mainHandler.removeMessages(MSG_STOP_CONNECT);
        } else {
            ELog.e(TAG, "!!!!!!!! disconnect in " + keepTime / 1000);
            mainHandler.removeMessages(MSG_STOP_CONNECT);
            mainHandler.sendEmptyMessageDelayed(MSG_STOP_CONNECT, keepTime);
        }
    }

    /**
     * The handshake frame carries appId 0 and no name, which sets it apart from the REQUEST frames
     * of fetchMessage.
     */
    private void sendHandshakeMsg() {
        HandShakeMessage message = new HandShakeMessage();
        message.setDeviceId(LocalPreferences.getDeviceID(this));
        message.setDeviceType("Android");

        PduFrame frame = new PduFrame();
        frame.setVersion("1.0");
        frame.setAppId(0L);

        frame.setPayload(message);

        client.sendPduFrame(frame);
    }

    /**
     * Requests up to 8 messages older than anchor, or the newest ones when anchor is null; the
     * reply is read in the response branch of onMessage, which calls back here with the next
     * anchor.
     */
    private void fetchMessage(Long anchor) {
        ELog.d(TAG, "fetchMessage appId = 1, anchor = " + anchor);

        RecentMessageCommand command = new RecentMessageCommand();
        command.setCount(8);
        command.setAnchor(anchor);
        command.setNamespaceId(999925);

        PduFrame frame = new PduFrame();
        frame.setVersion("1.0");
        frame.setAppId(1L);
        frame.setName("REQUEST");
        frame.setPayload(command);

        client.sendPduFrame(frame);
    }

    private void showForegroundNotification(boolean running) {
        // Notification id 999 is reused, so each call replaces the earlier notification; running
        // changes the title by only one space. Tapping it opens MainActivity, reusing an instance
        // already on top.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getText(R.string.flavor_app_name) + (running ? "" : " ") + "正在运行")
                .setContentText("该服务用于及时推送消息提醒")
                .setWhen(System.currentTimeMillis());
        startForeground(999, builder.build());
    }

}
