/*
 * Part of the stand-in for the app's REST server (see StubServer): one request to a command path, with its JSON
 * command, its headers and the server's data.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

public class ApiCall {

    public final StubServer server;
    public final DataStore store;
    /** The command the app posted ({} when it sent none). */
    public final JsonObject command;
    public final Headers headers;
    public final byte[] body;

    ApiCall(StubServer server, JsonObject command, Headers headers, byte[] body) {
        this.server = server;
        this.store = server.getStore();
        this.command = command;
        this.headers = headers;
        this.body = body;
    }

    /** The session token the app sends as the cookie "token", or null. */
    public String token() {
        String cookie = headers.getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("token")) {
                return kv[1];
            }
        }
        return null;
    }

    /** The user whose session token came with the call. */
    public JsonObject user() throws ApiError {
        String token = token();
        JsonObject user = token == null ? null : store.find("users", "token", token);
        if (user == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "not logged in");
        }
        return user;
    }

    public String deviceId() {
        return headers.getFirst("X-Device-Id");
    }

    /** A field of the command, or null when it is missing or null. */
    public JsonElement get(String field) {
        JsonElement e = command.get(field);
        return e == null || e.isJsonNull() ? null : e;
    }

    public long requireLong(String field) throws ApiError {
        JsonElement e = get(field);
        if (e == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing " + field);
        }
        return e.getAsLong();
    }

    public String requireString(String field) throws ApiError {
        JsonElement e = get(field);
        if (e == null || e.getAsString().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing " + field);
        }
        return e.getAsString();
    }

    /** The row of the table whose id the command's idField names; NOT_FOUND ("no <what> <id>") when there is none. */
    public JsonObject requireRow(String table, String idField, String what) throws ApiError {
        long id = requireLong(idField);
        JsonObject row = store.find(table, "id", id);
        if (row == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no " + what + " " + id);
        }
        return row;
    }
}
