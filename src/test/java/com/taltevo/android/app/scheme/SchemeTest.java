/*
 * Checks that Scheme.fromScheme maps each link string to its handler class by scheme and host, and
 * falls back to UnsupportScheme.
 */
package com.taltevo.android.app.scheme;

import static org.junit.Assert.assertEquals;

import com.taltevo.android.app.scheme.impl.ActivityScheme;
import com.taltevo.android.app.scheme.impl.BrowserScheme;
import com.taltevo.android.app.scheme.impl.MessageScheme;
import com.taltevo.android.app.scheme.impl.RouterScheme;
import com.taltevo.android.app.scheme.impl.UnsupportScheme;

import org.junit.Test;

public class SchemeTest {

    @Test
    public void eachLinkGetsItsHandlerAndAnythingElseTheUnsupportedOne() {
        assertEquals(BrowserScheme.class, Scheme.fromScheme("zl://browser/i?url=http://localhost"));
        // Under the numbered zl- prefix the host picks the handler: activity, message and
        // enterprise-bulletin each get their own class.
        assertEquals(ActivityScheme.class, Scheme.fromScheme("zl-999925://activity/detail?id=1"));
        assertEquals(MessageScheme.class, Scheme.fromScheme("zl-999925://message/open"));
        assertEquals(RouterScheme.class, Scheme.fromScheme("zl-999925://enterprise-bulletin/list"));
        // An unknown host, a string with no scheme, and null all fall back to UnsupportScheme
        // instead of throwing.
        assertEquals(UnsupportScheme.class, Scheme.fromScheme("zl-999925://unknown/"));
        assertEquals(UnsupportScheme.class, Scheme.fromScheme("--x"));
        assertEquals(UnsupportScheme.class, Scheme.fromScheme(null));
        assertEquals("zl://browser", Scheme.ZL_BROWSER.getScheme());
    }
}
