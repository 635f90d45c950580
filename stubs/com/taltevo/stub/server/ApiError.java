/*
 * Part of the stand-in for the app's REST server (see StubServer): an error a command answers with, as the
 * errorCode and errorDescription of the answer.
 */
package com.taltevo.stub.server;

public class ApiError extends Exception {

    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int NOT_FOUND = 404;

    public final int code;

    public ApiError(int code, String description) {
        super(description);
        this.code = code;
    }
}
