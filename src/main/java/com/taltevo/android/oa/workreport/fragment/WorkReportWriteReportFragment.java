/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.taltevo.android.oa.workreport.fragment;

public class WorkReportWriteReportFragment {
}
