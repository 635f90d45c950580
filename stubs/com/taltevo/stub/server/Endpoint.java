/*
 * Part of the stand-in for the app's REST server (see StubServer): one command path's handler. It computes the
 * answer's "response" from the command and the server's data, or throws an ApiError.
 */
package com.taltevo.stub.server;

public interface Endpoint {

    /** @return the "response" of the answer (a JsonElement or any object Gson writes), or null */
    Object answer(ApiCall call) throws ApiError;
}
