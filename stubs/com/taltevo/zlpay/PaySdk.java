/*
 * Stand-in for the ZlPay payment SDK (the payment client behind ZlPayManager; not served by any
 * registry). A billing stand-in: it takes no money and answers every payment unpaid. Only a test's
 * own call to answerPaidForTest(true) makes it answer paid.
 */
package com.taltevo.zlpay;

public final class PaySdk {

    public static final int STATUS_PAID = 0;
    public static final int STATUS_UNPAID = -1;
    public static final int ERROR_UNPAID = 1;

    private static boolean sAnswerPaid;

    private PaySdk() {
    }

    /** The outcome of one payment. */
    public static final class Result {
        public final int status;
        public final int errorCode;
        public final String errorDesc;

        Result(int status, int errorCode, String errorDesc) {
            this.status = status;
            this.errorCode = errorCode;
            this.errorDesc = errorDesc;
        }
    }

    /** Nothing to set up: the stand-in reaches no pay server. */
    public static void init(String appName, String serverBase, int payStyle, int payRecord, String packageName) {
    }

    public static Result pay(String orderNo) {
        if (sAnswerPaid) {
            return new Result(STATUS_PAID, 0, null);
        }
        return new Result(STATUS_UNPAID, ERROR_UNPAID, "unpaid");
    }

    /** For tests only. */
    public static void answerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }
}
