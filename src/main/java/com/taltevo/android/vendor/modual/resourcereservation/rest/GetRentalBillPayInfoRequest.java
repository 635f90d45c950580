/*
 * Sends a GetRentalBillPayInfoCommand to /rentalv2/getRentalBillPayInfo and parses the answer as
 * GetRentalBillPayInfoRestResponse. The V3 request beside it takes the same command type but calls
 * a different api.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoRestResponse;

/** Asks for a reservation bill's signed order (the pay SDK path). */
public class GetRentalBillPayInfoRequest extends RestRequestBase {

    public GetRentalBillPayInfoRequest(Context context, GetRentalBillPayInfoCommand command) {
        super(context, command);
        setApi("/rentalv2/getRentalBillPayInfo");
        setResponseClazz(GetRentalBillPayInfoRestResponse.class);
    }
}
