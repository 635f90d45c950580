/*
 * Inflates fragment_main and puts a single child page into tab_container. It adds that page only
 * when the container is empty, and lets MainActivity ask which child is current, so the toolbar
 * alpha of a scrolled page is applied only to the page on screen.
 */
package com.taltevo.android.vendor.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.fragment.container.LaunchpadFragment;

/**
 * MainActivity's page container. Its tab is the index page, a LaunchpadFragment in index mode (in a standard app,
 * ContextHelper.isStandardApp(), the standard launchpad: StandardMainFragment).
 */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation, the child fragment manager has already restored the earlier page; this
        // check stops a second one from being added on top of it.
        if (getCurrentTab() == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.tab_container, ContextHelper.isStandardApp() ? StandardMainFragment.newInstance(null)
                            : LaunchpadFragment.newInstance(LaunchpadFragment.generateBundle(null, null, true)))
                    .commit();
        }
    }

    /**
     * This is null while the container is empty, including in the short time before the
     * asynchronous commit above runs.
     */
    public Fragment getCurrentTab() {
        return getChildFragmentManager().findFragmentById(R.id.tab_container);
    }

    public boolean isCurrentTab(Fragment fragment) {
        // The null test matters because with an empty container getCurrentTab() is also null, and
        // null == null would wrongly report a null fragment as current.
        return fragment != null && fragment == getCurrentTab();
    }
}
