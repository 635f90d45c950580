package com.taltevo.android.launcher;

import static com.taltevo.android.testing.RestStandIn.await;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.push.PushStubServer;
import com.taltevo.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user would, in Robolectric: the stand-in servers on the ports the app's settings name (before
 * the app, whose start already asks them), the app (TaltevoApp) and its launcher activity, then prints what the
 * first screen shows. Run it with the README's start command; it is no test of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static StubServer rest;
    private static PushStubServer push;

    @BeforeClass
    public static void startStandIns() throws Exception {
        rest = StubServer.start(StubServer.DEFAULT_PORT);
        push = PushStubServer.start(PushStubServer.DEFAULT_PORT, rest);
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        push.stop();
        rest.stop();
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final ViewGroup root = activity.findViewById(R.id.frame_root);
        await(() -> root.getChildAt(root.getChildCount() - 1).getVisibility() == View.GONE);
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
