/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.taltevo.android.user;

public class UpdateUserCacheEvent {
}
