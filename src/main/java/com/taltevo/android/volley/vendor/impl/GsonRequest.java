/*
 * Carries a ready-made body and content type, such as RestRequestBase's JSON or UploadRequest's
 * multipart. On Volley's worker thread it turns the answer into an object of clazz, which
 * deliverResponse then hands to the listener. Any parse failure becomes the project's VolleyError
 * with errorCode -1 and goes to the error listener, which RestRequestBase reports as QUIT.
 */
package com.taltevo.android.volley.vendor.impl;

import com.android.volley.ParseError;
import com.google.gson.JsonParseException;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.AuthFailureError;
import com.taltevo.android.volley.framwork.NetworkResponse;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.framwork.Response;
import com.taltevo.android.volley.framwork.VolleyError;
import com.taltevo.android.volley.framwork.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose JSON answer is parsed with Gson into {@code clazz}. It sends the app's user agent, device id and
 * the session it was made in (so a log-off sent just before the session is cleared still names it), and is never
 * answered from Volley's cache.
 */
public class GsonRequest<T> extends Request<T> {

    private final Class<T> mClazz;
    private final byte[] mBody;
    private final String mContentType;
    private final com.android.volley.Response.Listener<T> mListener;
    /**
     * Read once at construction, not when the request is sent.
     */
    private final String mSession = StaticUtils.getSessionId();

    public GsonRequest(int method, String url, byte[] body, String contentType, Class<T> clazz,
                       com.android.volley.Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mBody = body;
        mContentType = contentType;
        mListener = listener;
        setIgnoreHistory(true);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies super's headers into a mutable map before adding to it, so super's map is never
        // changed.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        if (VolleyTrigger.getUserAgent() != null) {
            headers.put("User-Agent", VolleyTrigger.getUserAgent());
        }
        if (VolleyTrigger.getDeviceId() != null) {
            headers.put("X-Device-Id", VolleyTrigger.getDeviceId());
        }
        // A null or empty session sends no Cookie header.
        if (mSession != null && !mSession.isEmpty()) {
            headers.put("Cookie", "token=" + mSession);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // A null content type here, or a null body below, falls back to Request's defaults.
        return mContentType != null ? mContentType : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mBody != null ? mBody : super.getBody();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is given; an
            // unknown charset name throws UnsupportedEncodingException, which is caught below.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            VolleyTrigger.log("<- " + getUrl() + " " + json);
            T result = GsonHelper.fromJson(json, mClazz);
            // Gson yields null for an empty body, so an empty answer is treated as a parse error
            // too.
            if (result == null) {
                throw new JsonParseException("empty answer");
            }
            // A null cache entry means nothing of the answer is stored in Volley's cache.
            return Response.success(result, null);
        } catch (UnsupportedEncodingException | JsonParseException e) {
            return Response.error(VolleyError.from(new ParseError(e)));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
