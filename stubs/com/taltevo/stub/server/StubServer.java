/*
 * Stand-in for the app's REST server, which can't be had here. One process on the JDK's com.sun.net.httpserver,
 * on a port of this machine (the app's setting serverBase, http://localhost:8090, points at it). The app posts each
 * command as JSON to <serverBase><prefix><command path>; the answer is
 * {"version","errorCode":200|error,"errorDescription","response":...}, computed from the command and the data
 * held in memory (DataStore, seeded from seed.json). Run: see README.md; in tests: StubServer.start(0).
 *
 * Adding a command: write a class with a static register(StubServer) that calls api(path, endpoint) for each
 * path, and call it from registerAll below.
 */
package com.taltevo.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {

    /** The app's REST prefix (build_configs.properties: prefix). */
    public static final String PREFIX = "/evh";
    public static final int DEFAULT_PORT = 8090;

    private static final Gson GSON = new Gson();

    private final HttpServer httpServer;
    private final DataStore store;
    private final Map<String, Endpoint> apis = new LinkedHashMap<>();
    private final Map<String, HttpHandler> raws = new LinkedHashMap<>();

    private StubServer(int port, DataStore store) throws IOException {
        this.store = store;
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        // One thread: commands run one at a time on the data.
        httpServer.setExecutor(Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "rest-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        }));
        registerAll();
    }

    private void registerAll() {
        UserEndpoints.register(this);
        StatisticsEndpoints.register(this);
        BrowserEndpoints.register(this);
        UploadEndpoints.register(this);
        SettingsEndpoints.register(this);
        ClubEndpoints.register(this);
        PushEndpoints.register(this);
        WidgetEndpoints.register(this);
        LaunchpadEndpoints.register(this);
        OaEndpoints.register(this);
        ChatEndpoints.register(this);
    }

    /** Starts a server with the seed data on this machine's loopback; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, DataStore.seeded());
        server.httpServer.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("REST stand-in listening on " + server.getBaseUrl() + PREFIX);
    }

    /** Answers the command path (below the prefix), e.g. "/user/getUserInfo". */
    public void api(String path, Endpoint endpoint) {
        apis.put(PREFIX + path, endpoint);
    }

    /** Serves every request whose path starts with pathPrefix, outside the command envelope (e.g. files). */
    public void raw(String pathPrefix, HttpHandler handler) {
        raws.put(pathPrefix, handler);
    }

    public DataStore getStore() {
        return store;
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    /** The server base the app is given, e.g. http://127.0.0.1:8090. */
    public String getBaseUrl() {
        return "http://" + httpServer.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public void stop() {
        httpServer.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, HttpHandler> raw : raws.entrySet()) {
            if (path.startsWith(raw.getKey())) {
                raw.getValue().handle(exchange);
                return;
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        JsonObject answer = new JsonObject();
        answer.addProperty("version", "1.0");
        try {
            Endpoint endpoint = apis.get(path);
            if (endpoint == null) {
                throw new ApiError(ApiError.NOT_FOUND, "unknown command " + path);
            }
            // One command at a time, whole: a reader of the store never sees a row half written.
            synchronized (store) {
                answer.add("response", GSON.toJsonTree(endpoint.answer(
                        new ApiCall(this, command(exchange, body), exchange.getRequestHeaders(), body))));
            }
            answer.addProperty("errorCode", 200);
            answer.addProperty("errorDescription", "OK");
        } catch (ApiError e) {
            answer.addProperty("errorCode", e.code);
            answer.addProperty("errorDescription", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("errorCode", 500);
            answer.addProperty("errorDescription", String.valueOf(e));
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject command(HttpExchange exchange, byte[] body) throws ApiError {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty() || type == null || !type.startsWith("application/json")) {
            return new JsonObject();
        }
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "command is no JSON object");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
