package com.taltevo.android.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.stub.share.SharePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * The share channels offered in share dialogs (items whose ids {@link #share} takes): WeChat friends and moments
 * through the share platform, and, on request, copying the link and the system's share sheet.
 */
public class ShareHelper {

    public static final int ID_COPY_LINK = 153;
    public static final int ID_WECHAT_MOMENTS = 256;
    public static final int ID_WECHAT_FRIEND = 512;
    public static final int ID_SYSTEM = 1024;

    /**
     * @param withCopyLink  also offer copying the link
     * @param withSystem    also offer the system's share sheet
     */
    public List<Item> shareItems(boolean withCopyLink, boolean withSystem) {
        List<Item> items = new ArrayList<>();
        items.add(new Item(ID_WECHAT_FRIEND, R.drawable.share_wechat_friend, R.string.share_wechat_friend));
        items.add(new Item(ID_WECHAT_MOMENTS, R.drawable.share_wechat_moments, R.string.share_wechat_moments));
        if (withCopyLink) {
            items.add(new Item(ID_COPY_LINK, R.drawable.selector_action_copy, R.string.dialog_copy_link));
        }
        if (withSystem) {
            items.add(new Item(ID_SYSTEM, R.drawable.share_system, R.string.share_system));
        }
        return items;
    }

    /**
     * Shares on the channel of the item with this id.
     *
     * @param contentType SharePlatform.CONTENT_WEB_PAGE (the link) or CONTENT_IMAGE (the image)
     * @param imagePath   a local image, or null
     * @param toastResult whether to tell the user whether the platform took the share
     */
    public void share(Context context, int id, int contentType, String imagePath, String title, String description,
                      String linkUrl, String imageUrl, boolean toastResult) {
        switch (id) {
            case ID_WECHAT_FRIEND:
            case ID_WECHAT_MOMENTS:
                int channel = id == ID_WECHAT_FRIEND ? SharePlatform.CHANNEL_FRIEND : SharePlatform.CHANNEL_MOMENTS;
                boolean sent = SharePlatform.send(new SharePlatform.Share(channel, contentType, title, description,
                        linkUrl, imageUrl, imagePath));
                if (toastResult) {
                    ToastManager.showToastShort(context, sent ? R.string.share_sent : R.string.share_failed);
                }
                break;
            case ID_COPY_LINK:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", linkUrl));
                ToastManager.showToastShort(context, R.string.share_link_copied);
                break;
            case ID_SYSTEM:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, title);
                send.putExtra(Intent.EXTRA_TEXT, linkUrl == null ? title : title + " " + linkUrl);
                Intent chooser = Intent.createChooser(send, title);
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
                break;
            default:
                break;
        }
    }
}
