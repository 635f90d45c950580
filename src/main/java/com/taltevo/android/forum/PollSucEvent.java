/*
 * An event class without fields; receivers can only match on its type.
 */
package com.taltevo.android.forum;

public class PollSucEvent {
}
