package com.taltevo.android.browser;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Events between pages: pages listen by name (Common.addEventListener) and one page's sendEvent
 * goes to every open page (WebPage.sendEvent) while any page listens for that name.
 */
public class Controller {
    private static Controller sController;

    private final Map<String, Integer> listenerCounts = new HashMap<>();
    private final ArrayList<WebPage> pages = new ArrayList<>();

    public static synchronized Controller get(Context context) {
        if (sController == null) {
            sController = new Controller();
        }
        return sController;
    }

    public synchronized void addPage(WebPage page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    public synchronized void removePage(WebPage page) {
        pages.remove(page);
    }

    /** Counts the listeners of an event name up or down by delta. */
    public synchronized void controlEventListener(String name, int delta) {
        Integer count = listenerCounts.get(name);
        int value = (count == null ? 0 : count) + delta;
        if (value > 0) {
            listenerCounts.put(name, value);
        } else {
            listenerCounts.remove(name);
        }
    }

    /** Sends {name, ...} to every open page, when some page listens for the name. */
    public void sendEvent(JSONObject event) {
        ArrayList<WebPage> targets;
        synchronized (this) {
            if (!listenerCounts.containsKey(event.optString("name"))) {
                return;
            }
            targets = new ArrayList<>(pages);
        }
        for (WebPage page : targets) {
            page.sendEvent(event);
        }
    }
}
