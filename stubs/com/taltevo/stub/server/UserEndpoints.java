/*
 * Part of the stand-in for the app's REST server (see StubServer): the user commands (the user's info, logging on
 * with a phone or account name and the password, verification codes sent to phones, changing the phone and the
 * password). A code "sent" is kept per phone (table verificationCodes) and printed, as the server's text message.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;
import java.util.UUID;

class UserEndpoints {

    private static final Random RANDOM = new Random();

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

        // A new code for a phone of the caller's or one no other user has.
        server.api("/user/sendVerificationCode", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                String phone = freePhone(call);
                JsonObject row = call.store.find("verificationCodes", "phone", phone);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("phone", phone);
                    call.store.insert("verificationCodes", row);
                }
                row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
                System.out.println("verification code for " + phone + ": " + row.get("code").getAsString());
                return null;
            }
        });

        server.api("/user/verifyPhoneCode", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                call.user(); // a logged-on caller
                checkCode(call, call.requireString("phone"), call.requireString("code"));
                return null;
            }
        });

        // Replaces the caller's first phone, given the codes sent to it and to the new phone; answers the user.
        server.api("/user/changePhone", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject user = call.user();
                String oldPhone = user.getAsJsonArray("phones").get(0).getAsString();
                String phone = freePhone(call);
                checkCode(call, oldPhone, call.requireString("oldCode"));
                checkCode(call, phone, call.requireString("code"));
                user.getAsJsonArray("phones").set(0, new JsonPrimitive(phone));
                call.store.table("verificationCodes").remove(call.store.find("verificationCodes", "phone", oldPhone));
                call.store.table("verificationCodes").remove(call.store.find("verificationCodes", "phone", phone));
                return DataStore.copy(user, "token", "password");
            }
        });

        server.api("/user/changePassword", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject user = call.user();
                if (!user.has("password")
                        || !user.get("password").getAsString().equals(call.requireString("oldPassword"))) {
                    throw new ApiError(ApiError.BAD_REQUEST, "wrong password");
                }
                user.addProperty("password", call.requireString("newPassword"));
                return null;
            }
        });
    }

    /** The command's phone, refused when another user than the caller has it. */
    private static String freePhone(ApiCall call) throws ApiError {
        JsonObject user = call.user();
        String phone = call.requireString("phone");
        JsonObject owner = userByPhone(call.store, phone);
        if (owner != null && owner != user) {
            throw new ApiError(ApiError.BAD_REQUEST, "phone " + phone + " is in use");
        }
        return phone;
    }

    private static void checkCode(ApiCall call, String phone, String code) throws ApiError {
        JsonObject row = call.store.find("verificationCodes", "phone", phone);
        if (row == null || !row.get("code").getAsString().equals(code)) {
            throw new ApiError(ApiError.BAD_REQUEST, "wrong verification code");
        }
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
