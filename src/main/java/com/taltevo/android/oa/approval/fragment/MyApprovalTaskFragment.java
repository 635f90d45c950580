/*
 * Declares an empty class; it has no fields and no methods.
 */
package com.taltevo.android.oa.approval.fragment;

public class MyApprovalTaskFragment {
}
