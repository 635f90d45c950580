/*
 * Gives LaunchPadBaseView a fixed grey notice view and reports the widget finished on bind. Every
 * subclass that only passes its arguments through shows the same notice.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.RequestHandler;

/** A widget this app does not draw: a notice that it is not supported. */
public class UnSupport extends LaunchPadBaseView {

    public UnSupport(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        TextView notice = new TextView(mContext);
        notice.setBackgroundResource(R.color.bg_grey_light);
        notice.setGravity(Gravity.CENTER);
        notice.setMinHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.default_textview_height));
        notice.setText(R.string.notice_media_no_support);
        return notice;
    }

    @Override
    public void bindView() {
        // Nothing is fetched, so binding marks the widget finished at once.
        updateStatus(LaunchPadBaseView.Status.LOAD_FINISHED);
    }
}
