package com.taltevo.rest.rentalv2;

/**
 * A bill's pay page; null when there is nothing to pay.
 */
public class AddRentalBillItemV3Response {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
