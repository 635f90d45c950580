/*
 * Carries one order's description, amount and signing data together as plain settable fields. The
 * class does no checking, computing or signing of its own. Every field is a boxed type, so any of
 * them reads back as null until it is set.
 */
package com.taltevo.rest.order;

/**
 * An order signed by the server, to be paid through the pay SDK (totalFee in fen).
 */
public class CommonOrderDTO {

    private String orderNo;
    private String orderType;
    private String subject;
    private String body;
    /**
     * Whole fen in a Long, so 1999 stands for 19.99 yuan and no fractional amount ever needs
     * rounding.
     */
    private Long totalFee;
    /**
     * Stored and returned as given; nothing in this class computes or verifies it.
     */
    private String signature;
    private String appKey;
    private Long timestamp;
    /**
     * Integer rather than int, so an unset value reads back as null, not 0.
     */
    private Integer randomNum;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Long totalFee) {
        this.totalFee = totalFee;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(Integer randomNum) {
        this.randomNum = randomNum;
    }
}
