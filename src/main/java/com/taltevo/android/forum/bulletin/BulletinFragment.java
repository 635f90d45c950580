/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.taltevo.android.forum.bulletin;

public class BulletinFragment {
}
