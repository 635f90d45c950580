/*
 * Holds one route to open through Router.open(Route): the Builder collects the activity, path,
 * typed parameters and an optional callback, and build() parses the path into a Uri.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/** A route to open: "zl://<path>" with typed parameters, from the activity that opens it. */
public class Route {
    /**
     * Package-private so Router.open can read the activity and callback, which have no getters.
     */
    final Activity activity;
    final Uri uri;
    final Bundle params;
    final RouterCallback callback;

    private Route(Builder builder) {
        activity = builder.activity;
        // path() must be called before build(), since Uri.parse throws on a null path.
        uri = Uri.parse(builder.path);
        // The Bundle is shared with the Builder, not copied, so params added to the Builder after
        // build() still reach this Route.
        params = builder.params;
        callback = builder.callback;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getParams() {
        return params;
    }

    public static class Builder {
        private final Activity activity;
        private String path;
        private final Bundle params = new Bundle();
        private RouterCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        /**
         * Each overload stores the value under its own Bundle type; a repeated key replaces the
         * earlier value whatever its type.
         */
        public Builder withParam(String key, int value) {
            params.putInt(key, value);
            return this;
        }

        public Builder withParam(String key, long value) {
            params.putLong(key, value);
            return this;
        }

        public Builder withParam(String key, boolean value) {
            params.putBoolean(key, value);
            return this;
        }

        public Builder withParam(String key, String value) {
            params.putString(key, value);
            return this;
        }

        public Builder callback(RouterCallback callback) {
            this.callback = callback;
            return this;
        }

        public Route build() {
            return new Route(this);
        }
    }
}
