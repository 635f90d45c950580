package com.taltevo.android.push.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.rest.pusher.RecentMessageCommand;
import com.taltevo.rest.pusher.RecentMessagesRestResponse;
import com.taltevo.rest.rpc.PduFrame;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.stub.push.PushStubServer;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebSocketClientTest {

    private Context context;
    private StubServer rest;
    private PushStubServer push;
    private WebSocketClient client;
    /**
     * Filled by the listener in arrival order; the tests poll it through await and read it by
     * index.
     */
    private final List<String> messages = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    /**
     * Counters bumped by onConnected and onDisconnected, polled by the tests' await conditions.
     */
    private int connected;
    private int disconnected;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        rest = RestStandIn.start(context);
        push = PushStubServer.start(0, rest);
        client = new WebSocketClient(context, "test");
        client.setClientListener(new WebSocketClient.ClientListener() {
            @Override
            public void onConnecting(int currentAttempt) {
            }

            @Override
            public void onConnected() {
                connected++;
                // The device ID reaches the stub only in this handshake, so the tests'
                // push.isConnected(device) waits depend on it being sent on every connect.
                HandShakeMessage hello = new HandShakeMessage();
                hello.setDeviceId(LocalPreferences.getDeviceID(context));
                hello.setDeviceType("Android");
                PduFrame frame = new PduFrame();
                frame.setVersion("1.0");
                frame.setAppId(0L);
                frame.setPayload(hello);
                client.sendPduFrame(frame);
            }

            @Override
            public void onDisconnected() {
                disconnected++;
            }

            @Override
            public void onMessage(String message) {
                messages.add(message);
            }
        });
        // As PushService does: the first access point; on an error the checker puts a reachable one first.
        client.setAccessPointProvider(new WebSocketClient.AccessPointProvider() {
            @Override
            public String onSuccess() {
                return TlsCompat.degrade(1, LocalPreferences.getAccessPoints(context));
            }

            @Override
            public void onError(String error) {
                errors.add(error);
                // The check runs on its own thread so onError returns at once; its result is the
                // reordered access point list that the retry then reads.
                new Thread(() -> new AccessPointChecker(context).startCheck()).start();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        client.stopListener();
        push.stop();
        rest.stop();
    }

    @Test
    public void handshakeNotifyAndFetchOverTheConnection() {
        // Saved before startListener because the provider reads the preference when the client
        // connects.
        LocalPreferences.saveAccessPoints(context, push.getAccessPoint());
        client.startListener();
        String device = LocalPreferences.getDeviceID(context);
        RestStandIn.await(() -> push.isConnected(device));
        assertTrue(client.isConnected());

        push.queue(device, "Repairs", "Your repair is done");
        RestStandIn.await(() -> !messages.isEmpty());
        // The first message is the pushed "notify" frame, parsed as a PduFrame.
        assertEquals("notify", PduFrame.fromJson(messages.get(0)).getName());

        RecentMessageCommand command = new RecentMessageCommand();
        // Asks for the 8 most recent messages of namespace 999925 over the same socket.
        command.setCount(8);
        command.setNamespaceId(999925);
        PduFrame request = new PduFrame();
        request.setVersion("1.0");
        request.setAppId(1L);
        request.setName("REQUEST");
        request.setPayload(command);
        client.sendPduFrame(request);
        // The reply is the second message, and it parses straight into a
        // RecentMessagesRestResponse rather than a PduFrame; its first message body is the one
        // queued above.
        RestStandIn.await(() -> messages.size() == 2);
        RecentMessagesRestResponse answer = GsonHelper.fromJson(messages.get(1), RecentMessagesRestResponse.class);
        assertEquals("Your repair is done", answer.getResponse().getMessages().get(0).getBody());

        client.stopListener();
        // Stopping fires onDisconnected exactly once, and the stub no longer holds the device.
        RestStandIn.await(() -> disconnected == 1);
        assertFalse(push.isConnected(device));
    }

    @Test
    public void retriesUntilTheCheckedAccessPointAnswers() throws Exception {
        // Binding port 0 gets a free port; closing the socket leaves an address where nothing
        // listens, so connecting there fails.
        ServerSocket dead = new ServerSocket(0);
        String deadPoint = "ws://127.0.0.1:" + dead.getLocalPort() + "/pusher";
        dead.close();
        // The dead point is listed first, so the first attempt fails and the provider's onError
        // runs.
        LocalPreferences.saveAccessPoints(context, deadPoint + "," + push.getAccessPoint());
        client.startListener();
        RestStandIn.await(() -> connected == 1);
        assertFalse(errors.isEmpty());
        // connected == 1 after an error means the retry used the checker's new order: live point
        // first, dead one second.
        assertEquals(push.getAccessPoint() + "," + deadPoint, LocalPreferences.getAccessPoints(context));
    }
}
