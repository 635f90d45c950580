/*
 * Declares an empty class with no fields or methods.
 */
package com.taltevo.android.oa.meeting.activity;

public class OAMeetingDetailActivity {
}
