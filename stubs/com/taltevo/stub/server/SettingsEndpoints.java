/*
 * Part of the stand-in for the app's REST server (see StubServer): the settings screens' commands (the latest app
 * version, the app's share information, logging off).
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;

class SettingsEndpoints {

    static void register(StubServer server) {
        // The released version with the highest versionCode.
        server.api("/version/getLatestVersion", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject latest = null;
                for (JsonObject version : call.store.table("versions")) {
                    if (latest == null || version.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                        latest = version;
                    }
                }
                if (latest == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "no version released");
                }
                return DataStore.copy(latest, "id");
            }
        });

        // The share information of the namespace's app for the operating system.
        server.api("/appUrl/getAppInfo", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                long namespaceId = call.requireLong("namespaceId");
                long osType = call.requireLong("osType");
                for (JsonObject app : call.store.findAll("appInfos", "namespaceId", namespaceId)) {
                    if (app.get("osType").getAsLong() == osType) {
                        return DataStore.copy(app, "id", "namespaceId", "osType");
                    }
                }
                throw new ApiError(ApiError.NOT_FOUND, "no app for namespace " + namespaceId + " and os " + osType);
            }
        });

        // Ends the caller's session: its token is no longer accepted.
        server.api("/user/logoff", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                call.user().remove("token");
                return null;
            }
        });
    }
}
