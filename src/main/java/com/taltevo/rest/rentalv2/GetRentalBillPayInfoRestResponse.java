/*
 * Wraps a CommonOrderDTO in the RestResponseBase envelope, so the bill's payment reaches the
 * caller as a signed order with its amount in fen.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

/**
 * The answer to GetRentalBillPayInfoRequest.
 */
public class GetRentalBillPayInfoRestResponse extends RestResponseBase {

    private CommonOrderDTO response;

    public CommonOrderDTO getResponse() {
        return response;
    }

    public void setResponse(CommonOrderDTO response) {
        this.response = response;
    }
}
