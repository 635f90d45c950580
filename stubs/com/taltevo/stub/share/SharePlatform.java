/*
 * Stand-in for the share platforms (WeChat and others, whose SDKs and apps are not to be had here): it
 * records each share it is given and takes it, as a platform app would once it opens.
 */
package com.taltevo.stub.share;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharePlatform {

    /** What was shared: the channel and the content. */
    public static class Share {
        public final String channel, title, desc, link, imgUrl;

        Share(String channel, String title, String desc, String link, String imgUrl) {
            this.channel = channel;
            this.title = title;
            this.desc = desc;
            this.link = link;
            this.imgUrl = imgUrl;
        }
    }

    private static final List<Share> SHARES = Collections.synchronizedList(new ArrayList<Share>());

    /** Hands a share to the platform; false when there is nothing to share. */
    public static boolean share(String channel, String title, String desc, String link, String imgUrl) {
        if ((link == null || link.isEmpty()) && (title == null || title.isEmpty())) {
            return false;
        }
        SHARES.add(new Share(channel, title, desc, link, imgUrl));
        return true;
    }

    public static List<Share> shares() {
        return new ArrayList<>(SHARES);
    }
}
