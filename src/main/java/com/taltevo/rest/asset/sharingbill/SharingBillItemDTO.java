/*
 * Plain data holder for one party's share of a sharing bill, read and written only through getters
 * and setters that store values as given, with no checks or conversion.
 */
package com.taltevo.rest.asset.sharingbill;

/** One party's share of a sharing bill. */
public class SharingBillItemDTO {

    private Long id;
    private String targetName;
    /**
     * Kept as text, not a number, so no parsing, rounding or currency handling happens here; any
     * sum over several items is the caller's work.
     */
    private String amountReceivable;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(String amountReceivable) {
        this.amountReceivable = amountReceivable;
    }
}
