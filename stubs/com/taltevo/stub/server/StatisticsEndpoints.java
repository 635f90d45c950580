/*
 * Part of the stand-in for the app's REST server (see StubServer): the usage statistics the app uploads.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StatisticsEndpoints {

    static void register(StubServer server) {
        // Keeps each event under the sending device; answers how many events the server holds for it.
        server.api("/stat/uploadEvents", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonElement events = call.get("events");
                if (events == null || !events.isJsonArray() || events.getAsJsonArray().size() == 0) {
                    throw new ApiError(ApiError.BAD_REQUEST, "no events");
                }
                String device = call.deviceId();
                for (JsonElement event : events.getAsJsonArray()) {
                    JsonObject row = event.getAsJsonObject().deepCopy();
                    row.addProperty("deviceId", device);
                    call.store.insert("statEvents", row);
                }
                JsonObject response = new JsonObject();
                response.addProperty("count", call.store.findAll("statEvents", "deviceId", device).size());
                return response;
            }
        });
    }
}
