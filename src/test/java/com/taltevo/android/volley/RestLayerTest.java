/*
 * Robolectric tests of the REST layer against a stub server that is started per test in setUp and
 * stopped in tearDown. Services are started the way the app starts them, then built by hand from
 * the intent they queued so their work actually runs. Plain requests go through send(), which
 * gives each one an id and a Recorder, hands it to RestRequestManager and waits until the Recorder
 * has seen it end. An UploadRequest is followed end to end by reading back the stored bytes from
 * the URL in its answer. Every result arrives asynchronously, so each check waits on an await
 * condition first.
 */
package com.taltevo.android.volley;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.statistics.UploadStatEventsRequest;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.statistics.StatisticsAgent;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.statistics.UploadStatEventsCommand;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestLayerTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = RestStandIn.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records what a request reports, in order. */
    private static class Recorder implements RestCallback {
        /**
         * Holds state names such as RUNNING and DONE, plus "complete <id>" and "error <id>
         * <code>", in the order the callbacks arrive.
         */
        final List<String> events = new ArrayList<>();
        RestResponseBase response;
        /**
         * This is the value onRestError returns; false leaves the error to the request layer, and
         * the empty-upload case shows that layer toasting the error description.
         */
        boolean handleErrors = true;

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            this.response = response;
            events.add("complete " + request.getId());
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            events.add("error " + request.getId() + " " + errorCode);
            return handleErrors;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            events.add(state.name());
        }

        /**
         * A request counts as ended once the last event is anything but RUNNING; [RUNNING, DONE,
         * error 3 401] ends at the error, [RUNNING, QUIT] at QUIT.
         */
        boolean ended() {
            return events.size() > 0 && !events.get(events.size() - 1).equals("RUNNING");
        }
    }

    /**
     * The id given here shows up in the recorded events, and the callback must be set before
     * call() so no event is missed.
     */
    private Recorder send(RestRequestBase request, int id) {
        Recorder recorder = new Recorder();
        request.setId(id);
        request.setRestCallback(recorder);
        RestRequestManager.addRequest(request.call(), this);
        await(recorder::ended);
        return recorder;
    }

    @Test
    public void userInfoServiceFetchesTheSessionUserIntoTheCache() {
        LocalPreferences.saveUid(app, 1L);
        StaticUtils.setSessionId("seed-token-1");
        GetUserInfoService.startService(app, 1);
        // Under Robolectric, startService only records the intent; the service is built from it
        // and startCommand runs it by hand.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GetUserInfoService.class, started).create().startCommand(0, 1);

        await(() -> UserCacheSupport.get(app) != null);
        // User 1 and the phone 13800000001 are what the stub server holds for the seeded token.
        assertEquals(Long.valueOf(1), UserCacheSupport.get(app).getId());
        assertEquals("13800000001", UserCacheSupport.get(app).getPhones().get(0));
    }

    @Test
    public void serverErrorsReachOnRestErrorAfterDoneAndNoAnswerIsQuit() {
        // An unknown token makes the server answer 401, which reaches onRestError only after the
        // DONE state.
        StaticUtils.setSessionId("no-such-token");
        assertEquals(Arrays.asList("RUNNING", "DONE", "error 3 401"), send(new GetUserInfoRequest(app), 3).events);

        // An empty command, and an error the callback leaves unhandled: its description is shown.
        Recorder empty = new Recorder();
        empty.handleErrors = false;
        // Wired by hand instead of through send(), because send() makes its own Recorder and this
        // case needs handleErrors set to false; since no id is set, the error is recorded as
        // "error 0 400".
        RestRequestBase upload = new UploadStatEventsRequest(app, new UploadStatEventsCommand());
        upload.setRestCallback(empty);
        RestRequestManager.addRequest(upload.call(), this);
        await(empty::ended);
        assertEquals(Arrays.asList("RUNNING", "DONE", "error 0 400"), empty.events);
        // "no events" is the server's description for the 400, shown because the callback left the
        // error unhandled.
        assertEquals("no events", ShadowToast.getTextOfLatestToast());

        // With the server stopped there is no complete or error event, only QUIT after RUNNING.
        server.stop();
        assertEquals(Arrays.asList("RUNNING", "QUIT"), send(new GetUserInfoRequest(app), 4).events);
    }

    @Test
    public void statisticsServiceUploadsTheRecordedEvents() {
        // Two events with ids 2 and 3 stay pending in StatisticsAgent until the service uploads
        // them.
        StatisticsAgent.onEvent(app, "launchpad_on_launch_pad_item_click", Collections.singletonMap("id", "2"));
        StatisticsAgent.onEvent(app, "launchpad_on_launch_pad_item_click", Collections.singletonMap("id", "3"));
        // The server files the uploaded events under this device id, which the store is then
        // searched by.
        VolleyTrigger.setDeviceId("device-1");

        StatisticsIntentService.startService(app, 0);
        Robolectric.buildService(StatisticsIntentService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);

        // The pending list becomes empty only after the upload is done.
        await(() -> StatisticsAgent.getPendingEvents(app).isEmpty());
        assertEquals(2, server.getStore().findAll("statEvents", "deviceId", "device-1").size());
        // The second stored record has id "3", so the upload keeps the events in the order they
        // were recorded.
        assertEquals("3", server.getStore().findAll("statEvents", "deviceId", "device-1").get(1)
                .getAsJsonObject("params").get("id").getAsString());
    }

    @Test
    public void uploadStoresTheFileAndAnswersItsUriAndUrl() throws Exception {
        File file = new File(app.getCacheDir(), "note.txt");
        Files.write(file.toPath(), "face photo".getBytes("UTF-8"));
        // A one-element array, so the anonymous callback can hand its answer back to the test
        // method.
        final UploadRestResponse[] answer = new UploadRestResponse[1];
        UploadRequest request = new UploadRequest(app, file.getPath(), new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                answer[0] = response;
            }

            @Override
            public void onUploadFailed(UploadRequest request, String errorMessage) {
                // A failed upload becomes an AssertionError inside the callback.
                throw new AssertionError(errorMessage);
            }
        });
        request.call();

        await(() -> answer[0] != null);
        assertTrue(answer[0].getResponse().getUri().startsWith("cs://"));
        try (InputStream in = new URL(answer[0].getResponse().getUrl()).openStream()) {
            // The 10 bytes of content must fit in the 64-byte buffer and arrive in a single read,
            // since only the first n bytes are compared.
            byte[] stored = new byte[64];
            int n = in.read(stored);
            assertArrayEquals("face photo".getBytes("UTF-8"), Arrays.copyOf(stored, n));
        }
    }
}
