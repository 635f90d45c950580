/*
 * An event class without fields; receivers can only match on its type.
 */
package com.taltevo.android.events.user;

public class LogoffEvent {
}
