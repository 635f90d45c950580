/*
 * Declares an empty class; it carries no fields or methods.
 */
package com.taltevo.android.oa.approval.event;

public class ApprovalListChangedEvent {
}
