/*
 * Declares an empty class; it has no fields or methods.
 */
package com.taltevo.android.oa.meeting.bean;

public class MinutesDeleteEvent {
}
