package com.taltevo.android.modual.launchpad.event;

import java.util.Map;

/** A usage event of the launchpad (e.g. an item tapped) for the statistics upload. */
public class StatisticsEvent {
    public String eventName;
    public Map<String, String> param;
}
