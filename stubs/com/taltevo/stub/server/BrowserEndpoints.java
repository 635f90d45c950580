/*
 * Part of the stand-in for the app's REST server (see StubServer): the commands the browser's JS APIs send
 * (group chats joined by invitation) and the offline web package (VersionController: the newest package's
 * manifest, and its files under /webpkg/<version>/, from webpkg/ beside this file), on the tables of seed-browser.json.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

class BrowserEndpoints {

    static void register(StubServer server) {
        registerWebPackage(server);
        // The user joins a group a member invited them to; the answer is the group.
        server.api("/group/requestToJoinGroupByQRCode", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                long userId = call.user().get("id").getAsLong();
                long groupId = call.requireLong("groupId");
                long inviterId = call.requireLong("inviterId");
                JsonObject group = call.store.find("groups", "id", groupId);
                if (group == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "group not found");
                }
                if (!isMember(call.store, groupId, inviterId)) {
                    throw new ApiError(ApiError.BAD_REQUEST, "the inviter is not a member of the group");
                }
                if (!isMember(call.store, groupId, userId)) {
                    JsonObject member = new JsonObject();
                    member.addProperty("groupId", groupId);
                    member.addProperty("userId", userId);
                    call.store.insert("groupMembers", member);
                }
                return group;
            }
        });
    }

    static final String PACKAGES = "/webpkg/";

    private static void registerWebPackage(final StubServer server) {
        // The newest web package: its version, where its files are, each file with its md5, and its pages.
        server.api("/web/checkVersion", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject newest = null;
                for (JsonObject pkg : call.store.table("webPackages")) {
                    if (newest == null || pkg.get("version").getAsDouble() > newest.get("version").getAsDouble()) {
                        newest = pkg;
                    }
                }
                if (newest == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "no web package");
                }
                String version = newest.get("version").getAsString();
                JsonObject answer = new JsonObject();
                answer.addProperty("version", newest.get("version").getAsDouble());
                answer.addProperty("nohistory", true);
                answer.addProperty("mainDir", server.getBaseUrl() + PACKAGES + version);
                answer.add("release", files(version, "release", newest.getAsJsonArray("release")));
                answer.add("template", files(version, "template", newest.getAsJsonArray("template")));
                answer.add("namespaceConfig", newest.get("namespaceConfig"));
                return answer;
            }
        });
        server.raw(PACKAGES, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] data = read(exchange.getRequestURI().getPath().substring(PACKAGES.length()));
                StubServer.send(exchange, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
            }
        });
    }

    private static JsonArray files(String version, String subDir, JsonArray paths) throws ApiError {
        JsonArray files = new JsonArray();
        for (JsonElement path : paths) {
            byte[] data = read(version + "/" + subDir + "/" + path.getAsString());
            if (data == null) {
                throw new ApiError(ApiError.NOT_FOUND, "missing package file " + path);
            }
            JsonObject file = new JsonObject();
            file.addProperty("path", path.getAsString());
            file.addProperty("md5", md5(data));
            files.add(file);
        }
        return files;
    }

    private static byte[] read(String path) {
        if (path.contains("..")) {
            return null;
        }
        try (InputStream in = BrowserEndpoints.class.getResourceAsStream("webpkg/" + path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isMember(DataStore store, long groupId, long userId) {
        for (JsonObject member : store.findAll("groupMembers", "groupId", groupId)) {
            if (member.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }
}
