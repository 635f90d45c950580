/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.taltevo.android.forum.activity;

public class PostWebDetailActivity {
}
