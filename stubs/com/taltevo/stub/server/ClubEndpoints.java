/*
 * Part of the stand-in for the app's REST server (see StubServer): the club commands (settings, public clubs), the
 * door-access face photo, the reservation bills' payment and the workflow cases with their buttons, and the events
 * added to service-alliance cases (table serviceAllianceEvents).
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

class ClubEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final StubServer server) {
        // The club settings of a namespace and club type.
        server.api("/group/getGroupParameters", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                call.user();
                long namespaceId = call.requireLong("namespaceId");
                long clubType = call.get("clubType") == null ? 0 : call.get("clubType").getAsLong();
                for (JsonObject row : call.store.findAll("groupParameters", "namespaceId", namespaceId)) {
                    if (row.get("clubType").getAsLong() == clubType) {
                        return DataStore.copy(row, "namespaceId");
                    }
                }
                throw new ApiError(ApiError.NOT_FOUND, "no club settings for " + namespaceId + "/" + clubType);
            }
        });
        // The public clubs of a type (for anyone); with userId, only those that user has joined.
        server.api("/group/listPublicGroups", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                long clubType = call.get("clubType") == null ? 0 : call.get("clubType").getAsLong();
                JsonElement userId = call.get("userId");
                JsonArray groups = new JsonArray();
                for (JsonObject group : call.store.findAll("groups", "isPublic", 1)) {
                    long type = group.has("clubType") ? group.get("clubType").getAsLong() : 0;
                    if (type == clubType && (userId == null || isMember(group, userId.getAsLong()))) {
                        JsonObject copy = DataStore.copy(group, "memberIds", "isPublic");
                        copy.addProperty("clubType", type);
                        groups.add(copy);
                    }
                }
                return groups;
            }
        });
        // The user's face photo for the door access of an owner; the photo must be an uploaded file.
        server.api("/aclink/setFacialRecognitionPhoto", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject user = call.user();
                long ownerId = call.requireLong("ownerId");
                String imgUri = call.requireString("imgUri");
                String prefix = "cs://files/";
                if (!imgUri.startsWith(prefix) || call.store.find("files", "id", imgUri.substring(prefix.length())) == null) {
                    throw new ApiError(ApiError.BAD_REQUEST, "no uploaded file " + imgUri);
                }
                JsonObject photo = null;
                for (JsonObject row : call.store.findAll("facialPhotos", "userId", user.get("id").getAsLong())) {
                    if (row.get("ownerId").getAsLong() == ownerId) {
                        photo = row;
                    }
                }
                if (photo == null) {
                    photo = new JsonObject();
                    photo.addProperty("userId", user.get("id").getAsLong());
                    photo.addProperty("ownerId", ownerId);
                    call.store.insert("facialPhotos", photo);
                }
                photo.add("ownerType", call.get("ownerType"));
                photo.addProperty("imgUri", imgUri);
                photo.add("imgUrl", call.get("imgUrl"));
                return null;
            }
        });
        // A bill's order, signed with the pay app's secret, for the pay SDK.
        server.api("/rentalv2/getRentalBillPayInfo", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject bill = unpaidBill(call);
                JsonObject app = call.store.table("payApps").get(0);
                JsonObject order = new JsonObject();
                order.add("orderNo", bill.get("orderNo"));
                order.addProperty("orderType", "rental");
                order.add("subject", bill.get("subject"));
                order.add("body", bill.get("body"));
                order.add("totalFee", bill.get("amount"));
                order.add("appKey", app.get("appKey"));
                long timestamp = System.currentTimeMillis();
                int randomNum = RANDOM.nextInt(1000000);
                order.addProperty("timestamp", timestamp);
                order.addProperty("randomNum", randomNum);
                order.addProperty("signature", sha256(app.get("appKey").getAsString() + bill.get("orderNo").getAsString()
                        + bill.get("amount").getAsLong() + timestamp + randomNum + app.get("secret").getAsString()));
                return order;
            }
        });
        // A bill's pay page; none when the bill is paid.
        server.api("/rentalv2/getRentalBillPayInfoV3", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject bill = bill(call);
                JsonObject response = new JsonObject();
                if (!"paid".equals(bill.get("status").getAsString())) {
                    response.addProperty("payUrl", server.getBaseUrl() + "/pay/" + bill.get("orderNo").getAsString()
                            + "?amount=" + bill.get("amount").getAsLong() + "&client=" + call.get("clientAppName"));
                }
                return response;
            }
        });
        // A workflow case with its buttons.
        server.api("/flow/getFlowCaseDetailByIdV2", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                call.user();
                return call.requireRow("flowCases", "flowCaseId", "flow case");
            }
        });
        // A new amount (fen) for an unpaid bill.
        server.api("/rentalv2/changeRentalBillPayInfo", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject bill = unpaidBill(call);
                long amount = call.requireLong("amount");
                if (amount <= 0) {
                    throw new ApiError(ApiError.BAD_REQUEST, "amount must be positive");
                }
                bill.addProperty("amount", amount);
                return null;
            }
        });
        // A new event of a service-alliance case (a workflow case), kept with the case's events.
        server.api("/serviceAlliance/addEvent", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject user = call.user();
                long caseId = call.requireRow("flowCases", "serviceAllianceId", "flow case").get("id").getAsLong();
                JsonObject event = new JsonObject();
                event.addProperty("serviceAllianceId", caseId);
                event.addProperty("content", call.requireString("content"));
                event.add("creatorUid", user.get("id"));
                call.store.insert("serviceAllianceEvents", event);
                return null;
            }
        });
    }

    private static boolean isMember(JsonObject group, long userId) {
        if (group.has("memberIds")) {
            for (JsonElement id : group.getAsJsonArray("memberIds")) {
                if (id.getAsLong() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject bill(ApiCall call) throws ApiError {
        call.user();
        List<JsonObject> bills = call.store.findAll("rentalBills", "id", call.requireLong("id"));
        if (bills.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "no bill " + call.get("id"));
        }
        return bills.get(0);
    }

    private static JsonObject unpaidBill(ApiCall call) throws ApiError {
        JsonObject bill = bill(call);
        if ("paid".equals(bill.get("status").getAsString())) {
            throw new ApiError(ApiError.BAD_REQUEST, "bill " + bill.get("id") + " is paid");
        }
        return bill;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
