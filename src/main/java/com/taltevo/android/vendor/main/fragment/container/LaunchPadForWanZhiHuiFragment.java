/*
 * Declares a class with no fields or methods; it holds no state.
 */
package com.taltevo.android.vendor.main.fragment.container;

public class LaunchPadForWanZhiHuiFragment {
}
