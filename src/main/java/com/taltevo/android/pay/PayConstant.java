package com.taltevo.android.pay;

public class PayConstant {

    /**
     * Local broadcast with a payment's outcome. Extras: "payment_order_no", "orderJsonString",
     * "payment_status_key" (0 paid, -1 failed, -2 cancelled), "payment_error_code",
     * "payment_error_desc".
     */
    public static final String EH_LOCAL_ACTION_PAYMENT_NOTIFIER = "com.taltevo.android.jinmao.localaction.payment_notifier";

    /** Order types: pages of the old zlPay call name them by number, the pay server by text. */
    public static class OrderType {
        public static String getCode(int orderType) {
            return String.valueOf(orderType);
        }
    }
}
