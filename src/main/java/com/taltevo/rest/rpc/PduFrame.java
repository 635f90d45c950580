package com.taltevo.rest.rpc;

import com.google.gson.Gson;

/**
 * One frame on the push connection: the app sends {"version","appId","name","payload"} (appId 0 the handshake,
 * 1 a request); the server's control frames are {"name","payload"} with the payload as a string.
 */
public class PduFrame {

    private static final Gson GSON = new Gson();

    private String version;
    private Long appId;
    private String name;
    private Object payload;

    public static PduFrame fromJson(String json) {
        return GSON.fromJson(json, PduFrame.class);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
