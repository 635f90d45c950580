package com.taltevo.android.services;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.testing.EventRecorder;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.testing.StartedServices;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerServiceTest {

    private Application app;
    private StubServer server;
    private final EventRecorder<AppVersionCheckerEvent> recorder = new EventRecorder<>(AppVersionCheckerEvent.class);
    /**
     * The recorder's own list, read directly by the tests.
     */
    private final List<AppVersionCheckerEvent> events = recorder.events;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that StartedServices.last in check() can only return an Intent this test
        // started.
        shadowOf(app).clearStartedServices(); // those the app's own start began
        server = RestStandIn.start(app);
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        server.stop();
    }

    /** Starts a check as a caller does and runs the started service; returns it once it stopped itself. */
    private ServiceController<VersionCheckerService> check(VersionCheckerService.VersionCheckerIdentifier id, boolean quiet) {
        // quiet true means a check that finds no update posts nothing.
        VersionCheckerService.start(app, id, quiet);
        Intent started = StartedServices.last(app, VersionCheckerService.class);
        ServiceController<VersionCheckerService> controller =
                Robolectric.buildService(VersionCheckerService.class, started).create().startCommand(0, 1);
        // Idles the main looper until the service has called stopSelf, which follows its posting
        // of any event.
        await(() -> shadowOf(controller.get()).isStoppedBySelf());
        return controller;
    }

    @Test
    public void aNewerVersionIsPostedForTheChecker() {
        VersionCheckerService.VersionCheckerIdentifier id = new VersionCheckerService.VersionCheckerIdentifier();
        check(id, true);

        assertEquals(1, events.size());
        AppVersionCheckerEvent event = events.get(0);
        // Each event names the checker that started it, so concurrent checkers can tell their
        // answers apart.
        assertEquals(id.getId(), event.checkerId);
        assertNull(event.noUpdateMessage);
        assertEquals("1.1", event.targetVersion);
        assertEquals("Faster launchpad.", event.updateDescription);
        assertEquals("http://localhost:8090/files/app-1.1.apk", event.downloadLink);
        assertFalse(event.isForced);
    }

    @Test
    public void theSameVersionGivesNoUpdateOnlyToAskingChecks() {
        // The latest release is the app's own version (1).
        JsonObject released = server.getStore().table("versions").get(0);
        // The store's row is changed in place, so the next check sees version 1, marked forced.
        released.addProperty("versionCode", 1);
        released.addProperty("forced", true);

        check(new VersionCheckerService.VersionCheckerIdentifier(), true);
        // A quiet check finds no update and posts nothing, forced or not.
        assertTrue(events.isEmpty());

        VersionCheckerService.VersionCheckerIdentifier asking = new VersionCheckerService.VersionCheckerIdentifier();
        check(asking, false);
        assertEquals(1, events.size());
        assertEquals(asking.getId(), events.get(0).checkerId);
        // An asking check gets the app's no-update text and no target version.
        assertEquals("已是最新版本", events.get(0).noUpdateMessage);
        assertNull(events.get(0).targetVersion);
    }
}
