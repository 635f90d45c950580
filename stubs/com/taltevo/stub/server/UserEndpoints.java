/*
 * Part of the stand-in for the app's REST server (see StubServer): the user commands.
 */
package com.taltevo.stub.server;

class UserEndpoints {

    static void register(StubServer server) {
        // The logged-in user (by the session token), without the token.
        server.api("/user/getUserInfo", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                return DataStore.copy(call.user(), "token");
            }
        });
    }
}
