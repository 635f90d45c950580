/*
 * Part of the stand-in for the app's REST server (see StubServer): the messages the push server holds for each
 * device. The push stand-in (com.taltevo.stub.push.PushStubServer) queues them and forwards the app's
 * recent-messages request here, naming the device in the X-Device-Id header.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PushEndpoints {

    private static final String MESSAGES = "deviceMessages";
    /** Per device: the id of the last message it fetched. */
    private static final String DELIVERED = "deviceDelivered";

    static void register(StubServer server) {
        // A page of the device's messages after the anchor (none given: after the last one it fetched), oldest
        // first; the answer's anchor is where the next page starts, null on the last page.
        server.api("/pusher/getRecentMessages", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                String device = call.deviceId();
                if (device == null || device.isEmpty()) {
                    throw new ApiError(ApiError.BAD_REQUEST, "no device");
                }
                JsonElement count = call.get("count");
                int max = count == null ? 8 : count.getAsInt();
                if (max <= 0) {
                    throw new ApiError(ApiError.BAD_REQUEST, "bad count");
                }
                JsonElement anchor = call.get("anchor");
                List<JsonObject> after = after(call.store, device, anchor != null ? anchor.getAsLong() : delivered(call.store, device));
                List<JsonObject> page = after.subList(0, Math.min(max, after.size()));
                JsonArray messages = DataStore.toArray(page, "deviceId");
                JsonObject response = new JsonObject();
                response.add("messages", messages);
                if (!page.isEmpty()) {
                    long last = page.get(page.size() - 1).get("id").getAsLong();
                    markDelivered(call.store, device, last);
                    if (after.size() > page.size()) {
                        response.addProperty("anchor", last);
                    }
                }
                return response;
            }
        });
    }

    /** Holds a new message for the device; returns it. */
    public static JsonObject queue(DataStore store, String deviceId, String title, String body) {
        JsonObject row = new JsonObject();
        row.addProperty("deviceId", deviceId);
        row.addProperty("title", title);
        row.addProperty("body", body);
        row.addProperty("createTime", System.currentTimeMillis());
        return store.insert(MESSAGES, row);
    }

    /** Whether the device has messages it has not fetched. */
    public static boolean hasPending(DataStore store, String deviceId) {
        return !after(store, deviceId, delivered(store, deviceId)).isEmpty();
    }

    private static List<JsonObject> after(DataStore store, String device, long anchor) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.findAll(MESSAGES, "deviceId", device)) {
            if (row.get("id").getAsLong() > anchor) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong(r -> r.get("id").getAsLong()));
        return rows;
    }

    private static long delivered(DataStore store, String device) {
        JsonObject mark = store.find(DELIVERED, "deviceId", device);
        return mark == null ? 0L : mark.get("lastId").getAsLong();
    }

    private static synchronized void markDelivered(DataStore store, String device, long id) {
        JsonObject mark = store.find(DELIVERED, "deviceId", device);
        if (mark == null) {
            mark = new JsonObject();
            mark.addProperty("deviceId", device);
            store.table(DELIVERED).add(mark);
        }
        mark.addProperty("lastId", Math.max(id, mark.has("lastId") ? mark.get("lastId").getAsLong() : 0L));
    }
}
