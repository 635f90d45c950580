/*
 * An event class with no fields, so an instance holds no data.
 */
package com.taltevo.android.gallery.event;

public class DeleteImageEvent {
}
