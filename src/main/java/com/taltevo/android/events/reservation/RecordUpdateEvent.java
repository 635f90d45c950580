/*
 * An event type with no fields, so it holds no data.
 */
package com.taltevo.android.events.reservation;

public class RecordUpdateEvent {
}
