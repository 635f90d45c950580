/*
 * Part of the stand-in for the app's REST server (see StubServer): the office (OA) commands.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;

class OaEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(StubServer server) {
        // Sets a reminder of the caller's organization done (1) or to do (0). A repeating reminder
        // (repeatDays > 0) that gets done brings its next one, repeatDays later, to do.
        server.api("/remind/updateRemindStatus", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject user = call.user();
                long status = call.requireLong("status");
                if (status != 0 && status != 1) {
                    throw new ApiError(ApiError.BAD_REQUEST, "unknown status " + status);
                }
                JsonObject remind = call.store.find("reminds", "id", call.requireLong("remindId"));
                if (remind == null || !remind.get("userId").getAsString().equals(user.get("id").getAsString())
                        || !remind.get("ownerId").getAsString().equals(String.valueOf(call.requireLong("ownerId")))) {
                    throw new ApiError(ApiError.NOT_FOUND, "no such reminder");
                }
                boolean wasDone = remind.get("status").getAsLong() == 1;
                remind.addProperty("status", status);
                JsonObject response = new JsonObject();
                response.add("originRemindDTO", remind.deepCopy());
                int repeatDays = remind.has("repeatDays") ? remind.get("repeatDays").getAsInt() : 0;
                if (status == 1 && !wasDone && repeatDays > 0) {
                    JsonObject next = remind.deepCopy();
                    next.remove("id");
                    next.addProperty("status", 0);
                    next.addProperty("planDate", remind.get("planDate").getAsLong() + repeatDays * DAY);
                    response.add("repeatRemindDTO", call.store.insert("reminds", next).deepCopy());
                }
                return response;
            }
        });
    }
}
