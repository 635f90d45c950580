/*
 * Title bar shown at the top of a launchpad widget, made of an icon loaded from a URL and an
 * HTML-formatted text line taken from an inflated layout. setData hides the whole bar when both
 * title and icon URL are empty, and otherwise loads the icon, sets the text and applies the given
 * text gravity.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

public class LaunchPadWidgetTitleView extends LinearLayout {

    private LayoutInflater mLayoutInflater;
    private NetworkImageView mImageIcon;
    private TextView mTvTitle;

    private LinearLayout.LayoutParams mImageViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

    private String mTitle;
    private String mIconUrl;
    private int mTitleGravity = Gravity.LEFT;

    public LaunchPadWidgetTitleView(Context context) {
        super(context);
        init();
    }

    public LaunchPadWidgetTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaunchPadWidgetTitleView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so the icon and title views always exist before setData is
     * called.
     */
    private void init() {
        mLayoutInflater = LayoutInflater.from(getContext());
        mLayoutInflater.inflate(R.layout.layout_launchpad_title_view, this, true);
        mImageIcon = (NetworkImageView) findViewById(R.id.iv_icon);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public void setData(String title, String iconUrl,int titleGravity) {
        mTitle = title;
        mIconUrl = iconUrl;
        mTitleGravity = titleGravity;
        // The bar is hidden only when both are empty; a title with no icon, or an icon with no
        // title, still shows.
        if (Utils.isNullString(mTitle) && Utils.isNullString(mIconUrl)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // An empty URL leaves the icon empty.
        mImageIcon.setImageUrl(mIconUrl, new ImageLoader(VolleyTrigger.getRequestQueue(), new ImageLoader.ImageCache() {
            // A new ImageLoader is built on each setData call, and its cache never returns a
            // bitmap and never keeps one.
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        }));
        // A null title is shown as empty text, and the title string is parsed as HTML, so markup
        // inside it is rendered.
        mTvTitle.setText(Html.fromHtml(mTitle == null ? "" : mTitle));
        // Measures the title at its natural size with no limits from the parent.
        mTvTitle.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mTvTitle.setGravity(mTitleGravity);
    }

}
