/*
 * An empty class with no fields, methods or behavior of its own.
 */
package com.taltevo.android.card;

public class SmartCardActivity {
}
