/*
 * An event type without fields; only its class tells receivers anything.
 */
package com.taltevo.android.events.group;

public class AddByGroupManagerEvent {
}
