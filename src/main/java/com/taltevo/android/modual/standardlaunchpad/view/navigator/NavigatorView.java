/*
 * Loads the apps of one navigator item group from the server and hands them to a style-specific
 * BaseNavigatorView, which it creates by reflection from the group's style. bindData builds that
 * inner view and adds it to this widget's root, then lets the base class call updateData.
 * updateData cancels any earlier request and sends a ListLaunchPadAppsRequest for the group id.
 * The response fills the inner view, hides the widget when no apps come back, and notifies the
 * load listener; errors and the QUIT state notify it too. The inner view calls back through
 * OnDataListener, where a failed save triggers a fresh load.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.BaseNavigatorView;
import com.taltevo.android.rest.launchpad.ListLaunchPadAppsRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.ListLaunchPadAppsCommand;
import com.taltevo.rest.launchpad.ListLaunchPadAppsRestResponse;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.List;

/**
 * The standard launchpad's navigator widget: loads the group's apps and shows them in the look its style names
 * (Gallery, Slide, or the Expandable grid by default).
 */
public class NavigatorView extends LaunchPadBaseView implements RestCallback, OnDataListener {

    /**
     * This is the package prefix for the reflective lookup; all three class names must live under
     * it.
     */
    private static final String PACKAGE = "com.taltevo.android.modual.standardlaunchpad.view.navigator.view.";

    private BaseNavigatorView mNavigatorView;
    private ListLaunchPadAppsRequest mRequest;

    public NavigatorView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    /**
     * Maps a style to a class name: "Gallery" and "Slide" pick their own views, and any other
     * value, including null, falls back to ExpandableNavigatorView.
     */
    private static String viewClass(String style) {
        if ("Gallery".equals(style)) {
            return PACKAGE + "GalleryNavigatorView";
        }
        if ("Slide".equals(style)) {
            return PACKAGE + "SlideNavigatorView";
        }
        return PACKAGE + "ExpandableNavigatorView";
    }

    @Override
    public void bindData(int launchPadType, Long layoutId, ItemGroupDTO itemGroup) {
        try {
            // The chosen class needs a public constructor taking (Activity, int, Long,
            // ItemGroupDTO, OnDataListener). A missing class or constructor, or an exception
            // thrown inside that constructor, surfaces as an IllegalStateException. itemGroup must
            // be non-null here because its style is read first.
            mNavigatorView = (BaseNavigatorView) Class.forName(viewClass(itemGroup.getStyle()))
                    .getConstructor(Activity.class, int.class, Long.class, ItemGroupDTO.class, OnDataListener.class)
                    .newInstance(mContext, launchPadType, layoutId, itemGroup, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // getView creates the root on its first call, so the inner view is in place before
        // super.bindData triggers the first load.
        LinearLayout container = (LinearLayout) getView();
        container.addView(mNavigatorView.getView(container, container));
        // The super call comes last because it sets mItemGroup, which updateData reads for the
        // group id.
        super.bindData(launchPadType, layoutId, itemGroup);
    }

    @Override
    public void updateData() {
        // Dropping the earlier request first means only the newest response reaches
        // onRestComplete, and repeated update events do not pile up requests.
        cancelUpdateData();
        ListLaunchPadAppsCommand command = new ListLaunchPadAppsCommand();
        // The request asks only for the apps of this widget's item group.
        command.setGroupId(mItemGroup.getGroupId());
        mRequest = new ListLaunchPadAppsRequest(mContext, command);
        mRequest.setRestCallback(this);
        // The response comes back through the RestCallback methods below.
        mRequestHandler.call(mRequest.call());
    }

    @Override
    public void cancelUpdateData() {
        if (mRequest != null) {
            // Clearing the callback before cancelling keeps the dropped request from calling back
            // into this view.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null app list is passed on unchanged; BaseNavigatorView.setData treats it as empty.
        List<LaunchPadApp> apps = ((ListLaunchPadAppsRestResponse) response).getResponse();
        mNavigatorView.setData(apps);
        // A null or empty list hides the widget: zero apps give setVisible(false), and three apps
        // give setVisible(true).
        setVisible(apps != null && !apps.isEmpty());
        // The listener is told only after the data and visibility are set, so it sees the final
        // state.
        notifyDataLoadFinished();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the inner view keeps whatever it showed before and the visibility is unchanged;
        // only the listener is told.
        notifyDataLoadFinished();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Reaching QUIT also reports the load as finished, alongside onRestComplete and
        // onRestError.
        if (state == RestRequestBase.RestState.QUIT) {
            notifyDataLoadFinished();
        }
    }

    /** The saved order is the one shown. */
    @Override
    public void onDataUpdate(List<LaunchPadApp> apps) {
    }

    /** Saving failed: the server's order comes back. */
    @Override
    public void onRequestLoadCache() {
        // Reloading from the server replaces the order the inner view showed with the server's
        // list.
        updateData();
    }
}
