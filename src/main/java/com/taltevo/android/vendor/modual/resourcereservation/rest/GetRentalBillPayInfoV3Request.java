/*
 * Sends a GetRentalBillPayInfoCommand to /rentalv2/getRentalBillPayInfoV3 and parses the answer as
 * GetRentalBillPayInfoV3RestResponse. It shares its command type with the non-V3 request, but the
 * response class differs.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV3RestResponse;

/** Asks for a reservation bill's pay page (payment platform 1). */
public class GetRentalBillPayInfoV3Request extends RestRequestBase {

    public GetRentalBillPayInfoV3Request(Context context, GetRentalBillPayInfoCommand command) {
        super(context, command);
        setApi("/rentalv2/getRentalBillPayInfoV3");
        setResponseClazz(GetRentalBillPayInfoV3RestResponse.class);
    }
}
