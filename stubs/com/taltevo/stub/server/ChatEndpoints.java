/*
 * Part of the stand-in for the app's REST server (see StubServer): the voice assistant's quick-service routers
 * (table routers, seed-chat.json), one per type that has one.
 */
package com.taltevo.stub.server;

class ChatEndpoints {

    static void register(StubServer server) {
        server.api("/xfyun/queryRouters", new Endpoint() {
            @Override
            public Object answer(ApiCall call) {
                return DataStore.toArray(call.store.table("routers"));
            }
        });
    }
}
