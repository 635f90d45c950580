/*
 * A launch-pad widget that shows a banner carousel. The carousel is filled from two sources that
 * run at the same time: a local BannerCache read on a background task, and a REST request for the
 * layout's banner group. A few flags shared by the callbacks decide which result is shown and
 * which status is reported. The visual style comes from the layout group and is resolved through
 * ViewStyleMapping into a BaseBannerView subclass, which is built by reflection. bindView must run
 * after newView, because the carousel is added to the frame that newView inflates.
 */
package com.taltevo.android.modual.launchpad.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.cache.BannerCache;
import com.taltevo.android.modual.launchpad.banner.view.BaseBannerView;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.rest.banner.GetBannersRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.banner.GetBannersRestResponse;
import com.taltevo.rest.ui.banner.GetBannersBySceneCommand;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class Banner extends LaunchPadBaseView implements RestCallback{

    private FrameLayout view;
    private GsonRequest mRequest;
    private String restTag = "";
    private List<BannerDTO> mBannerDTOS;
    private BaseBannerView mBannerView;

    /**
     * Shared between the cache task and the REST callbacks. They record whether the remote call
     * has ended, whether the cache read has returned, and whether the remote call failed before
     * the cache read returned.
     */
    private boolean mFinishLoadFromRemote = false;
    private boolean mFinishLoadFromLocal = false;
    private boolean mRemoteLoadFailure = false;

    public Banner(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        mHiddenInEmpty = true;
        view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_banner,null);
        return view;
    }

    @Override
    public void bindView() {
        // The carousel is built before either load starts, because both the cache path and the
        // remote path bind their data into mBannerView.
        initViews();
        updateStatus(Status.LOADING);
        loadFromCache();
        loadItems();
    }

    @Override
    public void updateData() {
        super.updateData();
        loadItems();
    }

    @Override
    public void onDestroy() {
        mRequestHandler.cancel(mRequest);
        view = null;
        super.onDestroy();
    }

    private void initViews() {
        // A null layout group passes a null style, and ViewStyleMapping resolves that to the
        // default carousel.
        Class<? extends BaseBannerView> clazz = new ViewStyleMapping().getViewClassByStyle(mLayoutGroup == null? null : mLayoutGroup.getStyle());

        try {
            // Needs a constructor that takes exactly one Activity. If any of the four caught
            // reflection exceptions occurs, it is printed, mBannerView is not assigned and nothing
            // is added to the frame.
            Constructor constructor = clazz.getDeclaredConstructor(Activity.class);
            mBannerView = (BaseBannerView) constructor.newInstance(mContext);
            if(view != null) {
                view.addView(mBannerView.getView());
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadFromCache() {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<BannerDTO>, Object>(mContext) {

            @Override
            protected List<BannerDTO> doInBackground(Object weakTarget, Object... params) {
                // Reads the cache with the same scene token, location and group as the remote
                // request, so both sources describe the same banners.
                return BannerCache.get(Banner.this.mContext, SceneHelper.getToken(), mItemLocation, parseTargetGroup(mLayoutGroup));
            }

            @Override
            protected void onPostExecute(Object weakTarget, List<BannerDTO> list) {
                mFinishLoadFromLocal = true;
                // Cached banners are shown only while the remote result is still pending, or when
                // the remote call has already failed. A successful remote result is never
                // overwritten by older cached data.
                if(!mFinishLoadFromRemote || mRemoteLoadFailure){
                    refreshBanner(list);
                }
            }
        });
    }

    private void loadItems() {
        String group = parseTargetGroup(mLayoutGroup);
        // With an empty group no request is sent, and only the cached banners can appear.
        if(!Utils.isNullString(group)) {
            GetBannersBySceneCommand cmd = new GetBannersBySceneCommand();
            cmd.setBannerLocation(mItemLocation);
            cmd.setBannerGroup(group);
            cmd.setSceneToken(SceneHelper.getToken());

            synchronized (restTag) {
                // restTag is set before the request is sent, so onRestComplete can compare each
                // response's command text with the latest command. Responses from earlier commands
                // are then dropped.
                restTag = cmd.toString();
                cancelUpdateData();

                GetBannersRequest request = new GetBannersRequest(mContext, cmd);
                request.setRestCallback(this);
                mRequest = request.call();
                mRequestHandler.call(mRequest);
            }
        }
    }

    private void refreshBanner(List<BannerDTO> list) {
        // An identical non-empty list, compared by its JSON form, only reports LOAD_FINISHED and
        // skips rebinding. Example: the cache returns [A], then the remote call returns [A]; the
        // second call returns at this point.
        if (CollectionUtils.isNotEmpty(list) && GsonHelper.toJson(list).equals(GsonHelper.toJson(mBannerDTOS))){
            updateStatus(Status.LOAD_FINISHED);
            return;
        }
        // A null list is bound as an empty list, so bindData never receives null.
        mBannerDTOS = list == null? new ArrayList<>():list;
        mBannerView.bindData(mBannerDTOS);

        if(list != null && list.size()!= 0) {
            if(view != null) {
                view.setVisibility(View.VISIBLE);
            }
            updateStatus(Status.LOAD_FINISHED);
        } else {
            // An empty list counts as a failure only when the remote call has already failed.
            // Otherwise the status is left for the remote result to set.
            if(mRemoteLoadFailure){
                updateStatus(Status.LOAD_FAILED);
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Ignore responses to requests that are no longer current
        if (request.getCommand() != null && restTag != null && !request.getCommand().toString().equals(restTag))
            return true;
        mFinishLoadFromRemote = true;
        List<BannerDTO> dtos = ((GetBannersRestResponse)(response)).getResponse();
        refreshBanner(dtos);
        //这里的处理：在onRestComplete中如果没有拿到数据的话应该是数据缺失,而在onRestError中则是真实网络错误
        if (dtos == null || dtos.size() == 0) {
            // A successful response with no banners ends in EMPTY, which overrides any status that
            // refreshBanner set.
            updateStatus(Status.EMPTY);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        onGetBannerFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            // Each new run clears both remote flags. This lets a repeated updateData be judged
            // independently of how the previous request ended.
            case RUNNING: {
                mFinishLoadFromRemote = false;
                mRemoteLoadFailure = false;
                break;
            }
            case DONE: {
                mFinishLoadFromRemote = true;
                break;
            }
            case QUIT: {
                onGetBannerFailed();
                break;
            }
        }
    }

    /**
     * If the cache read has already returned, the status depends on whether it left banners
     * showing. If it has not, the failure is only recorded, and the cache callback will still
     * render its list. An empty list in that case leads to LOAD_FAILED.
     */
    private void onGetBannerFailed() {
        mFinishLoadFromRemote = true;
        if (mFinishLoadFromLocal) {
            if (CollectionUtils.isEmpty(mBannerDTOS)) {
                updateStatus(Status.LOAD_FAILED);
            } else {
                updateStatus(Status.LOAD_FINISHED);
            }
        } else {
            mRemoteLoadFailure = true;
        }
    }
}
