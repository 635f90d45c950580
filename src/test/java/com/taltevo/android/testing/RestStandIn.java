package com.taltevo.android.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.taltevo.android.browser.VersionController;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;
import com.taltevo.stub.server.StubServer;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** For tests: the REST stand-in in-process on a free port, with the app pointed at it. */
public class RestStandIn {

    /** Starts the stand-in and points the app's server setting and VolleyTrigger at it. */
    public static StubServer start(Context context) throws IOException {
        // The app's start checks for a newer web package on a pool thread. Let it end on the app's default server
        // first: reaching this one, it would run on into a later test and write the offline pages' paths there.
        VersionController check = ReflectionHelpers.getStaticField(VersionController.class, "sController");
        await(() -> check == null || !ReflectionHelpers.<Boolean>getField(check, "checking"), () -> { }, 5);
        StubServer server = StubServer.start(0);
        StaticUtils.init(context);
        LocalPreferences.saveString(context, LocalPreferences.KEY_SERVER_BASE, server.getBaseUrl());
        VolleyTrigger.initialize(context, StaticUtils.getServerBase(), StubServer.PREFIX, null,
                new NetStateHelper(context));
        return server;
    }

    /** Runs the main looper (where answers are delivered) until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        await(condition, () -> shadowOf(Looper.getMainLooper()).idle(), 10);
    }

    /** As await, but each turn also advances the main looper's clock by 20 ms (for the app's delayed posts). */
    public static void awaitAdvancing(BooleanSupplier condition) {
        await(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), 5);
    }

    private static void await(BooleanSupplier condition, Runnable turn, long sleepMs) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            turn.run();
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
