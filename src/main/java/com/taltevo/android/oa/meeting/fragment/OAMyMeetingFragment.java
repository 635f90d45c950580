/*
 * Declares an empty class; it has no fields and no methods.
 */
package com.taltevo.android.oa.meeting.fragment;

public class OAMyMeetingFragment {
}
