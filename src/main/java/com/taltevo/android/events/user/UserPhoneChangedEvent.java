package com.taltevo.android.events.user;

/** The user's phone number changed; the user cache holds the new one. */
public class UserPhoneChangedEvent {
}
