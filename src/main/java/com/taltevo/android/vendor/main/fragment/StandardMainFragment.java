package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * The standard launchpad's page: StandardLaunchPadLayoutViewHelper builds, in a scroll container, the standard
 * launchpad of the layout the server gives for the layout name (argument "key_layout_name", StandardLayout by
 * default). MainActivity shows it as its index page in a standard app (ContextHelper.isStandardApp()).
 */
public class StandardMainFragment extends BaseFragment implements StandardLaunchPadLayoutController.OnLayoutListener {

    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String LAYOUT_NAME_DEFAULT = "StandardLayout";
    /** The home launchpad (type 2, the workbench, saves the order of the user's items instead of apps). */
    private static final int LAUNCH_PAD_TYPE = 1;

    private ObservableNestedScrollView mContentContainer;
    private StandardLaunchPadLayoutViewHelper mViewHelper;
    private RequestHandler mRequestHandler;

    public static StandardMainFragment newInstance(String layoutName) {
        StandardMainFragment fragment = new StandardMainFragment();
        fragment.setArguments(generateBundle(layoutName));
        return fragment;
    }

    /** Opens the standard launchpad of this layout name inside FragmentLaunch. */
    public static void actionActivity(Context context, String layoutName) {
        FragmentLaunch.launch(context, StandardMainFragment.class.getName(), generateBundle(layoutName));
    }

    private static Bundle generateBundle(String layoutName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LAYOUT_NAME, layoutName);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentContainer = new ObservableNestedScrollView(getActivity());
        return mContentContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        buildLaunchPad();
    }

    /** Builds the launchpad anew in the container and loads it (from the cache, then the server). */
    private void buildLaunchPad() {
        String layoutName = getArguments() == null ? null : getArguments().getString(KEY_LAYOUT_NAME);
        mContentContainer.removeAllViews();
        mViewHelper = new StandardLaunchPadLayoutViewHelper();
        mViewHelper.init(getActivity(), mContentContainer, LAUNCH_PAD_TYPE,
                layoutName == null ? LAYOUT_NAME_DEFAULT : layoutName, mRequestHandler, this);
        mViewHelper.update();
    }

    @Override
    public void onDestroyView() {
        mViewHelper.destroy();
        super.onDestroyView();
    }

    @Override
    public void onLayoutStart() {
    }

    @Override
    public void onLayoutFinished() {
    }

    @Override
    public void onLayoutFailed() {
    }

    @Override
    public void onLayoutEmpty() {
    }

    /** The server has a newer layout than the one shown (from the cache): it is built instead. */
    @Override
    public void onLayoutChanged() {
        mViewHelper.destroy();
        buildLaunchPad();
    }
}
