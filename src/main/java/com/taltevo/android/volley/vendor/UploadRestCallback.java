package com.taltevo.android.volley.vendor;

import com.taltevo.android.volley.vendor.response.UploadRestResponse;

/** Gets an upload's outcome on the main thread. */
public interface UploadRestCallback {

    void onUploadComplete(UploadRequest request, UploadRestResponse response);

    /** @param errorMessage why the file was not stored */
    void onUploadFailed(UploadRequest request, String errorMessage);
}
