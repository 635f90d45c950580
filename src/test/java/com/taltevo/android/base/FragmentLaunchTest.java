/*
 * Checks that FragmentLaunch.launch starts the FragmentLaunch activity. That activity shows the
 * named fragment in R.id.fragment_container, passes the remaining extras as the fragment's
 * arguments, and takes its title from displayName.
 */
package com.taltevo.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentLaunchTest {

    /**
     * Public and static with an implicit no-argument constructor, so it can be created from its
     * class name alone.
     */
    public static class ShownFragment extends Fragment {
    }

    @Test
    public void showsTheNamedFragmentWithTheOtherExtrasAsArguments() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("displayName", "Clubs");
        extras.putInt("isGuild", 1);
        FragmentLaunch.launch(app, ShownFragment.class.getName(), extras);

        Intent started = shadowOf(app).getNextStartedActivity();
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, started).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof ShownFragment);
        assertEquals(1, shown.getArguments().getInt("isGuild"));
        // The fragment-name key is taken out of the extras before they become the arguments.
        assertFalse(shown.getArguments().containsKey(FragmentLaunch.KEY_FRAGMENT_NAME));
        // The displayName extra becomes the activity's title.
        assertEquals("Clubs", activity.getTitle().toString());
        assertNotNull(activity.supportFragmentInjector());
    }
}
