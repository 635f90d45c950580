package com.taltevo.android.volley.framwork;

import java.util.Map;

/**
 * The project's request on Volley's: it takes the project's error listener, parses the project's
 * {@link NetworkResponse} and may ignore the answers Volley has kept ({@link #setIgnoreHistory}).
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, final Response.ErrorListener listener) {
        super(method, url, listener == null ? null : new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                listener.onErrorResponse(VolleyError.from(error));
            }
        });
    }

    /** Whether the answer skips Volley's cache (no stored answer, no conditional request). */
    public void setIgnoreHistory(boolean ignoreHistory) {
        setShouldCache(!ignoreHistory);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return super.getHeaders();
        } catch (com.android.volley.AuthFailureError e) {
            throw new AuthFailureError(e.getMessage(), e);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return super.getBody();
        } catch (com.android.volley.AuthFailureError e) {
            throw new AuthFailureError(e.getMessage(), e);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<T> parsed = parseNetworkResponse(new NetworkResponse(response));
        if (parsed.isSuccess()) {
            return com.android.volley.Response.success(parsed.result, parsed.cacheEntry);
        }
        return com.android.volley.Response.error(parsed.error);
    }
}
