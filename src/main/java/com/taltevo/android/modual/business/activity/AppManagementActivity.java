/*
 * Shows a list of app categories for one launchpad group and location, lets the user switch a
 * manage mode on and off, and asks the launchpad to refresh when the screen is destroyed. onCreate
 * reads the intent extras, builds the views, registers listeners and sends the load request, and
 * pull-to-refresh and the retry view send that same request again. A completed response is turned
 * into AppCategoryBlock objects by an async task and then copied into mDatas, the list the adapter
 * was built over, so the activity and the adapter share one list. Manage mode is held by the
 * adapter; the menu items follow it and are only inflated after the first successful load sets
 * mMenuEnable.
 */
package com.taltevo.android.modual.business.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.business.adapter.AppCategoryBlockAdapter;
import com.taltevo.android.modual.business.modual.AppCategoryBlock;
import com.taltevo.android.modual.business.rest.GetAllCategryItemsBySceneRequest;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.CategryItemDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@Router(value = "launcher/app-store", stringParams = {"itemLocation", "itemGroup","displayName"})
public class AppManagementActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, AppCategoryBlockAdapter.OnManageListener, UiSceneView.OnUiSceneRetryListener, RestCallback {

    // Id set on the load request so onRestComplete can tell its response apart from those of other
    // requests.
    private static final int REST_ID_GET_ALL_CATEGORY_ITEMS = 1;
    private static final String KEY_ACTION_DATA = "action_data";

    private FrameLayout mTopLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private AppCategoryBlockAdapter mAdapter;
    private DividerItemDecoration mDividerItemDecoration;
    private UiSceneView mUiSceneView;

    // Passed by reference to mAdapter, which reads this same list, so it is refilled in place with
    // clear and addAll and never reassigned.
    private List<AppCategoryBlock> mDatas = new ArrayList<>();

    // Both come from intent extras and are sent with the load request and with the refresh notice
    // in onDestroy; getStringExtra gives null when an extra is absent.
    private String mItemGroup;
    private String mItemLocation;

    // Taken from the menu in onPrepareOptionsMenu, so they stay null until the menu has been
    // inflated with mMenuEnable true.
    private MenuItem mMenuManage, mMenuComplete;
    // Stays false until the first load completes, so the manage and complete actions only appear
    // once there is data to manage.
    private boolean mMenuEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_management);

        // Order matters: initViews creates mAdapter and mUiSceneView, which initListeners then
        // registers on, and loadDataFromRemote sends the group and location that parseArguments
        // read.
        parseArguments();
        initViews();
        initListeners();
        loadDataFromRemote();
    }

    @Override
    public void onBackPressed() {
        // While manage mode is on, the first back press only leaves it; a second press, with
        // manage mode off, closes the screen.
        if (mAdapter.isManageEnable()) {
            mAdapter.setManageEnable(false);
            updateMenuByManageStatus(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // invalidateOptionsMenu rebuilds the menu through this method, so clearing first keeps the
        // manage items from being added twice.
        menu.clear();
        if (mMenuEnable) {
            getMenuInflater().inflate(R.menu.menu_manage, menu);
            mMenuManage = menu.findItem(R.id.menu_manage);
            mMenuComplete = menu.findItem(R.id.menu_complete);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it also leaves manage mode before
                // closing.
                onBackPressed();
                return true;
            // Both menu entries go to updateMenuByManageStatus, which swaps the visible entry and
            // pushes the new state into the adapter.
            case R.id.menu_complete:
                updateMenuByManageStatus(false);
                return true;
            case R.id.menu_manage:
                updateMenuByManageStatus(true);

                return true;
            default:
                return super.onOptionsItemMildSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        //退出时通知LaunchPad刷新
        LaunchPadLayoutUtils.notifyUpdateLaunchPad(this, mItemGroup, mItemLocation);

        super.onDestroy();
    }

    private void parseArguments() {
        mItemGroup = getIntent().getStringExtra("itemGroup");
        mItemLocation = getIntent().getStringExtra("itemLocation");
    }

    private void initViews() {

        String displayName = getIntent().getStringExtra("displayName");

        // The title is only replaced when displayName is non-empty; otherwise the activity keeps
        // its default title.
        if(!Utils.isNullString(displayName)) {
            setTitle(displayName);
        }
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mAdapter = new AppCategoryBlockAdapter(this, mDatas);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A transparent drawable makes the decoration plain vertical spacing between category
        // blocks, with the height taken from divider_module_default.
        ColorDrawable decoration = new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent));
        mDividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, decoration);
        mDividerItemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);

        // The scene view wraps the swipe layout and is added to mTopLayout; it starts in
        // LOADING_SUCCESS, and onRestStateChanged moves it between success and failure as requests
        // end.
        mUiSceneView = new UiSceneView(this, mSwipeRefreshLayout);
        mTopLayout.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    /**
     * 编辑模式和完成模式的切换
     * @param manageEnable
     */
    private void updateMenuByManageStatus(boolean manageEnable) {

        // Sets the two items' visibility so that one of them shows, then sets the adapter's flag,
        // which rebinds every block.
        if(manageEnable) {
            mMenuManage.setVisible(false);
            mMenuComplete.setVisible(true);
            mAdapter.setManageEnable(true);
        } else {
            mMenuManage.setVisible(true);
            mMenuComplete.setVisible(false);
            mAdapter.setManageEnable(false);
        }
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mUiSceneView.setOnRetryListener(this);
        mAdapter.setOnManageListener(this);
    }

    private void loadDataFromRemote() {
        // A new command is built on each call with the current scene token, so a refresh or retry
        // queries the scene that is current at that moment; the reply comes back through
        // onRestComplete and onRestStateChanged.
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();

        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setItemGroup(mItemGroup);
        cmd.setItemLocation(mItemLocation);

        GetAllCategryItemsBySceneRequest request = new GetAllCategryItemsBySceneRequest(this, cmd);
        request.setId(REST_ID_GET_ALL_CATEGORY_ITEMS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRefresh() {
        loadDataFromRemote();
    }

    @Override
    public void onUiSceneRetry() {
        loadDataFromRemote();
    }

    @Override
    public void onManage(boolean manageEnable) {
        updateMenuByManageStatus(manageEnable);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            default:
                return false;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the load request is handled; any other id falls through and is still reported as
        // handled by returning true.
        switch (request.getId()) {
            case REST_ID_GET_ALL_CATEGORY_ITEMS:
                LaunchpadGetAllCategryItemsBySceneRestResponse restResponse = (LaunchpadGetAllCategryItemsBySceneRestResponse)response;
                onGetAllCategryItemsBySceneResponse(restResponse);
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Both end states stop the refresh spinner; DONE shows the list, and QUIT shows the
        // failure view, whose retry is routed to onUiSceneRetry.
        switch (state) {
            case DONE:
                mSwipeRefreshLayout.setRefreshing(false);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case QUIT:
                mSwipeRefreshLayout.setRefreshing(false);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
        }
    }

    private void onGetAllCategryItemsBySceneResponse(final LaunchpadGetAllCategryItemsBySceneRestResponse restResponse) {

        // The DTOs are converted in an async task, with this activity passed to WeakAsyncTask as
        // its reference object.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<AppCategoryBlock>, Object>(this) {
            @Override
            protected List<AppCategoryBlock> doInBackground(Object ref, Object... params) {

                // The field mDatas is only changed in onPostExecute, after the new list is complete.
                List<AppCategoryBlock> blocks = new ArrayList<AppCategoryBlock>();

                List<CategryItemDTO> dtos = restResponse.getResponse();
                // A null response list yields an empty block list, so the screen is cleared rather
                // than left showing old data.
                if (dtos != null) {

                    for (CategryItemDTO categryItemDTO : dtos) {
                        // Each DTO becomes one block and one row in the RecyclerView; a response
                        // with three categories gives three rows.
                        AppCategoryBlock appCategoryBlock = new AppCategoryBlock(categryItemDTO);
                        blocks.add(appCategoryBlock);
                    }
                }
                return blocks;
            }

            @Override
            protected void onPostExecute(Object ref, List<AppCategoryBlock> items) {
                super.onPostExecute(ref, items);

                // The shared list is refilled in place so mAdapter sees the new blocks without
                // being given a new list.
                mDatas.clear();
                mDatas.addAll(items);

                // Every fresh load leaves manage mode off, and setting mMenuEnable followed by
                // invalidateOptionsMenu makes onPrepareOptionsMenu inflate the menu items.
                mAdapter.setManageEnable(false);
                mAdapter.notifyDataSetChanged();

                mMenuEnable = true;
                invalidateOptionsMenu();
            }
        });
    }
}
