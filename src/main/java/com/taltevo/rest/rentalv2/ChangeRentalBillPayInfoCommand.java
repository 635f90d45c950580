package com.taltevo.rest.rentalv2;

/**
 * Changes the amount (in fen) of an unpaid reservation bill.
 */
public class ChangeRentalBillPayInfoCommand {

    private Long id;
    private Long amount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
