/*
 * Stand-in for the app's push server, which can't be had here: a websocket server (Java-WebSocket) on a port of this
 * machine (the app's setting pushAccessPoints, ws://localhost:8091/pusher, points at it). It takes the app's
 * handshake frame (appId 0, payload {deviceId}), sends {"name":"notify","payload":""} when a message is queued for
 * that device (or is waiting at the handshake), and answers the app's "REQUEST" frame (appId 1, a recent-messages
 * command) with the REST stand-in's /pusher/getRecentMessages answer for that device, computed from the messages
 * the REST stand-in holds (PushEndpoints).
 * Run: see README.md (starts the REST stand-in too; each line typed "<deviceId> <text>" queues a message);
 * in tests: PushStubServer.start(0, restStandIn).
 */
package com.taltevo.stub.push;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.stub.server.PushEndpoints;
import com.taltevo.stub.server.StubServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PushStubServer extends WebSocketServer {

    public static final int DEFAULT_PORT = 8091;
    private static final String NOTIFY = "{\"name\":\"notify\",\"payload\":\"\"}";

    private final StubServer rest;
    private final Map<String, WebSocket> devices = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private PushStubServer(int port, StubServer rest) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.rest = rest;
        setReuseAddr(true);
    }

    /** Starts the push server on this machine's loopback (port 0: a free one), answering from the REST stand-in. */
    public static PushStubServer start(int port, StubServer rest) throws InterruptedException {
        PushStubServer server = new PushStubServer(port, rest);
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("push stand-in did not start");
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        StubServer rest = StubServer.start(StubServer.DEFAULT_PORT);
        PushStubServer push = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT, rest);
        System.out.println("REST stand-in listening on " + rest.getBaseUrl() + StubServer.PREFIX);
        System.out.println("Push stand-in listening on " + push.getAccessPoint() + "; type \"<deviceId> <text>\" to push");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2) {
                push.queue(parts[0], null, parts[1]);
            }
        }
        // No more input (e.g. started in the background): keep serving.
        Thread.currentThread().join();
    }

    /** The access point the app is given, e.g. ws://127.0.0.1:8091/pusher. */
    public String getAccessPoint() {
        return "ws://" + getAddress().getAddress().getHostAddress() + ":" + getPort() + "/pusher";
    }

    /** Holds a message for the device and tells the device when it is connected. */
    public void queue(String deviceId, String title, String body) {
        PushEndpoints.queue(rest.getStore(), deviceId, title, body);
        WebSocket conn = devices.get(deviceId);
        if (conn != null && conn.isOpen()) {
            conn.send(NOTIFY);
        }
    }

    /** Whether the device has shaken hands on an open connection. */
    public boolean isConnected(String deviceId) {
        WebSocket conn = devices.get(deviceId);
        return conn != null && conn.isOpen();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject frame = new JsonParser().parse(message).getAsJsonObject();
        long appId = frame.has("appId") ? frame.get("appId").getAsLong() : -1;
        JsonElement payload = frame.get("payload");
        if (appId == 0 && payload != null && payload.isJsonObject() && payload.getAsJsonObject().has("deviceId")) {
            String deviceId = payload.getAsJsonObject().get("deviceId").getAsString();
            conn.setAttachment(deviceId);
            devices.put(deviceId, conn);
            System.out.println("push stand-in: device " + deviceId + " connected");
            if (PushEndpoints.hasPending(rest.getStore(), deviceId)) {
                conn.send(NOTIFY);
            }
        } else if (appId == 1 && frame.has("name") && "REQUEST".equals(frame.get("name").getAsString())) {
            String deviceId = conn.getAttachment();
            if (deviceId == null) {
                conn.close(1008, "no handshake");
                return;
            }
            conn.send(post("/pusher/getRecentMessages", payload == null ? "{}" : payload.toString(), deviceId));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String deviceId = conn.getAttachment();
        if (deviceId != null) {
            devices.remove(deviceId, conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("push stand-in: " + ex);
        started.countDown();
    }

    private String post(String api, String command, String deviceId) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(rest.getBaseUrl() + StubServer.PREFIX + api).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            http.setRequestProperty("X-Device-Id", deviceId);
            try (OutputStream out = http.getOutputStream()) {
                out.write(command.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    data.write(buffer, 0, n);
                }
                return new String(data.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "{\"version\":\"1.0\",\"errorCode\":500,\"errorDescription\":\"" + e.getClass().getSimpleName() + "\"}";
        }
    }
}
