package com.taltevo.android.volley.framwork.toolbox;

/** Volley's header parsing: the charset of an answer and its cache entry. */
public class HttpHeaderParser extends com.android.volley.toolbox.HttpHeaderParser {
}
