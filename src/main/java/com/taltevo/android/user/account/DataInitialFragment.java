/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.taltevo.android.user.account;

public class DataInitialFragment {
}
