/*
 * Resolves a route string or a Route to a class named in one of two static tables and starts it by
 * reflection, reporting each stage to an optional RouterCallback. Both public open methods lead
 * into the private open(Context, Uri, Bundle, RouterCallback); the string form first copies every
 * query parameter into a Bundle as text. The tables are filled once in the static block and not
 * changed afterwards.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's routes, "zl://<path>?<params>", on the screen registered for the path: an
 * activity (the parameters become its extras) or a static actionActivity(Context, Bundle); a text
 * parameter the screen's @Router names among its intParams/booleanParams is passed as int/boolean. Screens
 * are named by class, so a part of the app that is not present is a route not found: the callback
 * hears notFound, and without a callback RouterErrorActivity tells the user.
 */
public class Router {
    public static final String SCHEME = "zl";

    private static final Map<String, String> ACTIVITIES = new HashMap<>();
    private static final Map<String, String> ACTIONS = new HashMap<>();

    static {
        ACTIVITIES.put("conversation/open", "com.taltevo.android.message.conversation.ui.ConversationActivity");
        ACTIVITIES.put("launcher/app-store", "com.taltevo.android.modual.business.activity.AppManagementActivity");
        ACTIONS.put("launcher/app-store/more", "com.taltevo.android.modual.business.fragment.BusinessCategoryFragment");
        ACTIONS.put("group/index", "com.taltevo.android.group.ClubTabFragment");
    }

    public static void open(Context context, String route, RouterCallback callback) {
        // A null route parses as an empty Uri, which has no zl scheme and so ends as not found.
        Uri uri = Uri.parse(route == null ? "" : route);
        Bundle params = new Bundle();
        // getQueryParameterNames throws on an opaque Uri such as mailto:x, hence the check; an
        // opaque route simply gets no params.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // A repeated name keeps only its first value, since getQueryParameter returns the
                // first.
                params.putString(name, uri.getQueryParameter(name));
            }
        }
        open(context, uri, params, callback);
    }

    public static void open(Route route) {
        open(route.activity, route.uri, route.params, route.callback);
    }

    private static void open(Context context, Uri uri, Bundle params, RouterCallback callback) {
        if (callback != null) {
            // beforeOpen fires before the path is checked, so it is heard even for routes that end
            // as notFound.
            callback.beforeOpen(context, uri);
        }
        String path = SCHEME.equals(uri.getScheme()) ? uri.getHost() + uri.getPath() : null;
        if (path != null && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Class<?> target = null;
        boolean action = false;
        if (path != null) {
            // ACTIONS is checked first, so a path in both tables is treated as an action; a class
            // that cannot be loaded yields null and takes the not-found branch.
            action = ACTIONS.containsKey(path);
            target = find(action ? ACTIONS.get(path) : ACTIVITIES.get(path));
        }
        if (target == null) {
            if (callback != null) {
                callback.notFound(context, uri);
            } else {
                RouterErrorActivity.actionActivity(context, uri.toString());
            }
            return;
        }
        try {
            if (action) {
                // getMethod finds only a public method taking exactly (Context, Bundle), and
                // invoke passes null as the receiver, so the method must be static; otherwise the
                // exception lands in the catch.
                Method method = target.getMethod("actionActivity", Context.class, Bundle.class);
                // For actions the annotation is read from the method, for activities from the
                // class.
                typeParams(params, method.getAnnotation(com.taltevo.android.annotation.Router.class));
                method.invoke(null, context, params);
            } else {
                typeParams(params, target.getAnnotation(com.taltevo.android.annotation.Router.class));
                Intent intent = new Intent(context, target).putExtras(params);
                // Starting an activity from a non-Activity context, such as the application, needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.error(context, uri, e);
            } else {
                RouterErrorActivity.actionActivity(context, uri.toString());
            }
            return;
        }
        // afterOpen is heard only when the start call returned without throwing.
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
    }

    /** The route's text parameters that the screen's @Router names as int or boolean, as those types. */
    private static void typeParams(Bundle params, com.taltevo.android.annotation.Router names) {
        if (names == null) {
            return;
        }
        for (String name : names.intParams()) {
            // Only values still of type String are converted, so a Route built with
            // withParam(name, int) keeps its int; "12" becomes 12, and non-numeric text throws
            // NumberFormatException.
            if (params.get(name) instanceof String) {
                params.putInt(name, Integer.parseInt(params.getString(name)));
            }
        }
        for (String name : names.booleanParams()) {
            if (params.get(name) instanceof String) {
                // Boolean.parseBoolean gives true only for "true" ignoring case; any other text,
                // such as "1", becomes false.
                params.putBoolean(name, Boolean.parseBoolean(params.getString(name)));
            }
        }
    }

    /**
     * Returns null both for a path with no table entry and for a class name that cannot be loaded,
     * so open treats both as not found.
     */
    private static Class<?> find(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
