/*
 * Hosts a launchpad layout view inside a swipe-to-refresh container, with a loading overlay on top
 * and a Progress view for the loading, error, empty and network states. Arguments, or a JSON
 * "param" string, choose the layout name and item location. onCreateView parses them and builds
 * the views, and onViewCreated creates one RequestHandler and then either refreshes or initializes
 * the layout view. Layout callbacks drive the progress states. onLayoutChanged builds a second,
 * invisible layout view underneath, and onDataLoadFinished fades it in and swaps it for the old
 * one. In index mode inside MainActivity, scrolling and dragging change the main toolbar's alpha
 * and visibility, and a shared Handler runs the delayed guide check and the refresh gate.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutController;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutView;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.guide.GuideIndicateManager;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;

/**
 * Every callback interface here acts on mLaunchPadLayoutView, and that field can be replaced at
 * runtime when a changed layout is swapped in, so callbacks always reach whichever view is
 * current.
 */
@Deprecated
public class LaunchpadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        LaunchPadLayoutController.OnHandleListener,
        LaunchPadLayoutController.OnLayoutListener,
        LaunchPadLayoutView.OnDataListener,
        Progress.Callback,
        UiSceneView.OnUiSceneRetryListener {

    private static final String TAG = LaunchpadFragment.class.getSimpleName();

    /**
     * The title is read from the arguments under this key, but generateBundle never puts it, so
     * only arguments built elsewhere can set a title.
     */
    private static final String KEY_ACTIONBAR_TITLE = "key_actionbar_title";
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String KEY_ITEM_LOCATION = "key_item_location";

    /**
     * Argument holding a JSON string that is parsed into LauncherActionData; its fields override
     * the plain layout name, item location and index flags.
     */
    private static final String KEY_PARAM = "param";
    /**
     * Used when there are no arguments or the arguments have no layout name.
     */
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";

    private Progress mProgress;
    private ZlSwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout mFrameRoot, mFrameLoading;
    private LaunchPadLayoutView mLaunchPadLayoutView;
    private String mActionBarTitle = "", mLayoutName = LAYOUT_NAME_DEFAULT, mItemLocation = "";
    /**
     * mLoadingIndex starts true, so a fragment without arguments acts as an index page (overlay
     * padding and MainActivity toolbar control); mParentViewIndex can only become true through the
     * JSON param.
     */
    private boolean mLoadingIndex = true, mParentViewIndex = false;

    /**
     * Created once in prepare and handed to every layout view, including replacements built in
     * onLayoutChanged.
     */
    private RequestHandler mRequestHandler;

    public static LaunchpadFragment newInstance(Bundle bundle) {
        LaunchpadFragment f = new LaunchpadFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Passes index false, so fragments built from this bundle do not control MainActivity's
     * toolbar or pad the loading overlay.
     */
    public static Bundle generateBundle(String layoutName, String itemLocation) {
        return generateBundle(layoutName, itemLocation, false);
    }

    public static Bundle generateBundle(String layoutName, String itemLocation, boolean index) {
        Bundle bundle = new Bundle();

        bundle.putString(KEY_LAYOUT_NAME, layoutName);
        bundle.putString(KEY_ITEM_LOCATION, itemLocation);
        bundle.putBoolean(KEY_INDEX, index);

        return bundle;
    }
    /**
     * Shared by the delayed guide check and the refresh gate; onDestroy clears all of its pending
     * callbacks.
     */
    private Handler handler = new Handler();

    public static LaunchpadFragment newInstance(String layoutName, String itemLocation) {
        LaunchpadFragment f = new LaunchpadFragment();
        f.setArguments(generateBundle(layoutName, itemLocation));

        return f;
    }

    /**
     * Opens the generic FragmentLaunch host, which is told by class name to create this fragment;
     * index is set to false explicitly so a standalone screen never drives the main toolbar.
     */
    public static void actionActivity(Context context, String title, String layoutName, String itemLocation) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, LaunchpadFragment.class.getName());
        intent.putExtra(KEY_INDEX, false);
        intent.putExtra(KEY_ACTIONBAR_TITLE, title);
        intent.putExtra(KEY_LAYOUT_NAME, layoutName);
        intent.putExtra(KEY_ITEM_LOCATION, itemLocation);
        context.startActivity(intent);
    }

    private String mSceneToken = SceneHelper.getToken();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_launchpad, container, false);
        mFrameRoot = (FrameLayout) view.findViewById(R.id.frame_root);
        mSwipeRefreshLayout = (ZlSwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        mLaunchPadLayoutView = (LaunchPadLayoutView) view.findViewById(R.id.launchpad_layout_view);
        // parseArguments must run before initViews, because initViews reads the title and
        // mLoadingIndex that it sets.
        parseArguments();
        initViews();
        // Pushes the content below the action bar, and on KitKat and above also below the status
        // bar; for example, a 24px status bar and a 56px action bar give a top padding of 80px.
        if(mParentViewIndex){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity())+getSupportActionBar().getHeight(), 0, 0);
            }else{
                if (getSupportActionBar() != null) {
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request handler has to exist before the layout view is initialized, because it is
        // passed in below.
        prepare();

        // A layout view that already reports ready is only refreshed; otherwise it gets the layout
        // name, location, handler and this fragment as handle listener, and then this fragment as
        // data listener.
        if (mLaunchPadLayoutView.isReady()) {
            mLaunchPadLayoutView.update();
        } else {
            mLaunchPadLayoutView.initLaunchPadLayoutView(getActivity(), mLayoutName, mItemLocation, mRequestHandler, LaunchpadFragment.this);
            mLaunchPadLayoutView.setOnDataListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // The field is set to null after destroy so that onPrepareOptionsMenu skips the destroyed
        // view.
        if(mLaunchPadLayoutView != null){
            mLaunchPadLayoutView.destroy();
            mLaunchPadLayoutView = null;
        }
        // The delayed guide check and refresh gate must not outlive the screen.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(mLaunchPadLayoutView != null) {
            mLaunchPadLayoutView.loadOptionMenus(menu);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Without arguments the field defaults stay in place: index mode on, the default layout, and
     * an empty location.
     */
    private void parseArguments() {
        if (getArguments() == null) {
            return;
        }

        Bundle bundle = getArguments();
        // An absent KEY_INDEX counts as true, so only an explicit false turns index mode off.
        mLoadingIndex = getArguments().getBoolean(KEY_INDEX, true);
        mLayoutName = bundle.getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
        // No default is given here, so a missing key replaces the initial empty string with null.
        mItemLocation = bundle.getString(KEY_ITEM_LOCATION);
        mActionBarTitle = bundle.getString(KEY_ACTIONBAR_TITLE);

        String param = getArguments().getString(KEY_PARAM);
        // With param {"layoutName":"X"}, the layout name becomes X and both index flags come from
        // the JSON; when the JSON has no layoutName, the bundle's index flag stays and only
        // itemLocation can still override.
        if (!TextUtils.isEmpty(param)) {
            LauncherActionData data = GsonHelper.fromJson(param, LauncherActionData.class);
            if (data != null) {
                if (data.getLayoutName() != null) {
                    mLayoutName = data.getLayoutName();
                    mLoadingIndex = data.isLoadingIndex();
                    mParentViewIndex = data.isParentViewIndex();
                }
                if (data.getItemLocation() != null) {
                    mItemLocation = data.getItemLocation();
                }
            }
        }
    }

    private void initViews(){
        // The title is set only when it is non-empty by Utils' test and the host activity has a
        // support action bar; surrounding whitespace is trimmed.
        if (!Utils.isNullString(mActionBarTitle) && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mActionBarTitle.trim());
        }

        // Progress is attached to the root with the layout view as its content and starts in the
        // loading state.
        mProgress = new Progress(getContext(), this);
        mProgress.attach(mFrameRoot, mLaunchPadLayoutView);
        mProgress.loading();

        // Inflated without a parent and then added last, so the overlay sits above every other
        // child of the root; in index mode it is padded by the status bar plus action bar height.
        mFrameLoading = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_launchpad_loading, null);
        if(mLoadingIndex){
            mFrameLoading.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + DensityUtils.getActionBarHeight(getActivity()), 0, 0);
        }
        mFrameRoot.addView(mFrameLoading);

        mSwipeRefreshLayout.setScrollableChild(mLaunchPadLayoutView.getContentContainer());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        // Pull-to-refresh stays off until the first load ends, which happens through
        // swipeRefreshComplete or the end of the swap animation.
        mSwipeRefreshLayout.setEnabled(false);

        initListeners();
    }

    private void initListeners() {
        initLaunchPadLayoutListener();

        // Giving the overlay a click listener makes it clickable, so touches on it do not reach
        // the views underneath, even though the listener itself does nothing.
        mFrameLoading.setOnClickListener(mMildClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Dragging hides the main toolbar, and releasing or cancelling shows it again;
        // showMainToolbar still refuses while a refresh is running.
        mSwipeRefreshLayout.setOnDragListener(new ZlSwipeRefreshLayout.onDragListener() {
            @Override
            public void onDrag(boolean isDragging) {
                if (isDragging) {
                    hideMainToolbar();
                } else {
                    showMainToolbar();
                }
            }

            @Override
            public void onCancel() {
                showMainToolbar();
            }
        });
    }

    private void initLaunchPadLayoutListener() {
        // The vertical scroll offset t goes to MainActivity, which returns a toolbar alpha that is
        // then recorded for this fragment. This has to be called again after each view swap,
        // because the listener belongs to the old view.
        mLaunchPadLayoutView.setOnScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if(mLoadingIndex && getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity)getActivity();
                    int alpha = mainActivity.updateToolbarAlphaByDistance(LaunchpadFragment.this, t);
                    mainActivity.recordToolBarAlpha(LaunchpadFragment.this, alpha);
                }
            }
        });
    }

    /**
     * The null check makes prepare idempotent, so one handler survives view recreation.
     */
    private void prepare() {
        if (mRequestHandler != null) {
            return;
        }

        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }
            @Override
            public void progressShow() {
                showProgress(7);
            }
            @Override
            public void progressHide() {
                hideProgress();
            }
            // The cancel, error, completion and result callbacks do nothing here; only call and
            // the progress show/hide callbacks do real work.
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
            public void requestForResult(OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

            }
        };
    }

    /**
     * when click UiSceneView, update
     */
    @Override
    public void onUiSceneRetry() {
        // Shows the overlay again before reloading, so the retry looks like a first load.
        showLoadingView();

        mLaunchPadLayoutView.update();
    }

    @Override
    public void onHandleMessage(int what) {
        // Only message 1 does anything; all other values are ignored.
        if (what == 1) {
            // scroll to the top
            mLaunchPadLayoutView.smoothScrollToTop();
        }
    }

    private boolean isPageAlreadyTop() {
        return mLaunchPadLayoutView.getContentContainer().getScrollY() == 0;
    }

    @Override
    public void onLayoutStart() {

    }

    @Override
    public void onLayoutFinished() {

    }

    @Override
    public void onLayoutFailed() {
        // When connected, a failure is shown as a server error with a retry button; otherwise the
        // network-blocked state is shown.
        if (VolleyTrigger.getNetHelper().isConnected()) {
            mProgress.error(-1, "服务器开小差了，请稍候重试", "再试一次");
        }else{
            mProgress.networkblocked();
        }

        // Stops the refresh spinner and re-enables swipe, so the user can pull to try again.
        swipeRefreshComplete();

        hideLoadingView();
    }

    @Override
    public void onLayoutEmpty() {
        mProgress.loadingSuccessButEmpty();

        swipeRefreshComplete();

        hideLoadingView();
    }

    @Override
    public void onLayoutChanged() {
        // Detaches the current view's data listener so its later loads no longer reach this
        // fragment; only the replacement view built below reports data from then on.
        if (mLaunchPadLayoutView != null)
            mLaunchPadLayoutView.setOnDataListener(null);

        if (getActivity() == null || getActivity().isFinishing())
            return;

        // The replacement goes in at index 0 underneath the existing children and stays invisible
        // until onDataLoadFinished reveals it and swaps it in.
        final LaunchPadLayoutView launchPadLayoutView = new LaunchPadLayoutView(getActivity());
        launchPadLayoutView.initLaunchPadLayoutView(getActivity(), mLayoutName, mItemLocation, mRequestHandler, LaunchpadFragment.this);
        launchPadLayoutView.setOnDataListener(LaunchpadFragment.this);
        launchPadLayoutView.setVisibility(View.INVISIBLE);
        launchPadLayoutView.setTag("onlayoutchange_layoutview");
        mFrameRoot.addView(launchPadLayoutView, 0);
    }

    @Override
    public void onDataLoadFinished(final LaunchPadLayoutView launchPadLayoutView) {
        swipeRefreshComplete();
        // The guide check runs one second after data arrives; onDestroy cancels it if the screen
        // closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide(getContext());
            }
        },1000);

        // Locks on the fragment, the same lock the swap below takes, and moves Progress to success
        // only when it is not already there.
        synchronized (this) {
            if (mProgress.getProgress() != Progress.SUCCESS) {
                mProgress.loadingSuccess();
            }
        }
        // First case, the overlay is still visible: it fades out over 500ms. At the start the
        // loaded view is shown and any different current view is hidden; at the end that view is
        // swapped in.
        if (mFrameLoading != null && mFrameLoading.getVisibility() == View.VISIBLE) {
            //这里先隐藏掉loading
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mSwipeRefreshLayout.setEnabled(false);

                    launchPadLayoutView.setVisibility(View.VISIBLE);
                    if (mLaunchPadLayoutView != null && launchPadLayoutView != mLaunchPadLayoutView) {
                        mLaunchPadLayoutView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    synchronized (LaunchpadFragment.this) {
                        // When the loaded view is already the current one, only the overlay is
                        // hidden; otherwise the old view is destroyed, removed and replaced, and
                        // the scroll listener is moved to the new view.
                        if (launchPadLayoutView != null && mLaunchPadLayoutView != launchPadLayoutView) {
                            if (mLaunchPadLayoutView != null) {
                                mLaunchPadLayoutView.destroy();
                            }

                            mFrameRoot.removeView(mLaunchPadLayoutView);
                            mLaunchPadLayoutView = launchPadLayoutView;

                            initLaunchPadLayoutListener();
                        }

                        mFrameLoading.setVisibility(View.GONE);
                    }

                    // Runs in both branches, so the swipe target and the Progress content always
                    // follow the current view.
                    mSwipeRefreshLayout.setScrollableChild(mLaunchPadLayoutView.getContentContainer());
                    mSwipeRefreshLayout.setEnabled(true);
                    mProgress.attach(mFrameRoot, mLaunchPadLayoutView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFrameLoading.startAnimation(alphaAnimation);
        } else if (launchPadLayoutView != null && mLaunchPadLayoutView != launchPadLayoutView) {
            // The animation is loaded from the activity, so nothing is done when the activity is
            // gone or finishing.
            if (getActivity() == null || getActivity().isFinishing())
                return;

            Animation fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fadeOutAnimation.setDuration(500);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mSwipeRefreshLayout.setEnabled(false);

                    launchPadLayoutView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mLaunchPadLayoutView != null) {
                        mLaunchPadLayoutView.destroy();
                    }

                    mFrameRoot.removeView(mLaunchPadLayoutView);
                    mLaunchPadLayoutView = launchPadLayoutView;

                    initLaunchPadLayoutListener();

                    mSwipeRefreshLayout.setScrollableChild(mLaunchPadLayoutView.getContentContainer());
                    mSwipeRefreshLayout.setEnabled(true);
                    mProgress.attach(mFrameRoot, mLaunchPadLayoutView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The fade-out runs on the old view, which is still the current one at this point.
            mLaunchPadLayoutView.startAnimation(fadeOutAnimation);
        }
    }

    @Override
    public void todoAfterError() {
        // The error state's retry shows the overlay and reloads the current view.
        showLoadingView();

        mLaunchPadLayoutView.update();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Recovering from the network-blocked state works the same way as an error retry.
        showLoadingView();

        mLaunchPadLayoutView.update();
    }

    /**
     * Makes the overlay visible at once and then fades it in from 0 to 1 over 500ms.
     */
    private void showLoadingView() {
        if (mFrameLoading != null) {
            mFrameLoading.setVisibility(View.VISIBLE);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mFrameLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFrameLoading.startAnimation(alphaAnimation);
        }
    }

    private void hideLoadingView() {
        // Animates only an overlay that is currently visible, and sets it to GONE when the
        // fade-out ends.
        if (mFrameLoading != null && mFrameLoading.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mFrameLoading.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFrameLoading.startAnimation(alphaAnimation);
        }
    }

    /**
     * Each of two separate conditions, the local preference flag and the launchpad scene config,
     * asks GuideIndicateManager whether the guide may show, and shows it only when allowed.
     */
    private void showGuide(Context context) {
        if (LocalPreferences.getBoolean(getActivity(), "pref_key_need_show_verify_alert_on_main", false)) {
            boolean canShow= GuideIndicateManager.getInstance(context).checkShow(context);
            if(canShow){
                GuideIndicateManager.getInstance(context).show();
            }
        }

        if (SharedPreferenceManager.getLaunchpadSceneConfig(context)) {
            boolean canShow = GuideIndicateManager.getInstance(context).checkShow(context);
            if (canShow) {
                GuideIndicateManager.getInstance(context).show();
            }
        }
    }

    /**
     * Gate for pull-to-refresh; it is cleared by a refresh and set again 500ms later through the
     * handler.
     */
    private boolean mRefreshEnable = true;

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped and the toolbar restored without sending a request.
        if (!NetHelper.isNetworkConnected(getActivity())) {
            mSwipeRefreshLayout.setRefreshing(false);
            showMainToolbar();
            return;
        }

        // Allows at most one update per 500ms: pulls at 0ms and 300ms give one update, with the
        // second spinner stopped, and a pull at 600ms updates again.
        if(mRefreshEnable){
            mRefreshEnable = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshEnable = true;
                }
            }, 500);
            mLaunchPadLayoutView.update();
        }else{
            mSwipeRefreshLayout.setRefreshing(false);
            showMainToolbar();
        }
    }

    /**
     * Called on every load outcome; it re-enables swipe, stops the spinner and then tries to
     * restore the toolbar.
     */
    private void swipeRefreshComplete() {
        mSwipeRefreshLayout.setEnabled(true);

        mSwipeRefreshLayout.setRefreshing(false);
        showMainToolbar();
    }
    private void showMainToolbar() {
        // The toolbar is shown only in index mode inside MainActivity, not while refreshing, and
        // only when this fragment is the current tab.
        if(mLoadingIndex && getActivity() instanceof MainActivity && !mSwipeRefreshLayout.isRefreshing()) {
            MainActivity activity = (MainActivity)getActivity();
            if(activity.getMainFragment().isCurrentTab(this)) {
                activity.showToolBar();
            }
        }
    }

    private void hideMainToolbar() {
        // Hiding does not check whether this fragment is the current tab.
        if(mLoadingIndex && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity)getActivity();
            activity.hideToolBar();
        }
    }

    /**
     * Attached to the loading overlay only so that the overlay takes taps; it does nothing with
     * them.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

        }
    };
}
