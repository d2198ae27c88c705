/*
 * Static helpers that plugins call to reach host-app services: starting plugin activities in
 * HostActivity, dialogs and toasts, map bubbles and MapActivity controls, location, city offline
 * data, account and device info, settings and files, sharing, and route search and display. Most
 * methods forward to a singleton such as MapOverlay, LocationAPI, AccountJceManager or Settings,
 * or to the static MapActivity.tencentMap, so map queries need that field set first. Three static
 * stores back the nested classes: a private SharedPreferences file named after this class for
 * PersistentData, mapCache for CacheData, and mapTimeCache with expiry times for TimeCacheData.
 * showProcessBar and dismissProcessBar share mProgressDialog, so a dismiss acts only on the most
 * recently created bar.
 */
package com.tencent.map.plugin.comm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapLocationController;
import com.tencent.map.ama.account.data.CommonAddrManager;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.locationx.GpsLocationKeeper;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.ui.LocationInputActivity;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.map.service.MapService;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.map.wxapi.WXManager;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 插件提供接口，供插件调用
 */
public class PluginUtil
{
    /**
     * Written by every startPluginActivity call with the path of that plugin's jar, so it holds
     * only the most recently launched plugin.
     */
    public static String jarName;
    /**
     * Keys are strings built by CacheData as "dataType.key.requestType"; values are whatever the
     * caller stored. Nothing in this class removes entries except cleanCacheData.
     */
    private static HashMap mapCache = new HashMap();
    /**
     * Maps a caller key to a TimeData holding the value and its absolute expiry in milliseconds;
     * TimeCacheData guards access with its synchronized methods.
     */
    private static HashMap mapTimeCache = new HashMap();
    
    /**
     * Used by getStringDate and getStringNowData; all three formatters use the device's default
     * time zone because none sets one.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US); // 时间格式化
    private static final SimpleDateFormat formatterTaxi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US); // 时间格式化
    private static final SimpleDateFormat formatterPrivateTraffic = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US); // 时间格式化
    
    private static SharedPreferences settings = null;

    /**
     * Runs on first use of PluginUtil, so MapApplication.getContext() must already return a
     * context by then or class initialization fails.
     */
    static
    {
        settings = MapApplication.getContext().getSharedPreferences(
                PluginUtil.class.getName(), Context.MODE_PRIVATE);
    }

    public static Context getContext()
    {
        return MapApplication.getContext();
    }

    /**
     * Builds an intent to HostActivity carrying the activity name, the plugin name and the
     * caller's bundle under "params". Any exception, including a failed startActivity, is
     * swallowed, so the caller gets no sign of failure.
     */
    public static void startPluginActivity(String name, String plugin,
            Bundle extData)
    {
        try
        {
            // For plugin "nav" this gives STR_WORKER_PATH + "/nav.jar"; it is set before the
            // intent is sent so the path is in place when HostActivity starts.
            jarName = PluginConfig.STR_WORKER_PATH + File.separatorChar
                    + plugin + ".jar";

            Intent i = new Intent(getContext(), HostActivity.class);
            Bundle b = new Bundle();
            b.putString("name", name);
            b.putString("plugin", plugin);
            b.putBundle("params", extData);
            // NEW_TASK is needed because the start uses the application context rather than an
            // Activity; the other flags keep the host screen out of history and recents and clear
            // anything above it.
            int flag = Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
            i.setFlags(flag);
            i.putExtras(b);
            getContext().startActivity(i);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Does nothing when either argument is null, so callers need not check.
     */
    public static void showMessage(Activity activity, String msg)
    {
        if (activity != null && msg != null)
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Resources are grouped per version: version 3 and "icon.png" give
     * STR_WORKER_PATH/res3/icon.png.
     */
    public static String getResourcePath(int version, String fileName)
    {
        String basePath = PluginConfig.STR_WORKER_PATH + File.separator + "res"
            + version;        
        return  basePath + File.separator + fileName;
    }

    public static void quietInstall(String fileName)
    {
        AppInstall.getInstance().installForce(fileName);
    }

    public static void apkInstall(String fileName)
    {
        Context context = getContext();
        AppInstall.getInstance().installNormal(context, fileName);
    }
    public static String getStringDatePrivateTraffic(long millTime)
    {
        Date curDate = new Date(millTime);
        return formatterPrivateTraffic.format(curDate);
    }
    public static String getStringDateTaxi(long millTime)
    {
        Date curDate = new Date(millTime);
        return formatterTaxi.format(curDate);
    }

    public static String getStringDate(long millTime)
    {
        Date curDate = new Date(millTime);
        return formatter.format(curDate);
    }

    public static String getStringNowData()
    {
        return getStringDate(System.currentTimeMillis());
    }

    /**
     * Returns null and never calls back when activity is null. onSure reports a default
     * PluginWorkerOutPara, while onCancel passes android.R.attr.manageSpaceActivity as the value
     * the callback can use to tell a cancel apart. callback must be non-null once a button can be
     * pressed.
     */
    public static Dialog showAlertDialog(Activity activity, String title,
            String text, final PluginWorkerCallBack callback)
    {
        ConfirmDialog dialog = null;

        if (activity != null)
        {
            dialog = new ConfirmDialog(activity);
            dialog.setTitle(title);
            dialog.setMsg(text);
            dialog.setListener(new ConfirmDialog.IDialogListener()
            {

                @Override
                public void onSure()
                {
                    callback.onResult(new PluginWorkerOutPara());
                }

                @Override
                public void onCancel()
                {
                    // 取消时的返回值
                    callback.onResult(new PluginWorkerOutPara(android.R.attr.manageSpaceActivity));
                }

            });
            dialog.show();
        }

        return dialog;
    }

    /**
     * 显示气泡，一个气泡还能支持图文显示
     * 
     * @param view
     *            气泡view
     * @param point
     *            气泡通过经纬度定位
     * @param showData
     *            气泡显示参数
     */
    public static void showBubble(View view, GeoPoint point, Object showData)
    {
        // The third argument is always 0 here; positioning is by the given GeoPoint.
        MapOverlay.getInstance().show(view, point, 0,
                showData);
    }
    
    /**
     * 气泡是否显示中
     */
    public static boolean isBubbleShowing()
    {
        return MapOverlay.getInstance().isShowing();
    }
    

    /**
     * 刷新气泡，在气泡内容里面需要动态刷新时候调用
     */
    public static void refreshBubble()
    {
        MapOverlay.getInstance().refresh();
    }

    /**
     * 删除气泡
     */
    public static void removeBubble()
    {
        MapOverlay.getInstance().hide();
    }

    /**
     * 重新在mapactivity界面显示缩放和定位按钮
     * 
     * @param activity
     */
    public static void showButtionInMap(MapActivity activity)
    {
        activity.baseView.showLocate();
        activity.baseView.showZoom();
    }

    /**
     * 在mapactivity界面隐藏缩放和定位按钮，halfExposedPx不小于1时改为上移按钮
     * 
     * @param activity
     * @param halfExposedPx
     */
    public static void hideButtionInMap(MapActivity activity, int halfExposedPx)
    {
    	// A value below 1 hides both buttons; any value of 1 or more keeps them and shifts them up
    	// instead, e.g. 120 moves them up 120 px.
    	if(halfExposedPx < 1){
    		activity.baseView.hideZoom();  
        	activity.baseView.hideLocate();   
    	} else {
    		activity.baseView.moveUp(halfExposedPx);
    	}
    }

    public static void initTrafficBtn(MapActivity activity, View referView)
    {
        activity.initTrafficBtn(referView);
    }
    
    public static void performClickTrafficBtn(MapActivity activity, View referView)
    {
        activity.performClickTrafficBtn(referView);
    }

    /**
     * Shared by showProcessBar and dismissProcessBar; each showProcessBar call replaces it.
     */
    private static CustomerProgressDialog mProgressDialog = null;

    /*
     * 提供具体title显示，negtiveListener为null的时候是不需要取消按钮的
     */
    public static Dialog showProcessBar(MapActivity activity, String title,
            View.OnClickListener negtiveListener)
    {
        // A new dialog is made on every call; an earlier bar still on screen is not dismissed here
        // and can no longer be reached through dismissProcessBar.
        mProgressDialog = new CustomerProgressDialog(activity);
        if(title!=null)
            mProgressDialog.setTitle(title);
        // With a listener the negative button is shown and wired to it; with null the button is
        // hidden, so the bar cannot be cancelled by button.
        if(negtiveListener!=null)
        {
            mProgressDialog.showNegtiveButton();
            mProgressDialog.getNegativeButton().setOnClickListener(negtiveListener);
        }
        else
            mProgressDialog.hideNegativeButton();
        // 同步调用的dialog,show失败的话就捕获掉
        try
        {
            // Failures from show, such as a finished activity, are swallowed; the dialog object is
            // still returned.
            mProgressDialog.show();
        }
        catch (Exception e)
        {
        }

        return mProgressDialog;
    }

    public static void dismissProcessBar()
    {
        // Only the last bar created by showProcessBar is checked and dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * 直接启动定位按钮功能
     * 
     * @param activity
     *            调用的插件，提供mapActivity的界面，有些操作需要在mapActivity进行
     */
    public static void startLocate(MapActivity activity)
    {
        // Same as pressing the locate button: MapLocationController zooms the map to the current
        // position.
        MapLocationController.getInstance(activity).zoomToLocation();
    }
    
    /**
     * 直接启动定位按钮功能
     * 
     * @param activity
     *            调用的插件，提供mapActivity的界面，有些操作需要在mapActivity进行
     * @param mode
     */
    public static void startLocate(MapActivity activity, int mode)
    {
        // Moves to the current position with the given mode instead of the default zoom behaviour.
        MapLocationController.getInstance(activity).moveToLocation(mode);
    }

    /**
     * 是否显示实时路况按钮,为false的时候，是不显示的，true的时候跟随之前的状态显示
     * 
     * @param mapActivity
     *            调用的插件，提供mapActivity的界面，有些操作需要在mapActivity进行
     * @param no
     */
    public static void setTrafficSwitcher(MapActivity mapActivity, boolean no)
    {
        mapActivity.baseView.setTrafficSwitcher(no);
    }
    
    /**
     * 获取当前定位
     * @return 定位结果，状态无效时为null
     */
    public static GeoPoint getCurrentLocation1E6()
    {
        // Statuses 0, 1 and 2 count as usable; any other status gives null. Degrees are scaled by
        // 1e6 and truncated, e.g. 39.9087 becomes 39908700. getLatestLocation must not return
        // null.
        LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
        
        if(result.status == 2 ||result.status == 0 ||
                result.status == 1)
            return new GeoPoint((int) (result.latitude * 1e6), (int) (result.longitude * 1e6));
        else
            return null;
    }
    
    /**
     * 获取当前定位
     * @return 定位结果，状态无效时为null
     */
    public static LocationObserver.LocationResult getCurrentLocation()
    {
        // Same status filter as getCurrentLocation1E6, but returns the raw result in degrees.
        LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
        
        if(result.status == 2 ||result.status == 0 ||
                result.status == 1 )
            return result;
        else
            return null;
    }
    public static void addLocationObserver(LocationObserver observer)
    {
        LocationAPI.getInstance().addOberver(observer);
    }
    
    public static void removeLocationObserver(LocationObserver observer)
    {
        LocationAPI.getInstance().removeObserver(observer);
    }
    
    public static GeoPoint isTapLocationIcon(MapActivity activity, float x, float y)
    {
    	// The hit test is done by the location overlay; the returned GeoPoint comes straight from
    	// it.
    	return activity.baseView.getLocationOverlay().isTapLocationIcon(x, y);
    }
    
    /**
     * 放到指定级别
     * @param activity
     * @param level
     */
    public static void setZoom(MapActivity activity, int level)
    {
        activity.mapView.getMapController().setScaleLevelDirect(level);
    }   
    /**
     * 设置地图模式
     * @param activity
     * @param mode
     */
	public static void setMode(MapActivity activity, int mode)
	{
		activity.mapView.getMapController().setMode(mode);
	}
	/**
     * 2d效果
     * @param activity
     */
    public static void reset2D(MapActivity activity)
    {
        activity.mapView.getMapController().post2D();
    }
    
    /**
     * 3d效果
     * @param activity
     */
    public static void reset3D(MapActivity activity)
    {
        activity.mapView.getMapController().post3D();
    }
    /**
     * 是否3D地图
     * @param activity
     */
    public static boolean is3D(MapActivity activity)
    {
        return activity.mapView.getMapController().is3D();
    }
    /**
     * 是否卫星地图
     * @param activity
     */
    public static boolean getMode(MapActivity activity)
    {
    	// Returns true when the map is in satellite mode, not a mode code.
    	return activity.mapView.getMapController().isSatellite();
    }
    /**
     * 当前缩放级别
     * @param activity
     */
    public static int getZoom(MapActivity activity)
    {
       return activity.mapView.getMapController().getScaleLevel();
    }
    /**
     * 字符串是否为空
     * @param target
     */
    public static boolean isStringEmpty(String target)
    {
        return StringUtil.isEmpty(target);
    }
    
    /**
     * 当前坐标下的城市离线包信息
     */
    public static CityData getCurCityData()
    {
        // Uses the device position, not the map view: no usable location, no city name for the
        // point, or no offline data for that city all give null.
        GeoPoint point = getCurrentLocation1E6();
        CityData cityData = null;
        if(point!=null)
        {
            String cityName = MapActivity.tencentMap.getCity(point);
            if(cityName!=null)
                cityData = OfflineDataManager.getInstance().getCityData(cityName);
        }
        
        return cityData;
    }

    /**
     * 当前坐标城市
     * @return city name
     */
    public static String getCurCityName()
    {
        CityData cityData = getCurCityData();
        // Falls back to an empty string, never null, when no city data or name is found.
        String cityName = "";
        if(cityData!=null && cityData.name!=null)
        {
            cityName = cityData.name;
        }
        return cityName;
    }
    
    /**
     * 当前逻辑城市下的离线包信息
     */
    public static CityData getCurCoordinatesCityData()
    {
        // Uses the map's current city rather than the device position; null when the map reports
        // no city or no offline data exists for it.
        String cityName = MapActivity.tencentMap.getCurCity();
        CityData cityData = null;
        if(cityName!=null)
            cityData = OfflineDataManager.getInstance().getCityData(cityName);
        return cityData;
    }
    
    /**
     * 当前逻辑城市名称
     * @return city name
     */
    public static String getCurCity()
    {
        return MapActivity.tencentMap.getCurCity();
    }
   

    public static Rect getCurScreenBound()
    {
        // Only this getter guards against a missing tencentMap; the other map getters here assume
        // it is set.
        if (MapActivity.tencentMap != null)
        {
            return MapActivity.tencentMap.getCurScreenBound();
        }
        return null;
    }

    /**
     * 获得当前地图中心点
     * @return 中心点
     */
    public static GeoPoint getCenter()
    {
        return MapActivity.tencentMap.getCenter();
    }
    
    public static void moveToCenter(GeoPoint centerPoint)
    {
    	MapActivity.tencentMap.moveToCenter(centerPoint);
    }
    
    /**
     * 获得左上点
     */
    public static GeoPoint getScreenLeftTopPos()
    {
    	return MapActivity.tencentMap.getScreenLeftTopPos();	
    }
    
    
    /**
     * 获得右下点
     */
    public static GeoPoint getScreenRightBottomPos()
    {
    	return MapActivity.tencentMap.getScreenRightBottomPos();
    }
    
    
    /** 添加搜索历史记录
     * @param context
     * @param text
     * @param type
     */
    public static void addSearchHistory(Context context, String text, int type)
    {
    	SearchHistory.getInstance(context).add(text, type);
    }

    /** 添加搜索历史记录
     * @param context
     * @param info
     * @param type
     */
    public static void addSearchHistory(Context context, SearchHistoryInfo info, int type)
    {
    	SearchHistory.getInstance(context).add(info, type);
    }
    
    /**
     * 清理搜索历史纪录
     * @param context
     * @param type
     */
    public static void clearSearchHistory(Context context, int type)
    {
    	SearchHistory.getInstance(context).clear(type);
    }

    /**
     * 用户行为统计上报
     * @param content
     */
    public static void accumulateUserData(String content)
    {
        UserActionStat.statSimpleEvent(content);
    }
    
    /**
     * 获取配置的服务器地址
     */
    public static String getMapServerHost()
    {
    	// The server host, private-channel IP and port are fixed literals returned as is, not read
    	// from settings.
    	return "sso.map.example";
    }
    
    /**
     * 获取配置的私有通道服务器地址IP
     */
    public static String getMapServerHostTest()
    {
    	return "203.0.113.81"; 
    }
    
    /**
     * 获取配置的服务器端口
     */
    public static int getMapServerPort()
    {
    	return 8080;
    }
    
    public static String getSavedQQ()
    {
    	return AccountJceManager.getInstance().getSavedQQ();
    	
    }
    
    public static String getSavedPhoneNum()
    {
    	return AccountJceManager.getInstance().getSavedPhoneNum();
    	
    }
    
    public static String getSavedWeChat()
    {
    	return AccountJceManager.getInstance().getSavedWeChat();
    	
    }
    
    public static String getSavedUserId()
    {
    	return AccountJceManager.getInstance().getSavedUserId();
    	
    }
    
    public static int getSavedQQType()
    {
    	return AccountJceManager.getInstance().getSavedQQType();
    	
    }
    
    public static byte[] getSavedQQA8()
    {
    	return AccountJceManager.getInstance().getSavedQQA8();
    	
    }
    
    public static Account getSavedAccount()
    {
    	return AccountJceManager.getInstance().getAccount();
    	
    }
    
    public static String getLC()
    {
    	return DeviceInfo.getChannel();
    }
    
    public static String getQIMEI()
    {
    	return DeviceInfo.getQimei();
    }
    
    public static String getAPPVersion()
    {
    	// Joins name and code with a dot, e.g. name "5.2" and code 120 give "5.2.120".
    	return DeviceInfo.getAppVersionName() + "." + DeviceInfo.getAppVersionCode();
    }
    
    /**
     * 获取离线包版本号
     */
    public static int getOfflineMapVersion()
    {
        return DeviceInfo.getMapPackVersion();
    }
    
    public static String getIMEI()
    {
    	return DeviceInfo.getDeviceId();
    }
    
    /**
     * 获取街景版本号
     */
    public static int getStreetViewVersion()
    {
        return DeviceInfo.getStreetViewVersion();
    }
    
    /**
     * 存放key-value到设置配置表
     * @param key
     * @param value
     */
    public static void putToSettings(String key, String value)
    {
    	Settings.getInstance().put(key, value);
    }
    
    public static void putToSettings(String key, int value)
    {
    	Settings.getInstance().put(key, value);
    }
    
    /**
     * 从设置配置表获取key对应的值
     * @param key
     */
    public static int getFromSettings(String key)
    {
    	// A missing key reads as 0, so callers cannot tell an absent key from a stored 0.
    	return Settings.getInstance().getInt(key, 0);
    }
    
    /**
     * 从获取配置文件内容字符串
     * @param withoutPath 文件名（无路径字符串）
     */
    public static String getFileString(String withoutPath)
    {
    	return Settings.getInstance().getFileString(withoutPath);
    }
    
    public static void saveFile(String file, String data){
    	Settings.getInstance().saveFile(file,data);
    }
    
    /**
     * 获取配置目录
     */
    public static File getConfigDir()
    {
        return QStorageManager.getInstance().getConfigDir();
    }
    
    /**
     * 获取数据目录
     * @return 数据目录
     */
    public static File getDataDir()
    {
        // Returns null when QStorageManager throws FileNotFoundException; the trace is printed and
        // not rethrown.
        File result = null;
        try
        {
            result = QStorageManager.getInstance().getDataDir();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    
    /**
     * 开启定位
     */
    public static void startLocation() {
           // Restarts location updates through GpsLocationKeeper.
           GpsLocationKeeper.getInstance().restartLocation();
    }
    
    /**
     * 关闭定位
     */
    public static void stopLocation() {
           // Asks GpsLocationKeeper to schedule a stop rather than stopping at once.
           GpsLocationKeeper.getInstance().scheduleStop();
   }

    

    /**
     * Stores strings in the class's SharedPreferences under subKey in decimal followed directly by
     * cacheKey, e.g. subKey 3 and "token" give key "3token". commit writes synchronously before
     * returning.
     */
    public static class PersistentData{
        public static void setData(int subKey, String cacheKey, String cacheValue)
        {
        	SharedPreferences.Editor editor = settings.edit();
            editor.putString(String.valueOf(subKey) + cacheKey, cacheValue);
            editor.commit();
        }
        
        public static String getData(int subKey, String cacheKey)
        {
        	// Returns null when nothing is stored under the combined key.
        	return settings.getString(String.valueOf(subKey) + cacheKey, null);
        }
        
        public static void cleanData(int subKey, String cacheKey)
        {
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(String.valueOf(subKey) + cacheKey);
            editor.commit();
        }
    }
    
    /**
     * 内存缓存
     *
     */
    public static class CacheData{

        /**
         * Keys join the three parts with dots, e.g. 1, "poi", 2 give "1.poi.2"; the same triple
         * must be used to read or clean the entry.
         */
        public static void cacheData(int dataType, String key, int requestType,Object data)
        {
            String strKey = dataType + "." + key + "." + requestType;
            mapCache.put(strKey, data);                        
        }
        
        public static Object getCacheData(int dataType, String key, int requestType)
        {
            String strKey = dataType + "." + key + "." + requestType;
            return mapCache.get(strKey);
        }
        
        public static void cleanCacheData(int dataType, String key, int requestType)
        {
            String strKey = dataType + "." + key + "." + requestType;
            mapCache.remove(strKey);
        }
    }
    /**
     * 带过期时间的内存缓存，取值后即删除
     */
    public static class TimeCacheData{

        public static void addData(String key , String strValue)
        {
            // Defaults the lifetime to 60 minutes.
            addData(key , strValue, 60);
        }
        
        public static synchronized void addData(String key , String strValue, int time)
        {
            // Expiry is stored as an absolute time: now plus time minutes in milliseconds, e.g. 60
            // minutes adds 3,600,000 ms. A later add with the same key replaces the entry.
            TimeData data = new TimeData();
            data.strValue = strValue ;
            
            //过期时间等于当前时间+过期时间长度（分钟）
            data.ltime  = System.currentTimeMillis() + 60 * 1000 * time;
            
            mapTimeCache.put(key ,data);                        
        }
        
        /**
         * A read consumes the entry, so a second getValue for the same key returns null. Expiry is
         * not checked here; stale entries are only dropped by doTimeOut.
         */
        public static synchronized String getValue(String key)
        {
            TimeData data = (TimeData)mapTimeCache.get(key);
            String strValue = null;
            if(data != null)
            {
                strValue = data.strValue;
                
                //拿到了值就删除cache
                mapTimeCache.remove(key);   
            }
            return strValue;
        }
        
        /**
         * Starts a new TimeThread on each call and returns at once; the sweep happens on that
         * thread.
         */
        public static void timeOut()
        {
            TimeThread  threadTime = new TimeThread();
            threadTime.start();
        }
        
        /**
         * Synchronized on the class like addData and getValue, so no add or read interleaves with
         * the sweep. Keys are gathered first and removed afterwards because removing from the map
         * while its iterator is running would throw ConcurrentModificationException.
         */
        private static synchronized void doTimeOut()
        {
            if(mapTimeCache == null||mapTimeCache.size() <= 0)
            {
                return;
            }
            
            Iterator itCache = mapTimeCache.entrySet().iterator();
            
            long lTime = System.currentTimeMillis();
            
            //存在过期数据
            ArrayList arrayOldKey = new ArrayList();
            while(itCache.hasNext())
            {                   
    
                Map.Entry entry = (Map.Entry)itCache.next();
                
                TimeData data = (TimeData)entry.getValue();
                // An entry is expired when its expiry time is at or before the sweep time, so one
                // ending exactly now is removed.
                if(data.ltime <= lTime)
                {
                    //过期  ，保存旧的KEY 
                    arrayOldKey.add((String)entry.getKey());

                }
            }
                    
            //删除旧的数据
            if(arrayOldKey.size() > 0)
            {
                for(int i = 0 ;i < arrayOldKey.size() ; i++)
                {
                    
                    mapTimeCache.remove(arrayOldKey.get(i));
                }
            }
            
        }
        
        
        /**
         * 清理过期数据的线程
         */
        static class TimeThread extends Thread{
            @Override
            public void run() {
                TimeCacheData.doTimeOut();
            }
        } 
    
    }
    
    /**
     * 当前应用进程是否处于前台或可见状态
     * @param context 
     */
    public static boolean isApplicationShowing(Context context)
    {
        // Works out the app's own package name, falling back to a fixed name if the lookup fails,
        // then scans running processes for one with exactly that name whose importance is visible
        // or foreground. Secondary processes with a suffixed name never match; a null process list
        // gives false.
        PackageInfo pi = null;
        try
        {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        
        String packageName = null;
        if (pi != null && pi.packageName != null)
        {
            packageName = pi.packageName;
        }
        else
        {
            packageName = "com.tencent.qrom.map";
        }
        
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        boolean isAppRunning = false;
        if (appProcesses != null)
        {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            {
                if (appProcess.processName.equals(packageName)
                        && (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND))
                {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }
    
    public static void sendToWX(String title, String description, String url, Bitmap defaultBitmap)
    {
        // The overloads here forward to WXManager; the ones with thumUrl pass it through, the
        // others send only the default bitmap.
        WXManager.getInstance().sendToFriend(title, description, url, defaultBitmap);
    }
    
    /**
     * 
     * @param title
     * @param description
     * @param url
     * @param thumUrl
     * @param defaultBitmap
     */
    public static void sendToWX(String title, String description, String url, String thumUrl, Bitmap defaultBitmap)
    {
        WXManager.getInstance().sendToFriend(title, description, url, thumUrl, defaultBitmap);
    }
    
    public static void sendToWXCircle(String title, String description, String url, Bitmap defaultBitmap)
    {
        WXManager.getInstance().shareToFriendCircle(title, description, url, defaultBitmap);
    }
    
    /**
     * 
     * @param title
     * @param description
     * @param url
     * @param thumUrl
     * @param defaultBitmap
     */
    public static void sendToWXCircle(String title, String description, String url, String thumUrl, Bitmap defaultBitmap)
    {
        WXManager.getInstance().shareToFriendCircle(title, description, url, thumUrl, defaultBitmap);
    }
    /** Poi转换为协议POI
     * @param poi
     */
    public static POI convertPOI(Poi poi)
    {
    	// Converts microdegree integers to float degrees, e.g. 39908700 becomes 39.9087. poi must
    	// be non-null; when poi.point is null the coordinates keep the POI defaults while name and
    	// address are still copied.
    	POI result = new POI();
    	
    	if (poi.point != null)
    	{
    		result.fLongitude = (float)(poi.point.getLongitudeE6() / 1000000.0);
    		result.fLatitude = (float)(poi.point.getLatitudeE6() / 1000000.0);
    	}

    	result.sName = poi.name;
    	result.sAddr = poi.addr;
    	
    	return result;
    }
    
    /** 启动常用地址设置界面
     * @param context
     * @param type
     * @param fromWhere 录入来源
     */
    public static void startCommonAddrSettingActivity(Context context, int type, String fromWhere)
    {
        // Passes 2 as the last argument of startAddrSetting for plugin callers.
        CommonAddrManager.getInstance().startAddrSetting(context, type, fromWhere, 2);
    }
    
    /** 启动搜索界面
     * @param context(主要用activity来进行跳转)
     * @param type(1 起点， 否则为终点)
     * @param fromList
     */
    public static void startLocationInputActivity(Context context, int type, String fromList)
    {
    	// type 1 opens input for the start point and any other value for the end point. The intent
    	// is only launched when context is a MapActivity; for any other context the method does
    	// nothing visible.
    	Intent i = LocationInputActivity.createIntent(context);
    	
    	if (1 == type)
        {
            i.putExtra("location_input_type", 1);

        }
        else
        {
            i.putExtra("location_input_type", 2);
            
        }
    	i.putExtra("ACTION_FROM_PLUGIN", true);
    	if(fromList != null)
    		i.putExtra("ACTION_FROM_PLUGIN_LIST", fromList);
    	if(context instanceof MapActivity)
    	{
    		((MapActivity)context).startActivity(i);
		    ((MapActivity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    	}
    	
    }
    
    /** 搜索路线
     * @param listener
     * @param from
     * @param to
     */
    public static int searchRoutes(Listener listener, POI from, POI to)
    {
    	// Converts both protocol POIs back to Poi and fills every other car-route option with
    	// fixed values.
    	CarRouteParam params = new CarRouteParam(Poi.toPoi(from), Poi.toPoi(to)
    			, 0, false, false, 0
    			, null, 0.0f, null, null, 0, true);
        // Sends the search to MapService 18 and returns whatever int its search returns; results
        // go to listener.
        return MapService.getService(18).search(params, listener);
    }
    
    /**
     * 显示车程搜索的路线
     * @param context
     * @param routes
     */
    public static void showRoute(Context context,ArrayList routes)
    {
    	// Null or empty lists return early. Every element must be a Route, and the first one
    	// becomes the selected route and supplies the endpoints and the names shown.
    	if(routes == null || routes.size() == 0 )
    		return;
        // The cache is cleared and refilled before MapActivity is started, so the route screen
        // finds these routes instead of older ones.
        RouteResultCache.getInstance().clear();
        RouteResultCache.getInstance().cacheRoutes(routes);
        RouteResultCache.getInstance().setSelectedRoute((Route) routes.get(0));
    	Intent mapActIntent = MapActivity.getIntentToMe(2, context);
    	mapActIntent.putExtra("EXTRA_INDEX", 0);
    	mapActIntent.putExtra("EXTRA_TYPE", 1);
    	mapActIntent.putExtra("EXTRA_FEATURE", 0);
    	mapActIntent.putExtra("EXTRA_FROM_SHOW", ((Route)routes.get(0)).from.name);
    	mapActIntent.putExtra("EXTRA_TO_SHOW", ((Route)routes.get(0)).to.name);
    	RouteEndpoints.getInstance().setPoints(((Route)routes.get(0)).from, ((Route)routes.get(0)).to);
    	RouteEndpoints.getInstance().setRank(0);
    	// Both endpoints are left unfixed and the rank is reset to 0 for the routes being shown.
    	RouteEndpoints.getInstance().endFixed = false;
    	RouteEndpoints.getInstance().startFixed = false;
    	context.startActivity(mapActIntent);
    }
    //拉取消息推送消息
    public static void requestPush()
	{
    	// The parameter list is the application context followed by true, handed to plugin home 6.
    	List param = new ArrayList();
    	param.add(getContext());
    	param.add(true);
		PluginWorkerManager.getInstance().startPluginHome(6, param);
	}
    
    /**设置私有交通是否被点击了
     * @param isPrivatetraffic
     */
    public static void setIsPrivateTraffic(boolean isPrivatetraffic)
    {
        OfflineModeHelper.getInstance().setIsPrivateTraffic(isPrivatetraffic);
    }
    
    /**
     * 将元素加到地图上，先移除以免重复添加
     * @param activity
     * @param element
     */
	public static void addOverlay(MapActivity activity,
			com.tencent.map.model.SimpleElementOverlay element)
	{
		if (element != null && activity != null)
		{
			// Removing first keeps an element from being added twice when this is called again
			// with the same one.
			activity.mapView.getMap().removeElement(element);
			activity.mapView.getMap().addElement(element);
		}
	}

	/**
	 * 从地图上移除元素
	 * 
	 * @param activity
	 * @param element
	 */
	public static void dismissOverlay(MapActivity activity,
			com.tencent.map.model.SimpleElementOverlay element)
	{
		if (element != null && activity != null)
		{
			activity.mapView.getMap().removeElement(element);
		}
	}

    /**
     * Entry of mapTimeCache: the cached string and the absolute time in milliseconds after which
     * doTimeOut removes it.
     */
    private static class TimeData 
    {
        //值
        public String strValue;
        
        //过期时间
        public long ltime ;
    }

    /** A cancel action for showProcessBar: a click on the dialog's button runs onClickAction. */
    public static abstract class OnClickActionListener implements View.OnClickListener
    {
        public abstract void onClickAction();

        @Override
        public void onClick(View v)
        {
            onClickAction();
        }
    }

}
