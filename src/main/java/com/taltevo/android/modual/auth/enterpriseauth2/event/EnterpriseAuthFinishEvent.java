/*
 * Declares an empty class: no fields, no methods, nothing beyond what Object gives.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.event;

public class EnterpriseAuthFinishEvent {
}
