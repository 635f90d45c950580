/*
 * The application object for the app. onCreate stores the instance and its context in static
 * fields, injects the activity injector with Dagger, and sets up crash handling, caches,
 * messaging, networking, push, EventBus, statistics, payment and the X5 web engine. Static getters
 * then hand out the shared objects through getInstance. Some objects are created in onCreate, and
 * others are built lazily on first request. Activity lifecycle callbacks count the activities that
 * are started and not yet stopped. They use that count to detect moving to the background or the
 * foreground, to tell the OnAppListeners held in a weak map, and to schedule or cancel a delayed
 * statistics upload.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.taltevo.android.annotation.Module;
import com.taltevo.android.annotation.Modules;
import com.taltevo.android.browser.VersionController;
import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.chat.di.DaggerAppComponent;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.Controller;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.ApplicationEventBusIndex;
import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.ClientController;
import com.taltevo.android.message.MessageReceiver;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushService;
import com.taltevo.android.push.huawei.HuaweiPushUtils;
import com.taltevo.android.push.mipush.MIPushUtils;
import com.taltevo.android.sdk.widget.CustomToast;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.statistics.StatisticsAgent;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.CrashHandler;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.OSUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.tencent.smtt.sdk.QbSdk;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;

import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;
import org.greenrobot.eventbus.EventBus;

/**
 * 
 * 应用主Application
 *
 */
@Module("application")
@Modules("application")
public class TaltevoApp extends MultiDexApplication implements HasActivityInjector, BootstrapNotifier{
	
	public static final String TAG = "TaltevoApp";

	/**
	 * Created in onCreate with userMessageApp registered under key 1L. getMessageManual queries
	 * that same key.
	 */
	private MessageReceiver messageReceiver;

	private PlayVoice mPlayVoice;
	private UserMessageApp userMessageApp;
	private ClientController clientController;
	private Intent mPushServiceIntent;
	/**
	 * Assigned in onCreate. The static getters read their instance fields through this object, so
	 * they see values only after onCreate has run.
	 */
	private static TaltevoApp mTaltevoApp; 
	private static BuildConfigs mBuildConfigs; 
	/**
	 * Holds the application context, not an activity, so static users do not keep a screen alive.
	 * It is null until onCreate.
	 */
	private static Context sContext;
	private NetHelper mNetHelper;
	private ThreadPool mThreadPool;
	/**
	 * Used as a weak set: listeners are the keys, and the value is always null. A listener that
	 * nothing else references drops out without removeOnAppListener, and adding the same listener
	 * twice keeps one entry.
	 */
	private WeakHashMap<OnAppListener, Void> mAppListener = new WeakHashMap<OnAppListener, Void>();
	/**
	 * The number of activities that are started and not yet stopped. When it is 0, the app is in
	 * the background.
	 */
	private int activityCount = 0;
	
	/**
	 * A single thread runs the delayed statistics upload. statisticsHandle is its pending task,
	 * and it is null when no upload is waiting.
	 */
	private ScheduledExecutorService mStatisticsScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> statisticsHandle;
	
	/**
	 * Filled by the Dagger inject call in onCreate and returned from activityInjector. It is null
	 * before that call.
	 */
	@Inject DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;
	
	/**
	 * Called from the lifecycle callbacks when the started-activity count moves between 0 and 1.
	 */
	public interface OnAppListener{
		void onBackgroundToForeground();
		void onForegroundToBackground();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static instance, context and build configs are set first because later steps read
		// them, for example initializeVolley through getContext and getBuildConfigs.
		mTaltevoApp = this;
		sContext = getApplicationContext();
		mBuildConfigs = BuildConfigs.getInstance(this);

		DaggerAppComponent.builder()
				.application(this)
				.build()
				.inject(this);

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		StaticUtils.init(this);
		CacheDBHelper.getInstance(this);
		userMessageApp = new UserMessageApp(this);
		
		messageReceiver = new MessageReceiver(this);
		// Messages under key 1L go to userMessageApp, and getMessageManual asks for the same key.
		messageReceiver.addMessageListener(1L, userMessageApp);
		mThreadPool = new ThreadPool();
		SDKInitializer.initialize(getApplicationContext());
		initializeVolley();

		startPushService();
		// installDefaultEventBus sets up the instance that EventBus.getDefault returns. EventBus
		// rejects it once a default exists, so it must run before any code calls getDefault.
		EventBus.builder()
				.addIndex(new ApplicationEventBusIndex())
				.logNoSubscriberMessages(false)
				.installDefaultEventBus();
		// From here on, activity starts and stops keep activityCount up to date.
		registerActivityLifecycleCallbacks();

		//统计上传与获取用户信息
		StatisticsIntentService.startService(this, 0);
		// The logged-in user's community, organization and scene as last fetched, until this fetch answers.
		UserCacheSupport.setCurrent(LocalPreferences.isLoggedIn(this) ? UserCacheSupport.get(this) : null);
		GetUserInfoService.startService(this, 1);
		// The offline web package (pages named by a namespace), fetched when the server has a newer one.
		VersionController.get(this).checkVersion();
		//初始化支付
		ZlPayManager.getInstance()
				.init("Android_JinMao",StaticUtils.getPayServerBase(),getBuildConfigs().zlPayStyle,getBuildConfigs().zlPayRecord,"com.taltevo.android.jinmao")
				.setDebuggable(false);
		//推送

		new MIPushUtils().init(this);

		//崩溃监控
		CrashMonitorManager.init(this);

		try {
			// A failure here is ignored, so startup continues without the X5 engine.
			QbSdk.initX5Environment(this, null);
		} catch (Exception e) {

		}
	}
	
	@Override
	public AndroidInjector<Activity> activityInjector() {
		return dispatchingAndroidInjector;
	}
	
	private void initBeaconManager(){
		BeaconManager proximityManager = BeaconManager.getInstanceForApplication(this);
		proximityManager.getBeaconParsers().clear();
		
		proximityManager.getBeaconParsers().add(
				new BeaconParser().
					setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
			);
		Region region = new Region("all-region-beacon", null, null, null);
		RegionBootstrap bootstrap = new RegionBootstrap(this, region);
		
		BackgroundPowerSaver backgroundPowerSaver = new BackgroundPowerSaver(this);
	}
	
	
	
	private void startPushService() {
		// The app's own PushService runs only when neither MI nor Huawei push is enabled.
		// Otherwise mPushServiceIntent stays null and stopPushService does nothing.
		if (MIPushUtils.isEnable() || HuaweiPushUtils.isPushEnable()){
			return;
		}
		mPushServiceIntent = new Intent(this, PushService.class);
		// From Android O, a service started from the background must use startForegroundService,
		// and the service must then call startForeground.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(mPushServiceIntent);
		}else{
			startService(mPushServiceIntent);
		}
	}
	
	public void stopPushService(){
		if(null != mPushServiceIntent){
			stopService(mPushServiceIntent);
		}
	}
	
	/**
	 * 初始化Volley
	 */
	public static void initializeVolley(){
		// This method reads getContext and getBuildConfigs, so it must run after onCreate has set
		// them. Network logging is turned on only when general logging is enabled.
		NetStateHelper netStateHelper = new NetStateHelper(TaltevoApp.getContext());
		netStateHelper.resume();
		VolleyTrigger.initialize(TaltevoApp.getContext(),
				StaticUtils.getServerBase(),
				TaltevoApp.getBuildConfigs().prefix,
				CacheUtil.generateCacheDir(TaltevoApp.getContext()), netStateHelper);
		VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
		VolleyTrigger.setDeviceId(StaticUtils.getIMEI());
		VolleyTrigger.setLogWriteOutPath(Controller.OUT_PATH_BASE_LOG);
		if(ELog.isLoggable()){
			VolleyTrigger.setDebuggable(ELog.isNetworkLoggable());
		}else{
			VolleyTrigger.setDebuggable(false);
		}
		
	}
	
	
	public static MessageReceiver getMessageReceiver(){
		return getInstance().messageReceiver;
	}
	
	public static ClientController getClientController(){
		// Built on first call. The second null check inside the class lock makes sure only one
		// instance is built when two threads call at the same time.
		if(getInstance().clientController == null){
			synchronized(TaltevoApp.class){
				if(getInstance().clientController == null){
					getInstance().clientController = new ClientController(TaltevoApp.getContext());
				}
			}
		}
		return getInstance().clientController;
	}
	
	public static UserMessageApp getUserMessageApp(){
		return getInstance().userMessageApp;
	}
	
	public static PlayVoice getPlayVoice() {
		if (getInstance().mPlayVoice == null) {
			synchronized (TaltevoApp.class) {
				if (getInstance().mPlayVoice == null){
					// Built on first use the same way as the ClientController, with the voice file
					// directory as its storage path.
					getInstance().mPlayVoice = new PlayVoice(TaltevoApp.getContext() , FileManager.getVoiceFileDir(TaltevoApp.getContext()).getAbsolutePath());
				}
			}
		}
		return getInstance().mPlayVoice;
	}
	
	@Override
	public void onTerminate(){
		// Android does not call onTerminate on production devices, so this release of the database
		// helper cannot be relied on.
		CacheDBHelper.destroyInstance();
		super.onTerminate();
	}
	
	public static Context getContext(){
		return sContext;
	}
	
	public static TaltevoApp getInstance() {
		if( mTaltevoApp == null ){
			synchronized(TaltevoApp.class){
				if( mTaltevoApp == null ){
					mTaltevoApp = new TaltevoApp();
				}
			}
		}
		return mTaltevoApp;
	}
	
	public static BuildConfigs getBuildConfigs(){
		return mBuildConfigs;
	}
	
	public static NetHelper getNetHelper(){
		if( getInstance().mNetHelper == null ){
			synchronized(TaltevoApp.class){
				if( getInstance().mNetHelper == null ){
					// resume() runs once, when the helper is first built, and is not called again
					// on later calls.
					getInstance().mNetHelper = new NetHelper(TaltevoApp.getContext());
					getInstance().mNetHelper.resume();
				}
			}
		}
		return getInstance().mNetHelper;
	}
	
	public static ThreadPool getThreadPool(){
		return getInstance().mThreadPool;
	}
	

	public static void getMessageManual() {
		// Queries messages for key 1L, the key userMessageApp listens on.
		getInstance().messageReceiver.queryMessage(1L);
	}
	
	public static void addOnAppListener( OnAppListener listener ){
		// A null listener is ignored, because it could never be notified.
		if( listener == null ) return;
		getInstance().mAppListener.put(listener, null);
	}
	
	public static void removeOnAppListener(OnAppListener listener){
		if( listener == null ) return;
		getInstance().mAppListener.remove(listener);
	}
	
	
	 private void registerActivityLifecycleCallbacks() { 
	        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() { 
	            @Override 
	            public void onActivityStopped(Activity activity) { 
	            	// Decrement first, then test for 0. For example, A starts (1), B starts (2), A
	            	// stops (1) and B stops (0), and only the last stop counts as going to the
	            	// background.
	            	--activityCount;
	            	if( activityCount == 0 ){ //后台
	            		//弹出通知
	    				if(OSUtils.isMIUI()){
	    					// On MIUI the toast is shown only if overlay permission is granted on
	    					// Android M or later, or on any earlier version. Otherwise nothing is
	    					// shown.
	    					if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(TaltevoApp.sContext)) || Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
								CustomToast.makeText(TaltevoApp.sContext, "应用已切换到后台运行", 0L).show();
							}
						}else {
							ToastManager.show(TaltevoApp.getInstance(), "应用已切换到后台运行");
	    				}
	    				
	    				if( mAppListener != null ){ //通知变化
		            		// The iterator runs directly over the map's keys, so a listener must
		            		// not add or remove listeners from inside its callback.
		            		Iterator<OnAppListener> iterator = 
		            				mAppListener.keySet().iterator();
		            		while( iterator.hasNext() ){
		            			OnAppListener listener =
		            					iterator.next();
		            			listener.onForegroundToBackground();
		            		}
		            	}

						//会话超时后触发统计上传
						statisticsHandle = mStatisticsScheduleExecutor.schedule(new Runnable() {
							@Override
							public void run() {
								// Runs only if no activity starts within
								// StatisticsAgent.getSessionTimeOut() milliseconds of going to the
								// background, because onActivityStarted cancels this task. It then
								// starts the statistics upload with argument 0, the same call made
								// in onCreate.
								StatisticsIntentService.startService(getContext(), 0);
							}
						}, StatisticsAgent.getSessionTimeOut(), TimeUnit.MILLISECONDS);

	    			}
	            } 
	 
	            @Override 
	            public void onActivityStarted(Activity activity) {
					if (statisticsHandle != null) {
						// Returning within the timeout drops the pending upload. cancel(true) also
						// interrupts the task if it is already running.
						statisticsHandle.cancel(true);
						statisticsHandle = null;
					}

	            	// The count is checked before it is incremented, so 0 here means this is the
	            	// first visible activity after being in the background.
	            	if( activityCount == 0 ){ //第一个会显示的Activity启动  
	            		if( mAppListener != null ){ //通知变化
		            		Iterator<OnAppListener> iterator = 
		            				mAppListener.keySet().iterator();
		            		while( iterator.hasNext() ){
		            			OnAppListener listener =
		            					iterator.next();
		            			listener.onBackgroundToForeground();
		            		}
		            	}
	    			}
	            	// Incremented after notifying, so listeners hear of the foreground move
	            	// exactly once per 0-to-1 step.
	            	++activityCount;
	            }
	 
	            @Override 
	            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { 
	            } 
	 
	            @Override 
	            public void onActivityResumed(Activity activity) { 
	            } 
	 
	            @Override 
	            public void onActivityPaused(Activity activity) { 
	            }  
	 
	            @Override 
	            public void onActivityDestroyed(Activity activity) { 
	            } 
	 
	            @Override 
	            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { 
	            } 
	        }); 
	    }

	/**
	 * BootstrapNotifier requires these region callbacks, and all of them do nothing.
	 */
	@Override
	public void didDetermineStateForRegion(int state, Region region) {
	}

	@Override
	public void didEnterRegion(Region region) {
	}

	@Override
	public void didExitRegion(Region region) {
	}

}
