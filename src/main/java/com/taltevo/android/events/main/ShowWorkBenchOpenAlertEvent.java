/*
 * An event class with no fields; an instance carries only its type.
 */
package com.taltevo.android.events.main;

public class ShowWorkBenchOpenAlertEvent {
}
