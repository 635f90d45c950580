/*
 * The upload answer: RestResponseBase's code and description plus the stored file, which
 * UploadRequest requires to be non-null.
 */
package com.taltevo.android.volley.vendor.response;

import com.taltevo.rest.RestResponseBase;

/** The answer to an upload. */
public class UploadRestResponse extends RestResponseBase {

    private UploadResponse response;

    public UploadResponse getResponse() {
        return response;
    }

    public void setResponse(UploadResponse response) {
        this.response = response;
    }
}
