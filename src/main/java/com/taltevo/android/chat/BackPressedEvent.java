/*
 * Fieldless event class, so only its type tells it apart from other events.
 */
package com.taltevo.android.chat;

public class BackPressedEvent {
}
