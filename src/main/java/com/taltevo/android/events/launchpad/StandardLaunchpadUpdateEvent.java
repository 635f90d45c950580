/*
 * An event type with no fields; an instance carries only its type.
 */
package com.taltevo.android.events.launchpad;

public class StandardLaunchpadUpdateEvent {
}
