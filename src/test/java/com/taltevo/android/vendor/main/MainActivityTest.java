package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.vendor.main.fragment.container.LaunchpadFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        EventBus.getDefault().post(update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        EventBus.getDefault().post(new LogoffEvent());
        assertTrue(activity.isFinishing());
    }
}
