/*
 * An empty event class; its instances carry no data at all.
 */
package com.taltevo.android.card.event;

public class UpdateSmartCardFuncEvent {
}
