package com.taltevo.rest.version;

/** A released version of the app. */
public class AppVersionDTO {

    private Integer versionCode;
    private String versionName;
    private Boolean forced;
    private String description;
    private String downloadLink;

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /** Whether versions before this one may no longer be used. */
    public Boolean getForced() {
        return forced;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadLink() {
        return downloadLink;
    }
}
