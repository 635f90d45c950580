/*
 * Identifies a bill by id and names the asking client app, as two plain settable fields.
 */
package com.taltevo.rest.rentalv2;

/**
 * Asks for the payment of a reservation bill.
 */
public class GetRentalBillPayInfoCommand {

    private Long id;
    /**
     * Free text passed through unchanged; nothing here checks it.
     */
    private String clientAppName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
