/*
 * Shows a launch-pad card that lists forum posts under a row of category filters. bindView asks
 * the server for the group's launch-pad items, and onRestComplete turns them into filter entries,
 * makes an "all" entry the current actionData, and starts both the posts cursor loader and the
 * first page request. Each page goes to a category query or an organization topic query, chosen by
 * actionData's organization id; the rows shown come from the post cache through a CursorLoader
 * filtered by that query's api key. Paging state (pageAnchor, hasNext, loadingStatus) is shared by
 * the REST callbacks, the footer scroll listener and the list touch listener. newView must run
 * before bindView, which uses the views it finds.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.rest.forum.QueryTopicsByCategoryRequest;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.rest.org.QueryOrgTopicByCategoryRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.indicator.IndicatorView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.PostByCategoryActionData;
import com.taltevo.rest.forum.QueryOrganizationTopicCommand;
import com.taltevo.rest.forum.QueryTopicByCategoryCommand;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostListView extends LaunchPadBaseView
        implements LoaderManager.LoaderCallbacks<Cursor>, ChangeNotifier.ContentListener,
        FilterView.OnFilterChanged, RestCallback {

    private static final String TAG = PostListView.class.getName();
    /**
     * A single RestCallback serves three request kinds, so each request gets one of these ids
     * through setId, and the callbacks switch on getId to tell them apart.
     */
    private static final int REST_LOAD_ITEMS = 1;
    private static final int REST_LOAD_POSTS_BY_CATEGORY = 2;
    private static final int REST_LOAD_ORG_POSTS = 3;
    /**
     * The only loader id this view answers to in the LoaderCallbacks methods; callbacks for other
     * ids are ignored.
     */
    private static final int LOADER_ID_POSTS = 102;

    /**
     * Gate for paging: loadPosts runs only while this is Idle. RUNNING sets it to Loading, DONE
     * and QUIT set it back to Idle, an error sets Error, and a last page sets TheEnd.
     */
    private LoadingFooter.State loadingStatus = LoadingFooter.State.Idle;
    private PostAdapter adapter;
    /**
     * Anchor of the next page; null means the first page. It is copied into every page command and
     * into the command built for the cache api key.
     */
    private Long pageAnchor = null;
    private boolean hasNext = true;
    private FragmentActivity context;
    private LinearLayout view;
    private LinearLayout filterLayout;
    private ListView listView;
    private IndicatorView loadingIndicatorView;
    private TextView tvLoadingMore;
    private FilterView filterView;
    private WindowManager windowManager;
    private int screenHeight;
    private ChangeNotifier observer;
    private List<String> items = new ArrayList<String>();
    private PostHandler mPostHandler;
    private QueryTopicsByCategoryRequest mQueryTopicsByCategoryRequest;
    private QueryOrgTopicByCategoryRequest mQueryOrgTopicByCategoryRequest;
    private PostByCategoryActionData actionData = null;
    private GetLaunchPadItemsRequest mGetLaunchPadItemsRequest;
    /**
     * Static, so every instance shares the same list of excluded categories, which is passed to
     * both kinds of page command.
     */
    private static List<Long> mExcludeCategories = new ArrayList<Long>();

    static{
        mExcludeCategories.add(1010L);
    }

    public PostListView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen height in pixels, used by the scroll listener to decide whether the footer is on
        // screen.
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event){
        // A new post restarts paging from the first page so that it can appear at the top of the
        // list.
        loadFirstPageAndScrollToTop();
    }

    /**
     * Y of the first touch event of a drag; 0 means no start point has been recorded yet.
     */
    private float listViewTouchY = 0;

    @Override
    public View newView() {
        view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.launchpad_layout_post, null);
        filterLayout = (LinearLayout) view.findViewById(R.id.layout_filter);
        listView = (ListView) view.findViewById(R.id.list_shots);
        loadingIndicatorView = (IndicatorView) view.findViewById(R.id.loading_indicator_view);
        tvLoadingMore = (TextView) view.findViewById(R.id.tv_indicator_msg);
        tvLoadingMore.setText(mContext.getResources().getString(R.string.dialog_more));
        tvLoadingMore.setVisibility(View.VISIBLE);
        // The listener sits on the footer's ViewTreeObserver, so it fires on any scroll in the
        // tree and reads the footer's screen position each time.
        tvLoadingMore.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first event only records its Y and is not consumed, so the list still
                // scrolls normally.
                if (listViewTouchY == 0) {
                    listViewTouchY = event.getY();
                    return false;
                }

                // An upward finger move counts as "pull for more". It loads only when the scroll
                // listener has seen the footer stop moving (scrollToBottom), which means the list
                // cannot scroll further. The event is consumed and the start point is cleared; the
                // start point is cleared only on this path.
                if (event.getY() - listViewTouchY < 0) {
                    if (scrollToBottom && hasNext) {
                        loadPosts();
                    }
                    listViewTouchY = 0;
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    @Override
    public void bindView() {
        // Order matters: setFilterData(null) inside initFilters sets status EMPTY, and
        // updateStatus(LOADING) further down replaces it before the item request goes out.
        initFilters();
        initPostHandler();
        adapter = new PostAdapter(context, mPostHandler, listView);
        adapter.noTargetDisplay(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnItemClickListener);
        // Both cache URIs are watched, but onContentDirty reacts only to CONTENT_POST.
        observer = new ChangeNotifier(context, new Uri[] {
                CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS,
                CacheProvider.CacheUri.CONTENT_POST
        }, this).register();
        updateStatus(Status.LOADING);
        loadItems(mLayoutGroup, mItemLocation);
    }

    @Override
    public void updateData() {
        super.updateData();
        loadItems(mLayoutGroup, mItemLocation);
    }

    @Override
    public void cancelUpdateData() {
        if (mGetLaunchPadItemsRequest != null) {
            mGetLaunchPadItemsRequest.cancel();
            mGetLaunchPadItemsRequest = null;
        }

        if (mQueryTopicsByCategoryRequest != null) {
            mQueryTopicsByCategoryRequest.cancel();
            mQueryTopicsByCategoryRequest = null;
        }

        if (mQueryOrgTopicByCategoryRequest != null) {
            mQueryOrgTopicByCategoryRequest.cancel();
            mQueryOrgTopicByCategoryRequest = null;
        }

        super.cancelUpdateData();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != LOADER_ID_POSTS)
            return null;
        // No filter has been chosen yet, so there is no query to build an api key from and no
        // loader is created.
        if (actionData == null) {
            return null;
        }
        // Cached posts are tagged with the api key of the request that fetched them. Selecting by
        // generateApiKey() shows only the rows of the current filter and community. The key is
        // computed once per loader, so a new filter shows up only after the loader is restarted.
        String where = "api_key = '" + generateApiKey() + "'";
        ELog.d(TAG, "onCreateLoader, loader_id_post, where = " + where);
        return new CursorLoader(context, CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, where, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if(loader.getId() == LOADER_ID_POSTS) {
            if(adapter != null)
                adapter.changeCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if(loader.getId() == LOADER_ID_POSTS) {
            if(adapter != null)
                adapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (context.isFinishing())
            return;
        LoaderManager loaderManager = context.getSupportLoaderManager();
        if (loaderManager == null)
            return;
        // Compared by identity with the constant, so only notifications that pass this same Uri
        // object restart the loader.
        if (uri == CacheProvider.CacheUri.CONTENT_POST) {
            Loader loaderPost = context.getSupportLoaderManager().getLoader(
                    LOADER_ID_POSTS);
            // Restarting calls onCreateLoader again, which recomputes the api key from the current
            // actionData and pageAnchor.
            if (loaderPost != null && !loaderPost.isAbandoned()) {
                loaderManager.restartLoader(LOADER_ID_POSTS, null, this);
            }
        }
    }

    private void initPostHandler(){
        // Forwards the adapter's requests to this view's request handler; every other callback
        // does nothing.
        mPostHandler = new PostHandler(mContext) {
            @Override
            public void call(Request request) {
                PostListView.this.mRequestHandler.call(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public boolean onError(RestRequestBase restRequest, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase restRequest, RestResponseBase response) {}

            @Override
            public void progressShow() {}

            @Override
            public void progressHide() {}

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {}
        };
    }

    private void loadItems(LaunchPadLayoutGroupDTO group, String location){
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        // The command's toString is kept in restTag, and onRestComplete drops item responses whose
        // command string differs. This way only the newest loadItems call updates the filters.
        cmd.setItemGroup(parseTargetGroup(group));
        cmd.setItemLocation(location);
        cmd.setSceneToken(SceneHelper.getToken());
        synchronized (restTag) {
            restTag = cmd.toString();
            if (mGetLaunchPadItemsRequest != null) {
                mGetLaunchPadItemsRequest.cancel();
            }
            // Any earlier item request has already been cancelled above, so at most one is in
            // flight through this field.
            mGetLaunchPadItemsRequest = new GetLaunchPadItemsRequest(context, cmd, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
            mGetLaunchPadItemsRequest.setId(REST_LOAD_ITEMS);
            mGetLaunchPadItemsRequest.setRestCallback(this);
            mRequestHandler.call(mGetLaunchPadItemsRequest.call());
        }
    }

    private void loadFirstPageAndScrollToTop() {
        // Forcing Idle lets a new first page start even while a page load is running or after
        // TheEnd or Error. The running page request is cancelled in loadByCategory or
        // loadOrgByCategory.
        loadingStatus = LoadingFooter.State.Idle;
        pageAnchor = null;
        hasNext = true;
        loadPosts();
    }

    private void loadPosts() {
        if (loadingStatus != LoadingFooter.State.Idle){
            return;
        }
        if(actionData == null){
            return;
        }
        // A null or zero organization id means a community forum query; any other value means an
        // organization topic query.
        if(actionData.getOrganizationId() == null ||
                0 == actionData.getOrganizationId()) {
            loadByCategory();
        }
        else{
            loadOrgByCategory();
        }
    }

    private void loadByCategory(){
        // Cancelling before replacing keeps one category page request in flight, so an old page
        // cannot overwrite the paging state of a newer one.
        if(mQueryTopicsByCategoryRequest != null){
            mQueryTopicsByCategoryRequest.cancel();
        }
        mQueryTopicsByCategoryRequest = requestByCategory();
        mQueryTopicsByCategoryRequest.setId(REST_LOAD_POSTS_BY_CATEGORY);
        mQueryTopicsByCategoryRequest .setRestCallback(this);
        mRequestHandler.call(mQueryTopicsByCategoryRequest.call());
    }

    private void loadOrgByCategory(){
        if(mQueryOrgTopicByCategoryRequest != null){
            mQueryOrgTopicByCategoryRequest.cancel();
        }
        mQueryOrgTopicByCategoryRequest = requestOrg();
        mQueryOrgTopicByCategoryRequest.setId(REST_LOAD_ORG_POSTS);
        mQueryOrgTopicByCategoryRequest.setRestCallback(this);
        mRequestHandler.call(mQueryOrgTopicByCategoryRequest.call());
    }

    private QueryTopicsByCategoryRequest requestByCategory(){
        QueryTopicByCategoryCommand cmd = new QueryTopicByCategoryCommand();
        if(0 != actionData.getContentCategory())
            cmd.setContentCategory(actionData.getContentCategory());
        else
            cmd.setContentCategory(0L);

        // The action category is sent only when it is non-zero; the "all" entry built in
        // onRestComplete has it set to 0 and so sends none.
        if(0L != actionData.getActionCategory())
            cmd.setActionCategory(actionData.getActionCategory());
        cmd.setCommunityId(CommunityHelper.getCommunityId());

        cmd.setPageAnchor(pageAnchor);
        cmd.setEntityTag(actionData.getEntityTag());
        cmd.setForumId(actionData.getForumId());
        cmd.setExcludeCategories(mExcludeCategories);

        return new QueryTopicsByCategoryRequest(context, cmd);
    }

    private QueryOrgTopicByCategoryRequest requestOrg(){
        QueryOrganizationTopicCommand orgCmd = new QueryOrganizationTopicCommand();
        orgCmd.setOrganizationId(actionData.getOrganizationId());

        if(0L != actionData.getContentCategory())
            orgCmd.setContentCategory(actionData.getContentCategory());
        else
            orgCmd.setContentCategory(0L);

        if(0L != actionData.getActionCategory())
            orgCmd.setActionCategory(actionData.getActionCategory());

        orgCmd.setPageAnchor(pageAnchor);
        orgCmd.setExcludeCategories(mExcludeCategories);

        return new QueryOrgTopicByCategoryRequest(context, orgCmd);
    }

    /**
     * Builds the same command that requestByCategory or requestOrg would build and reads the
     * request's api key, so that the cursor filter matches the key of the page request. A field
     * added to one builder has to be added here as well, or the keys will differ.
     */
    private String generateApiKey(){
        String apiKey;
        if(actionData.getOrganizationId() != null && 0L != actionData.getOrganizationId()){
            QueryOrganizationTopicCommand cmd = new QueryOrganizationTopicCommand();
            cmd.setOrganizationId(actionData.getOrganizationId());
            if(0L != actionData.getContentCategory())
                cmd.setContentCategory(actionData.getContentCategory());
            else
                cmd.setContentCategory(0L);
            if(0L != actionData.getActionCategory())
                cmd.setActionCategory(actionData.getActionCategory());
            cmd.setPageAnchor(pageAnchor);
            cmd.setExcludeCategories(mExcludeCategories);
            QueryOrgTopicByCategoryRequest req = new QueryOrgTopicByCategoryRequest(context, cmd);
            apiKey = req.getApiKey();
        }
        else {
            QueryTopicByCategoryCommand cmd = new QueryTopicByCategoryCommand();
            if(0 != actionData.getContentCategory())
                cmd.setContentCategory(actionData.getContentCategory());
            else
                cmd.setContentCategory(0L);
            if(0L != actionData.getActionCategory())
                cmd.setActionCategory(actionData.getActionCategory());
            cmd.setCommunityId(CommunityHelper.getCommunityId());
            cmd.setPageAnchor(pageAnchor);
            cmd.setEntityTag(actionData.getEntityTag());
            cmd.setForumId(actionData.getForumId());
            cmd.setExcludeCategories(mExcludeCategories);
            QueryTopicsByCategoryRequest req = new QueryTopicsByCategoryRequest(context, cmd);
            apiKey = req.getApiKey();
        }
        return apiKey;
    }

    /**
     * The filter view is replaced on every call. setFilterData(null) hides it and marks the card
     * EMPTY until the items arrive.
     */
    private synchronized void initFilters() {
        filterLayout.removeAllViews();
        // Width 0 with weight 1 lets the filter view fill the row's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        filterView = new FilterView(context, this);
        filterView.setAvatarVisible(false);
        filterLayout.addView(filterView.getView(), params);
        setFilterData(null);
    }

    private void setFilterData(List<String> filters) {
        synchronized (PostListView.this) {
            // With no filters the whole filter row is hidden and the card reports EMPTY, even if
            // posts were loaded.
            if (filters == null || filters.size() == 0) {
                filterLayout.setVisibility(View.GONE);
                updateStatus(Status.EMPTY);
            } else {
                Random rand = new Random();
                List<FilterView.FilterItem> filterItems = new ArrayList<FilterView.FilterItem>();
                for (String data : filters) {
                    // Each entry is a JSON PostByCategoryActionData. Its display name labels the
                    // filter, and the raw JSON is kept as the item's data so that onFilterChanged
                    // can parse it back.
                    PostByCategoryActionData postByCategoryActionData = GsonHelper.fromJson(data, PostByCategoryActionData.class);
                    filterItems.add(new FilterView.FilterItem(postByCategoryActionData.getDisplayName(), rand.nextLong(), "", data));
                }
                filterView.reset(filterItems);
                filterLayout.setVisibility(View.VISIBLE);
                updateStatus(Status.LOAD_FINISHED);
            }
        }
    }

    @Override
    public void onFilterChanged(FilterView.FilterItem item) {
        // The chosen entry becomes the current query, and paging restarts from the first page with
        // a null anchor.
        actionData = GsonHelper.fromJson(String.valueOf(item.data), PostByCategoryActionData.class);
        loadFirstPageAndScrollToTop();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Post item = (Post) listView.getItemAtPosition(position);
            ForumHelper.gotoDetail(context, item.getPostDTO());
        }
    };


    /**
     * Screen position of the footer, filled by getLocationOnScreen; index 1 is its Y.
     */
    int[] footerLocation = new int[2];
    int footerPreviousYPosition = 0;
    /**
     * Set when the footer's Y did not change between two scroll callbacks, meaning the list did
     * not move; the touch listener reads it to load more on an upward drag.
     */
    boolean scrollToBottom = false;

    // Loads the next page once the "more" footer scrolls onto the screen
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (tvLoadingMore == null || tvLoadingMore.getVisibility() != View.VISIBLE)
                return;
            if (loadingStatus == LoadingFooter.State.Loading || loadingStatus == LoadingFooter.State.TheEnd)
                return;
            tvLoadingMore.getLocationOnScreen(footerLocation);
            // An empty adapter marks the end: the footer is hidden and TheEnd blocks further loads
            // until loadFirstPageAndScrollToTop. The method goes on without returning.
            if (adapter == null || adapter.getCount() == 0) {
                hasNext = false;
                setFooterViewStatus(false);
                loadingStatus = LoadingFooter.State.TheEnd;
                tvLoadingMore.setVisibility(View.GONE);
            }
            // Same Y twice in a row: for example, a footer at 1500 on two callbacks sets
            // scrollToBottom. The previous Y is reset to 0, so the next callback compares against
            // 0 and is treated as movement.
            if (footerLocation[1] == footerPreviousYPosition) {
                scrollToBottom = true;
                footerPreviousYPosition = 0;
                return;
            }
            scrollToBottom = false;
            // Loads the next page when the footer's top is strictly inside the screen. With a
            // screen height of 1920, a Y of 1500 loads, while 0 or 1920 does not.
            if (footerLocation[1] > 0 && footerLocation[1] < screenHeight && hasNext) {
                loadPosts();
            }
            footerPreviousYPosition = footerLocation[1];
        }
    };

    @Override
    public void onDestroy() {
        if (observer != null)
            observer.unregister();
        // The listener field is cleared after removal, so a second onDestroy skips this block.
        if(tvLoadingMore != null && onScrollChangedListener != null){
            tvLoadingMore.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
            onScrollChangedListener = null;
        }
        view = null;
        super.onDestroy();
    }

    /**
     * Command string of the latest item request. It is written in loadItems and compared in
     * onRestComplete to drop stale responses.
     */
    private String restTag = "";

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request == null || response == null)
            return false;

        switch (request.getId()) {
            case REST_LOAD_ITEMS: {
                // A response whose command differs from the latest one is ignored, but still
                // reported as handled.
                if (request.getCommand() != null && restTag != null && !request.getCommand().toString().equals(restTag)) {
                    return true;
                }
                GetLaunchPadItemsCommandResponse itemsResponse = ((GetLaunchPadItemsRestResponse) response).getResponse();
                if (itemsResponse == null) {
                    updateStatus(Status.EMPTY);
                    return true;
                }
                List<LaunchPadItemDTO> launchPadItems = itemsResponse.getLaunchPadItems();
                items.clear();
                if(launchPadItems != null && launchPadItems.size() > 0) {
                    // The first item's action data, with both categories zeroed and the display
                    // name set to "all", becomes the default filter and the first entry. The raw
                    // items follow, so the first item's own data appears twice, once unfiltered
                    // and once as itself.
                    actionData = GsonHelper.fromJson(launchPadItems.get(0).getActionData(), PostByCategoryActionData.class);
                    actionData.setActionCategory(0L);
                    actionData.setContentCategory(0L);
                    actionData.setDisplayName(mContext.getString(R.string.all));
                    items.add(GsonHelper.toJson(actionData));

                    for (LaunchPadItemDTO dto : launchPadItems) {
                        items.add(dto.getActionData());
                    }
                }
                // The loader is set up before the first page is requested, so its api key matches
                // the new actionData. It is restarted if it already exists and created only when
                // there is a query to filter by.
                LoaderManager loaderManager = context.getSupportLoaderManager();
                Loader loaderPost = loaderManager.getLoader(LOADER_ID_POSTS);
                if (loaderPost != null && !loaderPost.isAbandoned()) {
                    loaderManager.restartLoader(LOADER_ID_POSTS, null, this);
                }else if (actionData != null) {
                    loaderManager.initLoader(LOADER_ID_POSTS, null, this);
                }
                loadFirstPageAndScrollToTop();
                // An empty item list leaves actionData unchanged and, through setFilterData, hides
                // the filters and marks the card EMPTY.
                setFilterData(items);
            }
            break;
            case REST_LOAD_POSTS_BY_CATEGORY: {
                QueryTopicsByCategoryRequest req = (QueryTopicsByCategoryRequest) request;
                hasNext = req.isHasNext();
                // The server's next anchor becomes pageAnchor, so the next loadPosts call asks for
                // the following page.
                pageAnchor = req.getNextAnchor();
                if (hasNext) {
                    loadingStatus = LoadingFooter.State.Idle;
                    tvLoadingMore.setVisibility(View.VISIBLE);
                    tvLoadingMore.setText(R.string.dialog_more);
                } else {
                    loadingStatus = LoadingFooter.State.TheEnd;
                    tvLoadingMore.setVisibility(View.GONE);
                }
                // An empty result clears the adapter's cursor so that no rows from an earlier
                // filter remain.
                if (req.isEmpty()) {
                    adapter.changeCursor(null);
                }
                QueryTopicByCategoryCommand cmd = (QueryTopicByCategoryCommand) request.getCommand();
                // A null anchor in the sent command marks a first-page response, and only then is
                // message 1 sent to the handler.
                if (cmd.getPageAnchor() == null && mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }
            break;
            // Mirrors the category case for organization topic pages.
            case REST_LOAD_ORG_POSTS: {
                QueryOrgTopicByCategoryRequest req = (QueryOrgTopicByCategoryRequest) request;
                hasNext = req.isHasNext();
                pageAnchor = req.getNextAnchor();
                if (hasNext) {
                    loadingStatus = LoadingFooter.State.Idle;
                    tvLoadingMore.setVisibility(View.VISIBLE);
                    tvLoadingMore.setText(R.string.dialog_more);
                } else {
                    loadingStatus = LoadingFooter.State.TheEnd;
                    tvLoadingMore.setVisibility(View.GONE);
                }
                if (req.isEmpty()) {
                    adapter.changeCursor(null);
                }
                QueryOrganizationTopicCommand orgCmd = (QueryOrganizationTopicCommand) request.getCommand();
                if (orgCmd.getPageAnchor() == null && mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case REST_LOAD_ITEMS: {
                // The card shows a failure only when no posts are on screen; otherwise the current
                // list stays visible.
                if (adapter == null || adapter.getCount() == 0) {
                    updateStatus(Status.LOAD_FAILED);
                }
            }
            break;
            case REST_LOAD_POSTS_BY_CATEGORY:
            case REST_LOAD_ORG_POSTS: {
                // Error keeps loadPosts from running until something sets Idle again, such as a
                // QUIT or DONE state change or loadFirstPageAndScrollToTop.
                loadingStatus = LoadingFooter.State.Error;
                setFooterViewStatus(false);
            }
            break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == REST_LOAD_POSTS_BY_CATEGORY || request.getId() == REST_LOAD_ORG_POSTS) {
            switch (state) {
                case RUNNING: {
                    loadingStatus = LoadingFooter.State.Loading;
                    setFooterViewStatus(true);
                }
                break;
                case QUIT: {
                    loadingStatus = LoadingFooter.State.Idle;
                    setFooterViewStatus(false);
                }
                break;
                case DONE: {
                    // DONE sets Idle and shows the footer text, whatever onRestComplete set;
                    // further loads are still gated by hasNext in both listeners.
                    loadingStatus = LoadingFooter.State.Idle;
                    setFooterViewStatus(false);
                }
                break;
            }
        } else if (request.getId() == REST_LOAD_ITEMS) {
            switch (state) {
                case QUIT: {
                    // Like onRestError, an abandoned item request marks the card failed only while
                    // the list is empty.
                    if (adapter == null || adapter.getCount() == 0) {
                        updateStatus(Status.LOAD_FAILED);
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows either the "more" text or the spinner in the footer, never both. The text's visibility
     * also decides whether the scroll listener acts.
     */
    private void setFooterViewStatus(boolean isLoading) {
        if (isLoading) {
            tvLoadingMore.setVisibility(View.GONE);
            loadingIndicatorView.setVisibility(View.VISIBLE);
        } else {
            tvLoadingMore.setVisibility(View.VISIBLE);
            loadingIndicatorView.setVisibility(View.GONE);
        }
    }
}
