package com.taltevo.android.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.statistics.StatEventDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records usage events until StatisticsIntentService uploads them: at start-up, and when the app has stayed in the
 * background for the session time-out.
 */
public class StatisticsAgent {

    /** How long the app may stay in the background before its session ends (ms). */
    private static final long SESSION_TIME_OUT = 30 * 1000L;

    private static final String PREF_NAME = "statistics";
    private static final String KEY_PENDING = "key_pending_events";

    public static long getSessionTimeOut() {
        return SESSION_TIME_OUT;
    }

    /** Records an event to be uploaded. */
    public static synchronized void onEvent(Context context, String eventName, Map<String, String> params) {
        StatEventDTO event = new StatEventDTO();
        event.setEventName(eventName);
        event.setTime(System.currentTimeMillis());
        event.setParams(params);
        List<StatEventDTO> events = getPendingEvents(context);
        events.add(event);
        save(context, events);
    }

    /** The recorded events not yet uploaded, oldest first. */
    public static synchronized List<StatEventDTO> getPendingEvents(Context context) {
        String json = prefs(context).getString(KEY_PENDING, null);
        List<StatEventDTO> events = json == null ? null : GsonHelper.getGson()
                .<List<StatEventDTO>>fromJson(json, new TypeToken<List<StatEventDTO>>() {}.getType());
        return events == null ? new ArrayList<StatEventDTO>() : events;
    }

    /** Forgets the oldest {@code count} events, which the server has taken. */
    public static synchronized void removeUploaded(Context context, int count) {
        List<StatEventDTO> events = getPendingEvents(context);
        save(context, new ArrayList<>(events.subList(Math.min(count, events.size()), events.size())));
    }

    private static void save(Context context, List<StatEventDTO> events) {
        prefs(context).edit().putString(KEY_PENDING, GsonHelper.toJson(events)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
