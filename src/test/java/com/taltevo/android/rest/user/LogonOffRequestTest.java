package com.taltevo.android.rest.user;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogonOffRequestTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = RestStandIn.start(app);
    }

    @After
    public void tearDown() {
        // Resets the static session ID so later tests do not start with it.
        StaticUtils.setSessionId("");
        server.stop();
    }

    @Test
    public void endsTheSessionItWasMadeInEvenWhenTheAppClearsItRightAway() {
        StaticUtils.setSessionId("seed-token-1");
        JsonObject user = server.getStore().find("users", "id", 1);
        assertTrue(user.has("token"));

        // As the settings screen logs out: the request is queued and the local session cleared at once.
        RestRequestManager.addRequest(new LogonOffRequest(app).call(), this);
        // Cleared after the request is built but before it is sent, as the settings screen does.
        StaticUtils.setSessionId("");

        await(() -> !user.has("token"));
        // Re-read from the store, so the check does not rest only on the object fetched earlier.
        assertFalse(server.getStore().find("users", "id", 1).has("token"));
    }
}
