/*
 * An empty class: it declares no fields or methods of its own.
 */
package com.taltevo.android.modual.activity.event;

public class UpdateActivityDetailFloatingActionButtonEvent {
}
