/*
 * Shows the scene's extra launchpad items for one item group and location, and lets the user add
 * an item to the launchpad or drag items into a new order. The arguments are parsed first, then
 * the views are built around the shared items list, then one fetch request is sent. Each REST
 * reply comes back to this same object and is routed by request id: the fetch fills the list and
 * sets the load state, an add removes the added item, and a reorder changes nothing. A long press
 * first turns on edit mode and a later long press starts a drag. onDestroy asks the launchpad to
 * refresh the same group and location.
 */
package com.taltevo.android.modual.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.dispatcher.actiondispatcher.DispatchingController;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.navigator.NavAdapter;
import com.taltevo.android.modual.launchpad.navigator.NavSupportType;
import com.taltevo.android.rest.launchpad.AddLaunchPadItemBySceneRequest;
import com.taltevo.android.rest.launchpad.GetMoreItemsBySceneRequest;
import com.taltevo.android.rest.launchpad.ReorderMoreItemBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.launchpad.AddLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetMoreItemsBySceneRestResponse;
import com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.user.LaunchPadItemSort;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own callback for every request it sends, so the request ids below are the only way
 * to tell the replies apart.
 */
public class BusinessCategoryFragment extends BaseFragment implements AdapterView.OnItemLongClickListener
        , DragAndDropGridView.DragAndDropListener, UiSceneView.OnUiSceneRetryListener, RestCallback {

    //get more item by scene
    private static final int REST_ID_GET_MORE_ITEMS_BY_SCENE = 1;
    //add launchpad item rest id
    private static final int REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE = 2;
    //reorder more item
    private static final int REST_ID_REORDER_MORE_ITEM_BY_SCENE = 3;

    private ViewGroup mRoot;
    private ScrollView mLayoutContent;
    private DragAndDropGridView mGridView;
    private NavAdapter mAdapter;
    /**
     * Passed once to the NavAdapter constructor; changing it later has no effect on the grid
     * already built.
     */
    private NavSupportType mType = NavSupportType.LIGHT;
    private NavAdapter.OnNavItemDelete onNavItemDelete;
    private Vibrator vibrator;
    /**
     * The same list instance is handed to NavAdapter, so it is only ever changed in place and each
     * change is followed by notifyDataSetChanged; replacing the reference would leave the adapter
     * showing the old list.
     */
    private List<LaunchpadItem> items = new LinkedList<>();

    /**
     * With this false, deletable() returns at once, so entering and leaving edit mode here is done
     * through addable() alone.
     */
    private boolean mDeletableSupport = false;
    private boolean mAddSupport = true;
    private boolean mDragAndDropEnable = true;
    /**
     * Shared by deletable() and addable(); whichever of them runs last sets it.
     */
    private boolean mIsInEdit = false;
    /**
     * Stay null until arguments are parsed and are then used both by the fetch command and by the
     * refresh notice in onDestroy.
     */
    private String mItemLocation = null;
    private String mItemGroup = null;

    private UiSceneView mUiSceneView;

    @Router(value = {"launcher/app-store/more"}, stringParams = {"itemLocation", "itemGroup", "displayName"})
    public static void actionActivity(Context context, Bundle extras) {
        // The extras bundle goes unchanged to FragmentLaunch, keyed by this class name.
        FragmentLaunch.launch(context, BusinessCategoryFragment.class.getName(), extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again in onViewCreated; repeating it just overwrites the two fields from the same
        // bundle.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRoot is kept so initViews can add the load-state view as another child of it.
        mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_add_business, container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.more);

        // May yield null; onItemLongClick checks before vibrating.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // Order matters: the fetch needs the parsed group and location, listeners need the views
        // that initViews creates, and the callbacks need mAdapter and mUiSceneView to exist.
        parseArguments();
        initViews();
        initListener();

        getMoreItemsByScene();
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, whether or not an add or reorder happened.
        LaunchPadLayoutUtils.notifyUpdateLaunchPad(getActivity(), mItemGroup, mItemLocation);
        super.onDestroy();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        // With no arguments both fields stay null, and those nulls are sent as they are in the
        // fetch command.
        if(bundle != null) {
            mItemGroup = bundle.getString("itemGroup");
            mItemLocation = bundle.getString("itemLocation");
        }
    }

    private void initViews(){
        mLayoutContent = (ScrollView) findViewById(R.id.layout_content);
        mGridView = (DragAndDropGridView) findViewById(R.id.grid_view);
        mGridView.setItemMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.navigator_light_item_margin));

        // A tap while in edit mode only leaves edit mode; a tap outside it runs the item's action.
        onNavItemDelete = new NavAdapter.OnNavItemDelete() {
            @Override
            public void onItemClicked(int position) {
                if(mIsInEdit) {
                    //cancel deleting
                    deletable(false);
                    // deletable(false) does nothing while deletion is unsupported, so this call is
                    // the one that clears mIsInEdit and the add markers.
                    addable(false);
                }
                else {
                    // position indexes items, the same list the adapter displays.
                    LaunchPadItemDTO item = items.get(position).launchPadItemDTO;
                    if(item != null) {
                        // An item with no DTO is ignored on tap.
                        DispatchingController.forward(getActivity(), item.getActionType(), item.getItemLabel(), item.getActionData());
                    }
                }
            }

            @Override
            public void onDeleteItem(LaunchpadItem item, View view) {
                //do nothing here
            }

            @Override
            public void onAddItem(LaunchpadItem item, View view) {
                // Only the add path sends a request; onDeleteItem leaves the list untouched.
                addLaunchPadItemByScene(item);
            }
        };
        mAdapter = new NavAdapter(getActivity(), mGridView, items, mType, onNavItemDelete);
        // Set before setAdapter so the first draw already uses these flags.
        mAdapter.setDeleteSupport(mDeletableSupport);
        mAdapter.setAddSupport(mAddSupport);
        mGridView.setAdapter(mAdapter);

        // The load-state view wraps the scroll content and starts in LOADING until the fetch reply
        // or error changes it.
        mUiSceneView = new UiSceneView(getActivity(), mLayoutContent);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        mRoot.addView(mUiSceneView.getView());
    }

    private void initListener(){
        mGridView.setDragAndDropListener(this);
        mGridView.setOnItemLongClickListener(this);

        mUiSceneView.setOnRetryListener(this);
    }

    private void deletable(boolean isInEdit) {
        if(!mDeletableSupport) {
            return;
        }
        // Not reached while mDeletableSupport is false.
        mIsInEdit = isInEdit;
        if(mAdapter != null) {
            mAdapter.setDeleteActive(isInEdit);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addable(boolean isInEdit) {
        if(!mAddSupport) {
            return;
        }
        mIsInEdit = isInEdit;
        if(mAdapter != null) {
            // Marks every item with an add control while in edit mode and removes it on exit.
            mAdapter.setAddActive(mIsInEdit);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getMoreItemsByScene() {
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        // The scene token is read at request time, so a retry uses the current one.
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setItemGroup(mItemGroup);
        cmd.setItemLocation(mItemLocation);
        GetMoreItemsBySceneRequest request = new GetMoreItemsBySceneRequest(getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_GET_MORE_ITEMS_BY_SCENE);
        executeRequest(request.call());
    }

    private void addLaunchPadItemByScene(LaunchpadItem item) {

        // An item without a DTO has no id to send, so a failure toast is shown and no request goes
        // out.
        if(item != null && item.launchPadItemDTO != null) {
            AddLaunchPadItemBySceneCommand cmd = new AddLaunchPadItemBySceneCommand();
            cmd.setSceneToken(SceneHelper.getToken());
            cmd.setId(item.launchPadItemDTO.getId());
            // The item rides on the request so the success handler can remove that same object
            // from the list.
            AddLaunchPadItemBySceneRequest request = new AddLaunchPadItemBySceneRequest(getActivity(), cmd, item);
            request.setRestCallback(this);
            request.setId(REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE);
            executeRequest(request.call());
        }
        else {
            ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
        }
    }

    private void reorderLaunchPadItemByScene() {
        //get sort value
        List<LaunchPadItemSort> sorts = new ArrayList<>();
        if(items != null) {
            // order counts only items that have a DTO, so skipped items leave no gap: [A, item
            // without DTO, C] gives A 0 and C 1.
            int order = 0;
            for(LaunchpadItem item : items) {
                if (item != null && item.launchPadItemDTO != null) {
                    LaunchPadItemSort sort = new LaunchPadItemSort();
                    sort.setId(item.launchPadItemDTO.getId());
                    sort.setDefaultOrder(order);
                    sorts.add(sort);
                    order++;
                }
            }
        }

        // Sent even when sorts is empty, in which case the server receives an empty order.
        ReorderLaunchPadItemBySceneCommand cmd = new ReorderLaunchPadItemBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setSorts(sorts);
        ReorderMoreItemBySceneRequest request = new ReorderMoreItemBySceneRequest(getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_REORDER_MORE_ITEM_BY_SCENE);
        executeRequest(request.call());
    }

    @Override
    public void onUiSceneRetry() {
        // Re-sends the fetch with the current fields; nothing in this method sets the LOADING
        // state again.
        getMoreItemsByScene();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_GET_MORE_ITEMS_BY_SCENE: {
                // The cast relies on the fetch id only ever being used with
                // GetMoreItemsBySceneRequest.
                GetLaunchPadItemsCommandResponse cmdResp = ((LaunchpadGetMoreItemsBySceneRestResponse)response).getResponse();
                // A null response or null list keeps whatever items were already shown, so a
                // failed refresh after a good load still reports LOADING_SUCCESS below.
                if(cmdResp != null && cmdResp.getLaunchPadItems() != null) {
                    List<LaunchpadItem> newItems = LaunchpadItem.wrap(cmdResp.getLaunchPadItems());
                    items.clear();
                    items.addAll(newItems);
                    mAdapter.notifyDataSetChanged();
                }
                // The state follows the list itself, not the reply: an empty reply and a null
                // reply on a first load both end up as EMPTY.
                if(items.size() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
            }
            return true;
            // The added item now lives on the launchpad, so it is dropped from this list by object
            // match.
            case REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE: {
                // Shown as soon as the reply arrives, before checking whether the request carried
                // an item.
                Snackbar.make(mLayoutContent, R.string.add_success, Snackbar.LENGTH_SHORT).show();
                AddLaunchPadItemBySceneRequest addRequest = (AddLaunchPadItemBySceneRequest)request;
                LaunchpadItem item = addRequest.getLaunchpadItem();
                if(item != null) {
                    items.remove(item);
                    mAdapter.notifyDataSetChanged();
                }
            }
            return true;
            //reorder do not need update UI
            default:
                break;
        }
        // Reorder replies and unknown ids return false here.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case REST_ID_GET_MORE_ITEMS_BY_SCENE: {
                // Only fetch failures change the screen; add and reorder errors return false and
                // show nothing here.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            }
            return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress is shown only while an add runs; DONE and QUIT both hide it, and a quit fetch
        // is shown as failed just like an error.
        switch (state){
            case RUNNING:
                switch (request.getId()){
                    case REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE:
                        showProgress();
                        break;
                }
                break;
            case DONE:
                switch (request.getId()){
                    case REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE:
                        hideProgress();
                    break;
                }
                break;
            case QUIT:
                switch (request.getId()){
                    case REST_ID_GET_MORE_ITEMS_BY_SCENE:
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        break;
                    case REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE:
                        hideProgress();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        // Every position can be dragged, including while not in edit mode once a drag is started.
        return true;
    }

    @Override
    public void onDraggingItem(int fromPosition, int toPosition) {

    }

    @Override
    public void onDropItem(int fromPosition, int toPosition) {
        // Moves by removing, then inserting at toPosition, and redraws the cells in that order. For
        // example, [A,B,C] moved from 0 to 2 becomes [B,C,A]. The order is sent even when the item
        // lands where it started.
        if(fromPosition != toPosition) {
            items.add(toPosition, items.remove(fromPosition));
            mAdapter.notifyDataSetChanged();
        }

        // The full current order is rebuilt and sent after every drop.
        reorderLaunchPadItemByScene();
    }

    @Override
    public void onDragItem(int position) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if(vibrator != null) {
            // A 5 ms pulse as feedback for the long press.
            vibrator.vibrate(5);
        }

        if(mAdapter != null && mIsInEdit == false) {
            // addable runs first; deletable then returns early while deletion is unsupported, so
            // mIsInEdit keeps the value addable set.
            addable(true);
            deletable(true);
            return false;
        }

        startDragAndDrop();

        return false;
    }

    private void startDragAndDrop() {
        //if not support drag then return
        if(!mDragAndDropEnable) {
            return;
        }
        mGridView.startDragAndDrop();
    }

    @Override
    public void onDragNotTriggered() {

    }
}
