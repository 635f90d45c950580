/*
 * Declares an empty class, with no fields and no methods.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

public class OAMeetingContentView {
}
