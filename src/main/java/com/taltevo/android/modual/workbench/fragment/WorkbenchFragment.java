/*
 * Declares an empty class with no fields or methods.
 */
package com.taltevo.android.modual.workbench.fragment;

public class WorkbenchFragment {
}
