/*
 * Declares ShareEvent as a class with no fields or methods.
 */
package com.taltevo.android.sdk.widget.dialog.model;

public class ShareEvent {
}
