/*
 * Part of the stand-in for the app's REST server (see StubServer): the file store. An upload (multipart, the first
 * file part) is kept in memory; the answer gives its uri (what commands refer to) and the url it is served at.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

class UploadEndpoints {

    static final String FILES = "/files/";

    static void register(final StubServer server) {
        server.api("/upload/uploadFile", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                String type = call.headers.getFirst("Content-Type");
                int boundaryAt = type == null ? -1 : type.indexOf("boundary=");
                if (boundaryAt < 0) {
                    throw new ApiError(ApiError.BAD_REQUEST, "no multipart body");
                }
                byte[] data = firstPart(call.body, ("--" + type.substring(boundaryAt + 9)).getBytes(StandardCharsets.UTF_8));
                if (data == null || data.length == 0) {
                    throw new ApiError(ApiError.BAD_REQUEST, "no file");
                }
                JsonObject row = new JsonObject();
                row.addProperty("size", data.length);
                long id = call.store.insert("files", row).get("id").getAsLong();
                call.store.putBlob(FILES + id, data);
                JsonObject response = new JsonObject();
                response.addProperty("uri", "cs://files/" + id);
                String host = call.headers.getFirst("Host");
                response.addProperty("url", (host != null ? "http://" + host : server.getBaseUrl()) + FILES + id);
                return response;
            }
        });
        server.raw(FILES, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] data = server.getStore().getBlob(exchange.getRequestURI().getPath());
                if (data == null) {
                    StubServer.send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    StubServer.send(exchange, 200, "application/octet-stream", data);
                }
            }
        });
    }

    /** The content of the first part of a multipart body, or null. */
    private static byte[] firstPart(byte[] body, byte[] boundary) {
        int start = indexOf(body, boundary, 0);
        if (start < 0) {
            return null;
        }
        int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
        if (content < 0) {
            return null;
        }
        content += 4;
        int end = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
                content);
        if (end < 0) {
            return null;
        }
        byte[] data = new byte[end - content];
        System.arraycopy(body, content, data, 0, data.length);
        return data;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
