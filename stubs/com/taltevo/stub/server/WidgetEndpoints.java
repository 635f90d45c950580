/*
 * Part of the stand-in for the app's REST server (see StubServer): the shortcuts of the home-screen widget.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class WidgetEndpoints {

    static void register(StubServer server) {
        // The namespace's shortcuts in their order.
        server.api("/shortcutN3DTouch/getShortcutN3DTouches", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                long namespaceId = call.requireLong("namespaceId");
                List<JsonObject> rows = call.store.findAll("shortcuts", "namespaceId", namespaceId);
                rows.sort(Comparator.comparingLong(r -> r.has("defaultOrder") ? r.get("defaultOrder").getAsLong() : 0L));
                JsonObject response = new JsonObject();
                response.add("shortcutN3DTouchesDTOs", DataStore.toArray(rows, "namespaceId", "defaultOrder"));
                return response;
            }
        });
    }
}
