/*
 * Sends a ChangeRentalBillPayInfoCommand to /rentalv2/changeRentalBillPayInfo through
 * RestRequestBase. The answer is parsed as a bare RestResponseBase, with no typed payload.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.ChangeRentalBillPayInfoCommand;

/** Changes an unpaid reservation bill's amount. */
public class ChangeRentalBillPayInfoRequest extends RestRequestBase {

    public ChangeRentalBillPayInfoRequest(Context context, ChangeRentalBillPayInfoCommand command) {
        super(context, command);
        setApi("/rentalv2/changeRentalBillPayInfo");
        setResponseClazz(RestResponseBase.class);
    }
}
