package com.tencent.map.ama.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.app.MapApplication;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts (screen, GPS, Wi-Fi, network, SIM) and system actions (settings, dialer, SMS).
 */
public class SystemUtil {

    private static Context context() {
        return MapApplication.getContext();
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static boolean isPortrait() {
        return context().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the window area the app draws in: the whole screen height, as the app's windows are
     * translucent-status (CompatUtils.enableTranslucentStatus) and draw under the status bar.
     */
    public static int getAppDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Major OpenGL ES version the device supports (for example 2).
     */
    public static int getOpenglesVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        if (info == null || info.reqGlEsVersion == 0) {
            return 1;
        }
        return info.reqGlEsVersion >> 16;
    }

    private static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isGpsExist() {
        LocationManager lm = locationManager();
        return lm != null && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    public static boolean isGpsOpen() {
        LocationManager lm = locationManager();
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static WifiManager wifiManager() {
        return (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiExist() {
        return wifiManager() != null;
    }

    public static boolean isWifiOpen() {
        WifiManager wm = wifiManager();
        return wm != null && wm.isWifiEnabled();
    }

    /**
     * Request code 0 opens the Wi-Fi settings, any other the location source settings (GPS); from
     * an activity the result comes back to it under requestCode.
     */
    public static void openWifiGpsSetting(Context context, int requestCode) {
        Intent intent = new Intent(requestCode == 0 ? Settings.ACTION_WIFI_SETTINGS : Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }

    public static boolean hasNetworkConnection() {
        return hasNetworkConnection(context());
    }

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", another lower-case type name ("unknown" when it has none), or "none" when not
     * connected.
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        String type = info.getTypeName();
        return type == null ? "unknown" : type.toLowerCase(Locale.ENGLISH);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The SIM's subscriber id, or null when unknown or not permitted.
     */
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm == null ? null : tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The SIM's own phone number, or null when unknown or not permitted.
     */
    public static String getPhoneNum(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm == null ? null : tm.getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key of the usage statistics service, from the application's meta-data "BEACON_APPKEY";
     * null when it is not set.
     */
    public static String getBeaconAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("BEACON_APPKEY");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The current time in the given SimpleDateFormat pattern.
     */
    public static String getStringDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /**
     * The latest location fix in E6 units, or null while there is none (statuses 0, 1 and 2 carry
     * a position).
     */
    public static GeoPoint getCurrentLocation1E6() {
        LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
        if (result.status == 0 || result.status == 1 || result.status == 2) {
            return new GeoPoint((int) (result.latitude * 1e6), (int) (result.longitude * 1e6));
        }
        return null;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void dial(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim()))));
    }

    /**
     * Opens the messaging app with text ready to send.
     */
    public static void openSMS(Context context, String text) {
        openSMS(context, "", text);
    }

    /**
     * Opens the messaging app addressed to phone with text ready to send.
     */
    public static void openSMS(Context context, String phone, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", text);
        start(context, intent);
    }

    /**
     * Sends a text message to phone at once, split into parts when long.
     */
    public static void sendSM(String phone, String text) {
        SmsManager sms = SmsManager.getDefault();
        ArrayList<String> parts = sms.divideMessage(text);
        sms.sendMultipartTextMessage(phone, null, parts, null, null);
    }

    /**
     * Saves the bitmap as PNG named name + ".png" in dir under the app's storage root; null when
     * it cannot be written.
     */
    public static File saveBitmapToSDCard(Context context, Bitmap bitmap, String dir, String name) {
        File folder = QStorageManager.getInstance().getAppRootDir(3, dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A file URI of the bitmap saved as a picture; null when it cannot be saved.
     */
    public static Uri getBmUri(Activity activity, Bitmap bitmap) {
        File file = saveBitmapToSDCard(activity, bitmap, "/pic", String.valueOf(System.currentTimeMillis()));
        return file == null ? null : Uri.fromFile(file);
    }
}
