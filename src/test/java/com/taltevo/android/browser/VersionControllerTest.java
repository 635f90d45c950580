/*
 * Tests VersionController's web-package cycle against a StubServer. The app's start fetches the
 * newest package, EngineActivity pages open from its files by namespace, a newer package inserted
 * into the server's store is taken, and clearHistoryVersion keeps the current version. Each test
 * gets a new app whose onCreate starts the server and resets the static controller before the real
 * start. As a result, both tests begin by awaiting version 1.2.
 */
package com.taltevo.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.stub.server.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Makes Robolectric build StartedOnTheStandIn as the application for each test, so the server is
 * running before TaltevoApp's own onCreate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VersionControllerTest.StartedOnTheStandIn.class)
public class VersionControllerTest {

    /** The app's own start, with the REST stand-in already up (as the server is for a device). */
    public static class StartedOnTheStandIn extends TaltevoApp {
        /**
         * Static so that tearDown, which holds no app reference, can stop the server that onCreate
         * started.
         */
        static StubServer server;

        @Override
        public void onCreate() {
            try {
                // Both steps run before super.onCreate, because the app's start already asks for a
                // version through the controller.
                server = RestStandIn.start(this);
                // A controller of an earlier test holds that test's app.
                forgetController();
            } catch (Exception e) {
                // onCreate cannot throw checked exceptions, so a failure is rethrown unchecked and
                // stops the test run.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** The next VersionController.get makes a new controller, as an app's start does. */
    static void forgetController() throws ReflectiveOperationException {
        Field controller = VersionController.class.getDeclaredField("sController");
        controller.setAccessible(true);
        // Field.set with a null target writes the static field, dropping the cached controller.
        controller.set(null, null);
    }

    @After
    public void tearDown() {
        StartedOnTheStandIn.server.stop();
    }

    @Test
    public void theAppsStartDownloadsTheNewestWebPackageAndItsPagesOpenFromIt() {
        Application app = RuntimeEnvironment.getApplication();
        final VersionController controller = VersionController.get(app);
        // The value is compared exactly with the float literal, so the await ends only when
        // getCurrentVersion returns 1.2f.
        RestStandIn.await(() -> controller.getCurrentVersion() == 1.2f);

        String path = controller.getCurrentPath();
        assertTrue(path, path.endsWith("/version1.2/release"));
        // The downloaded index.html contains the package's marker text, which shows the files were
        // written under the release path.
        assertTrue(Utiles.readFile(new File(Uri.parse(path).getPath(), "index.html")).contains("web package 1.2"));

        // The package's pages open by namespace.
        Intent intent = new Intent(app, EngineActivity.class).putExtra("start_mode", 0).putExtra("content", "{\"namespace\":\"web/home\"}");
        EngineActivity screen = Robolectric.buildActivity(EngineActivity.class, intent).setup().get();
        WebViewFragment fragment = (WebViewFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The namespace web/home resolves to index.html inside the current release path.
        assertEquals(path + "/index.html", shadowOf(fragment.getWebView()).getLastLoadedUrl());

        // The page's openImage opens the package's image viewer with the image.
        fragment.getWebPage().getBridge().invoke("android.common", "openImage", "{\"arg\":{\"arg\":\"https://example.org/i.png\"}}");
        RestStandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        EngineActivity viewer = Robolectric.buildActivity(EngineActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        String url = shadowOf(((WebViewFragment) viewer.getSupportFragmentManager().getFragments().get(0)).getWebView()).getLastLoadedUrl();
        // The viewer page receives the image as a URL-encoded JSON arg, with its slashes escaped
        // as \/.
        assertEquals(path + "/image-viewer.html?arg=" + Uri.encode("{\"url\":\"https:\\/\\/example.org\\/i.png\"}"), url);
        assertTrue(new File(Uri.parse(url).getPath()).isFile());

        // Clearing old versions keeps the current one.
        controller.clearHistoryVersion();
        // The current version's files must survive clearHistoryVersion.
        assertTrue(new File(Uri.parse(path).getPath(), "index.html").isFile());
    }

    @Test
    public void aNewerPackageIsTakenOnceAndItsPagesAreFoundAfterAnEarlierLookUpAndAClearing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final VersionController controller = VersionController.get(app);
        RestStandIn.await(() -> controller.getCurrentVersion() == 1.2f);
        // Version 1.2 has no web/news namespace, so findPath returns an empty list.
        assertTrue(PathManager.findPath(app, "web/news").isEmpty());

        // Version 1.3 has empty release and template lists and declares two namespaces, of which
        // only web/news has a config.
        StartedOnTheStandIn.server.getStore().insert("webPackages", (JsonObject) new JsonParser().parse("{\"version\":1.3,\"release\":[],\"template\":[],"
                + "\"namespaceConfig\":[{\"namespace\":\"web/draft\"},{\"namespace\":\"web/news\",\"config\":{\"url\":\"news.html\"}}]}"));
        // checkVersion is retried on each poll until the controller has taken 1.3.
        RestStandIn.await(() -> {
            controller.checkVersion();
            return controller.getCurrentVersion() == 1.3f;
        });
        assertEquals(1, PathManager.findPath(app, "web/news").size());
        // Clearing old versions keeps the current version's pages.
        controller.clearHistoryVersion();
        // The entry's path field holds the namespace's config JSON as a string, and it is still
        // present after the clearing.
        assertEquals("{\"url\":\"news.html\"}", PathManager.findPath(app, "web/news").get(0).path);

        // The app's next start asks again and downloads nothing: it has the server's version.
        forgetController();
        // A thread-safe list, because listener calls may arrive on another thread while the test
        // polls the list.
        List<Boolean> downloading = new CopyOnWriteArrayList<>();
        VersionController.get(app).addListener(downloading::add);
        VersionController.get(app).checkVersion();
        RestStandIn.await(() -> !downloading.isEmpty());
        // The first report is false: no download starts when the local version matches the
        // server's.
        assertFalse(downloading.get(0));
    }
}
