package com.taltevo.rest;

/**
 * The server's answer around each command's result: {@code errorCode} 200 when the command succeeded, else the error
 * and its description. Each *RestResponse adds its {@code response} field.
 */
public class RestResponseBase {

    public static final int CODE_OK = 200;

    private String version;
    private Integer errorCode;
    private String errorDescription;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public boolean isSuccess() {
        return errorCode != null && errorCode == CODE_OK;
    }
}
