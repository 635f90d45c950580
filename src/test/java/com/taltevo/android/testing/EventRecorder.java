package com.taltevo.android.testing;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the events of one type posted on a bus. Test classes register this instead of subscribing themselves:
 * JUnit reads a test class's annotations before Robolectric's sandbox is ready, and @Subscribe's ThreadMode is
 * instrumented (robolectric.properties).
 */
public class EventRecorder<T> {

    private final Class<T> type;
    public final List<T> events = new ArrayList<>();

    public EventRecorder(Class<T> type) {
        this.type = type;
    }

    @Subscribe
    public void onEvent(Object event) {
        if (type.isInstance(event)) {
            events.add(type.cast(event));
        }
    }
}
