/*
 * An empty class with no fields or methods; instances hold no state.
 */
package com.taltevo.android.scan.logon;

public class PcLogonStepActivity {
}
