/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.taltevo.android.pay;

public class PaymentNotifyEvent {
}
