/*
 * Exercises the cache content provider through the application's ContentResolver under
 * Robolectric, where the uid saved in LocalPreferences decides which rows a caller sees. Each test
 * starts as uid 7 through logIn and ends by destroying the CacheDBHelper instance. The path helper
 * builds path_reference rows, and paths reads them back as one string sorted by path, so
 * assertions compare a single value. Tests cover insert, bulk insert, update, getType, the limit
 * parameter, per-user delete and change notifications, then the FUNCTION_CACHE call's
 * delete-then-insert and its rollback, and refusal of an unknown URI.
 */
package com.taltevo.android.cache.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider.CacheUri;
import com.taltevo.android.preferences.LocalPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void logIn() {
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 7L);
    }

    @After
    public void closeDatabase() {
        // Destroying the helper after each test means the next test does not reuse this test's
        // open database instance.
        CacheDBHelper.destroyInstance();
    }

    /**
     * Every row written here has type 2; login_account and table_version are never set, so the 7
     * and 103 that paths reports are filled in by the provider.
     */
    private static ContentValues path(String namespace, String path) {
        ContentValues values = new ContentValues();
        values.put("type", 2);
        values.put("namespace", namespace);
        values.put("path", path);
        return values;
    }

    private String paths(String namespace) {
        // Sorting by path keeps the output stable; rows A and B of uid 7 with version 103 render
        // as "A@7v103 B@7v103".
        Cursor c = resolver.query(CacheUri.PATH_REFERENCE, new String[]{"path", "login_account", "table_version"},
                "namespace=?", new String[]{namespace}, "path");
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            sb.append(c.getString(0)).append('@').append(c.getLong(1)).append('v').append(c.getInt(2)).append(' ');
        }
        c.close();
        // trim drops the trailing space, and an empty cursor yields "".
        return sb.toString().trim();
    }

    @Test
    public void rowsAreWrittenReadAndNotifiedForTheCurrentUser() {
        Uri row = resolver.insert(CacheUri.PATH_REFERENCE, path("app/a", "A"));
        // Stripping a trailing "/<digits>" from the returned URI gives back the table URI, so
        // insert returns the table URI with the new row id appended.
        assertEquals(CacheUri.PATH_REFERENCE, Uri.parse(row.toString().replaceAll("/\\d+$", "")));
        assertEquals(2, resolver.bulkInsert(CacheUri.PATH_REFERENCE, new ContentValues[]{path("app/a", "B"), path("app/b", "C")}));
        // The app/b row is left out by the namespace selection, leaving A and B.
        assertEquals("A@7v103 B@7v103", paths("app/a"));

        ContentValues rename = new ContentValues();
        rename.put("path", "A2");
        // Updating through the row URI changes only that row, so later reads show A2 in place of
        // A.
        assertEquals(1, resolver.update(row, rename, null, null));
        // The dir MIME type is returned even for a single-row URI.
        assertEquals("vnd.android.cursor.dir/vnd.taltevo.phenix.path_reference", resolver.getType(row));
        // The limit query parameter caps the cursor at one row although uid 7 owns three.
        Cursor limited = resolver.query(CacheUri.PATH_REFERENCE.buildUpon().appendQueryParameter("limit", "1").build(),
                null, null, null, null);
        assertEquals(1, limited.getCount());
        limited.close();

        // Another user sees none of these rows, and clearing the table clears only their own.
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 8L);
        assertEquals("", paths("app/a"));
        resolver.insert(CacheUri.PATH_REFERENCE, path("app/a", "Z"));
        // A delete with no selection removes only uid 8's one row Z and returns 1, not the rows of
        // both users.
        assertEquals(1, resolver.delete(CacheUri.PATH_REFERENCE, null, null));
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 7L);
        // Back as uid 7, the rows are untouched by uid 8's delete.
        assertEquals("A2@7v103 B@7v103", paths("app/a"));
        // The row URI plus a matching selection deletes exactly the renamed row.
        assertEquals(1, resolver.delete(row, "path=?", new String[]{"A2"}));
        assertEquals("B@7v103", paths("app/a"));

        List<Uri> notified = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri n : shadowOf(resolver).getNotifiedUris()) {
            notified.add(n.uri);
        }
        // Notifications went out both for the row URI used by update and delete and for the table
        // URI.
        assertTrue(notified.contains(row) && notified.contains(CacheUri.PATH_REFERENCE));
    }

    @Test
    public void functionCacheReplacesRowsInOneTransaction() {
        // The app/b row lies outside the selection below, so it shows that the replace leaves
        // other rows alone.
        resolver.bulkInsert(CacheUri.PATH_REFERENCE, new ContentValues[]{path("app/a", "old"), path("app/b", "kept")});
        Bundle extras = new Bundle();
        extras.putParcelable("uri", CacheUri.PATH_REFERENCE);
        extras.putString("selection", "namespace=?");
        extras.putStringArray("selectionArgs", new String[]{"app/a"});
        extras.putParcelableArray("contentValues", new ContentValues[]{path("app/a", "new1"), path("app/a", "new2")});
        // FUNCTION_CACHE takes uri, selection, selectionArgs and contentValues from the extras,
        // deletes the rows the selection matches and inserts the new values.
        resolver.call(CacheUri.PATH_REFERENCE, CacheProvider.FUNCTION_CACHE, null, extras);
        assertEquals("new1@7v103 new2@7v103", paths("app/a"));
        assertEquals("kept@7v103", paths("app/b"));

        // Without the new rows the insert part fails, and the delete before it is rolled back.
        extras.remove("contentValues");
        try {
            // With contentValues missing, the call throws NullPointerException.
            resolver.call(CacheUri.PATH_REFERENCE, CacheProvider.FUNCTION_CACHE, null, extras);
            fail();
        } catch (NullPointerException expected) {
        }
        // app/a still holds new1 and new2, so the delete done by the failed call did not persist.
        assertEquals("new1@7v103 new2@7v103", paths("app/a"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownUriIsRefused() {
        // A URI the provider does not match makes query throw IllegalArgumentException.
        resolver.query(Uri.parse("content://com.taltevo.android.jinmao.phoenix.cacheprovider/nothing"), null, null, null, null);
    }
}
