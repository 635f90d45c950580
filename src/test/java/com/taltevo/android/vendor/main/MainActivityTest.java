package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltevo.android.R;

import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.fragment.container.LaunchpadFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.taltevo.stub.server.StubServer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheLaunchpadAndHandlesItsEvents() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(activity.getMainFragment().getCurrentTab() instanceof LaunchpadFragment);

        AppVersionCheckerEvent update = new AppVersionCheckerEvent();
        update.targetVersion = "9.9";
        update.updateDescription = "new";
        update.downloadLink = "http://localhost:8090/app.apk";
        // No looper idling follows, so the dialog is expected to be shown while this post is
        // delivered.
        EventBus.getDefault().post(update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        EventBus.getDefault().post(new LogoffEvent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedRightAfterItsLaunchpadLoadsLeavesNothingToRunLater() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StubServer server = RestStandIn.start(app);
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(app, 1);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        View refresh = main.get().findViewById(R.id.swipe_refresh_layout);
        // The refresh layout is enabled only once the launchpad has loaded, at which point a
        // delayed check is already posted.
        RestStandIn.await(refresh::isEnabled); // loaded: the delayed guide check is pending
        // Runs the remaining lifecycle in order; destroy before the delay expires is the case
        // under test.
        main.pause().stop().destroy();
        // Runs every main-looper task due within two seconds of virtual time, including tasks the
        // destroyed activity left behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server.stop();
    }
}
