package com.taltevo.android.volley.framwork;

/**
 * The project's Volley error: Volley's error plus {@link #errorCode}, the HTTP status of the answer, or -1 when no
 * answer came (no connection, timeout).
 */
public class VolleyError extends com.android.volley.VolleyError {

    public int errorCode = -1;

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }

    /** The project's error for an error Volley reports. */
    public static VolleyError from(com.android.volley.VolleyError error) {
        if (error instanceof VolleyError) {
            return (VolleyError) error;
        }
        String message = error.getMessage();
        if (message == null) {
            message = error.networkResponse != null
                    ? "HTTP " + error.networkResponse.statusCode : error.getClass().getSimpleName();
        }
        VolleyError e = new VolleyError(message, error);
        if (error.networkResponse != null) {
            e.errorCode = error.networkResponse.statusCode;
        }
        return e;
    }
}
