package com.taltevo.android.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.taltevo.android.R;

/**
 * The home-screen shortcut widget: its grid is filled by WidgetService's WidgetFactory; a tap on a shortcut opens
 * the app with the shortcut (WidgetFactory's fill-in extra), a tap on the hint refreshes it (RefreshWidgetBroadcast).
 */
public class ShortcutWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, layout(context, appWidgetId));
        }
    }

    /**
     * The widget's layout with its grid's adapter and taps bound. Every full update of the widget starts from it: a
     * bare layout would replace these, leaving a grid with no items and taps that do nothing.
     */
    static RemoteViews layout(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget);

        Intent service = new Intent(context, WidgetService.class);
        service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // One factory per widget: intents that differ only in extras would share it.
        service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.grid_view, service);

        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            int mutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            views.setPendingIntentTemplate(R.id.grid_view, PendingIntent.getActivity(context, appWidgetId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | mutable));
        }

        Intent refresh = new Intent(context, RefreshWidgetBroadcast.class);
        refresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        views.setOnClickPendingIntent(R.id.empty_view, PendingIntent.getBroadcast(context, appWidgetId, refresh,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
