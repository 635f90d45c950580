/*
 * Part of the stand-in for the app's REST server (see StubServer): the user commands (the user's info, logging on
 * with a phone or account name and the password).
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

class UserEndpoints {

    static void register(StubServer server) {
        // The logged-in user (by the session token), without the token and the password.
        server.api("/user/getUserInfo", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                return DataStore.copy(call.user(), "token", "password");
            }
        });

        // Checks the account (a phone of the user, or its account name) and the password; a right pair gets the
        // user a new session token, which ends the user's earlier session.
        server.api("/user/logon", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                String identifier = call.requireString("userIdentifier");
                JsonObject user = userByPhone(call.store, identifier);
                if (user == null) {
                    user = call.store.find("users", "accountName", identifier);
                }
                if (user == null || !user.has("password")
                        || !user.get("password").getAsString().equals(call.requireString("password"))) {
                    throw new ApiError(ApiError.UNAUTHORIZED, "wrong account or password");
                }
                String token = UUID.randomUUID().toString();
                user.addProperty("token", token);
                JsonObject logon = new JsonObject();
                logon.add("uid", user.get("id"));
                logon.addProperty("loginToken", token);
                return logon;
            }
        });
    }

    /** The user one of whose phones this is, or null. */
    static JsonObject userByPhone(DataStore store, String phone) {
        for (JsonObject user : store.table("users")) {
            if (user.has("phones") && user.getAsJsonArray("phones").contains(new JsonPrimitive(phone))) {
                return user;
            }
        }
        return null;
    }
}
