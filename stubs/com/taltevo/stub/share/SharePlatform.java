/*
 * Stand-in for the social share platform (WeChat's share SDK and the WeChat app it hands shares to), which can't be
 * had here. It takes a share for one channel, refuses one that has nothing to show (no title, or no link for a web
 * page / no image for an image share), and keeps the shares it took, newest last; nothing leaves this process.
 */
package com.taltevo.stub.share;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharePlatform {

    /** A chat with a friend. */
    public static final int CHANNEL_FRIEND = 0;
    /** The user's moments (timeline). */
    public static final int CHANNEL_MOMENTS = 1;

    public static final int CONTENT_WEB_PAGE = 0;
    public static final int CONTENT_IMAGE = 1;

    /** One share as it was handed over. */
    public static class Share {
        public final int channel;
        public final int contentType;
        public final String title;
        public final String description;
        public final String linkUrl;
        public final String imageUrl;
        public final String imagePath;

        public Share(int channel, int contentType, String title, String description, String linkUrl,
                     String imageUrl, String imagePath) {
            this.channel = channel;
            this.contentType = contentType;
            this.title = title;
            this.description = description;
            this.linkUrl = linkUrl;
            this.imageUrl = imageUrl;
            this.imagePath = imagePath;
        }
    }

    private static final List<Share> sShared = new ArrayList<>();

    /** @return whether the platform took the share */
    public static synchronized boolean send(Share share) {
        if (isEmpty(share.title)) {
            return false;
        }
        boolean hasContent = share.contentType == CONTENT_IMAGE
                ? !isEmpty(share.imagePath) || !isEmpty(share.imageUrl)
                : !isEmpty(share.linkUrl);
        if (!hasContent) {
            return false;
        }
        sShared.add(share);
        return true;
    }

    /** The shares taken so far, oldest first. */
    public static synchronized List<Share> shared() {
        return Collections.unmodifiableList(new ArrayList<>(sShared));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
