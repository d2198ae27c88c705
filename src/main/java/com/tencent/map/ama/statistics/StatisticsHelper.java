/*
 * Static front end to the user-action and crash-report libraries. init must run first. It loads
 * the saved account ID and the channel, starts user-action tracking with them, and sets up Java
 * crash reporting with CrashFilter and a fixed storage and upload strategy. It then sets up native
 * crash reporting and tags events with a session ID. Each track method sends one named event with
 * a parameter map, sometimes adding city, network type or location; CrashFilter calls
 * isAppInForeground and restartApp.
 */
package com.tencent.map.ama.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.map.WelcomeActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StatisticsHelper {
	private static String channelId = null;
	/**
	 * Cached on the first trackEvent call that finds a map in MapActivity; it is kept from then on
	 * unless that lookup returned null.
	 */
	private static String curCity = null;
	/**
	 * Set by recordStartTime and read by getStartTime; nothing else in this class uses it.
	 */
	private static long lastEventTime;
	private static String savedQQ;
	/**
	 * A public five-minute value (300,000 ms); no method here reads it.
	 */
	public static long sessionTimeout = 300000L;

	public static void init(Context context) {
		UserAction.setLogAble(true, false);
		loadUserInfo();
		UserAction.initUserAction(context);
		UserAction.setUserID(savedQQ);
		UserAction.setChannelID(channelId);
		UserAction.setNetSpeedMonitorUsable(true);
		CrashStrategyBean strategyBean = buildCrashStrategy();
		CrashFilter filter = new CrashFilter();
		// The fourth argument is false when OfflineModeHelper reports offline mode without Wi-Fi,
		// and true otherwise; all other arguments are the same.
		if (OfflineModeHelper.isOfflineModeNotWifi()) {
			CrashReport.initCrashReport(context, filter, null, false,
					strategyBean);
		} else {
			CrashReport.initCrashReport(context, filter, null, true,
					strategyBean);
		}
		// Native crash data goes under the app-private "tomb" directory, which getDir creates if
		// it does not exist.
		CrashReport.initNativeCrashReport(context, context
				.getDir("tomb", 0).getAbsolutePath(), true);
		UserAction.setUploadMode(false);
		setSessionId();
	}

	// Relaunches the welcome screen in a new task and kills the current process.
	public static void restartApp() {
		Intent intent = new Intent(MapApplication.getContext(),
				WelcomeActivity.class);
		// killProcess and System.exit end this process once the welcome screen has been started,
		// so the method does not return normally.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MapApplication.getContext().startActivity(intent);
		Process.killProcess(Process.myPid());
		System.exit(1);
	}

	private static CrashStrategyBean buildCrashStrategy() {
		CrashStrategyBean crashStrategyBean = new CrashStrategyBean();
		// Keeps up to 10 stored crashes, uploads at most 1 over GPRS and 10 over Wi-Fi, stores
		// crashes on the SD card with a size cap of 3000, and limits logs to 10 rows tagged "eup".
		crashStrategyBean.setMerged(true);
		crashStrategyBean.setStoreCrashSdcard(true);
		crashStrategyBean.setCrashSdcardMaxSize(3000);
		crashStrategyBean.setMaxStoredNum(10);
		crashStrategyBean.setMaxUploadNum_GPRS(1);
		crashStrategyBean.setMaxUploadNum_Wifi(10);
		crashStrategyBean.setMaxLogRow(10);
		crashStrategyBean.setOnlyLogTag("eup");
		return crashStrategyBean;
	}

	private static void loadUserInfo() {
		StatisticsHelper.savedQQ = AccountJceManager.getInstance()
				.getSavedQQ();
		StatisticsHelper.channelId = DeviceInfo.getChannel();
	}

	public static void recordStartTime() {
		lastEventTime = System.currentTimeMillis();
	}

	public static long getStartTime() {
		return StatisticsHelper.lastEventTime;
	}

	public static void setSessionId() {
		Map<String, String> additionalInfo = new HashMap<String, String>();
		// The session ID is the current time in milliseconds, so each call sets a new session
		// value.
		additionalInfo.put("SESSION_ID", Long.toString(System
				.currentTimeMillis()));
		UserAction.setAdditionalInfo(additionalInfo);
	}

	public static void onAppExit() {
		try {
			UserAction.onAppExited();
		} catch (Exception e) {
			return;
		}
	}

	public static void trackEvent(String eventName, String value) {
		// The event carries "city" only once a city is known, and "VALUE" only when it is
		// non-null.
		if ((curCity == null) && (MapActivity.tencentMap != null)) {
			curCity = MapActivity.tencentMap.getCurCity();
		}
		Map<String, String> params = new HashMap<String, String>();
		if (curCity != null) {
			params.put("city", curCity);
		}
		if (value != null) {
			params.put("VALUE", value);
		}
		UserAction.onUserAction(eventName, true, -1, -1, params, false);
	}

	public static void trackOfflineModeSwitch(String eventName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("EVENT_NAME", eventName);
		UserAction.onUserAction("OFFMODE_SWITCH_EVENTS", true, -1, -1,
				params, true);
	}

	public static void trackDownload(String url, int status) {
		Map params = new HashMap();
		params.put("TASK_KEY", url);
		params.put("RESULT_CODE", "" + status);
		// Status 0 and -15 are both reported as success and any other status as failure; the code
		// itself is sent as RESULT_CODE.
		boolean ret = (status == 0) || (status == -15);
		UserAction.onUserAction("DOWNLOAD_EVENTS", ret, -1, -1, params,
				true);
	}

	public static void trackOfflineEvent(String eventName,
			String requestUrl) {
		Map<String, String> params = new HashMap<String, String>();
		// Events take one of three shapes. The bus-data failure event goes under
		// BUS_LOCAL_FAILED_ALL, and names containing "_SUCCESS" go under EVENT_SUCCESS. All others
		// go under EVENT_NAME with the request URL (empty if blank), the network type, and the
		// location when it is not blank.
		if (eventName.equalsIgnoreCase("A_BUS_LOCAL_SEARCH_DATAFAILED")) {
			params.put("BUS_LOCAL_FAILED_ALL", eventName);
		} else if (!eventName.contains("_SUCCESS")) {
			params.put("EVENT_NAME", eventName);
			if (StringUtils.isBlank(requestUrl)) {
				params.put("REQUEST_URL", "");
			} else {
				params.put("REQUEST_URL", requestUrl + "");
			}
			params.put("net_type", DeviceInfo.getNetworkType());
			String location = getLocationInfo();
			if (!StringUtils.isBlank(location)) {
				params.put("LOCATION", "" + location);
			}
		} else {
			params.put("EVENT_SUCCESS", eventName);
		}
		UserAction.onUserAction("OFFLINEMODE_EVENTS", true, -1, -1,
				params, false);
	}

	public static void trackLocationEvent(String locationParam) {
		// Every event except A_LOCATION_FAILED counts as success.
		boolean ret = !locationParam.equalsIgnoreCase("A_LOCATION_FAILED");
		Map<String, String> params = new HashMap<String, String>();
		params.put("EVENT_NAME", locationParam);
		UserAction.onUserAction("LOCATION_EVENTS", ret, -1, -1, params,
				false);
	}

	public static void trackLogin(String id) {
		// Null or empty IDs are ignored; otherwise the ID replaces the tracked user ID before the
		// login event is sent.
		if ((id != null) && (!id.equalsIgnoreCase(""))) {
			UserAction.setUserID(id);
			UserAction.onUserAction("wgLogin", true, -1, -1, null, true);
		}
	}

	public static String getQimei() {
		String qimei = "";
		try {
			qimei = UserAction.getQIMEI();
		} catch (Exception e) {
			return qimei;
		}
		return qimei;
	}

	// True if the app's main process runs with foreground importance (100).
	public static boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext()
				.getPackageName();
		List appProcessInfoList = activityManager.getRunningAppProcesses();
		// A null process list from the system gives false.
		if (appProcessInfoList != null) {
			Iterator processInfoIterator = appProcessInfoList.iterator();
			while (processInfoIterator.hasNext()) {
				ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) processInfoIterator
						.next();
				if ((runningAppProcessInfo.processName.equals(packageName))
						&& (runningAppProcessInfo.importance == 100)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String getLocationInfo() {
		String location = "";
		LocationObserver.LocationResult locationResult = LocationAPI
				.getInstance().getLatestLocation();
		// Builds "lat,lng" and adds ",name" when a location name exists. It then appends ",city"
		// from the map, or uses the city alone when no location is known. For example, 10.0, 20.0,
		// name X and city Y give "10.0,20.0,X,Y".
		if (locationResult != null) {
			StringBuilder latLngBuilder = new StringBuilder();
			latLngBuilder.append(locationResult.latitude);
			latLngBuilder.append(",");
			latLngBuilder.append(locationResult.longitude);
			String latLng = latLngBuilder.toString();
			location = latLng;
			if (locationResult.locName != null) {
				StringBuilder nameBuilder = new StringBuilder();
				nameBuilder.append(latLng);
				nameBuilder.append(",");
				nameBuilder.append(locationResult.locName);
				location = nameBuilder.toString();
			}
		}
		if (MapActivity.tencentMap != null) {
			if (StringUtils.isBlank(location)) {
				location = MapActivity.tencentMap.getCurCity();
			} else {
				StringBuilder cityBuilder = new StringBuilder();
				cityBuilder.append(location);
				cityBuilder.append(",");
				cityBuilder.append(MapActivity.tencentMap.getCurCity());
				location = cityBuilder.toString();
			}
		}
		return location;
	}
}
