/*
 * Wraps the app's private "settings" SharedPreferences in a singleton with typed put and get
 * helpers, plus helpers that save or load a string in a standalone file through FileOperateUtil.
 * The string constants are the keys stored in that preferences file, so their values, not their
 * Java names, decide which saved entry is read. getInstance creates the instance and loads the
 * preferences object on first use; because the constructor is private, every instance method runs
 * only after that load. Each put commits its own edit synchronously, and each getter returns a
 * fixed or caller-given default when the key is absent.
 */
package com.tencent.map.ama.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.map.app.MapApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Settings {
	
	/**
	 * Key strings are persisted, so changing a value here leaves previously saved settings
	 * unreachable, while renaming only the constant is harmless.
	 */
	public static final String MAPDATA_CONFIG_VERSION = "MAPDATA_CONFIG_VERSION";
	public static final String SV_HOST = "SV_HOST";
	public static final String NAV_HOST = "NAV_HOST";
	public static final String POI_HOST = "POI_HOST";
	public static final String MAP_DATA_HOST = "MAP_DATA_HOST";
	public static final String MAP_PACK_HOST = "MAP_PACK_HOST";
	public static final String SEND_CAR_HOST = "SEND_CAR_HOST";
	public static final String LOG_UPLOAD_WHITE_LIST = "LOG_UPLOAD_WHITE_LIST";
	public static final String LOG_UPLOAD_TIME = "LOG_UPLOAD_TIME";
	public static final String LOG_UPLOAD_INTERVAL = "LOG_UPLOAD_INTERVAL";
	public static final String USER_DATA_QIMEI = "USER_DATA_QIMEI";

	private static Settings instance;

	/**
	 * Shared by all callers and set from the application context inside getInstance.
	 */
	private static SharedPreferences preferences;

	/**
	 * The two fields are null-checked separately, so every call returns with both the instance and
	 * the preferences object set.
	 */
	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}

		if (preferences == null) {
			preferences = MapApplication.getContext().getSharedPreferences(
					"settings", Context.MODE_PRIVATE);
		}

		return instance;
	}

	/**
	 * Private so instances come only from getInstance, which guarantees preferences is loaded
	 * before any accessor uses it.
	 */
	private Settings() {

	}

	public static final String SPLASH_VERSION = "SPLASH_VERSION";
	public static final String OFFLINE_DATA_UPDATE_OLDDATA = "OFFLINE_DATA_UPDATE_OLDDATA";
	public static final String START_VER = "START_VER";

	public static final String KEEP_SCREEN_ON = "KEEP_SCREEN_ON";
	public static final String NAV_GPS_NO_BROADCAST = "NAV_GPS_NO_BROADCAST";
	public static final String LAYER_TRAFFIC = "LAYER_TRAFFIC";
	public static final String LAYER_SATELLITE = "LAYER_SATELLITE";
	public static final String LAYER_FAVORITE = "LAYER_FAVORITE";
	public static final String LAYER_3D_MODE = "LAYER_3D_MODE";
	/**
	 * The stored key string differs from the constant name; lookups use the string, so keep it
	 * unchanged to read values already saved.
	 */
	public static final String SINGLE_ZOOM_BTN_ON = "SING_ZOOM_BTN_ON";
	/**
	 * This and the next constant drop the PREFERENCE_KEY prefix in their stored key.
	 */
	public static final String PREFERENCE_KEY_CENTER_LAT = "CENTER_LAT";
	public static final String PREFERENCE_KEY_CENTER_LON = "CENTER_LON";

	public static final String PUSH_SERVICE_ON = "PUSH_SERVICE_ON";
	public static final String PUSH_SERVICE_TIME = "PUSH_SERVICE_TIME";
	public static final String PUSH_CURRENT_MESSGAE_ID = "PUSH_CURRENT_MESSGAE_ID";

	public static final String PUSH_SERVICE_FORCE_UPDATEINFO = "PUSH_SERVICE_FORCE_UPDATEINFO";
	public static final String PUSH_SERVICE_UPDATEINFO = "PUSH_SERVICE_UPDATEINFO";

	public static final String PUSH_SERVICE_UPDATEINFO_CLICKED = "PUSH_SERVICE_UPDATEINFO_CLICKED";

	public static final String HAS_CLICKED_ABOUT_BUTTON = "HAS_CLICKED_ABOUT_BUTTON";
	public static final String HAS_CLICKED_SETTING_BUTTON = "HAS_CLICKED_SETTING_BUTTON";
	public static final String HAS_CLICKED_PERSONAL = "HAS_CLICKED_PERSONAL";
	public static final String HAS_CLICKED_OFFLINE_MAP_BUTTON = "HAS_CLICKED_OFFLINE_MAP_BUTTON";
	public static final String HAS_CLICKED_DISCOVERY = "HAS_CLICKED_DISCOVERY";
	public static final String HAS_CLICKED_DISCOVERY_POSTOFFICE = "HAS_CLICKED_DISCOVERY_POSTOFFICE";
	public static final String HAS_CLICKED_QUESTIONNAIRE_BUTTON = "HAS_CLICKED_QUESTIONNAIRE_BUTTON";
	public static final String HAS_CLICKED_DETAIL_PAGE_STREET_BUTTON = "HAS_CLICKED_DETAIL_PAGE_STREET_BUTTON";
	public static final String DUE_TIME_GPS_TIP = "DUE_TIME_GPS_TIP";
	public static final String HAS_GPS_TIP_CONFIRMED = "HAS_GPS_TIP_CONFIRMED";
	public static final String CAR_NAV_VOLUME = "CAR_NAV_VOLUME";
	public static final String CAR_NAV_VOICE_BROADCAST_PAUSED = "CAR_NAV_VOICE_BROADCAST_PAUSED";
	public static final String HAS_SHOWN_COMPASS_OPEN_TIPS = "HAS_SHOWN_COMPASS_OPEN_TIPS";
	public static final String HAS_SHOWN_COMPASS_CLOSE_TIPS = "HAS_SHOWN_COMPASS_CLOSE_TIPS";
	public static final String HAS_COMPASS_TUTORIAL = "HAS_COMPASS_TUTORIAL";
	public static final String OFF_LINE_MAP_DATA_STORAGE_IS_SET = "OFF_LINE_MAP_DATA_STORAGE_IS_SET";
	public static final String HAS_STREET_VIEW_RECOMMENDED = "HAS_STREET_VIEW_RECOMMENDED";
	/**
	 * This and the next two constants store keys with an extra route suffix that their names omit.
	 */
	public static final String HAS_FREE_FEE_OPTION = "HAS_FREE_FEE_OPTION_IN_CAR_ROUTE";
	public static final String HAS_NO_HIGHWAY_OPTION = "HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE";
	public static final String HAS_NO_GPS_CONFIRMED = "HAS_NO_GPS_CONFIRMED_IN_ROUTE";
	public static final String HAS_SHOW_AUDIO_RECG_GUIDE = "HAS_SHOW_AUDIO_RECG_GUIDE";
	public static final String CAR_FEATURE_OPTION = "CAR_FEATURE_OPTION";

	public static final String TENCENTBUS_LINE = "TENCENTBUS_LINE";
	public static final String TENCENTBUS_REV_LINE = "TENCENTBUS_REV_LINE";
	public static final String TENCENTBUS_LINENAME = "TENCENTBUS_LINENAME";
	public static final String TENCENTBUS_CITY = "TENCENTBUS_CITY";
	/**
	 * Stored with the TENCENTBUS prefix like the other bus keys, although the constant name lacks
	 * it.
	 */
	public static final String SHOW_BUS_LOCATION = "TENCENTBUS_SHOW_LOCATION";

	public static final String STREET_VIEW_CITIES = "STREET_VIEW_CITIES";
	public static final String SHOW_PRIVATETRAFFIC_BUTTON = "SHOW_PRIVATETRAFFIC_BUTTON";
	public static final String HAS_NEW_APPLICATION_VERSION = "HAS_NEW_APPLICATION_VERSION";

	// 个人中心push
	public static final String AUDIO_RECG_SERVER_IP = "AUDIO_RECG_SERVER_IP";
	public static final String PUSH_RECOMMEND_NEW = "PUSH_RECOMMEND_NEW";
	public static final String PUSH_FAV_NEW = "PUSH_FAV_NEW";
	public static final String PUSH_LOGIN_NEW = "PUSH_LOGIN_NEW";
	public static final String PUSH_ME_NEW = "PUSH_ME_NEW";
	public static final String PUSH_SETTING_NEW = "PUSH_SETTING_NEW";
	public static final String PUSH_DISCOVERY_NEW = "PUSH_DISCOVERY_NEW";
	public static final String PUSH_TAXI_NEW = "PUSH_TAXI_NEW";
	public static final String PUSH_ABOUT_NEW = "PUSH_ABOUT_NEW";
	public static final String PUSH_ABOUT_NEWVER_NEW = "PUSH_ABOUT_NEWVER_NEW";
	public static final String PUSH_AROUND_NEW = "PUSH_AROUND_NEW";
	public static final String PUSH_GROUPBUY_NEW = "PUSH_GROUPBUY_NEW";
	public static final String PUSH_LOCSHARE_NEW = "PUSH_LOCSHARE_NEW";
	/**
	 * The stored key spelling differs from the constant name; reads and writes use the string, so
	 * keep it as is.
	 */
	public static final String PUSH_FEEDBACK_NEW = "PUSH_FRRDBACK_NEW";
	public static final String PUSH_QUESTION_NEW = "PUSH_QUESTION_NEW";
	public static final String PUSH_STREET_NEW = "PUSH_STREET_NEW";
	public static final String PUSH_DISCOUNT_NEW = "PUSH_DISCOUNT_NEW";
	public static final String PUSH_PRIVATE_TRAFFIC_NEW = "PUSH_PRIVATE_TRAFFIC_NEW";
	public static final String PUSH_POSTOFFICE_NEW = "PUSH_POSTOFFICE_NEW";
	public static final String PUSH_OFFLINEMODE_NEW = "PUSH_OFFLINEMODE_NEW";
	public static final String PUSH_OFFLINE_MODE_REQUEST_TIME = "PUSH_OFFLINE_MODE_REQUEST_TIME";
	public static final String PUSH_OPERATING_NEW = "PUSH_OPERATING_NEW";
	public static final String PUSH_OPERATING_WEBURL = "PUSH_OPERATING_WEBURL";
	public static final String PUSH_CITYDLOAD_NEW = "PUSH_CITYDLOAD_NEW";
	public static final String PUSH_OPERATING_NAME = "PUSH_OPERATING_NAME";
	public static final String PUSH_OPERATING_ENDTIME = "PUSH_OPERATING_ENDTIME";
	public static final String NET_FLOW_TOTAL = "NET_FLOW_TOTAL";
	public static final String NET_FLOW_THIS_MONTH = "NET_FLOW_THIS_MONTH";
	public static final String NET_FLOW_REDUCED_THIS_MONTH = "NET_FLOW_REDUCED_THIS_MONTH";// 本月减少的流量
	public static final String NET_FLOW_REDUCED = "NET_FLOW_REDUCED";// 一共减少的流量
	public static final String NET_FLOW_MONTH_NAME = "NET_FLOW_MONTH_NAME";
	public static final String MY_CELL_PHONE_NUMBER = "MY_CELL_PHONE_NUMBER";
	/**
	 * Stored under a key starting with COMPASS_ rather than under the constant name.
	 */
	public static final String MODE_ROUTE_PREVIEW = "COMPASS_MODE_IN_ROUTE_PREVIEW";
	public static final String IS_OPEN_ACCUMULATE = "IS_OPEN_ACCUMULATE";
	public static final String LOGIN_QQ = "LOGIN_QQ";
	public static final String TAXI_BOOK_NUMBER = "TAXI_BOOK_NUMBER";
	public static final String LOCAL_SEARCH_SWITCHER = "LOCAL_SEARCH_SWITCHER";
	public static final String FAV_UPDATE_GUIDE = "FAV_UPDATE_GUIDE";

	public static final String TYPE_AROUND_SWITCH = "TYPE_AROUND_SWITCH";
	public static final String TYPE_GROUPBUY_SWITCH = "TYPE_GROUPBUY_SWITCH";
	public static final String TYPE_TAXI_SWITCH = "TYPE_TAXI_SWITCH";
	public static final String TYPE_LOCATIONSHARE_SWITCH = "TYPE_LOCATIONSHARE_SWITCH";
	public static final String TYPE_STREET_SWITCH = "TYPE_STREET_SWITCH";
	public static final String TYPE_DISCOUNT_SWITCH = "TYPE_DISCOUNT_SWITCH";
	public static final String TYPE_PRIVATETRAFFIC_SWITCH = "TYPE_PRIVATETRAFFIC_SWITCH";
	/**
	 * The stored key lacks the HAS_CLOSE prefix of the constant name.
	 */
	public static final String HAS_CLOSE_NOTIFICATION_LOCATION_SHARE = "NOTIFICATION_LOCATION_SHARE";
	public static final String TYPE_POSTOFFICE_SWITCH = "TYPE_POSTOFFICE_SWITCH";
	public static final String TYPE_SATELLITE_SWITCH = "TYPE_SATELLITE_SWITCH";
	public static final String OFFLINE_MODE_GUIDE = "OFFLINE_MODE_GUIDE";
	public static final String OFFLINE_MODE_GUIDE_DIALOG = "OFFLINE_MODE_GUIDE_DIALOG";
	public static final String OFFLINE_UPDATE_GUIDE = "OFFLINE_UPDATE_GUIDE";
	public static final String DISCOVERY_VERSION = "DISCOVERY_VERSION";
	public static final String DISCOVERY_ITEM = "DISCOVERY_ITEM";
	public static final String COMMONADDR_NEED_SYNC = "COMMONADDR_NEED_SYNC";
	public static final String DISCOVERY_YH_LAT = "DISCOVERY_YH_LAT";
	public static final String DISCOVERY_YH_LON = "DISCOVERY_YH_LON";
	public static final String POI_CATEGORY = "POI_CATEGORY";
	public static final String CIRCUM_CATEGORY = "CIRCUM_CATEGORY";
	public static final String WORLD_MAP_DEFAULT_CATEGORY = "WORLD_MAP_DEFAULT_CATEGORY";
	/**
	 * Stored with a version suffix, so values saved under any other key string are not read
	 * through this constant.
	 */
	public static final String WIFI_AUTO_DOWNLOAD = "WIFI_AUTO_DOWNLOAD_ON_V_TWO";
	public static final String OFFLINE_CURRENT_CITY_NOTIFY_TIME = "OFFLINE_CURRENT_CITY_NOTIFY_TIME";
	public static final String PLUGIN_UPDATE_TIME = "PLUGIN_UPDATE_TIME";
	/**
	 * The only lowercase key in the class; preference keys are case-sensitive, so it must be used
	 * exactly as written.
	 */
	public static final String FESTIVAL_OPERATION = "festival_operation";

	public static final String TYPE_NAV_WALK = "TYPE_NAV_WALK";
	public static final String TYPE_STREET = "TYPE_STREET";
	public static final String TYPE_TRAFFIC = "TYPE_TRAFFIC";
	public static final String TYPE_SATELLITE = "TYPE_SATELLITE";
	public static final String TYPE_MAP_STREET = "TYPE_MAP_STREET";
	public static final String TYPE_SEND_CAR_ID = "TYPE_SEND_CAR_ID";
	public static final String TYPE_SEND_CAR_OWNER = "TYPE_SEND_CAR_OWNER";
	public static final String TYPE_AROUND = "TYPE_AROUND";
	public static final String TYPE_GROUPBUY = "TYPE_GROUPBUY";
	public static final String TYPE_TAXI = "TYPE_TAXI";
	public static final String TYPE_LOCATIONSHARE = "TYPE_LOCATIONSHARE";
	public static final String TYPE_PRIVATETRAFFIC = "TYPE_PRIVATETRAFFIC";
	public static final String TYPE_DISCOUNT = "TYPE_DISCOUNT";
	public static final String TYPE_POSTOFFICE = "TYPE_POSTOFFICE";
	public static final String TYPE_VOICE_INPUT = "TYPE_VOICE_INPUT";
	public static final String TYPE_CONFIG_FILE_REQUEST_SUCCESS_TIME = "TYPE_CONFIG_FILE_REQUEST_SUCCESS_TIME";// 配置文件请求成功时间
	public static final String DISCOVERY_STREET_NEW = "DISCOVERY_STREET_NEW";
	public static final String CITY = "CITY";
	public static final String WORLD_MAP_USED = "WORLD_MAP_USED";// 世界地图是否被使用
	public static final String WORLD_MAP_DOWNLOAD_TIPS_CLICKED = "WORLD_MAP_DOWNLOAD_TIPS_CLICKED";// 世界地图更新提示升级弹框已被点击
	public static final String MAPDATA_UPDATE_NUM = "MAPDATA_UPDATE_NUM"; // 地图更新次数
	/**
	 * Used as the key string exactly as spelled.
	 */
	public static final String MAP_CONFIG_HSOT = "MAP_CONFIG_HSOT";
	public static final String MAP_JCE_HOST = "MAP_JCE_HOST";
	public static final String ROUTE_HOST = "ROUTE_HOST";
	public static final String CROSSING_ENLARGEMENT_CONFIG_VERSION = "CROSSING_ENLARGEMENT_CONFIG_VERSION";
	public static final String LAST_SYNC_TIME = "LAST_SYNC_TIME";
	public static final String ROUTE_REALTIME_REPORT_IS_OPEN = "ROUTE_REALTIME_REPORT_IS_OPEN";
	public static final String ROUTE_FAVORITE = "ROUTE_FAVORITE";
	public static final String ROUTE_FILE_REPORT_IS_OPEN = "ROUTE_FILE_REPORT_IS_OPEN";
	public static final String LEFT_HANDED_ON = "LEFT_HANDED_ON";
	public static final String APPTOWER_OPEN = "APPTOWER_OPEN";

	public void put(String key, String value) {
		// commit writes to disk synchronously on the calling thread, and its success result is
		// dropped here.
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		// Returns an empty string when the key is absent, so callers that must tell absent from
		// stored empty should check contains first.
		return preferences.getString(key, "");
	}

	public void put(String key, boolean value) {
		// Each put opens a fresh editor and commits, so several settings written in a row are
		// separate writes rather than one batch.
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		// SharedPreferences throws ClassCastException when a key holds a different type, so read
		// each key with the getter that matches the put that stored it.
		boolean result = preferences.getBoolean(key, false);
		return result;
	}

	public boolean getBoolean(String key, boolean def) {
		return preferences.getBoolean(key, def);
	}

	public void put(String key, long value) {
		// Java picks this overload for long arguments; put(key, 5) chooses the int overload
		// instead, and getLong on that key then throws ClassCastException.
		preferences.edit().putLong(key, value).commit();
	}

	public long getLong(String key) {
		// Defaults to 0 when the key is absent.
		return preferences.getLong(key, 0);
	}

	public void put(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	/**
	 * Same as getInt(key), but the caller picks the value returned for an absent key.
	 */
	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public int getInt(String key) {
		int result = preferences.getInt(key, 0);
		return result;
	}

	public void put(String key, float value) {
		preferences.edit().putFloat(key, value).commit();
	}

	public float getFloat(String key) {
		// Defaults to 0 when the key is absent.
		float result = preferences.getFloat(key, 0);
		return result;
	}

	public boolean contains(String key) {
		// True when the key has any stored value, including one equal to the default the getters
		// would return.
		return preferences.contains(key);
	}

	public void saveFile(String path, String value) {
		try {
			File file = new File(path);
			// The existing file is removed first so the write starts from a new file.
			if (file.exists()) {
				file.delete();
			}
			// Any failure while opening or writing is printed and swallowed, so callers get no
			// signal that the save did not happen.
			FileOperateUtil.writeLongString(new DataOutputStream(
					new FileOutputStream(file)), value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getFileString(String path) {
		String result = null;
		try {
			// Reads back the value written by saveFile through the matching FileOperateUtil call;
			// any exception, including a missing file, is ignored and leaves result null.
			result = FileOperateUtil.readLongString(new DataInputStream(
					new FileInputStream(path)));
		} catch (Exception e) {

		}
		// Callers must handle null, which covers both a missing file and a read error.
		return result;
	}
}
