/*
 * Plain public fields with no logic; ZlPayManager.pay reads only orderNo from them.
 */
package com.taltevo.android.pay;

/**
 * An order to pay through ZlPayManager.
 */
public class ZlPayOrderInfoDTO {
    public String subject;
    public String body;
    public String totalFee;
    public String orderNo;
    public String orderType;
    public String signature;
    public String appKey;
    public long timestamp;
    public int randomNum;
}
