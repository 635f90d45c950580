/*
 * Wraps an AddRentalBillItemV3Response in the RestResponseBase envelope, so this answer gives a
 * pay page address instead of an order. A null payUrl means there is nothing to pay.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer to GetRentalBillPayInfoV3Request.
 */
public class GetRentalBillPayInfoV3RestResponse extends RestResponseBase {

    private AddRentalBillItemV3Response response;

    public AddRentalBillItemV3Response getResponse() {
        return response;
    }

    public void setResponse(AddRentalBillItemV3Response response) {
        this.response = response;
    }
}
