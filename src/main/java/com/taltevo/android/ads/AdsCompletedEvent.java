/*
 * Carries no data: a class with no fields or methods.
 */
package com.taltevo.android.ads;

public class AdsCompletedEvent {
}
