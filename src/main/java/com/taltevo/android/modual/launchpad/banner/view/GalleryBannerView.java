package com.taltevo.android.modual.launchpad.banner.view;

import android.app.Activity;

import com.taltevo.android.sdk.widget.utils.WidgetUtils;

/** The "Shape" banner carousel: the neighbour pages peek in at the sides. */
public class GalleryBannerView extends DefaultBannerView {

    public GalleryBannerView(Activity activity) {
        super(activity);
        int side = WidgetUtils.dp2px(activity, 24);
        mPager.setClipToPadding(false);
        mPager.setPadding(side, 0, side, 0);
        mPager.setPageMargin(WidgetUtils.dp2px(activity, 8));
    }
}
