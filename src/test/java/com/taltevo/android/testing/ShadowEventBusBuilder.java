package com.taltevo.android.testing;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts the app for every test in the same JVM, but EventBus lets the default bus be
 * installed only once. For tests, installing it replaces the bus of the test before.
 */
@Implements(EventBusBuilder.class)
public class ShadowEventBusBuilder {
    @RealObject
    private EventBusBuilder realBuilder;

    @Implementation
    protected EventBus installDefaultEventBus() {
        EventBus bus = realBuilder.build();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", bus);
        return bus;
    }
}
