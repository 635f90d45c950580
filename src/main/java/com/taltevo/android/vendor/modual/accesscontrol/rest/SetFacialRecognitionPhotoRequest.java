/*
 * Wraps a SetFacialRecognitionPhotoCommand in a request to the /aclink/setFacialRecognitionPhoto
 * api. The answer is parsed as a bare RestResponseBase, so it has no typed payload.
 */
package com.taltevo.android.vendor.modual.accesscontrol.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.SetFacialRecognitionPhotoCommand;

/** Sets the user's face photo for the door access. */
public class SetFacialRecognitionPhotoRequest extends RestRequestBase {

    public SetFacialRecognitionPhotoRequest(Context context, SetFacialRecognitionPhotoCommand command) {
        super(context, command);
        setApi("/aclink/setFacialRecognitionPhoto");
        setResponseClazz(RestResponseBase.class);
    }
}
