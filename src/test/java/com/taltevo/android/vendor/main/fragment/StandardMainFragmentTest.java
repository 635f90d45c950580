package com.taltevo.android.vendor.main.fragment;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The standard launchpad's page, opened through FragmentLaunch, builds the server's layout. */
@RunWith(RobolectricTestRunner.class)
public class StandardMainFragmentTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        CacheDBHelper.destroyInstance();
    }

    private static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void showsTheServersAppsInEachNavigatorStyle() throws Exception {
        server = RestStandIn.start(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StandardMainFragment.actionActivity(host, "StandardNavigatorsLayout");
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.findViewById(android.R.id.content);
        await(() -> texts(root).contains("Gym"));
        // Gallery (group 21), Slide (31, a pager of grids) and Expandable (32), in the layout's order
        assertEquals("Repairs|Parking|Meeting rooms|Visitors|Print|Canteen|Shuttle bus|Library|Gym|", texts(root));
        RecyclerView slide = (RecyclerView) root.findViewById(R.id.recyclerview);
        assertEquals(1, slide.getAdapter().getItemCount());
    }
}
