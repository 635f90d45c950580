/*
 * Builds a banner carousel on a ViewPager whose adapter reads pages from mBanners by position.
 * bindData refills that list and tells the adapter to rebuild, and getView hands the pager to the
 * caller to place. Each page is made fresh in instantiateItem, so the list must only change
 * through bindData, which notifies the adapter.
 */
package com.taltevo.android.modual.launchpad.banner.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.actiondispatcher.DispatchingController;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.rest.banner.BannerDTO;

import java.util.ArrayList;
import java.util.List;

/** The full-width banner carousel: one page per banner, showing its name on a placeholder; a tap forwards its action. */
public class DefaultBannerView extends BaseBannerView {

    protected final ViewPager mPager;
    /**
     * The carousel's own list, filled in place by bindData rather than keeping the caller's list,
     * so the adapter always reads the data from the last bind.
     */
    private final List<BannerDTO> mBanners = new ArrayList<>();

    public DefaultBannerView(Activity activity) {
        super(activity);
        mPager = new ViewPager(activity);
        // A ViewPager needs an id to save and restore its current page with the view hierarchy
        // state.
        mPager.setId(R.id.banner_pager);
        mPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                WidgetUtils.dp2px(activity, 150)));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mBanners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(mActivity);
                page.setGravity(Gravity.CENTER);
                // Colours alternate by position: pages 0, 2, 4 take launchpad_banner_bg and pages
                // 1, 3 take the alt colour, so neighbouring pages differ.
                page.setBackgroundResource(position % 2 == 0 ? R.color.launchpad_banner_bg : R.color.launchpad_banner_bg_alt);
                page.setTextColor(0xffffffff);
                // Final so the click listener below keeps this page's banner even after the list
                // is refilled.
                final BannerDTO banner = mBanners.get(position);
                page.setText(banner.getName());
                // A tap carries out the banner's action, as a launchpad item's.
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DispatchingController.forward(mActivity, banner.getActionType(), banner.getName(), banner.getActionData());
                    }
                });
                // The page must be added to the container and returned as the page key, which
                // isViewFromObject then compares by identity.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the page view itself, so removing it undoes instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged,
                // so new banners show even when the page count stays the same.
                return POSITION_NONE;
            }
        });
    }

    @Override
    public View getView() {
        return mPager;
    }

    @Override
    public void bindData(List<BannerDTO> banners) {
        // A null list leaves the carousel with zero pages.
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        mPager.getAdapter().notifyDataSetChanged();
    }
}
