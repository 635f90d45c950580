package com.taltevo.android.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Hands the widget's grid its factory; the intent carries the widget id.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetFactory(getApplicationContext(), intent);
    }
}
