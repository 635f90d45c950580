/*
 * An event type with no fields, so an instance holds no data.
 */
package com.taltevo.android.group.event;

public class UpdateClubParamsEvent {
}
