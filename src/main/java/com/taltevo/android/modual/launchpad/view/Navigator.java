/*
 * Shows a launchpad layout group as a grid of shortcut items, picking one of several grid layouts
 * from the group's style code, and fills the grid from a local cache and a remote request.
 * bindView builds the grid and then starts the cache read and the remote load side by side; the
 * flags mLocalLoadFinish and mRemoteLoadFinish, together with mStatus, decide which result is
 * shown and when the failure state appears. A long press turns on delete mode or starts a drag. A
 * drop reorders the items, writes the new order to the cache and sends a reorder request. A
 * confirmed delete removes the item at once and then sends a delete request, whose outcome either
 * updates the cache or reloads it. Every REST result comes back through onRestComplete,
 * onRestError and onRestStateChanged, routed by the request id.
 */
package com.taltevo.android.modual.launchpad.view;

import android.app.Service;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.dispatcher.actiondispatcher.DispatchingController;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.navigator.NavAdapter;
import com.taltevo.android.modual.launchpad.navigator.NavSupportType;
import com.taltevo.android.rest.launchpad.DeleteLaunchPadItemBySceneRequest;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.rest.launchpad.ReorderLaunchPadItemBySceneRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionCallback;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.launchpad.CssStyleFlagType;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.Style;
import com.taltevo.rest.ui.launchpad.DeleteLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.user.LaunchPadItemSort;
import com.taltevo.rest.widget.NavigatorInstanceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view, the grid's long-press and drag listener, and the REST callback for every
 * request it sends, so one instance owns all of the grid state below.
 */
public class Navigator extends LaunchPadBaseView implements AdapterView.OnItemLongClickListener, DragAndDropGridView.DragAndDropListener, RestCallback{
    private static final String TAG = Navigator.class.getName();
    private FragmentActivity context;
    private LinearLayout view;
    private DragAndDropGridView gridView;
    private NavAdapter adapter;
    private NavSupportType type;

    // 数据
    private List<LaunchPadItemDTO> itemDTOs = new ArrayList<>();
    /**
     * Wrapped items the grid displays, in screen order; this list is handed to NavAdapter, and
     * every change to it is followed by notifyDataSetChanged.
     */
    private List<LaunchpadItem> items = new LinkedList<>();

    /**
     * Request ids let the shared REST callbacks tell the requests apart; the reorder id has no
     * case in them, so its results fall to the default return values.
     */
    private static final int REST_GET_LAUNCHPAD_ITEMS = 1;
    private static final int REST_DELETE_LAUNCHPAD_ITEM = 2;
    private static final int REST_ID_REORDER_LAUNCHPAD_ITEM_BY_SCENE = 3;
    /**
     * Item callbacks handed to the adapter; they are created in bindView once a supported grid
     * exists.
     */
    private NavAdapter.OnNavItemDelete onNavItemDelete;
    // vibrator
    private Vibrator vibrator;
    /**
     * Holds the toString of the latest items command; onRestComplete drops any items response
     * whose command string differs, so an older request cannot overwrite a newer one.
     */
    private String restTag = "";
    /**
     * The pending items request, kept so cancelUpdateData can detach its callback and cancel it
     * before a new one is sent.
     */
    private GetLaunchPadItemsRequest mRequest;

    // 删除特性
    private boolean mDeletableSupport = true;
    private boolean mDeletableActive = false;       //显示删除按钮 删除特性激活后还需要有可删除项 才显示删除icon
    private boolean mHasDeletableItem = false;      //删除特性激活后,还需要有可删除项（可删除项：有业务项＋非 more项），才显示删除icon
    /**
     * Plays the delete animation; it is attached to the activity window so the animation can draw
     * outside the grid.
     */
    private ExplosionField explosionField;
    /**
     * Set to false for the GALLERY style, which makes startDragAndDrop a no-op.
     */
    private boolean mDragAndDropEnable = true;
    /**
     * Load state shared by the cache task and the REST callbacks; LOAD_FAILED here lets a late
     * cache read still be applied.
     */
    private int mStatus = Status.IDLE;
    /**
     * Set once the cache read has delivered, whether or not its result was shown.
     */
    private boolean mLocalLoadFinish = false;
    /**
     * Set when a remote load ends, by success or by failure; while it is true, a late cache result
     * is normally ignored.
     */
    private boolean mRemoteLoadFinish = false;

    public Navigator(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
        this.context = context;
        // Gives the short vibration in onItemLongClick; the null check there covers a device with
        // no vibrator service.
        vibrator = (Vibrator)context.getSystemService(Service.VIBRATOR_SERVICE);
        explosionField = ExplosionField.attach2Window(context);
    }

    @Override
    public View newView() {
        // Inflated without a parent; bindView adds the style-specific grid, or the unsupported
        // notice, into this layout.
        view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.navigator_view, null);
        return view;
    }

    @Override
    public void bindView() {
        // view is null if newView was never called or after onDestroy, so the group is hidden and
        // nothing is built.
        if (view == null) {
            hide();
            return;
        }

        // A null or unknown style code maps to UNSUPPORT, which shows a notice instead of a grid
        // and starts no loading.
        Style style = Style.fromCode(mLayoutGroup.getStyle());
        if (style == null) {
            type = NavSupportType.UNSUPPORT;
        }else {
            switch (style) {
                case DEFAULT:
                    type = NavSupportType.DEFAULT;
                    break;
                case METRO:
                    type = NavSupportType.METRO;
                    break;
                case LIGHT:
                    type = NavSupportType.LIGHT;
                    break;
                case GALLERY:
                    type = NavSupportType.GALLERY;
                    break;
                default:
                    type = NavSupportType.UNSUPPORT;
            }
        }

        // The title is shown only for styles that get a real grid.
        if (type != NavSupportType.UNSUPPORT) {
            configAndShowTitleView();
        }

        // Width matches the parent and height wraps the content, so the grid grows with its rows.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        NavigatorInstanceConfig instanceConfig = null;
        Byte cssStyleFlag = null;
        switch (type) {
            case DEFAULT:
                mView.setBackgroundResource(R.color.bg_white);
                gridView = (DragAndDropGridView) View.inflate(context, R.layout.navigator_grid_default, null);
                gridView.setItemMargin(0);
                view.addView(gridView, params);
                break;
            case METRO:
                mView.setBackgroundResource(R.color.bg_white);
                gridView = (DragAndDropGridView) View.inflate(context, R.layout.navigator_grid_metro, null);
                gridView.setItemMargin(context.getResources().getDimensionPixelSize(R.dimen.navigator_metro_item_margin));
                int padding = context.getResources().getDimensionPixelSize(R.dimen.navigator_metro_item_margin);
                mView.setPadding(padding, padding, padding, padding);
                view.addView(gridView, params);
                break;
            case LIGHT:
                mView.setBackgroundResource(R.color.activity_bg);
                gridView = (DragAndDropGridView) View.inflate(context, R.layout.navigator_grid_light, null);
                gridView.setItemMargin(context.getResources().getDimensionPixelSize(R.dimen.navigator_light_item_margin));
                view.addView(gridView, params);
                break;
            case GALLERY:
                // Gallery items cannot be dragged, though a long press can still turn on delete
                // mode.
                mDragAndDropEnable = false;
                gridView = (DragAndDropGridView) View.inflate(context, R.layout.navigator_grid_gallery, null);

                //解析instanceConfig
                instanceConfig = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, NavigatorInstanceConfig.class);
                if (instanceConfig != null) {
                    cssStyleFlag = instanceConfig.getCssStyleFlag();
                }
                // The Byte flag is unboxed for the compare, so the null checks must come first;
                // any other flag value takes the default look below.
                if(instanceConfig != null && cssStyleFlag != null && cssStyleFlag == CssStyleFlagType.YES.getCode()) {//开启样式定制
                    //背景色
                    try {
                        String backgroundColor = instanceConfig.getBackgroundColor();
                        // Accepts colors with or without the hash, e.g. "FF0000" becomes
                        // "#FF0000"; a value that cannot be parsed falls to the catch and gives a
                        // white background.
                        if (backgroundColor != null && !backgroundColor.startsWith("#")) {
                            backgroundColor = "#" + backgroundColor;
                        }
                        view.setBackgroundColor(Color.parseColor(backgroundColor));//反馈的标准数据为#开头，但有些情况下未#开头，所以这里做兼容处理
                    } catch (Exception e) {
                        view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
                    }

                    //间距
                    gridView.setLineSpacing(instanceConfig.getLineSpacing());
                    gridView.setColumnSpacing(instanceConfig.getColumnSpacing());

                    //内边距
                    int paddingLeft = instanceConfig.getPaddingLeft() == null ? 0 : instanceConfig.getPaddingLeft();
                    int paddingTop = instanceConfig.getPaddingTop() == null ? 0 : instanceConfig.getPaddingTop();
                    int paddingRight = instanceConfig.getPaddingRight() == null ? 0 : instanceConfig.getPaddingRight();
                    int paddingBottom = instanceConfig.getPaddingBottom() == null ? 0 : instanceConfig.getPaddingBottom();
                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                } else { //关闭样式定制或无instanceConfig
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
                    // Default gallery look: 8 dp between rows and columns and 10 dp padding on all
                    // sides, converted to pixels for this screen.
                    int lineSpacing = WidgetUtils.dp2px(context, 8);
                    gridView.setLineSpacing(lineSpacing);
                    gridView.setColumnSpacing(lineSpacing);

                    int padding2 = WidgetUtils.dp2px(context, 10);
                    view.setPadding(padding2, padding2, padding2, padding2);
                }
                view.addView(gridView, params);

                break;
            // No adapter is made here, so updateListViewData later returns at once, and the status
            // goes straight to LOAD_FINISHED.
            case UNSUPPORT: {
                TextView txv = new TextView(context);
                txv.setBackgroundResource(R.color.bg_grey_light);
                txv.setGravity(Gravity.CENTER);
                txv.setPadding(20, 20, 20, 20);
                txv.setText(context.getString(R.string.notice_media_no_support));
                txv.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.default_textview_height));
                view.addView(txv, params);
                updateStatus(Status.LOAD_FINISHED);
                return;
            }
            default:
                return;
        }

        onNavItemDelete = new NavAdapter.OnNavItemDelete() {

            @Override
            public void onAddItem(final LaunchpadItem item, final View v) {
            }

            @Override
            public void onItemClicked(int position) {
                //处于删除状态的时候，点击，则退出删除状态
                if (mDeletableActive) {
                    // While delete mode is on, a tap only leaves delete mode and never opens the
                    // item.
                    deletable(false);
                } else {
                    LaunchPadItemDTO launchPadItemDTO = items.get(position).launchPadItemDTO;

                    if (null != launchPadItemDTO) {

                        Map<String, String> param = new HashMap<>();
                        // A missing id is reported as "0", so the statistics event always carries
                        // an id value.
                        param.put("id", String.valueOf(launchPadItemDTO.getId() == null ? 0 : launchPadItemDTO.getId()));
                        param.put("location", mItemLocation);
                        StatisticsEvent event = new StatisticsEvent();
                        event.eventName = "launchpad_on_launch_pad_item_click";
                        event.param = param;
                        EventBus.getDefault().post(event);

                        // The more button opens the More screen of this navigator's items; any other item its action.
                        Byte actionType = launchPadItemDTO.getActionType();
                        if (actionType != null && actionType == ActionType.MORE_BUTTON.getCode()) {
                            // The More screen gets this navigator's location and item group, so it
                            // lists the same set of items.
                            Router.open(new Route.Builder(context).path("zl://launcher/app-store/more")
                                    .withParam("itemLocation", mItemLocation)
                                    .withParam("itemGroup", parseTargetGroup(mLayoutGroup)).build());
                        } else {
                            DispatchingController.forward(context, actionType, launchPadItemDTO.getItemLabel(),
                                    launchPadItemDTO.getActionData());
                        }
                    }
                }
            }

            /**
             * 确认后执行删除
             */
            @Override
            public void onDeleteItem(final LaunchpadItem item, final View v) {
                confirmToDeleteItem(v, item);
            }
        };

        // The adapter receives the items list and the style type; delete support is set before the
        // adapter goes into the grid.
        adapter = new NavAdapter(context, gridView, items, type, onNavItemDelete);
        adapter.setDeleteSupport(mDeletableSupport);

        gridView.setAdapter(adapter);
        gridView.setDragAndDropListener(this);
        gridView.setOnItemLongClickListener(this);
        // The column count from the layout group is used only when it is positive; otherwise the
        // grid keeps the column count from its layout.
        if (mLayoutGroup != null && mLayoutGroup.getColumnCount() != null && mLayoutGroup.getColumnCount() > 0) {
            gridView.setColCount(mLayoutGroup.getColumnCount());
        }

        // The cache read and the remote request run together; whichever finishes first may fill
        // the grid, as decided in loadCache and onRestComplete.
        updateStatus(Status.LOADING);
        loadCache();
        loadItems(mLayoutGroup, mItemLocation);
    }

    @Override
    public void updateData() {
        // Only the remote load runs again; the grid keeps what it shows until the response
        // arrives.
        super.updateData();
        mRemoteLoadFinish = false;
        mStatus = Status.LOADING;
        loadItems(mLayoutGroup, mItemLocation);
    }

    /**
     * Builds the items command from the group, location and scene token, then sends it as the only
     * live items request.
     */
    private void loadItems(LaunchPadLayoutGroupDTO layoutGroup, String itemLocation) {
        GetLaunchPadItemsBySceneCommand command = new GetLaunchPadItemsBySceneCommand();
        command.setItemGroup(parseTargetGroup(layoutGroup));
        command.setItemLocation(itemLocation);
        command.setSceneToken(SceneHelper.getToken());

        synchronized (restTag) {
            // The tag is set before the request is sent, so a response from any earlier command is
            // recognized as stale.
            restTag = command.toString();

            // Cancels and clears the previous request before a new one is stored in mRequest.
            cancelUpdateData();

            mRequest = new GetLaunchPadItemsRequest(context, command, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
            mRequest.setId(REST_GET_LAUNCHPAD_ITEMS);
            mRequest.setRestCallback(this);
            // The instance config string goes with the request, so each config is loaded and
            // cached on its own.
            mRequestHandler.call(mRequest.call());
        }
    }

    @Override
    public void cancelUpdateData() {
        // The callback is cleared before cancelling, so the cancelled request cannot reach this
        // view through its REST callbacks.
        if (null != mRequest) {
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        super.cancelUpdateData();
    }

    private void loadCache() {
        // Reads the cache off the main thread; the key is scene token, item location and instance
        // config string, the same key that the drop and delete paths use for their writes.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<LaunchPadItemDTO>, Object>(context) {
            @Override
            protected List<LaunchPadItemDTO> doInBackground(Object weakTarget, Object... params) {
                return LaunchPadItemsCache.get(context, SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
            }

            @Override
            protected void onPostExecute(Object weakTarget, List<LaunchPadItemDTO> launchPadItemDTOs) {
                mLocalLoadFinish = true;
                // The cache is applied only if the remote load has not finished yet, or it
                // finished through onGetItemFailed before the cache was read (mStatus 3). So a
                // late cache read never overwrites a successful remote result; only the reload
                // after a failed delete, which clears the flag, is applied over it.
                if (!mRemoteLoadFinish || mStatus == LaunchPadBaseView.Status.LOAD_FAILED) {
                    updateListViewData(launchPadItemDTOs);
                }
            }
        });
    }

    /**
     * Empties the grid, then rebuilds it from the given list; the list itself becomes itemDTOs, so
     * the delete task later removes entries from that same object.
     */
    private synchronized void updateListViewData(List<LaunchPadItemDTO> launchPadItemDTOs) {
        if (adapter == null) return;
        items.clear();
        adapter.notifyDataSetChanged();
        // A null list is treated as empty, so itemDTOs is never null after this method runs.
        itemDTOs = (launchPadItemDTOs == null ? new ArrayList<LaunchPadItemDTO>() : launchPadItemDTOs);
        if (itemDTOs.size() > 0) {
            items.addAll(LaunchpadItem.wrap(itemDTOs));
            adapter.notifyDataSetChanged();
            // Only a non-empty list marks the load finished; an empty one leaves the status for
            // the caller, e.g. onRestComplete then sets EMPTY.
            updateStatus(Status.LOAD_FINISHED);
        } else {
            // An empty cache after a remote failure shows the failed state again now that the grid
            // is empty.
            if(mStatus == Status.LOAD_FAILED) {
                updateStatus(mStatus);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing view makes any later bindView hide the group instead of building into a
        // detached layout.
        view = null;
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(vibrator != null) {
            // A 5 ms pulse that confirms the long press.
            vibrator.vibrate(5);
        }
        if(mDeletableSupport && hasDeletableItems()) {
            // 删除状态已激活则开始拖动，否则激活删除状态
            if(mDeletableActive && adapter != null) {
                startDragAndDrop();
            }else {
                deletable(true);
            }
        }else {
            // 无可删除项时直接开始拖动
            startDragAndDrop();
        }
        // Returns false, so the long click is reported as not consumed.
        return false;
    }

    private void startDragAndDrop() {
        if (!mDragAndDropEnable) return;
        gridView.startDragAndDrop();
    }

    @Override
    public void onDropItem(int from, int to) {
        if (from == to) {
            return;
        }
        // Moves the item by removing and then inserting, e.g. from 0 to 2 on [A,B,C,D] gives
        // [B,C,A,D].
        items.add(to, items.remove(from));
        // Refreshes delete mode after the move, turning it off when no deletable item remains.
        deletable(hasDeletableItems());
        itemDTOs = new ArrayList<>();
        List<LaunchPadItemSort> sorts = new ArrayList<>();


        // i counts only items with a DTO, so the orders run 0, 1, 2, … with no gaps; the more
        // button gets an order locally but is left out of the server sorts.
        int i = 0;
        Iterator<LaunchpadItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            LaunchpadItem item = iterator.next();
            LaunchPadItemDTO itemDTO = item.launchPadItemDTO;
            if (itemDTO != null) {
                itemDTO.setDefaultOrder(i);
                itemDTOs.add(itemDTO);

                if (itemDTO.getActionType() == null
                        || itemDTO.getActionType() != ActionType.MORE_BUTTON.getCode()) {
                    //本地模拟 刷新被拖动表项的defaultOrder字段，避免取itemDTO.getDefaultOrder()时获取的一直是原始的队列里的值，体现不出先不断地拖动产生的变化
                    //这里影响的是 服务器的order，不影响展示效果
                    LaunchPadItemSort sort = new LaunchPadItemSort();
                    sort.setId(itemDTO.getId());
                    sort.setDefaultOrder(i);
                    sorts.add(sort);
                }
                i++;
            }
        }

        // The cache takes the new order before the server answers, and the reorder result is not
        // checked, so the next cache read shows the dragged order.
        LaunchPadItemsCache.update(context, SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup), itemDTOs);
        reorderLaunchPadItemByScene(sorts);
    }

    @Override
    public void onDragItem(int position) {
    }

    @Override
    public void onDraggingItem(int from, int to) {
    }

    @Override
    public void onDragNotTriggered() {
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        LaunchpadItem item = items.get(position);
        if(item != null && item.launchPadItemDTO != null) {
            Byte actionType = item.launchPadItemDTO.getActionType();
            // disable dragAndDrop for MoreButton(...)
            if(actionType != null && actionType == ActionType.MORE_BUTTON.getCode()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_GET_LAUNCHPAD_ITEMS:
                // A response whose command string differs from restTag belongs to an older request
                // and is dropped without changing any state.
                if(request.getCommand() != null && restTag != null && !request.getCommand().toString().equals(restTag)) {
                    return true;
                }
                // update status
                mRemoteLoadFinish = true;
                mStatus = Status.LOAD_FINISHED;
                GetLaunchPadItemsCommandResponse commandResponse = ((GetLaunchPadItemsRestResponse)response).getResponse();
                List<LaunchPadItemDTO> launchPadItemDTOs = commandResponse == null ? null : commandResponse.getLaunchPadItems();
                if (CollectionUtils.isNotEmpty(launchPadItemDTOs)) {
                    // When the remote list serializes to the same JSON as the list already shown,
                    // e.g. from the cache, the grid is not rebuilt; only the status is set.
                    if(GsonHelper.toJson(launchPadItemDTOs).equals(GsonHelper.toJson(this.itemDTOs))) {
                        updateStatus(Status.LOAD_FINISHED);
                        return true;
                    }
                }
                updateListViewData(launchPadItemDTOs);

                // Covers both a null response and an empty list, because updateListViewData leaves
                // itemDTOs empty in either case.
                if(this.itemDTOs == null || this.itemDTOs.size() == 0) {
                    // 无数据
                    updateStatus(Status.EMPTY);
                }
                return true;
            case REST_DELETE_LAUNCHPAD_ITEM: {
                // On a successful delete, the request's item is matched by id against itemDTOs in
                // the background, and the list without it is written to the cache.
                LaunchpadItem launchpadItem = ((DeleteLaunchPadItemBySceneRequest) request).getLaunchpadItem();
                if (launchpadItem != null) {
                    final LaunchPadItemDTO deletingDTO = launchpadItem.launchPadItemDTO;
                    if (deletingDTO != null && deletingDTO.getId() != null && this.itemDTOs != null) {
                        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {
                            @Override
                            protected Object doInBackground(Object weakTarget, Object... params) {
                                Iterator<LaunchPadItemDTO> iterator = Navigator.this.itemDTOs.iterator();
                                while (iterator.hasNext()) {
                                    LaunchPadItemDTO itemDTO = iterator.next();
                                    if (itemDTO != null && itemDTO.getId() != null &&
                                            itemDTO.getId().longValue() == deletingDTO.getId().longValue()) {
                                        Navigator.this.itemDTOs.remove(itemDTO);
                                        LaunchPadItemsCache.update(mContext, SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup), Navigator.this.itemDTOs);
                                        break;
                                    }
                                }
                                return null;
                            }
                        });
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            // A failed items load is handled by onGetItemFailed, which decides from the cache
            // state whether to show the failure.
            case REST_GET_LAUNCHPAD_ITEMS:
                onGetItemFailed();
                return true;
            case REST_DELETE_LAUNCHPAD_ITEM:
                // On a failed delete the cache is reloaded. The cache still holds the item,
                // because it is only dropped on success. The remote flag is cleared so the
                // reload is applied even after a successful remote load.
                mRemoteLoadFinish = false;
                loadCache();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // RUNNING resets the remote flags for a new items load; QUIT is handled like an error for
        // the items and delete requests.
        switch (restState) {
            case RUNNING:
                if(request.getId() == REST_GET_LAUNCHPAD_ITEMS) {
                    mRemoteLoadFinish = false;
                    mStatus = Status.LOADING;
                }
                break;
            case QUIT:
                switch (request.getId()) {
                    case REST_GET_LAUNCHPAD_ITEMS:
                        onGetItemFailed();
                        break;
                    case REST_DELETE_LAUNCHPAD_ITEM:
                        mRemoteLoadFinish = false;
                        loadCache();
                        break;
                }
                break;
        }
    }

    /**
     * If the cache has already been read, the failure is shown only when the grid is empty, so
     * cached items stay visible; if not, LOAD_FAILED is only recorded, and loadCache then still
     * applies the cache and, when that is empty, shows the failure.
     */
    private void onGetItemFailed() {
        mRemoteLoadFinish = true;
        if (mLocalLoadFinish) {
            if (adapter == null || adapter.getCount() == 0) {
                updateStatus(Status.LOAD_FAILED);
            }
        } else {
            mStatus = Status.LOAD_FAILED;
        }
    }

    /**
     * Has no effect when delete is not supported; otherwise it sets the mode and redraws the grid
     * so the delete icons appear or disappear.
     */
    private void deletable(boolean active) {
        if(!mDeletableSupport) return;
        mDeletableActive = active;
        if(adapter != null) {
            adapter.setDeleteActive(active);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否存在可以被删除的item
     * @return true:存在;false:不存在
     */
    private boolean hasDeletableItems() {
        // Also stores the answer in mHasDeletableItem; the loop stops at the first item whose
        // navItem is marked deletable.
        mHasDeletableItem = false;
        if(items != null) {
            for(LaunchpadItem item : items) {
                if(item != null && item.navItem != null) {
                    if(item.navItem.deletable) {
                        mHasDeletableItem = true;
                        break;
                    }
                }
            }
        }
        return mHasDeletableItem;
    }

    /**
     * Shows a confirm dialog named after the item, using a default name when the label is empty;
     * on confirm the cell explodes and is then removed.
     */
    private void confirmToDeleteItem(final View v, final LaunchpadItem item) {
        if (item == null || item.launchPadItemDTO == null) return;

        final LaunchPadItemDTO launchPadItemDTO = item.launchPadItemDTO;
        String name;
        if (Utils.isNullString(launchPadItemDTO.getItemLabel())) {
            name = mContext.getString(R.string.launchpad_default_item_name);
        } else {
            name = launchPadItemDTO.getItemLabel();
        }
        String title = mContext.getString(R.string.launchpad_dialog_title_delete_item, name);
        String msg = mContext.getString(R.string.launchpad_dialog_content_delete_item, name);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setMessage(msg)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        explosionField.explode(v, new ExplosionCallback() {
                            @Override
                            public void onExplosionEnd() {
                                // The item leaves the adapter and the list before the server is
                                // asked; a failed delete reloads the cache, which still holds it.
                                adapter.removeItem(item);
                                items.remove(item);
                                // Delete mode ends by itself once the last deletable item is gone.
                                if (!hasDeletableItems()) {
                                    mDeletableActive = false;
                                }
                                adapter.setDeleteActive(mDeletableActive);
                                adapter.notifyDataSetChanged();
                                deleteItem(item);
                            }
                        });
                    }
                })
                .create()
                .show();
    }
    /**
     * The request carries the item itself so the success path in onRestComplete can find its DTO;
     * the id is null when the item has no DTO.
     */
    private void deleteItem(LaunchpadItem item) {
        DeleteLaunchPadItemBySceneCommand command = new DeleteLaunchPadItemBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setId(item != null && item.launchPadItemDTO != null ? item.launchPadItemDTO.getId() : null);

        DeleteLaunchPadItemBySceneRequest request = new DeleteLaunchPadItemBySceneRequest(mContext, command, item);
        request.setRestCallback(this);
        request.setId(REST_DELETE_LAUNCHPAD_ITEM);
        mRequestHandler.call(request.call());
    }

    private void reorderLaunchPadItemByScene(List<LaunchPadItemSort> sorts) {
        // An empty sort list sends no request, e.g. when the only item that moved relative to the
        // others is the more button.
        if (sorts == null || sorts.size() == 0) {
            return;
        }

        ReorderLaunchPadItemBySceneCommand command = new ReorderLaunchPadItemBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setSorts(sorts);

        // Sent with this view as callback under the reorder id, which the callbacks do not handle.
        ReorderLaunchPadItemBySceneRequest request = new ReorderLaunchPadItemBySceneRequest(mContext, command);
        request.setRestCallback(this);
        request.setId(REST_ID_REORDER_LAUNCHPAD_ITEM_BY_SCENE);
        mRequestHandler.call(request.call());
    }
}
