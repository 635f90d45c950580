/*
 * A class with no members; it keeps no state of its own.
 */
package com.taltevo.android.forum.fragment;

public class PostShotsFragment {
}
