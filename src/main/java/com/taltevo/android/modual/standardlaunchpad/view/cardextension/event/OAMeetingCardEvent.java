/*
 * Declares an empty class; it carries no fields or methods.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.event;

public class OAMeetingCardEvent {
}
