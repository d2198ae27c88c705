/*
 * Static lookups of device, app and network facts, read from system services, package info, stored
 * settings or app assets. Most of them catch failures and return a fallback: "-1" or 0 for the app
 * version, -1 for the street-view version, "0" for the IMSI, null for the channel and local IP,
 * and an empty string for the network type. getQimei caches the value it gets from
 * StatisticsHelper in settings. getDeviceIdOrImsi falls back from the IMSI to the device ID.
 */
package com.tencent.map.ama.statistics;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.map.app.MapApplication;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.device.DeviceModelFlags;
import com.tencent.map.device.MapHelper;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo
{
  public static String getQimei()
  {
    String qimei = Settings.getInstance().getString("USER_DATA_QIMEI");
    // A stored non-empty value wins. Otherwise the ID is fetched and stored so later calls skip
    // the fetch; an empty result is stored too and is fetched again on the next call.
    if ((qimei == null) || (qimei.equalsIgnoreCase("")))
    {
      qimei = StatisticsHelper.getQimei();
      Settings.getInstance().put("USER_DATA_QIMEI", qimei);
    }
    return qimei;
  }
  
  public static String getAppVersionName()
  {
    String versionName = "-1";
    try
    {
      versionName = MapApplication.getInstance().getPackageManager().getPackageInfo(MapApplication.getInstance().getApplicationInfo().packageName, 0).versionName;
    }
    catch (Exception e) {}
    return versionName;
  }
  
  public static int getAppVersionCode()
  {
    int versionCode = 0;
    try
    {
      versionCode = MapApplication.getInstance().getPackageManager().getPackageInfo(MapApplication.getInstance().getApplicationInfo().packageName, 0).versionCode;
    }
    catch (Exception e) {}
    return versionCode;
  }
  
  public static int getMapPackVersion()
  {
    String url = "http://" + ServiceProtocol.MAP_PACK_DOWNLOAD_HOST + "/v2.cfg";
    // The pack version is stored with the config file URL as its key, and -2 is passed as the
    // fallback.
    return Settings.getInstance().getInt(url, -2);
  }
  
  public static String getDeviceId()
  {
    return ((TelephonyManager)MapApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
  }
  
  public static String getImsi()
  {
    TelephonyManager telephonyManager = (TelephonyManager)MapApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    String imsi;
    try
    {
      // On devices flagged by DeviceModelFlags.isInBlacklist, the subscriber ID comes from
      // MapHelper instead of TelephonyManager.
      if (DeviceModelFlags.isInBlacklist) {
        imsi = MapHelper.getInstance().getSubscriberId();
      } else {
        imsi = telephonyManager.getSubscriberId();
      }
      // Null, empty or any exception all give "0", which getDeviceIdOrImsi treats as missing.
      if ((imsi == null) || (imsi.length() < 1)) {
        imsi = "0";
      }
    }
    catch (Exception e)
    {
      imsi = "0";
    }
    return imsi;
  }
  
  public static String getDeviceIdOrImsi()
  {
    String imsi = getImsi();
    if (imsi.equals("0")) {
      imsi = getDeviceId();
    }
    return imsi;
  }
  
  public static int getStreetViewVersion()
  {
    int version = -1;
    String data = Settings.getInstance().getFileString(QStorageManager.getInstance().getMemRootDir("STREET_VIEW_CITIES").getAbsolutePath());
    if (!StringUtil.isEmpty(data))
    {
      try
      {
        // The version is read from the "detail" object of the stored street-view city JSON; empty
        // data or a parse error leaves -1.
        version = JsonUtil.getInt(new JSONObject(data).getJSONObject("detail"), "version");
      }
      catch (JSONException e) {}
    }
    return version;
  }
  
  // Reads the channel from the "key=value" line in assets/channel.ini.
  public static String getChannel()
  {
    String channel;
    try
    {
      InputStream is = MapApplication.getContext().getAssets().open("channel.ini");
      byte[] bytes = FileOperateUtil.readFull(is);
      is.close();
      String content = new String(bytes);
      // Everything after the first '=' is taken and trimmed; with no '=', indexOf gives -1 and the
      // whole trimmed content is returned. For example, "channel=1001\n" yields "1001".
      channel = content.trim().substring(content.trim().indexOf("=") + 1).trim();
    }
    catch (Exception e)
    {
      channel = null;
    }
    return channel;
  }
  
  public static String getLocalIp()
  {
    try
    {
      Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
      while (interfaces.hasMoreElements())
      {
        Enumeration addresses = ((NetworkInterface)interfaces.nextElement()).getInetAddresses();
        while (addresses.hasMoreElements())
        {
          InetAddress address = (InetAddress)addresses.nextElement();
          // Returns the first non-loopback address in enumeration order, which may be IPv4 or
          // IPv6.
          if (!address.isLoopbackAddress()) {
            return address.getHostAddress().toString();
          }
        }
      }
      return null;
    }
    catch (SocketException e)
    {
      return null;
    }
  }
  
  public static String getNetworkType()
  {
    String networkTypeName = "";
    try
    {
      TelephonyManager telephonyManager = (TelephonyManager)MapApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
      NetworkInfo networkInfo = NetUtil.getNetworkInfo();
      if (networkInfo == null) {
        return networkTypeName;
      }
      // Type 1 gives "WIFI". Types 0 and 50 are sorted by the telephony network type: the listed
      // codes give "3G" and every other code gives "2G". Any other type, missing network info or
      // an exception gives an empty string.
      switch (networkInfo.getType())
      {
      default: 
        return networkTypeName;
      case 1: 
        return "WIFI";
      case 0: 
      case 50: 
        int type = telephonyManager.getNetworkType();
        if ((type == 3) || (type == 8) || (type == 5) || (type == 6) || (type == 10) || (type == 9) || (type == 14) || (type == 12) || (type == 15) || (type == 13)) {
          return "3G";
        }
        return "2G";
      }
    }
    catch (Exception e) {}
    return networkTypeName;
  }
}
