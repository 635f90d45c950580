package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/** Hears how Router.open went for a route. */
public interface RouterCallback {
    void beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void notFound(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);
}
