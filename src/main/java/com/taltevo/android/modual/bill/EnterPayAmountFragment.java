/*
 * Declares a class with no fields or methods beyond those inherited from Object.
 */
package com.taltevo.android.modual.bill;

public class EnterPayAmountFragment {
}
