/*
 * Declares an empty class with no fields or methods.
 */
package com.taltevo.android.oa.approval.activity;

public class OAApprovalEditActivity {
}
