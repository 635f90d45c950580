/*
 * Declares an empty class with no fields or methods.
 */
package com.taltevo.android.oa.punch.activity;

public class PunchOutDetailActivity {
}
