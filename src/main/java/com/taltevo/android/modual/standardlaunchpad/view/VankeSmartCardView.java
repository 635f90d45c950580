/*
 * Declares an empty class; it has no fields and no methods.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

public class VankeSmartCardView {
}
