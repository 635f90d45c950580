/*
 * A class with no members; an instance carries no state.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

public class OrderRecordFragment {
}
