/*
 * Declares a class with no fields, methods or declared supertype.
 */
package com.taltevo.android.vendor.modual.park.apply.fragment;

public class SubCategoryFragment {
}
