package com.taltevo.android.modual.launchpad.banner.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.rest.banner.BannerDTO;

import java.util.List;

/** A look of the banner carousel; each subclass has an (Activity) constructor (ViewStyleMapping builds it). */
public abstract class BaseBannerView {

    protected final Activity mActivity;

    public BaseBannerView(Activity activity) {
        mActivity = activity;
    }

    public abstract View getView();

    public abstract void bindData(List<BannerDTO> banners);
}
