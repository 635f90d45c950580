package com.taltevo.android.access;

/** What a feature needs of the user before it may be used. */
public enum Access {
    /** A logged-in user. */
    AUTH
}
