/*
 * An event type with no fields; an instance carries only its type.
 */
package com.taltevo.android.gallery;

public class CheckImageEvent {
}
