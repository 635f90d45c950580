package com.taltevo.rest.launchpadbase;

/**
 * An app of the launchpad as the voice assistant opens it: its router and access control type.
 */
public class AppDTO {
    private String router;
    private Byte accessControlType;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public Byte getAccessControlType() {
        return accessControlType;
    }

    public void setAccessControlType(Byte accessControlType) {
        this.accessControlType = accessControlType;
    }
}
