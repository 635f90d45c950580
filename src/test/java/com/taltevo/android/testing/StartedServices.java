package com.taltevo.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

/**
 * For tests: the services the app started, picked by class. An earlier test's app that went to the background
 * starts its statistics upload 30 s later on its own thread (TaltevoApp), in whatever test runs then.
 */
public class StartedServices {

    /** The last start of this service since the starts were cleared, or null. */
    public static Intent last(Application app, Class<?> service) {
        Intent last = null;
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(service.getName())) {
                last = started;
            }
        }
        return last;
    }
}
