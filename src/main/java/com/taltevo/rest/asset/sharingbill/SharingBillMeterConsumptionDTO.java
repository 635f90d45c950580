/*
 * Plain data holder pairing a meter's id and name with what it consumed over a sharing bill's
 * period; every accessor stores or returns the field as given.
 */
package com.taltevo.rest.asset.sharingbill;

/** What one meter consumed in a sharing bill's period. */
public class SharingBillMeterConsumptionDTO {

    private Long meterId;
    private String meterName;
    /**
     * Consumption is a string, so units, decimals and empty values pass through untouched, and
     * comparing or adding amounts needs parsing by the caller.
     */
    private String consumption;

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public String getMeterName() {
        return meterName;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }
}
