package com.taltevo.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.stub.push.PushStubServer;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private Context context;
    private StubServer rest;
    private PushStubServer push;
    /**
     * Set only by start(), so tearDown destroys it only when a test got that far.
     */
    private ServiceController<PushService> service;
    private String device;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        rest = RestStandIn.start(context);
        // The push stub is handed the REST stub, and its access point is what setUp saves for the
        // service to connect to.
        push = PushStubServer.start(0, rest);
        // Saved before any service is built, so the first connection attempt already targets the
        // stub.
        LocalPreferences.saveAccessPoints(context, push.getAccessPoint());
        device = LocalPreferences.getDeviceID(context);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            // Destroying the service first ends its connection while both stubs still run.
            service.destroy();
        }
        push.stop();
        rest.stop();
    }

    /**
     * Builds the service from an Intent carrying the action type, runs onCreate and then
     * onStartCommand with flags 0 and startId 1, and idles the main looper until the stub reports
     * the device connected (10 s at most).
     */
    private void start(PushService.ActionType action) {
        service = Robolectric.buildService(PushService.class,
                new Intent(context, PushService.class).putExtra(PushService.ACTION_TYPE, action)).create().startCommand(0, 1);
        RestStandIn.await(() -> push.isConnected(device));
    }

    @Test
    public void aQueuedMessageReachesANotification() {
        start(PushService.ActionType.kick);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // By the time the device is connected, the service has gone to the foreground with
        // notification id 999.
        assertEquals(999, shadowOf(service.get()).getLastForegroundNotificationId());

        push.queue(device, "Repairs", "Your repair is done");
        // String.valueOf turns a missing text extra into "null" instead of throwing, so
        // notifications without text simply fail to match.
        RestStandIn.await(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n ->
                "Your repair is done".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }

    @Test
    public void screenOffDisconnectsAfterItsKeepTime() {
        start(PushService.ActionType.appInactive);
        // Screen on: kept with no deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // Thirty minutes of main-looper time pass with the screen on and the connection is still
        // held.
        assertTrue(push.isConnected(device));

        // The power shadow and the broadcast both report the screen off, so they agree whichever
        // one the service consults.
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // 59 s then 2 more, 61 s in all: still connected just before one minute, and gone just
        // after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(push.isConnected(device));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Awaited rather than asserted because the stub learns of the close asynchronously.
        RestStandIn.await(() -> !push.isConnected(device));
    }

    @Test
    public void theNetworkComingBackReconnectsAtOnce() {
        start(PushService.ActionType.kick);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // Kept so the same network can be restored; a null active network is what the broadcast
        // below reports as offline.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RestStandIn.await(() -> !push.isConnected(device));

        network.setActiveNetworkInfo(connected);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // await only idles the looper without moving its clock, so this passes only if the
        // reconnect does not wait on a delayed retry.
        RestStandIn.await(() -> push.isConnected(device));
    }

    @Test
    public void theFiveMinuteAlarmShortensTheKeepTime() throws Exception {
        // Made non-interactive before start so the service's first keep time is the screen-off
        // one.
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        // Gone to the background with the screen off: kept 10 minutes.
        start(PushService.ActionType.appInactive);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 5 * 60 * 1000 = 300000 ms, a repeating alarm every five minutes.
        assertEquals(5 * 60 * 1000L, alarm.interval);

        // The alarm goes through SystemStateReceiver; from then on one minute.
        alarm.operation.send();
        // 61 s is past one minute but far short of the ten, so the disconnect shows the alarm
        // shortened the keep time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        RestStandIn.await(() -> !push.isConnected(device));
    }
}
