/*
 * Resolves a namespace to the screens registered for it in the content provider's path table, and
 * turns a JSON launch request into an Intent for a web page, an activity or a fragment. findPath
 * reads the rows for a namespace, keeps non-web rows and those web rows (type 1) that match the
 * current bundle version, and memoises the list in a static map. updateWebConfig and
 * clearWebHistoryVersion change the table and then empty that map, so later lookups read the table
 * again. buildIntent(context, forResult, jobj) picks the route, and isMultiple makes the same
 * first checks.
 */
package com.taltevo.android.browser;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.SparseArray;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathManager {

	private static final String TAG = PathManager.class.getSimpleName();

	
	public static final String KEY_RESULT_JSON = "resultJson"; 
	public static final String KEY_ARG = "arg";
	public static final String KEY_FOR_RESULT = "for_result";
	public static final String KEY_LAUNCH_MODE = "launch-mode";
	public static final String LAUNCH_MODE_JSON = "json";
	/**
	 * Once the map holds this many namespaces, add2Cache drops entries before adding the new one.
	 */
	private static final int MAX_CACHE_SIZE = 200;

	//变量申请放前面，先进行初始化
	private static SparseArray<ArrayList<PathConfig>> sCache = new SparseArray<ArrayList<PathConfig>>();
	
	/**
	 * Entries are keyed by the namespace's hashCode, so the namespace string itself is never
	 * compared; two namespaces with equal hash codes share one entry.
	 */
	private static ArrayList<PathConfig> findInCache(String namespace) {
		return sCache.get(namespace.hashCode());
	}
	
	private static void add2Cache(String namespace, ArrayList<PathConfig> pcs) {
		// 缓存达到上限时，丢弃前100项
		if(sCache.size() >= MAX_CACHE_SIZE) {
			for(int i = 0; i < 100; i ++) {
				sCache.removeAt(i);
			}
		}
		sCache.put(namespace.hashCode(), pcs);
	}
	
	public static void clearWebHistoryVersion(Context context) {
		StringBuffer selection = new StringBuffer();
		float sversion = VersionController.get(context.getApplicationContext()).getCurrentVersion();
		// 删除低于当前版本的web配置(type=1); the column holds the version widened to a double, so it is compared as one
		selection.append("type=1 AND version<").append((double) sversion);
		
		int count = context.getContentResolver().delete(CacheProvider.CacheUri.PATH_REFERENCE, selection.toString(), null); 
		if(count > 0) {
			sCache.clear();
		}
	}
	
	/**
	 * Returns the cached list if there is one; otherwise it keeps every row whose type is not 1,
	 * and type-1 rows only when their version equals the current bundle version. With current
	 * version 1.1, a web row stored for 1.0 is dropped. Empty results are cached too, so a row
	 * added later is seen only after the map is cleared. A null cursor gives an empty list that is
	 * not cached.
	 */
	public static ArrayList<PathConfig> findPath(Context context, String namespace) {
		ArrayList<PathConfig> result = null;
		float sversion = VersionController.get(context.getApplicationContext()).getCurrentVersion();
		
		result = findInCache(namespace);
		if(result != null)
			return result;
		
		result = new ArrayList<PathConfig>();

		String selection = "namespace=?";
		Cursor c = context.getContentResolver().query(CacheProvider.CacheUri.PATH_REFERENCE, PathConfigBuilder.PROJECTION, selection, new String[] {namespace}, null); //TODO:建议添加异常返回值或日志
		if(c == null)
			return result;
		try {
			while (c.moveToNext()) {
				PathConfig bean = PathConfigBuilder.build(c);
				if (bean.type != 1)
					result.add(bean);
				else {//TODO:建议加日志
					if (bean.version == sversion) //使用当前使用的版本
						result.add(bean);
				}
			}
			add2Cache(namespace, result);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
	/**
	 * Turns each entry {namespace, config, remark} into a type-1 row for the given version, with
	 * the config object's JSON text stored as its path. Entries lacking a namespace or a config
	 * object are skipped. The method returns true in every case.
	 */
	public static boolean updateWebConfig(Context context, float version, JSONArray configs) {
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		JSONObject object;
		int len = configs.length();
		for (int i = 0; i < len; i++) {
			object = (JSONObject) configs.opt(i);
			String namespace = object.optString("namespace", null);
			JSONObject config = object.optJSONObject("config");
			if(namespace == null || config == null)
				continue;
			PathConfig bean = new PathConfig();
			bean.type = 1;
			bean.version = version;
			bean.namespace = namespace;
			bean.path = config.toString();
			bean.remark = object.optString("remark", "");
			values.add(PathConfigBuilder.toContentValues(bean));
		}
		
		if(values.size() > 0) {
			ContentValues[] values2 = new ContentValues[values.size()];
			values.toArray(values2);
			
			context.getContentResolver().bulkInsert(CacheProvider.CacheUri.PATH_REFERENCE, values2);
			// Namespaces looked up before (found in no package yet) are looked up again.
			sCache.clear();
		}
		return true;
	}
	
	/**
	 * True only when the request would be resolved through findPath and its namespace has more
	 * than one row. A url, a lone arg key or a missing namespace gives false.
	 */
	public static boolean isMultiple(Context context, JSONObject jobj) {
		String url = jobj.optString("url", null);
		if(url != null)
			return false;
		
		if(jobj.length() == 1 && jobj.has(KEY_ARG))
			return false;
		
		String namespace = jobj.optString("namespace", null);
		if(namespace == null)
			return false;
		ArrayList<PathConfig> paths = findPath(context, namespace);
		return paths.size() > 1;
	}
	
	/**
	 * Activity and fragment intents carry the request's object field as text ("{}" if it is
	 * absent), while web intents carry the whole request JSON. An unknown type is logged and
	 * yields null.
	 */
	public static Intent buildIntent(Context context, PathConfig bean, boolean forResult, JSONObject jobj) {
		if(context == null || bean == null)
			return null;
		Intent intent = null;
		switch (bean.type) {
		case 2: // activity
			// The class named by bean.path must load with this context's class loader; otherwise
			// null is returned and no intent is built.
			try {
				context.getClassLoader().loadClass(bean.path);
			} catch (ClassNotFoundException e) {
				ELog.w(TAG, "buildIntent, can't find class: " + bean.path);
				return null;
			}
			intent = new Intent();
			intent.setClassName(context, bean.path);
			intent.putExtra(KEY_LAUNCH_MODE, LAUNCH_MODE_JSON);

			intent.putExtra(KEY_ARG, jobj.optString("object", "{}"));
			intent.putExtra(KEY_FOR_RESULT, forResult);
			break;
			
		case 3: // fragment
			try {
				context.getClassLoader().loadClass(bean.path);
			} catch (ClassNotFoundException e) {
				ELog.w(TAG, "buildIntent, can't find class: " + bean.path);
				return null;
			}
			intent = new Intent(context, FragmentLaunch.class);
			intent.putExtra("fragmentName", bean.path);
			intent.putExtra(KEY_LAUNCH_MODE, LAUNCH_MODE_JSON);

			intent.putExtra(KEY_ARG, jobj.optString("object", "{}"));
			intent.putExtra(KEY_FOR_RESULT, forResult);

			break;

		case 1: // web
			intent = new Intent(context, EngineActivity.class);
			intent.putExtra("start_mode", 0);
			intent.putExtra("content", jobj.toString());
			intent.putExtra(KEY_FOR_RESULT, forResult);
			break;
		default:
			ELog.w(TAG, "buildIntent unsupport PathConfig type: " + bean.type);
			break;
		}
		return intent;
	}
	
	/**
	 * The route is chosen in this order. A url opens the web engine with the whole request in
	 * start_mode 0. A request whose only key is arg uses start_mode 7 with just the arg text. A
	 * namespace starting with web/ goes to the web engine without any lookup. Any other namespace
	 * uses its first configured row. A missing namespace, or one with no row, gives null.
	 */
	public static Intent buildIntent(Context context, boolean forResult, JSONObject jobj) {
		Intent intent = null;
		String url = jobj.optString("url", null);
		if(url != null) {
			intent = new Intent(context, EngineActivity.class);
			intent.putExtra("start_mode", 0);
			intent.putExtra("content", jobj.toString());
			intent.putExtra(KEY_FOR_RESULT, forResult);
			return intent;
		}
		
		if(jobj.length() == 1 && jobj.has(KEY_ARG)) {
			intent = new Intent(context, EngineActivity.class);
			intent.putExtra("start_mode", 7);
			intent.putExtra("content", jobj.optString(KEY_ARG, ""));
			intent.putExtra(KEY_FOR_RESULT, forResult);
			return intent;
		}
		
		String namespace = jobj.optString("namespace", null);
		if(namespace == null)
			return null;
		PathConfig bean = null;
		if(namespace.startsWith("web/")) {
			intent = new Intent(context, EngineActivity.class);
			intent.putExtra("start_mode", 0);
			intent.putExtra("content", jobj.toString());
			intent.putExtra(KEY_FOR_RESULT, forResult);
		}
		else {
			ArrayList<PathConfig> paths = findPath(context, namespace);
			if(paths.size() > 0) //TODO:暂时选取第一个
				bean = paths.get(0);
			if(bean != null)
				intent = buildIntent(context, bean, forResult, jobj);
		}
		return intent;
	}
}
