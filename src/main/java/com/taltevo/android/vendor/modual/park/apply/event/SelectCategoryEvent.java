/*
 * Declares a class with no fields, so it carries no data.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

public class SelectCategoryEvent {
}
