package com.taltevo.android.volley.vendor.response;

/** A stored file: its uri on the content server (what commands refer to) and the url it is fetched from. */
public class UploadResponse {

    private String uri;
    private String url;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
