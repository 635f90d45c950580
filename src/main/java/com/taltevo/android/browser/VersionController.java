/*
 * Keeps the local copy of the downloadable web bundle in step with the server and says where the
 * current one lives. checkVersion queues a pool job that posts the stored version to the server; a
 * newer answer is diffed against an older local manifest. Files still valid are copied into
 * cacheDir/version<v> and the rest are downloaded. Only when every file succeeds are PathManager's
 * namespace configs stored and the new manifest and version saved. The singleton shares
 * currentVersion, cacheDir, the checking flag and the doing counter across these steps, and
 * listeners are told whenever doing changes.
 */
package com.taltevo.android.browser;

import android.content.Context;
import android.preference.PreferenceManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.volley.VolleyTrigger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionController {

    private static final String TAG = VersionController.class.getSimpleName();
    /**
     * Per-file manifest states: ADD means fetch from the server, DEL means the server drops the
     * file, and RETAIN means copy it from the older local version. RETAIN is the default when a
     * JSON entry has no state.
     */
    private static final int FILE_STATE_ADD = 1;
    private static final int FILE_STATE_DEL = 2;
    private static final int FILE_STATE_MODIFY = 3;
    private static final int FILE_STATE_RETAIN = 4;
    private static VersionController sController;
    private Context context;
    private ThreadPool threadPool;
    private String cacheDir;
    /**
     * The version whose files back getCurrentPath. It is loaded from the WebVersion preference
     * (1.1 if unset) and replaced only by notifyNewVersion.
     */
    private float currentVersion;
    private ArrayList<Listener> listeners = new ArrayList<Listener>();
    /**
     * Set by checkVersion and cleared when the pool job finishes, so at most one check is queued
     * at a time.
     */
    private boolean checking;
    /**
     * The number of updates in progress; listeners receive doing > 0 as their flag.
     */
    private int doing;

    /**
     * Holds one server answer and applies it. The pool job calls run() directly, so the work
     * executes on that job's thread rather than on a new one.
     */
    private class MyThread extends Thread {
        private RemoteInfo remoteInfo;

        public MyThread(RemoteInfo remoteInfo) {
            this.remoteInfo = remoteInfo;
        }

        @Override
        public void run() {
            boolean isAllDone = true;
            doing++;
            notifyChanged();
            // 无历史或差异版本低于最低版本时，不依据本地差异版本比较
            NativeInfo diffInfo;
            if(remoteInfo.nohistory || remoteInfo.diffVersion < remoteInfo.minVersion) {
                diffInfo = new NativeInfo();
            } else {
                // The int diffVersion is passed as a float, so diffVersion 3 reads the manifest
                // filesDir/version3.0.
                diffInfo = loadNativeVersionInfo(remoteInfo.diffVersion);
            }
            // The new manifest starts empty and is filled by compareInfo with every file the
            // target version needs.
            NativeInfo retainInfos = new NativeInfo();
            retainInfos.version = remoteInfo.version;
            compareInfo(retainInfos.template, retainInfos.release, diffInfo.template, diffInfo.release, remoteInfo.template, remoteInfo.release);
        	// Templates and releases are applied in turn; the &= form still runs the release pass
        	// when the template pass failed.
        	isAllDone &= handleInfo(diffInfo.version, retainInfos.version, retainInfos.template);
            
            // release
        	isAllDone &= handleInfo(diffInfo.version, retainInfos.version, retainInfos.release);
            // 存储配置
        	doing--;
        	// The new version is recorded only when both passes succeeded; otherwise
        	// currentVersion and the stored configs are left as they were.
        	if(isAllDone) {
        		PathManager.updateWebConfig(context, remoteInfo.version, remoteInfo.namespaceConfig);
        		notifyNewVersion(retainInfos);
        	}
        	notifyChanged();
        }

        /**
         * Builds the new manifest maps and removes entries from the remote maps as it goes. A
         * local file the server doesn't list is kept as RETAIN. A listed file whose state is not
         * DEL becomes ADD, and a DEL one is dropped. All remote entries left afterwards become
         * ADD, whatever their state. Example: local {a, b} with remote {b: DEL, c} gives {a:
         * RETAIN, c: ADD}.
         */
        private void compareInfo(HashMap<String, FileInfo> manifestTemplates,
        		HashMap<String, FileInfo> manifestReleases,
        		HashMap<String, FileInfo> diffTemplates,
        		HashMap<String, FileInfo> diffReleases,
        		HashMap<String, FileInfo> remoteTemplates,
        		HashMap<String, FileInfo> remoteReleases) {

            // 1、本地差异包拥有而远端未列出的文件，标记为保留；远端列出且未删除的，标记为新增
			for(Map.Entry<String, FileInfo> entry : diffTemplates.entrySet()) {
				FileInfo remote = remoteTemplates.remove(entry.getKey());
				if(remote == null) {
					FileInfo info = entry.getValue();
					info.state = FILE_STATE_RETAIN;
					manifestTemplates.put(info.path, info);
				} else if(FILE_STATE_DEL != remote.state) {
                    remote.state = FILE_STATE_ADD;
                    manifestTemplates.put(remote.path, remote);
                }
			}
        	
			for(FileInfo info : diffReleases.values()) {
				FileInfo remote = remoteReleases.remove(info.path);
				if(remote == null) {
					info.state = FILE_STATE_RETAIN;
					manifestReleases.put(info.path, info);
				} else if(FILE_STATE_DEL != remote.state) {
                    remote.state = FILE_STATE_ADD;
                    manifestReleases.put(remote.path, remote);
                }
			}
			
			// 2、远端其余文件都标记为新增
			for(FileInfo info : remoteTemplates.values()) {
                info.state = FILE_STATE_ADD;
                manifestTemplates.put(info.path, info);
            }
			for(FileInfo info : remoteReleases.values()) {
                info.state = FILE_STATE_ADD;
                manifestReleases.put(info.path, info);
            }
        }

        /**
         * A RETAIN file is copied from version<diffVersion> to version<retainVersion> when both
         * paths stay inside their directories and the source's MD5 matches the manifest. Every
         * other file, and any copy that fails, is downloaded instead. The loop stops at the first
         * failed download and returns false; otherwise it returns true. With no diff manifest the
         * source is version-1.0, and nothing is RETAIN.
         */
        private boolean handleInfo(float diffVersion, float retainVersion, HashMap<String, FileInfo> fileInfos)
        {
            boolean isAllDone = true;
            File src = new File(cacheDir + "/version" + diffVersion);
            File dest = new File(cacheDir + "/version" + retainVersion);
            // 保留的从旧版本拷贝，其余的到服务器下载
            for(FileInfo fileInfo : fileInfos.values()) {

            	if(fileInfo.state == FILE_STATE_RETAIN) {
            		File srcFile = new File(src, fileInfo.subDir + "/" + fileInfo.path);
            		File destFile = new File(dest, fileInfo.subDir + "/" + fileInfo.path);
            		try {
						if(!isInsideDir(src, srcFile) || !isInsideDir(dest, destFile)) {
							isAllDone = false;
						} else if(fileInfo.md5.equals(Utiles.fileMD5(srcFile.getAbsolutePath()))) {
							isAllDone = Utiles.copyFile(srcFile, destFile);
							if(isAllDone) {
								// The copy's timestamp is stored so that verifyFiles can later
								// tell whether the file changed on disk.
								fileInfo.lastModified = destFile.lastModified();
							}
						} else {
							isAllDone = false;
						}
					} catch (IOException e) {
						e.printStackTrace();
						isAllDone = false;
					}
            	}
            	else {
            		isAllDone = false;
            	}
            	
                if(!isAllDone) {
                	isAllDone = downloadFile(dest, fileInfo);
                    if(!isAllDone) {
                        break;
                    }
                }
            }
            return isAllDone;
        }
        
    }

    /**
     * The local manifest of one installed version, stored as JSON in filesDir/version<v>. A
     * version of -1 means no manifest was found or it could not be parsed.
     */
    private static class NativeInfo {
        float version = -1;
        HashMap<String, FileInfo> template = new HashMap<String, FileInfo>();
        HashMap<String, FileInfo> release = new HashMap<String, FileInfo>();

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("version", version);

            JSONArray templateJson = new JSONArray();
            for (FileInfo info : template.values()) {
                templateJson.put(info.toJson());
            }

            JSONArray releaseJson = new JSONArray();
            for (FileInfo info : release.values()) {
                releaseJson.put(info.toJson());
            }

            json.put("template", templateJson);
            json.put("release", releaseJson);

            return json;
        }

        public NativeInfo() {
        }

        public NativeInfo(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                version = (float) jsonObject.getDouble("version");
                template = getFileInfos(jsonObject.optJSONArray("template"));
                release = getFileInfos(jsonObject.optJSONArray("release"));
            } catch (JSONException e) {
                e.printStackTrace();
                // 解析失败，当做没有配置文件处理
                version = -1;
                template = new HashMap<String, FileInfo>();
                release = new HashMap<String, FileInfo>();
            }
        }

        /**
         * Entries are keyed by path, so a later entry with the same path replaces an earlier one.
         */
        private HashMap<String, FileInfo> getFileInfos(JSONArray array) throws JSONException {
            HashMap<String, FileInfo> fileInfoArray = new HashMap<String, FileInfo>();
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject jFInfo = array.getJSONObject(i);
                FileInfo fileInfo = new FileInfo(jFInfo);
                fileInfoArray.put(fileInfo.path, fileInfo);
            }
            return fileInfoArray;
        }
    }

    /**
     * The server's answer: the target version, the limit and base version used to pick a diff
     * manifest, file lists built under mainDir, and the namespace configs handed to PathManager.
     */
    private static class RemoteInfo {
        String mainDir;
        float version;
        int minVersion;
        int diffVersion;
        boolean nohistory;
        HashMap<String, FileInfo> template;
        HashMap<String, FileInfo> release;
        JSONArray namespaceConfig;

        public RemoteInfo(JSONObject json) throws JSONException {
            diffVersion = json.optInt("diffVersion", 0);
            version = (float) json.optDouble("version", 0);
            minVersion = json.optInt("minVersion", 0);
            nohistory = json.optBoolean("nohistory", false);
            mainDir = json.optString("mainDir", "");
            template = getFileInfos(mainDir,  "template", json.optJSONArray("template"));
            release = getFileInfos(mainDir, "release", json.optJSONArray("release"));
            namespaceConfig = json.optJSONArray("namespaceConfig");
        }

        private HashMap<String, FileInfo> getFileInfos(String mainDir, String subDir, JSONArray array) throws JSONException {
            HashMap<String, FileInfo> fileInfoArray = new HashMap<String, FileInfo>();
            // A missing array gives an empty map.
            int len = array == null ? 0 : array.length();
            for (int i = 0; i < len; i++) {
                JSONObject jFInfo = array.getJSONObject(i);
                FileInfo fileInfo = new FileInfo(mainDir, subDir, jFInfo);
                fileInfoArray.put(fileInfo.path, fileInfo);
            }
            return fileInfoArray;
        }
    }

    private static class FileInfo {
        String path;
        String md5;
        long lastModified;
        String mainDir;
        String subDir;
        int state;

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("state", state);
            json.put("md5", md5);
            json.put("path", path);
            json.put("mainDir", mainDir);
            json.put("subDir", subDir);
            json.put("lastModified", lastModified);
            return json;
        }

        /**
         * Missing fields default to RETAIN, empty strings and a timestamp of 0; mainDir and subDir
         * come from the caller and later form the download URL mainDir/subDir/path.
         */
        public FileInfo(String mainDir, String subDir, JSONObject json) throws JSONException {
            this.mainDir = mainDir;
            this.subDir = subDir;
            state = json.optInt("state", FILE_STATE_RETAIN);
            md5 = json.optString("md5", "");
            path = json.optString("path", "");
            lastModified = json.optLong("lastModified", 0);
        }

        public FileInfo(JSONObject json) throws JSONException {
            this(json.optString("mainDir", ""), json.optString("subDir", ""), json);
        }

        @Override
        public String toString() {
            return "[" + subDir + "/" + path + ", " + lastModified + "]";
        }
    }

    /**
     * Runs for checkVersion. It posts the stored WebVersion (0 if unset) to /web/checkVersion and
     * applies the response's version only when it is higher than currentVersion. Any network or
     * parsing exception is printed, and the job ends with nothing changed.
     */
    private ThreadPool.Job<Void> job = new ThreadPool.Job<Void>() {
        @Override
        public Void run(ThreadPool.JobContext jc) {
        	checkCacheDir();
            float version = PreferenceManager.getDefaultSharedPreferences(context).getFloat("WebVersion", 0);

            JSONObject json = new JSONObject();
            try {
                json.put("version", version);
                // 询问服务器最新的web包，有更新则下载
                HttpPost post = new HttpPost(VolleyTrigger.getUrl("/web/checkVersion"));
                post.setEntity(new StringEntity(json.toString(), ContentType.APPLICATION_JSON));
                JSONObject remote = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity())).optJSONObject("response");
                if (remote != null && (float) remote.optDouble("version", 0) > currentVersion) {
                    new MyThread(new RemoteInfo(remote)).run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    };

    /**
     * Makes sure a webversion directory exists in the external cache directory, replacing a plain
     * file of that name, and records its absolute path.
     */
    private void checkCacheDir() {
    	File file = new File(context.getExternalCacheDir(), "webversion");
        if(!file.exists()) {
        	file.mkdirs();
        } else if(!file.isDirectory()) {
        	file.delete();
        	file.mkdirs();
        }

        cacheDir = file.getAbsolutePath();
        ELog.d(TAG, "VersionController " + cacheDir);
    }
    
    /**
     * Runs when the job ends, whether it succeeded or not, so a new check can be queued.
     */
    private FutureListener<Void> futureListener = new FutureListener<Void>() {
        public void onFutureDone(Future<Void> future) {
        	checking = false;
        	notifyChanged();
        }
    };

    public static interface Listener {
        public void onChanged(boolean checking);
    }

    private VersionController(Context context) {
        this.context = context;
        threadPool = TaltevoApp.getThreadPool();
        currentVersion = PreferenceManager.getDefaultSharedPreferences(context).getFloat("WebVersion", 1.1f);
        checkCacheDir();
    }

    /**
     * Deletes every entry in cacheDir except version<current> and config, and every file in
     * filesDir whose name starts with version except the current manifest. It then removes older
     * web rows through PathManager.
     */
    public VersionController clearHistoryVersion() {
    	File[] history = new File(cacheDir).listFiles();
    	if(history == null)
    		return this;
    	String current = "version" + currentVersion;
    	File[] allWebs = new File(cacheDir).listFiles();
    	if(allWebs != null) {
	    	for(File f : allWebs) {
	    		if(!f.getName().equals(current) && !f.getName().equals("config"))
	    			Utiles.clearFile(f);
	    	}
    	}
    	File[] webIndexs = context.getFilesDir().listFiles();
    	if(webIndexs != null) {
	        for(File f : webIndexs) {
	        	if(f.isFile() && f.getName().startsWith("version")
	        			&& !f.getName().equals(current)) {
	        		f.delete();
	        	}
	        }
    	}

        PathManager.clearWebHistoryVersion(context);
        
    	return this;
    }
    

    /**
     * Creates the single instance lazily, using the first caller's context; contexts passed on
     * later calls are ignored.
     */
    public static VersionController get(Context context) {
        if (sController == null) {
            synchronized (VersionController.class) {
                if (sController == null) {
                    sController = new VersionController(context);
                }
            }
        }

        return sController;
    }

    public String getCurrentPath() {
        if(MyWebView.IS_DEBUG) {
        	return SharedPreferenceManager.getString(context, "web_server_path", "");
        }

        return "file://" + this.cacheDir + "/version" + currentVersion + "/release";
    }

    public boolean isLocally() {
        return getCurrentPath().startsWith("file://");
    }

    public float getCurrentVersion() {
        return currentVersion;
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener))
                listeners.remove(listener);
        }
    }

    /**
     * Listeners are called on the calling thread while the list is locked.
     */
    private void notifyChanged() {
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onChanged(doing > 0);
            }
        }
    }

    /**
     * Writes the manifest to filesDir/version<v> and copies it to cacheDir/config/version<v>,
     * which clearHistoryVersion keeps. currentVersion and the preference change only when writeOut
     * returns non-null.
     */
    public void notifyNewVersion(NativeInfo newInfo) {
        File tempFile = new File(context.getFilesDir(), "version" + newInfo.version);
        try {
            if(Utiles.writeOut(tempFile, newInfo.toJson().toString()) != null) {
                File newFile = new File(cacheDir, "config/version" + newInfo.version);
                Utiles.copyFile(tempFile, newFile);
                currentVersion = newInfo.version;
                PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("WebVersion", currentVersion).commit();

                ELog.i(TAG, "notifyNewVersion currentVersion is " + currentVersion);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Does nothing in debug mode or while a check is already pending; otherwise it queues the job
     * on the app's thread pool.
     */
    public void checkVersion() {
    	if(MyWebView.IS_DEBUG)
    		return;
    	
    	if(checking)
    		return;
    	
    	checking = true;
    	threadPool.submit(job, futureListener);
    }

    /**
     * Re-checks the current version's files against its manifest. If any file had to be fetched
     * again, the manifest is rewritten with the new timestamps.
     */
    private void verifyAllFile() {
        NativeInfo curInfo = loadNativeVersionInfo(currentVersion);
        File curDir = new File(cacheDir + "/version" + curInfo.version);

        boolean isDownloaded = false;
        isDownloaded |= verifyFiles(curDir, curInfo.release);
        isDownloaded |= verifyFiles(curDir, curInfo.template);

        if(isDownloaded) {
            notifyNewVersion(curInfo);
        }
    }

    /**
     * A file counts as changed when it is missing or its timestamp differs from the one saved at
     * copy or download time. It is fetched again and the result is not checked; the return value
     * says only whether any fetch was attempted.
     */
    private boolean verifyFiles(File mainDir, HashMap<String, FileInfo> fileInfos) {
        boolean isDownloaded = false;
        for(FileInfo info : fileInfos.values()) {
            File file = new File(mainDir, info.subDir + "/" + info.path);
            if(!file.exists() || (info.lastModified != file.lastModified())) {
                isDownloaded = true;
                downloadFile(mainDir, info);
            }
        }
        return isDownloaded;
    }

    private NativeInfo loadNativeVersionInfo(float version) {
        File file = new File(context.getFilesDir(), "version" + version);
        String json = Utiles.readFile(file);
        if (json == null) {
            return new NativeInfo();
        } else {
            return new NativeInfo(json);
        }
    }

    /**
     * A separator is appended before the prefix test, so /c/version1/x is inside /c/version1 but
     * /c/version10/x is not. Canonical paths resolve .. segments first.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Fetches mainDir/subDir/path into rootDir/subDir/path. The method returns true only on HTTP
     * 200 followed by a successful write, and then saves the file's timestamp. A non-200 status
     * returns false, and so does any exception, which is printed.
     */
    private boolean downloadFile(File rootDir, FileInfo info) {
        boolean result = false;
        try {
            File file = new File(rootDir, info.subDir + "/" + info.path);
            if (!isInsideDir(rootDir, file)) {
                ELog.w(TAG, "downloadFile, path outside of dir: " + info.path);
                return false;
            }
            HttpClient httpclient = new DefaultHttpClient();
            String url = info.mainDir + "/" + info.subDir + "/" + info.path;
            HttpGet request = new HttpGet(url);

            HttpResponse response = httpclient.execute(request);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream input = response.getEntity().getContent();
                ELog.d(TAG, "downloadFile " + url + "****" + file.getAbsolutePath());
            	result = Utiles.writeToFile(file, input);
            	if(result) {
                    info.lastModified = file.lastModified();
            	}
            	
                ELog.i(TAG, "downloadFile " + url + " *** " + (result ? "成功" : "失败"));
                input.close();
            } else {
            	ELog.i(TAG, "downloadFile " + url + " *** " + "失败");
            }
		} catch (Exception e) {
			e.printStackTrace();
        }
        return result;
    }


}
