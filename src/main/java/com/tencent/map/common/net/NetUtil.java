/*
 * Network helpers built on Android's ConnectivityManager and the Halley HTTP client. getNetType
 * maps the active NetworkInfo to the TYPE_ constants. checkNetwork caches availability and type in
 * static fields, and the synchronized getters isNetAvailable, getType, isWifi and isMobile read
 * those fields, so they show the state at the last checkNetwork call. initNet sets up HalleyAgent,
 * and getHttpClient fetches the client from it lazily on first use. doGet and doPost build a
 * request with size limit, User-Agent, retries and canceler, then turn Halley's return code into a
 * NetResponse or an exception thrown unchecked.
 */
package com.tencent.map.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.tencent.halley.scheduler.HalleyAgent;
import com.tencent.halley.scheduler.accessext.http.HttpAccessClient;
import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;
import com.tencent.halley.scheduler.accessext.http.HttpAccessResponse;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.account.data.AccountJceAssist;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.net.NetDataEmptyException;
import com.tencent.net.NetResponse;
import com.tencent.net.NetUnavailableException;
import com.tencent.net.http.HttpCanceler;

import java.io.InputStream;
import java.net.InetAddress;

public class NetUtil {
   public static final String CMWAP = "cmwap";
   public static final String NET_3G = "3gnet";
   public static final String WAP_3G = "3gwap";
   public static final int TYPE_3GWAP = 3;
   /**
    * These are the values getNetType returns: 0 means no available network, 6 a network it cannot
    * classify further.
    */
   public static final int TYPE_NET_WORK_DISABLED = 0;
   public static final int TYPE_OTHER_NET = 6;
   public static final int TYPE_CMWAP = 1;
   public static final int TYPE_UNIWAP = 2;
   public static final int TYPE_CTWAP = 4;
   public static final int TYPE_WIFI = 5;
   public static final String CTWAP = "ctwap";
   public static final String UNIWAP = "uniwap";
   /**
    * Written only by checkNetwork; they stay false and -1 until it first runs.
    */
   private static boolean netAvailable = false;
   private static int netType = -1;
   private static HttpAccessClient httpClient;

   private static HttpAccessClient getHttpClient() {
      if(httpClient == null) {
         httpClient = HalleyAgent.getHttpAccessClient();
      }

      return httpClient;
   }

   /**
    * The context argument is unused, because state comes from the application context. When no
    * network is available this caches -1, not TYPE_NET_WORK_DISABLED, so getType then returns -1.
    */
   public static synchronized void checkNetwork(Context context) {
      NetworkInfo info = getNetworkInfo();
      if(info != null && info.isAvailable()) {
         netAvailable = true;
         netType = getNetType();
      } else {
         netAvailable = false;
         netType = -1;
      }

   }

   public static void initNet(Context context) {
      checkNetwork(context);

      try {
         // Halley setup failures are only printed, so the Jce manager below is still initialised.
         HalleyAgent.init(MapApplication.getContext(), SystemUtil.getBeaconAppKey(context), DeviceInfo.getChannel(), DeviceInfo.getQimei(), ServiceProtocol.getAllServiceHost());
         HalleyAgent.setFileLog(true);
      } catch (Exception e) {
         e.printStackTrace();
      }

      JceRequestManager.getInstance().init(new AccountJceAssist());
   }

   public static void exit() {
   }

   public static int getNetType() {
      // Starts at 6, so a mobile network with an empty or unrecognised name stays 6.
      int result = 6;
      NetworkInfo info = getNetworkInfo();
      if(info != null && info.isAvailable()) {
         int type = info.getType();
         // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. For mobile, the extra
         // info (the APN name) is matched case-insensitively: "CMWAP" gives 1, for example.
         if(type == 1) {
            result = 5;
         } else if(type == 0) {
            String extraInfo = info.getExtraInfo();
            if(!StringUtil.isEmpty(extraInfo)) {
               if(extraInfo.equalsIgnoreCase("cmwap")) {
                  result = 1;
               } else if(extraInfo.equalsIgnoreCase("3gwap")) {
                  result = 3;
               } else if(extraInfo.equalsIgnoreCase("uniwap")) {
                  result = 2;
               } else if(extraInfo.equalsIgnoreCase("ctwap")) {
                  result = 4;
               }
            }
         }
      } else {
         // A missing or unavailable active network gives 0.
         result = 0;
      }

      return result;
   }

   public static synchronized boolean isNetAvailable() {
      return netAvailable;
   }

   /**
    * Unlike isNetAvailable, this asks the system on each call. If there is an active network, its
    * availability alone decides; only when there is none are all networks scanned for one that is
    * both available and connected or connecting.
    */
   public static boolean isNetAvailableEx() {
      try {
         ConnectivityManager manager = (ConnectivityManager)MapApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo activeInfo = getNetworkInfo();
         if(activeInfo != null) {
            return activeInfo.isAvailable();
         }

         for(NetworkInfo info : manager.getAllNetworkInfo()) {
            if(info.isAvailable() && info.isConnectedOrConnecting()) {
               return true;
            }
         }
      } catch (Exception e) {
         // any failure counts as no network
      }

      return false;
   }

   public static synchronized int getType() {
      return netType;
   }

   public static synchronized boolean isWifi() {
      boolean result;
      if(netType == 5) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * A mobile network whose APN is none of the four WAP names was cached as 6, so it counts as
    * neither mobile nor Wi-Fi.
    */
   public static synchronized boolean isMobile() {
      boolean result = false;
      int type = netType;
      if(type == 3 || type == 2 || type == 1 || type == 4) {
         result = true;
      }

      return result;
   }

   public static synchronized String getMacAddress() {
      return ((WifiManager)MapApplication.getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
   }

   public static synchronized String getDNSAdrr(String url) {
      String address = "";

      try {
         String host = "";
         if(url != null && url.length() > 0) {
            String[] parts = url.replaceFirst("http://", "").replaceFirst("https://", "").split("/");
            if(parts != null && parts.length > 0) {
               host = parts[0];
            }
         }

         LogUtil.i("getHttpData host：" + host);
         if(host.length() > 0) {
            InetAddress inetAddress = InetAddress.getByName(host);
            if(inetAddress != null) {
               address = inetAddress.toString();
               LogUtil.i("getHttpData addr：" + address);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return address;
   }

   /**
    * Matches content types such as text/vnd.wap.wml; null gives false.
    */
   public static boolean isWAPFeePage(String contentType) {
      boolean result = false;
      if(contentType == null) {
         return false;
      } else {
         if(contentType.contains("vnd.wap.wml")) {
            result = true;
         }

         return result;
      }
   }

   public static boolean IsAirModeOn(Context context) {
      boolean result;
      // A missing airplane_mode_on setting reads as 0, meaning off.
      if(Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static String packageUrl(String url) {
      StringBuilder builder;
      if(url.indexOf("?") > 0) {
         builder = (new StringBuilder()).append(url).append("&fr=");
      } else {
         builder = (new StringBuilder()).append(url).append("?fr=");
      }

      return builder.append(DeviceInfo.getChannel()).append("&pf=Android&imei=").append(DeviceInfo.getQimei()).append("&mobver=").append(MapApplication.getVersionName()).append("&nettp=").append(SystemUtil.getNetworkType()).toString();
   }

   /**
    * Packages the URL, then splits it through JceRequestManager into domain, port and resource; a
    * port of 0 or less passes null ports. The body is not read into a buffer, and the response
    * input stream is returned without being closed here. Unlike doGet, this has no retries or
    * canceler and does not map codes -4 and -2.
    */
   public static NetUtil.NetStreamResult getNetInputStream(String url, String userAgent) {
      try {
         String fullUrl = packageUrl(url);
         String domain = JceRequestManager.getInstance().getDomainFromUrl(fullUrl);
         int port = JceRequestManager.getInstance().getPortFromUrl(fullUrl);
         int[] ports = null;
         if(port > 0) {
            ports = new int[]{port};
         }

         String resource = JceRequestManager.getInstance().getResourceFromUrl(fullUrl, domain, port);
         HttpAccessRequest request = getHttpClient().createHttpGetRequest(domain, ports, resource);
         request.setIsReadToBuffer(false);
         request.setMaxResponseDataSize(JceRequestManager.getInstance().getMaxResponseDataSize());
         if(!StringUtil.isEmpty(userAgent)) {
            request.addHttpHeader("User-Agent", userAgent);
         }

         HttpAccessResponse response = getHttpClient().doRequest(request);
         if(response == null) {
            throw new Exception("HttpGetRequest return null");
         }

         if(response.getRetCode() == 0) {
            int contentLength = -1;
            try {
               String lengthHeader = response.getResponseHeader("Content-Length");
               if(!StringUtil.isEmpty(lengthHeader)) {
                  // A non-numeric header throws NumberFormatException, which is printed, and the
                  // length stays -1.
                  contentLength = Integer.valueOf(lengthHeader).intValue();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return new NetUtil.NetStreamResult(contentLength, response.getResponseInputStream());
         }

         if(response.getException() != null) {
            throw response.getException();
         }

         throw new Exception(new StringBuilder("HttpGetRequest error:" + response.getRetCode()).toString());
      } catch (Throwable thrown) {
         // Lets checked exceptions, including the client's own, escape without a throws clause, so
         // callers such as NetRequestTask must catch Exception.
         throw rethrowUnchecked(thrown);
      }
   }

   public static NetResponse doGet(String url) {
      // Defaults to the "QQ Map Mobile" User-Agent and no canceler; retryTimes 0 leaves the
      // client's retry setting untouched.
      return doGet(url, "QQ Map Mobile");
   }

   public static NetResponse doGet(String url, String userAgent) {
      return doGet(url, userAgent, 0);
   }

   public static NetResponse doGet(String url, String userAgent, int retryTimes) {
      return doGet(url, userAgent, retryTimes, (HttpCanceler)null);
   }

   /**
    * The URL is used as given, not packaged. The request is registered with the canceler before
    * doRequest, so another thread can abort it while it runs. Code 0 yields the body with its
    * charset, -4 and -2 throw NetUnavailableException and NetDataEmptyException, and any other
    * code rethrows the client's exception or, without one, a generic exception carrying the code.
    */
   public static NetResponse doGet(String url, String userAgent, int retryTimes, HttpCanceler canceler) {
      try {
         HttpAccessRequest request = getHttpClient().createHttpGetRequest(url);
         request.setMaxResponseDataSize(JceRequestManager.getInstance().getMaxResponseDataSize());
         if(!StringUtil.isEmpty(userAgent)) {
            request.addHttpHeader("User-Agent", userAgent);
         }

         if(retryTimes > 0) {
            request.setMaxRetryTimes(retryTimes);
         }

         if(canceler != null) {
            canceler.setHttpAccessRequest(request);
         }

         HttpAccessResponse response = getHttpClient().doRequest(request);
         if(response == null) {
            throw new Exception("HttpGetRequest return null");
         }

         NetResponse netResponse;
         switch(response.getRetCode()) {
         case -4:
            throw new NetUnavailableException();
         case -2:
            throw new NetDataEmptyException();
         case 0:
            netResponse = new NetResponse();
            netResponse.data = response.getResponseData();
            netResponse.charset = parseCharset(response.getResponseHeader("Content-Type"));
            return netResponse;
         }

         if(response.getException() != null) {
            throw response.getException();
         }

         throw new Exception(new StringBuilder("HttpGetRequest error:" + response.getRetCode()).toString());
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public static NetResponse doPost(String url, byte[] postData) {
      return doPost(url, "QQ Map Mobile", postData);
   }

   public static NetResponse doPost(String url, String userAgent, byte[] postData) {
      return doPost(url, userAgent, postData, 0);
   }

   public static NetResponse doPost(String url, String userAgent, byte[] postData, int retryTimes) {
      return doPost(url, userAgent, postData, retryTimes, (HttpCanceler)null);
   }

   /**
    * Same flow as doGet with a POST body, including the "HttpGetRequest" wording in its error
    * messages.
    */
   public static NetResponse doPost(String url, String userAgent, byte[] postData, int retryTimes, HttpCanceler canceler) {
      try {
         HttpAccessRequest request = getHttpClient().createHttpPostRequest(url, postData);
         request.setMaxResponseDataSize(JceRequestManager.getInstance().getMaxResponseDataSize());
         if(!StringUtil.isEmpty(userAgent)) {
            request.addHttpHeader("User-Agent", userAgent);
         }

         if(retryTimes > 0) {
            request.setMaxRetryTimes(retryTimes);
         }

         if(canceler != null) {
            canceler.setHttpAccessRequest(request);
         }

         HttpAccessResponse response = getHttpClient().doRequest(request);
         if(response == null) {
            throw new Exception("HttpGetRequest return null");
         }

         NetResponse netResponse;
         switch(response.getRetCode()) {
         case -4:
            throw new NetUnavailableException();
         case -2:
            throw new NetDataEmptyException();
         case 0:
            netResponse = new NetResponse();
            netResponse.data = response.getResponseData();
            netResponse.charset = parseCharset(response.getResponseHeader("Content-Type"));
            return netResponse;
         }

         if(response.getException() != null) {
            throw response.getException();
         }

         throw new Exception(new StringBuilder("HttpGetRequest error:" + response.getRetCode()).toString());
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Sends a POST with no body and automatic redirection off, and returns the jump URL only for
    * code -7; any other code or an exception gives null.
    */
   public static String sendShortUtilRequest(String url) {
      String jumpUrl = null;

      try {
         String domain = JceRequestManager.getInstance().getDomainFromUrl(url);
         int port = JceRequestManager.getInstance().getPortFromUrl(url);
         int[] ports = null;
         if(port > 0) {
            ports = new int[]{port};
         }

         String resource = JceRequestManager.getInstance().getResourceFromUrl(url, domain, port);
         HttpAccessRequest request = getHttpClient().createHttpPostRequest(domain, ports, resource, null);
         request.setIsAutoRedirection(false);
         HttpAccessResponse response = getHttpClient().doRequest(request);
         // a redirect response carries the resolved url
         if(response != null && response.getRetCode() == -7) {
            jumpUrl = response.getJumpUrl();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return jumpUrl;
   }

   // Reads the charset of a Content-Type header, GBK if it has none.
   private static String parseCharset(String contentType) {
      String charset = "GBK";
      if(contentType != null) {
         // The first part containing "charset" decides. Example: "text/html; charset=UTF-8" gives
         // "UTF-8", while "charset" with no value after "=" falls back to GBK.
         for(String part : contentType.split(";")) {
            if(part.contains("charset")) {
               String[] pair = part.split("=");
               if(pair.length <= 1) {
                  return charset;
               }

               return pair[1].trim();
            }
         }

         return charset;
      }

      return charset;
   }

   /**
    * Returns null when the service call throws, and also when the system reports no active
    * network; callers treat both as no network.
    */
   public static NetworkInfo getNetworkInfo() {
      NetworkInfo fallback = null;
      NetworkInfo info = fallback;

      try {
         info = ((ConnectivityManager)MapApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      } catch (Exception e) {
         info = fallback;
      }

      return info;
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /**
    * Pairs the response stream with its Content-Length, or -1 when that is unknown.
    */
   public static class NetStreamResult {
      public int contentLength;
      public InputStream stream;

      public NetStreamResult(int contentLength, InputStream stream) {
         this.contentLength = contentLength;
         this.stream = stream;
      }
   }
}
