/*
 * An event type with no fields, so it holds no data.
 */
package com.taltevo.android.events.group;

public class NewBroadcastEvent {
}
