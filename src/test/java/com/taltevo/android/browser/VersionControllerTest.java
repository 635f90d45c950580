package com.taltevo.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.stub.server.StubServer;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionControllerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = RestStandIn.start(RuntimeEnvironment.getApplication());
        // A controller of an earlier test holds that test's app.
        Field controller = VersionController.class.getDeclaredField("sController");
        controller.setAccessible(true);
        controller.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theNewestWebPackageIsDownloadedAndItsPagesOpenFromIt() {
        Application app = RuntimeEnvironment.getApplication();
        final VersionController controller = VersionController.get(app);
        assertEquals(1.1f, controller.getCurrentVersion(), 0f);
        controller.checkVersion();
        RestStandIn.await(() -> controller.getCurrentVersion() == 1.2f);

        String path = controller.getCurrentPath();
        assertTrue(path, path.endsWith("/version1.2/release"));
        assertTrue(Utiles.readFile(new File(Uri.parse(path).getPath(), "index.html")).contains("web package 1.2"));

        // The package's pages open by namespace.
        Intent intent = new Intent(app, EngineActivity.class).putExtra("start_mode", 0).putExtra("content", "{\"namespace\":\"web/home\"}");
        EngineActivity screen = Robolectric.buildActivity(EngineActivity.class, intent).setup().get();
        WebViewFragment fragment = (WebViewFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(path + "/index.html", shadowOf(fragment.getWebView()).getLastLoadedUrl());

        // Clearing old versions keeps the current one.
        controller.clearHistoryVersion();
        assertTrue(new File(Uri.parse(path).getPath(), "index.html").isFile());
    }
}
