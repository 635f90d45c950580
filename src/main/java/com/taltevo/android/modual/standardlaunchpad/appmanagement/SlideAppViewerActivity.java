/*
 * Shows a list of launchpad apps in a four-column grid, on a screen that actionActivity starts.
 * The apps travel to it as a JSON string in the intent extras, and onCreate parses them back into
 * LaunchPadApp objects before handing them to the grid's adapter. The adapter reports taps back to
 * this activity, which forwards each one to ModuleDispatchingController with the app's access
 * control type and router.
 */
package com.taltevo.android.modual.standardlaunchpad.appmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.model.NavigatorConfig;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.GalleryNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

/** Every app of a slide navigator on one screen; a tap opens the app. */
public class SlideAppViewerActivity extends AppCompatActivity implements OnNavigatorItemListener {

    private static final String KEY_APPS = "apps";
    private static final String KEY_CONFIG = "config";

    /**
     * Both lists are serialised with GsonHelper because intent extras carry strings here, not the
     * model objects themselves.
     */
    public static void actionActivity(Activity activity, List<LaunchPadApp> apps, NavigatorConfig config) {
        Intent intent = new Intent(activity, SlideAppViewerActivity.class);
        intent.putExtra(KEY_APPS, GsonHelper.toJson(apps));
        intent.putExtra(KEY_CONFIG, GsonHelper.toJson(config));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The anonymous TypeToken keeps the element type LaunchPadApp, since a plain List class
        // would parse into generic maps. An absent extra parses to null, and the adapter's setData
        // turns that into an empty grid.
        List<LaunchPadApp> apps = GsonHelper.getGson().fromJson(getIntent().getStringExtra(KEY_APPS),
                new TypeToken<List<LaunchPadApp>>() { }.getType());
        GridView grid = new GridView(this);
        // The column count is fixed at four on this screen and does not depend on the group's
        // columnCount.
        grid.setNumColumns(4);
        GalleryNavigatorViewAdapter adapter = new GalleryNavigatorViewAdapter(this);
        // Taps in every cell come back to this activity through onItemClicked.
        adapter.setOnNavigatorItemListener(this);
        adapter.setData(apps);
        grid.setAdapter(adapter);
        setContentView(grid);
    }

    @Override
    public void onItemClicked(View view, LaunchPadApp app) {
        ModuleDispatchingController.forward(this, app.getAccessControlType(), app.getRouter());
    }

    /**
     * Long press, add and delete are no-ops on this screen.
     */
    @Override
    public void onItemLongClicked(View view, LaunchPadApp app) {
    }

    @Override
    public void onItemAdd(View view, LaunchPadApp app) {
    }

    @Override
    public void onItemDelete(View view, LaunchPadApp app) {
    }
}
