/*
 * Runs TaltevoApp's real start under Robolectric and checks what it sets up: injection, the event
 * bus index, the crash handler, the thread pool, the services it starts and the push kick. It also
 * checks that foreground and background changes are reported to a registered OnAppListener in
 * order.
 */
package com.taltevo.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.push.PushService;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.tools.CrashHandler;
import com.taltevo.android.vendor.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaltevoAppTest {

    @Test
    public void startUpSetsUpTheApp() {
        // Robolectric has already run the manifest application's onCreate, so the cast and the
        // checks below see the finished start.
        TaltevoApp app = (TaltevoApp) RuntimeEnvironment.getApplication();

        assertNotNull(app.activityInjector());
        // EventBus's toString reports how many subscriber indexes the default bus was built with.
        // The app's start adds exactly one.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Future.get waits for the pool to run the job and returns its result, so this proves that
        // jobs actually execute.
        assertEquals("done", TaltevoApp.getThreadPool().submit(new ThreadPool.Job<String>() {
            @Override
            public String run(ThreadPool.JobContext jc) {
                return "done";
            }
        }).get());

        List<String> started = new ArrayList<>();
        ShadowApplication shadowApp = shadowOf(app);
        // getNextStartedService removes each intent it returns, so this loop drains the queue and
        // collects every service class the start launched.
        for (Intent intent = shadowApp.getNextStartedService(); intent != null; intent = shadowApp.getNextStartedService()) {
            started.add(intent.getComponent().getClassName());
        }
        // The collected list is the failure message, so a missing service shows what did start.
        assertTrue(started.toString(), started.contains(PushService.class.getName()));
        assertTrue(started.toString(), started.contains(StatisticsIntentService.class.getName()));
        assertTrue(started.toString(), started.contains(GetUserInfoService.class.getName()));

        // The user's message app, registered under 1L, kicks the push service to fetch.
        final List<Intent> kicks = new ArrayList<>();
        // The receiver is registered before getMessageManual so that its broadcast is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                kicks.add(intent);
            }
        }, new IntentFilter(PushService.BROADCAST_ACTION));
        TaltevoApp.getMessageManual();
        // LocalBroadcastManager delivers through a handler on the main looper, so the kick arrives
        // only once that looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kicks.size());
    }

    @Test
    public void goingToTheBackgroundAndBackIsTold() {
        TaltevoApp app = (TaltevoApp) RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        TaltevoApp.OnAppListener listener = new TaltevoApp.OnAppListener() {
            @Override
            public void onBackgroundToForeground() {
                calls.add("foreground");
            }

            @Override
            public void onForegroundToBackground() {
                calls.add("background");
            }
        };
        // The listener is registered on TaltevoApp before any activity exists, so the first resume
        // is reported to it.
        TaltevoApp.addOnAppListener(listener);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, resume and visible, which moves the app to the foreground
        // once.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertEquals("[foreground]", calls.toString());

        // Stopping the only activity sends the app to the background, which also shows the
        // asserted toast.
        controller.pause().stop();
        assertEquals("应用已切换到后台运行", ShadowToast.getTextOfLatestToast());
        assertEquals("[foreground, background]", calls.toString());

        // Starting again reports a second foreground, so each change is reported and not only the
        // first.
        controller.start();
        assertEquals("[foreground, background, foreground]", calls.toString());
    }
}
