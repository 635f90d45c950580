/*
 * Builds the Android options menu from a JSON description supplied by page script, and reports
 * menu and button presses back to that script. open keeps the latest JsContext and asks the
 * activity to rebuild the menu; createOptionsMenu then reads its "menus" and "interceptButton"
 * entries, giving each item an id in a block reserved for this web view. onOptionsItemSelected and
 * onBackPressed send the chosen entry back through the same context without ending it. Icon
 * bitmaps are decoded from local files and scaled, and each is recycled on the next rebuild or
 * when the feature is recycled.
 */
package com.taltevo.android.browser.features;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuFeature extends Feature {

    private static final String TAG = MenuFeature.class.getSimpleName();

    /**
     * Icon edge in pixels for 32 dp, for example 64 at a density of 2.0.
     */
    private int drawableSize;

    /**
     * Static table shared by every instance: each slot holds a web view hash, and the slot index
     * picks that view's block of menu ids.
     */
    private static int[] sIdMap = new int[20];
    private int webId;
    private int webIdIndex;

    private boolean interceptBackButton;
    private JsContext lastJsContext;
    private SparseArray<JSONObject> map = new SparseArray<JSONObject>();
    private ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();
    private JSONObject ret = new JSONObject();

    public MenuFeature(FeatureProxy proxy) {
        super(proxy);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        drawableSize = (int) (32 * metrics.density);

        webId = getWebView().hashCode();
        // Takes the first free slot. If all 20 are taken, webIdIndex stays 0 and this view uses
        // the first block of ids.
        for (int i = 0; i < sIdMap.length; ++i) {
            if (sIdMap[i] == 0) {
                sIdMap[i] = webId;
                webIdIndex = i;
                break;
            }
        }

    }

    @Override
    protected void onRecycle() {
        lastJsContext = null;
        // Clears the slot only while it still holds this view's hash, so a slot already taken over
        // by another view is not freed.
        if (sIdMap[webIdIndex] == webId) {
            sIdMap[webIdIndex] = 0;
        }
        while (!bitmapDrawables.isEmpty()) {
            bitmapDrawables.remove(0).getBitmap().recycle();
        }
        super.onRecycle();
    }

    public void createOptionsMenu(Menu menu) {
        if (lastJsContext == null) {
            return;
        }

        map.clear();
        while (!bitmapDrawables.isEmpty()) {
            bitmapDrawables.remove(0).getBitmap().recycle();
        }

        interceptBackButton = false;

        JSONArray jsonArr = lastJsContext.getArg().optJSONArray("menus");
        // j counts only "item" entries and starts at 1, so at slot 2 the third item gets id 203;
        // "group" entries and unknown types are skipped without using an id.
        for (int i = 0, count = jsonArr == null ? 0 : jsonArr.length(), j = 1; i < count; ++i) {
            JSONObject item = jsonArr.optJSONObject(i);
            String type = item.optString("type", "item");
            if ("group".equalsIgnoreCase(type)) {
                continue;
            }

            if ("item".equalsIgnoreCase(type)) {
                int id = webIdIndex * 100 + j;
                map.put(id, item);

                MenuItem menuItem = menu.add(0, id, 0, item.optString("text", ""));
                loadIcon(menuItem, item.optString("icon", null));
                menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                ++j;
            } else {
                ELog.w(TAG, "createOptionsMenu nonsupport type [" + type + "] in " + item.toString());
                continue;
            }

        }

        JSONArray buttons = lastJsContext.getArg().optJSONArray("interceptButton");
        for (int i = 0, count = buttons == null ? 0 : buttons.length(); i < count; ++i) {
            String name = buttons.optString(i);
            if ("home".equalsIgnoreCase(name)) {
                JSONObject back = new JSONObject();
                try {
                    back.put("id", "home");
                    // Registers the system home id only when "home" is listed, which is how
                    // onOptionsItemSelected knows to handle the up button.
                    map.put(android.R.id.home, back);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("back".equalsIgnoreCase(name)) {
                interceptBackButton = true;
            }
        }

    }

    private void loadIcon(MenuItem menuItem, String url) {
        if (url == null) {
            return;
        }

        // http and https icons are skipped, so those items show text only.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // Remote icons are not loaded
        } else if (url.startsWith("file:")) {
            menuItem.setIcon(createDrawable(url.substring("file://".length())));
        } else {
            String path = getWebView().getBasePath() + url;
            path = path.substring("file://".length());
            menuItem.setIcon(createDrawable(path));
        }
    }

    private Drawable createDrawable(String path) {
        File file = new File(path);
        if (file.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (bmp == null) {
                return null;
            }
            // The original bitmap is recycled only when scaling made a new one, since
            // createScaledBitmap may return the input itself.
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, drawableSize, drawableSize, true);
            if (bmp != scaled) {
                bmp.recycle();
            }
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), scaled);
            // Kept so the bitmap can be recycled on the next rebuild or in onRecycle.
            bitmapDrawables.add(drawable);
            return drawable;
        }
        return null;
    }

    public void onBackPressed() {
        if (lastJsContext == null) {
            return;
        }
        try {
            // The same ret object is reused, so each back press sends {"id":"back"}.
            ret.put("id", "back");
            lastJsContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (lastJsContext == null) {
            return false;
        }

        JSONObject node = map.get(item.getItemId());
        // Ids not built by the last createOptionsMenu are left for other handlers by returning
        // false.
        if (node == null) {
            return false;
        }

        String click = node.optString("click", null);
        // click 与 result 只有一个可用
        if (TextUtils.isEmpty(click)) {
            try {
                lastJsContext.success(node, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            getWebView().executeJS(click);
        }

        return true;
    }

    public boolean isInterceptBackButton() {
        return interceptBackButton;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void open(JsContext jsContext) {
        // Ends the previous menu call so that only the newest page call receives clicks.
        if (lastJsContext != null) {
            lastJsContext.interrupt();
        }

        lastJsContext = jsContext;

        if (valid()) {
            getProxy().getActivityProxy().invalidateOptionsMenu(this);
        }

    }

    @JsInterface(RunOnType.UI_THREAD)
    public void clear() {
        if (lastJsContext != null) {
            lastJsContext.interrupt();
            lastJsContext = null;
        }

        if (valid()) {
            // Passing null requests a rebuild with no owner; createOptionsMenu then adds nothing
            // because lastJsContext is null.
            getProxy().getActivityProxy().invalidateOptionsMenu(null);
        }
    }

}
