/*
 * Declares a class with no fields, methods or declared supertype.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

public class EnterpriseSettledBaseActivity {
}
