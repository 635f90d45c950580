/*
 * An event type with no fields, so an instance says nothing beyond its type.
 */
package com.taltevo.android.events.activity;

public class HideActivityBtnEvent {
}
