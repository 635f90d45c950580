/*
 * Builds a list dialog of share channels, sends the chosen one as a web-page share through
 * SharePlatform, and broadcasts the outcome locally. show() picks the channels and their labels,
 * then wires a row-click listener and a cancel listener. Both listeners end in report(), which
 * packs the constructor's id with a status into one intent.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.stub.share.SharePlatform;

/**
 * Lets the user share a link on a channel (the one asked for, or a choice of WeChat friends and
 * moments) and tells the outcome by the local broadcast ACTION_SHARE: share_id_key (the id given),
 * share_status_key (0 shared, -1 failed, -3 cancelled) and key_channel.
 */
public class ShareDialog {
    public static final String ACTION_SHARE = "com.taltevo.android.jinmao.localaction.wx_share";
    private static final String[] CHANNELS = {"wechat", "moments"};

    private final Context context;
    private final int id;
    private final String channel, title, desc, link, imgUrl;
    private final boolean cancelable;

    public ShareDialog(Context context, int id, String channel, String title, String desc, String link, String imgUrl, boolean cancelable) {
        this.context = context;
        this.id = id;
        this.channel = channel;
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.imgUrl = imgUrl;
        this.cancelable = cancelable;
    }

    public void show() {
        // An empty or null channel offers both entries of CHANNELS; any other value is offered
        // alone, even one that is not in CHANNELS.
        final String[] channels = TextUtils.isEmpty(channel) ? CHANNELS : new String[]{channel};
        String[] names = new String[channels.length];
        for (int i = 0; i < channels.length; i++) {
            // Only the two known channels get string-resource labels; an unknown channel is shown
            // by its raw name.
            names[i] = "moments".equals(channels[i]) ? context.getString(R.string.share_moments)
                    : "wechat".equals(channels[i]) ? context.getString(R.string.share_wechat) : channels[i];
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.share_title)
                .setCancelable(cancelable)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes channels, the same array the labels came from, so the
                        // clicked row maps back to its channel. Any channel but "moments", an
                        // unknown one included, is sent as a friend share.
                        boolean shared = SharePlatform.send(new SharePlatform.Share("moments".equals(channels[which])
                                ? SharePlatform.CHANNEL_MOMENTS : SharePlatform.CHANNEL_FRIEND,
                                SharePlatform.CONTENT_WEB_PAGE, title, desc, link, imgUrl, null));
                        // The boolean from send picks the status: true gives 0, false gives -1.
                        report(shared ? 0 : -1, channels[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Runs only when the dialog is cancelled, not when a row click dismisses
                        // it, so one showing reports either a share result or -3, never both.
                        report(-3, null);
                    }
                })
                .show();
    }

    private void report(int status, String sharedChannel) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra("share_id_key", id);
        intent.putExtra("share_status_key", status);
        // The channel is null for a cancel, so receivers must allow a missing key_channel.
        intent.putExtra("key_channel", sharedChannel);
        // The local broadcast reaches only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
