/*
 * Opens any fragment by class name inside a host screen. launch packs the caller's extras and the
 * class name into an Intent. onCreate builds the fragment from those extras and drops the name, so
 * the fragment's arguments hold only the caller's extras. Dagger fills fragmentInjector before
 * super.onCreate, so fragments attached during restore can get their injector from
 * supportFragmentInjector.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.taltevo.android.R;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Shows the fragment whose class the extra "fragmentName" names, with the other extras as its
 * arguments and "displayName" as the title.
 */
public class FragmentLaunch extends BaseFragmentActivity implements HasSupportFragmentInjector {

    public static final String KEY_FRAGMENT_NAME = "fragmentName";

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    public static void launch(Context context, String fragmentName) {
        launch(context, fragmentName, null);
    }

    public static void launch(Context context, String fragmentName, Bundle extras) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because restoring saved state there re-attaches
        // fragments, which may ask for fragmentInjector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_launch);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment itself, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // The arguments are a copy of the extras, so removing the class name leaves the intent
            // unchanged.
            Bundle arguments = new Bundle(getIntent().getExtras());
            arguments.remove(KEY_FRAGMENT_NAME);
            // Fragment.instantiate throws if the named class can't be found or has no public
            // no-argument constructor.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(KEY_FRAGMENT_NAME), arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }
}
