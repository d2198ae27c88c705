/*
 * Static helpers for the downloader: free-space and path checks for external storage and the app's
 * files directory, naming a download from its URL and MIME type, device and app identity lookups,
 * classifying IOExceptions by their message text, and escaping URLs for reports. Methods that need
 * a Context get it from DownloaderBaseInfo.getAppContext. Several return null, 0 or -1 instead of
 * throwing when a context, service or filesystem call is unavailable.
 */
package com.tencent.halley.downloader.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.halley.downloader.manager.DownloaderBaseInfo;

import java.io.IOException;

public class DownloaderUtils {
  public static final String Default_File_Name = "downloadfile";

  /**
   * Only when the active network is mobile is the call state's data-suspend flag consulted; on
   * Wi-Fi or no network the result is false.
   */
  public static boolean isPhoneCallState(){
    if(DownloaderApn.isMobile()){
      return DownloaderPhoneCallState.getIsDataSuspend();
    }else{
      return false;
    }
  }

  public static boolean isExternalStorageReady() {
    boolean ret = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    return ret;
  }

  /**
   * Returns the available bytes, or -1 when StatFs fails; both factors are long, so the product
   * cannot overflow int.
   */
  public static long getExternalStorageFreeSpace() {
    try {
      StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
      long blockSize = statFs.getBlockSize();
      long availableBlocks = statFs.getAvailableBlocks();
      return (blockSize * availableBlocks);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return -1L;
  }

  public static long getPhoneDataFreeSpace() {
    try {
      String path = DownloaderBaseInfo.getAppContext().getFilesDir().getAbsolutePath();
      StatFs statFs = new StatFs(path);
      statFs.restat(path);
      long availableBlocks = (long) statFs.getAvailableBlocks();
      long blockSize = (long) statFs.getBlockSize();
      return availableBlocks * blockSize;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return -1L;
  }

  public static boolean isExternalStoragePath(String path) {
    String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    // Plain string-prefix test, so a sibling path that merely begins with the same characters also
    // matches.
    return path.startsWith(externalPath);
  }

  public static boolean isPhonePath(String path) {
    String phonePath = DownloaderBaseInfo.getAppContext().getFilesDir().toString();
    return path.startsWith(phonePath);
  }

  public static String exceptionToString(Exception e) {
    return Log.getStackTraceString(e);
  }

  public static String getDownloadFileName(String url, final String mimetype, final String contentDisposition) {
    String factName = getFileNameFromDisposition(contentDisposition);
    if (factName == null) {
      factName = getFileNameByUrl(url);
      if (factName == null) {
        factName = Default_File_Name;
      }
    }

    String extensionName = null;
    String expectedExtensionName = null;

    int extensionTagIndex = factName.lastIndexOf(".");
    // A dot at index 0 or at the very end does not count, so ".profile" and "report." are treated
    // as having no extension.
    if (extensionTagIndex > 0 && factName.length() > extensionTagIndex + 1) {
      extensionName = factName.substring(extensionTagIndex + 1);
    }

    if (extensionName == null) {
      // Only the APK MIME type supplies an extension; any other type leaves the name unchanged.
      if (!isTrimEmpty(mimetype)) {
        if (mimetype.equalsIgnoreCase("application/vnd.android.package-archive")) {
          expectedExtensionName = "apk";
        }
      }

      if(expectedExtensionName!=null){
        factName = factName + "." + expectedExtensionName;
      }
    }

    return factName;
  }

  public static String getFileNameFromDisposition(String contentDisposition) {
    // Always returns null, so getDownloadFileName always falls through to the URL.
    return null;
  }

  public static String getFileNameByUrl(String url) {
    // Percent escapes are decoded first, so the returned name contains plain characters.
    url = Uri.decode(url);
    if (url == null) {
      return null;
    }

    // Strip any query parameters from filename
    int index = url.indexOf('?');
    // The query is cut only when '?' is past position 0.
    if (index > 0) {
      url = url.substring(0, index);
    }

    String result = null;
    if (!url.endsWith("/")) {
      int start = url.lastIndexOf('/') + 1;
      if (start > 0) {
        result = url.substring(start);
      }
    }

    // A blank segment becomes null so that callers fall back to the default name.
    if (isTrimEmpty(result)) {
      result = null;
    }
    return result;
  }

  public static boolean isTrimEmpty(String s) {
    return s == null || TextUtils.isEmpty(s.trim());
  }

  public static String getIMEI() {
    String imei = null;

    Context context = DownloaderBaseInfo.getAppContext();
    if (context != null) {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        imei = telephonyManager.getDeviceId();
      }
    }

    return imei;
  }

  public static String getWifiMac() {
    String wifiMac = null;

    Context context = DownloaderBaseInfo.getAppContext();
    if (context != null) {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      if (wifiManager != null) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
          wifiMac = wifiInfo.getMacAddress();
        }
      }
    }

    return wifiMac;
  }

  public static int getRadomInt() {
    double r = Math.random();
    // Math.random is below 1, so after truncation the result lies in 0..Integer.MAX_VALUE-1.
    int rand = (int)(Integer.MAX_VALUE * r);
    return rand;
  }

  public static String getPackageName() {
    Context context = DownloaderBaseInfo.getAppContext();
    if (context == null) {
      return null;
    }

    return context.getPackageName();
  }

  public static String getAppVersionName() {
    String versionName = null;

    Context context = DownloaderBaseInfo.getAppContext();
    if (context != null) {
      String packageName = getPackageName();
      try {
        PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
        versionName = pi.versionName;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return versionName;
  }

  public static int getAppVersionCode() {
    int versionCode = 0;

    Context context = DownloaderBaseInfo.getAppContext();
    if (context != null) {
      String packageName = getPackageName();
      try {
        PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
        versionCode = pi.versionCode;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return versionCode;
  }

  public static boolean isNoSpaceException(Exception e) {
    if (e == null) {
      return false;
    }

    if (e instanceof IOException) {
      String msg = e.getMessage();
      if (msg != null) {
        // Recognised only by message text, either the errno name or its usual wording; subclasses
        // of IOException qualify too.
        if (msg.contains("ENOSPC") ||
                msg.contains("No space left on device")) {
          return true;
        }
      }
    }


    return false;
  }

  public static boolean isReadOnlyException(Exception e) {
    if (e == null) {
      return false;
    }

    if (e instanceof IOException) {
      String msg = e.getMessage();
      if (msg != null) {
        if (msg.contains("Read-only file system")) {
          return true;
        }
      }
    }


    return false;
  }

  public static String changeUrlToReport(String urlTask){
    if(urlTask==null||"".equals(urlTask)){
      return "";
    }
    // Newlines become spaces, and '|', '&' and '=' become percent escapes, e.g. "a=b&c" becomes
    // "a%3Db%26c"; an existing '%' is left as it is.
    urlTask = urlTask.replace('\n',' ');
    urlTask = urlTask.replace('\r',' ');
    urlTask = urlTask.replace("|","%7C");
    urlTask = urlTask.replace("&","%26");
    urlTask = urlTask.replace("=","%3D");
    return urlTask;
  }
}
