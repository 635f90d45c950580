/*
 * A data holder for one meter, filled from JSON: its id, name and number.
 */
package com.taltevo.rest.asset.energychargingitem;

/** A meter of an energy charging item. */
public class EnergyChargingItemMeterDTO {

    /**
     * A boxed Long, so a missing id stays null rather than 0; the strings likewise stay null when
     * absent.
     */
    private Long meterId;
    private String meterName;
    private String meterNumber;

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

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }
}
