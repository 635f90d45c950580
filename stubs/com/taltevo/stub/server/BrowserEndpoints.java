/*
 * Part of the stand-in for the app's REST server (see StubServer): the commands the browser's JS APIs send
 * (group chats joined by invitation), on the tables of seed-browser.json.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;

class BrowserEndpoints {

    static void register(StubServer server) {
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

    private static boolean isMember(DataStore store, long groupId, long userId) {
        for (JsonObject member : store.findAll("groupMembers", "groupId", groupId)) {
            if (member.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }
}
