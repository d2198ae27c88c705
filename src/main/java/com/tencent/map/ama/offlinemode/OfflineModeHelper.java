/*
 * Keeps the map app's offline mode in step with the network and the local offline data. A single
 * lazily built helper reads the LOCAL_SEARCH_SWITCHER setting and the current net type. It posts
 * or cancels one ongoing notification under id 100 and switches location micro-flow mode to match.
 * Its dialog methods share the confirmDialog, hintDialog and cityDialog slots, dismissing whatever
 * a slot holds before building a new one, and report back through OfflineDialogCallback. The
 * route-data checks read RouteEndpoints, resolve start, end and in-between provinces through the
 * map and JNI, and compare their offline data flags and versions to pick which dialog, if any, to
 * show.
 */
package com.tencent.map.ama.offlinemode;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.map.WelcomeActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.adver.AdverManager;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.IMapStabledListener;
import com.tencent.map.ama.core.engine.ResultListener;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.search.JNI;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.ThreeButtonsDialog;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.MapService;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * The constructor is private and getInstance builds the only instance, because construction
 * registers listeners with three global managers.
 */
public class OfflineModeHelper {
   /**
    * Used as the notification id and the PendingIntent request code, but the methods below pass
    * the literal 100, so changing this constant alone leaves them out of step.
    */
   public static final int ID_NOTIFY = 100;
   /**
    * The TYPE_ values are the type ids passed to showOfflineModeFlowDialog. isTypeEnabled and
    * saveTypeEnabled map ids 1 to 13 to Settings keys, while isTypeSwitchOn maps only 1 to 8 and
    * 11.
    */
   public static final int TYPE_AROUND = 3;
   public static final int TYPE_DISCOUNT = 6;
   public static final int TYPE_GROUPBUY = 5;
   public static final int TYPE_LOCATIONSHARE = 1;
   public static final int TYPE_MAP_STREET = 12;
   public static final int TYPE_NAV_WALK = 9;
   public static final int TYPE_POSTOFFICE = 8;
   public static final int TYPE_PRIVATETRAFFIC = 2;
   public static final int TYPE_SATELLITE = 11;
   public static final int TYPE_STREET = 7;
   public static final int TYPE_TAXI = 4;
   public static final int TYPE_TRAFFIC = 10;
   public static final int TYPE_VOICE_INPUT = 13;
   /**
    * Matches the 3000 ms delay written literally in updateNotifyDialogOffline.
    */
   public static final int WAIT_TIME = 3000;
   private static OfflineModeHelper instance = null;
   /**
    * Static and created by the first constructor call only; the delayed message 0 queued on it is
    * what updateNotifyDialogOffline cancels.
    */
   static Handler handler = null;
   /**
    * Dialog slots: each show method dismisses the dialog in its slot and then stores the new one,
    * so at most one dialog per slot is tracked at a time.
    */
   HintCheckDialog hintDialog;
   ConfirmDialog confirmDialog;
   private OfflineModeHelper.OfflineNetListener netListener;
   private ResultListener downloadListener;
   private IMapStabledListener stableListener;
   ThreeButtonsDialog cityDialog;
   /**
    * Type last passed to showOfflineModeFlowDialog once the network check passed; -1 until then.
    */
   int routeType;
   // 1 while the "connecting" notification is shown, 0 for the plain one, -1 when none is shown
   private int notifyType;
   /**
    * Each flag is set only after its dialog's show() returned without throwing, and nothing in
    * this class resets it, so each of these two dialogs appears at most once per helper.
    */
   private boolean noWifiShown;
   private boolean netErrorShown;
   boolean hasPendingCheck;
   /**
    * While true, showDownloadTip shows nothing.
    */
   private boolean privateTraffic;

   private OfflineModeHelper() {
      this.routeType = -1;
      this.notifyType = -1;
      this.noWifiShown = false;
      this.netErrorShown = false;
      this.hasPendingCheck = false;
      this.privateTraffic = false;
      // The handler is static, so only the first instance ever constructed is bound to it.
      if(handler == null) {
         handler = new HelperMessageHandler(this);
      }

      // Each listener wraps this helper, so building a second instance would register a second set
      // with these managers.
      JceRequestManager.getInstance().registerJceListener(new JceNetRequestListener(this));
      MapService.addStateListener(new OfflineSearchListener(this));
      AdverManager.getInstance().setCallback(new AdStateListener(this));
   }

   /**
    * Builds the helper on the first call; every later call returns that same object.
    */
   public static OfflineModeHelper getInstance() {
      if(instance == null) {
         instance = new OfflineModeHelper();
      }

      return instance;
   }

   /**
    * Replaces, rather than adds to, the download and stable listeners that an earlier call put on
    * the map, so repeated calls leave one of each. With no map object it does nothing and keeps
    * any old listeners.
    */
   public void listenMapDownload(Context context) {
      if(MapActivity.tencentMap != null) {
         if(this.downloadListener != null) {
            MapActivity.tencentMap.removeMapDownloadListener(this.downloadListener);
         }

         this.downloadListener = new MapEngineListener(this, context);
         MapActivity.tencentMap.addMapDownloadListener(this.downloadListener);
         if(this.stableListener != null) {
            MapActivity.tencentMap.removeMapStableListener(this.stableListener);
         }

         this.stableListener = new MapStableListener(this, context);
         MapActivity.tencentMap.addMapStableListener(this.stableListener);
      }

   }

   /**
    * A single listener slot: a new call replaces the old listener, and passing null stops
    * onNetStatusChange from reporting.
    */
   public void setOfflineModeNetAvailableListener(OfflineModeHelper.OfflineNetListener listener) {
      this.netListener = listener;
   }

   /**
    * Converts degrees to integer micro-degrees, e.g. latitude 39.915 gives 39915000; the int cast
    * truncates toward zero. Any location status other than 0, 1 or 2 yields null.
    */
   private static GeoPoint getLatestPoint() {
      LocationObserver.LocationResult location = LocationAPI.getInstance().getLatestLocation();
      if(location.status == 2 || location.status == 0 || location.status == 1) {
         GeoPoint point = new GeoPoint((int)(location.latitude * 1000000.0D), (int)(location.longitude * 1000000.0D));
         return point;
      } else {
         return null;
      }
   }

   /**
    * Null when there is no usable location or no map object; otherwise whatever the map reports
    * for that point.
    */
   private static String getCurrentCity() {
      GeoPoint point = getLatestPoint();
      String city = null;
      if(point != null && MapActivity.tencentMap != null) {
         city = MapActivity.tencentMap.getCity(point);
      }

      return city;
   }

   /**
    * Passes the city on even when it is null, leaving that case to
    * OfflineDataManager.hasOfflineData.
    */
   public boolean canOfflineModeOpen() {
      String city = getCurrentCity();
      boolean hasData = OfflineDataManager.getInstance().hasOfflineData(city);
      return hasData;
   }

   /**
    * A connecting update runs at once and drops any queued message 0. A non-connecting update is
    * queued as message 0 carrying the context for 3000 ms, so a connecting call inside that window
    * removes it before the handler receives it.
    */
   public void updateNotifyDialogOffline(Context context, boolean connecting) {
      if(connecting) {
         handler.removeMessages(0);
         this.updateNotifyDialog(context, connecting);
      } else {
         Message message = new Message();
         message.what = 0;
         message.obj = context;
         handler.sendMessageDelayed(message, 3000L);
      }
   }

   public void cancelNotification(Context context) {
      this.dismissNotification(context, 100);
   }

   /**
    * Turning micro-flow mode off and setting notifyType to -1 here means the next
    * updateNotifyDialog call in offline mode posts afresh.
    */
   private void dismissNotification(Context context, int notifyId) {
      LocationAPI.getInstance().setMicroFlowMode(false);
      ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
      this.notifyType = -1;
   }

   /**
    * Does nothing when connecting on Wi-Fi or when offline mode is off. The notification is
    * rebuilt only when its kind changes: with notifyType -1, a non-connecting call posts kind 0; a
    * second non-connecting call posts nothing; a connecting call off Wi-Fi then replaces it with
    * kind 1.
    */
   public void updateNotifyDialog(Context context, boolean connecting) {
      if(context != null) {
         this.updateMicroFlowMode();
         int netType = NetUtil.getNetType();
         boolean isWifi = false;
         // Net type 5 is what this class treats as Wi-Fi, here and in isOfflineModeNotWifi.
         if(5 == netType) {
            isWifi = true;
         }

         if(!connecting || !isWifi) {
            String title;
            String content;
            int iconRes;
            if(connecting) {
               title = context.getString(R.string.offline_mode_neting);
               content = context.getString(R.string.offline_mode_neting_on);
               iconRes = R.drawable.offline_mode_loading;
            } else {
               title = context.getString(R.string.offline_mode_check);
               content = context.getString(R.string.offline_mode_check_on);
               iconRes = R.drawable.icon_small;
            }

            if(isOfflineMode()) {
               // Both conditions are needed: until offline data finishes initialising, a city
               // without data still gets the notification instead of having offline mode switched
               // off.
               if(!this.canOfflineModeOpen() && OfflineDataManager.getInstance().isInitFinished()) {
                  Settings.getInstance().put("LOCAL_SEARCH_SWITCHER", false);
                  this.dismissNotification(context, 100);
               } else {
                  int newType;
                  if(connecting) {
                     newType = 1;
                  } else {
                     newType = 0;
                  }

                  if(this.notifyType != newType) {
                     // dismissNotification forces micro-flow mode off, so updateMicroFlowMode must
                     // run again after it to restore the mode for offline use without Wi-Fi.
                     this.dismissNotification(context, 100);
                     this.updateMicroFlowMode();
                     NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                     Intent intent = new Intent(context, WelcomeActivity.class);
                     // Tapping the notification opens WelcomeActivity; request code 100 matches
                     // the notification id.
                     PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent, 0);
                     Notification notification;
                     // API 11 and later use Notification.Builder. Older versions fill the
                     // Notification fields directly, with flags 2 and 32 being the platform's
                     // ongoing-event and no-clear flags, matching setOngoing(true).
                     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        Notification.Builder builder = (new Notification.Builder(MapApplication.getContext())).setSmallIcon(iconRes);
                        Context appContext = MapApplication.getContext();
                        Resources resources = appContext.getResources();
                        Bitmap largeIcon = BitmapFactory.decodeResource(resources, R.drawable.icon);
                        notification = builder.setLargeIcon(largeIcon).setTicker(title)
                              .setWhen(System.currentTimeMillis()).setDefaults(8).setOngoing(true)
                              .setOnlyAlertOnce(true).setContentTitle(title).setContentText(content)
                              .setContentIntent(pendingIntent).getNotification();
                     } else {
                        notification = new Notification();
                        notification.icon = iconRes;
                        notification.tickerText = title;
                        notification.when = System.currentTimeMillis();
                        notification.defaults = 8;
                        notification.flags |= 2;
                        notification.flags |= 32;
                        notification.setLatestEventInfo(context, title, content, pendingIntent);
                     }

                     manager.notify(100, notification);
                     // Recorded only after notify(), so the kind check above skips reposting the
                     // same kind.
                     this.notifyType = newType;
                  }
               }
            }
         }
      }

   }

   /**
    * Micro-flow mode is on exactly when offline mode is on and the net type is not Wi-Fi.
    */
   private void updateMicroFlowMode() {
      if(isOfflineModeNotWifi()) {
         LocationAPI.getInstance().setMicroFlowMode(true);
      } else {
         LocationAPI.getInstance().setMicroFlowMode(false);
      }

   }

   /**
    * onNetUnavailable fires only when the network is down, while onNetWifiChanged fires on every
    * call with a listener set, so on a drop the listener receives both, in that order.
    */
   public void onNetStatusChange(Context context) {
      if(!NetUtil.isNetAvailable() && this.netListener != null) {
         this.netListener.onNetUnavailable();
      }

      if(this.netListener != null) {
         OfflineModeHelper.OfflineNetListener listener = this.netListener;
         boolean notWifi = isOfflineModeNotWifi();
         listener.onNetWifiChanged(notWifi);
      }

   }

   /**
    * Shown only outside offline mode and only once per helper. It first dismisses whatever confirm
    * dialog is tracked. The callback goes to NetErrorConfirmListener and is not called here.
    */
   public void showOfflineModeNetErrorDialog(Context context, OfflineModeHelper.OfflineDialogCallback callback) {
      if(!isOfflineMode() && !this.netErrorShown) {
         // Exceptions from dismiss() are swallowed; if one is thrown the null assignment is
         // skipped, but the slot is overwritten just below anyway.
         if(this.confirmDialog != null) {
            try {
               this.confirmDialog.dismiss();
               this.confirmDialog = null;
            } catch (Exception ignored) {
               ;
            }
         }

         this.confirmDialog = new ConfirmDialog(context);
         this.confirmDialog.hideTitleView();
         this.confirmDialog.setMsg(R.string.offline_mode_net_error_info);
         this.confirmDialog.getPositiveButton().setText(R.string.offline_mode_goset);
         ConfirmDialog dialog = this.confirmDialog;
         NetErrorConfirmListener listener = new NetErrorConfirmListener(this, callback);
         dialog.setListener(listener);
         // The dialog was just created, so it is not yet showing; netErrorShown is set only when
         // show() does not throw.
         if(!this.confirmDialog.isShowing()) {
            try {
               this.confirmDialog.show();
               this.netErrorShown = true;
            } catch (Exception ignored) {
               ;
            }
         }
      }

   }

   /**
    * Calls the callback directly with -1 when offline mode is off, the network is Wi-Fi, or this
    * dialog was already shown, so callback must be non-null. Otherwise it shows the dialog once
    * and hands the callback to ConfirmDialogCallbackListenerAlt.
    */
   public void showOfflineModeNoWIFIDialog(Context context, OfflineModeHelper.OfflineDialogCallback callback) {
      if(!isOfflineModeNotWifi()) {
         callback.onDialogFinished(-1);
      } else if(this.noWifiShown) {
         callback.onDialogFinished(-1);
      } else {
         if(this.confirmDialog != null) {
            try {
               this.confirmDialog.dismiss();
               this.confirmDialog = null;
            } catch (Exception ignored) {
               ;
            }
         }

         this.confirmDialog = new ConfirmDialog(context);
         this.confirmDialog.hideTitleView();
         this.confirmDialog.setMsg(R.string.offline_mode_no_wifi_info);
         this.confirmDialog.getPositiveButton().setText(R.string.offline_mode_continue);
         ConfirmDialog dialog = this.confirmDialog;
         ConfirmDialogCallbackListenerAlt listener = new ConfirmDialogCallbackListenerAlt(this, callback);
         dialog.setListener(listener);
         if(!this.confirmDialog.isShowing()) {
            try {
               this.confirmDialog.show();
               this.noWifiShown = true;
            } catch (Exception ignored) {
               ;
            }
         }
      }

   }

   /**
    * Returns true whenever isNetAvailableEx reports no network, even if show() throws, and
    * showOfflineModeFlowDialog then stops there. Air mode picks the air-mode message and anything
    * else the no-network one; the dialog keeps only its positive button.
    */
   public boolean showNetErrorGotoSettingDialog(Context context) {
      boolean shown;
      if(!NetUtil.isNetAvailableEx()) {
         int msgRes;
         if(NetUtil.IsAirModeOn(context)) {
            msgRes = R.string.offline_mode_airmode;
         } else {
            msgRes = R.string.offline_mode_nonet;
         }

         if(this.confirmDialog != null) {
            try {
               this.confirmDialog.dismiss();
               this.confirmDialog = null;
            } catch (Exception ignored) {
               ;
            }
         }

         this.confirmDialog = new ConfirmDialog(context);
         this.confirmDialog.hideTitleView();
         this.confirmDialog.setMsg(msgRes);
         this.confirmDialog.getPositiveButton().setText(R.string.i_know);
         this.confirmDialog.hideNegtiveButton();
         ConfirmDialog dialog = this.confirmDialog;
         OfflineModeConfirmListener listener = new OfflineModeConfirmListener(this);
         dialog.setListener(listener);
         if(!this.confirmDialog.isShowing()) {
            try {
               this.confirmDialog.show();
            } catch (Exception ignored) {
               ;
            }
         }

         shown = true;
      } else {
         shown = false;
      }

      return shown;
   }

   /**
    * The network dialog comes first: if it is shown, nothing else happens and the callback is not
    * called. Otherwise the callback gets the type at once unless offline mode is on without Wi-Fi
    * and the type's enabled setting is false. Only then does a hint dialog appear, with
    * ConfirmClickListener holding the callback; titleRes and messageRes are read only for it.
    */
   public void showOfflineModeFlowDialog(Context context, int titleRes, int messageRes, int type, OfflineModeHelper.OfflineDialogCallback callback) {
      if(isOfflineMode() && !this.isTypeSwitchOn(type)) {
         ;
      }

      if(!this.showNetErrorGotoSettingDialog(context)) {
         this.routeType = type;
         if(!isOfflineModeNotWifi()) {
            if(callback != null) {
               callback.onDialogFinished(type);
            }

         } else if(this.isTypeEnabled(type)) {
            if(callback != null) {
               callback.onDialogFinished(type);
            }

         } else {
            if(this.hintDialog != null) {
               try {
                  this.hintDialog.dismiss();
                  this.hintDialog = null;
               } catch (Exception ignored) {
                  ;
               }
            }

            // A fresh dialog each time, so the no-more-notify box starts unchecked whatever was
            // chosen before.
            this.hintDialog = new HintCheckDialog(context);
            this.hintDialog.setTitle(titleRes);
            this.hintDialog.setMessage(messageRes);
            this.hintDialog.setChecked(false);
            this.hintDialog.setSettingText(R.string.no_more_notify);
            this.hintDialog.getPositiveButton().setOnClickListener(new ConfirmClickListener(this, callback));
            if(!this.hintDialog.isShowing()) {
               this.routeType = type;

               try {
                  this.hintDialog.show();
               } catch (Exception ignored) {
                  ;
               }
            }

         }
      }
   }

   /**
    * Example: switch on with net type 5 gives false; switch on with any other net type gives true;
    * switch off gives false.
    */
   public static boolean isOfflineModeNotWifi() {
      boolean offline = Settings.getInstance().getBoolean("LOCAL_SEARCH_SWITCHER");
      if(5 == NetUtil.getNetType()) {
         offline = false;
      }

      return offline;
   }

   /**
    * Reads the stored switch only; the network is not consulted.
    */
   public static boolean isOfflineMode() {
      boolean offline = Settings.getInstance().getBoolean("LOCAL_SEARCH_SWITCHER");
      return offline;
   }

   /**
    * Types 1 to 8 and 11 read their _SWITCH key, false when unset; every other type, including 9,
    * 10, 12 and 13, returns true.
    */
   private boolean isTypeSwitchOn(int type) {
      boolean switchOn = true;
      switch(type) {
      case 1:
         switchOn = Settings.getInstance().getBoolean("TYPE_LOCATIONSHARE_SWITCH", false);
         break;
      case 2:
         switchOn = Settings.getInstance().getBoolean("TYPE_PRIVATETRAFFIC_SWITCH", false);
         break;
      case 3:
         switchOn = Settings.getInstance().getBoolean("TYPE_AROUND_SWITCH", false);
         break;
      case 4:
         switchOn = Settings.getInstance().getBoolean("TYPE_TAXI_SWITCH", false);
         break;
      case 5:
         switchOn = Settings.getInstance().getBoolean("TYPE_GROUPBUY_SWITCH", false);
         break;
      case 6:
         switchOn = Settings.getInstance().getBoolean("TYPE_DISCOUNT_SWITCH", false);
         break;
      case 7:
         switchOn = Settings.getInstance().getBoolean("TYPE_STREET_SWITCH", false);
         break;
      case 8:
         switchOn = Settings.getInstance().getBoolean("TYPE_POSTOFFICE_SWITCH", false);
         break;
      case 11:
         switchOn = Settings.getInstance().getBoolean("TYPE_SATELLITE_SWITCH", false);
         break;
      default:
         break;
      }

      return switchOn;
   }

   /**
    * Keys match saveTypeEnabled one for one; a type outside 1 to 13 returns false. Example: type 4
    * reads TYPE_TAXI, which is false if never saved.
    */
   private boolean isTypeEnabled(int type) {
      boolean enabled = false;
      switch(type) {
      case 1:
         enabled = Settings.getInstance().getBoolean("TYPE_LOCATIONSHARE", false);
         break;
      case 2:
         enabled = Settings.getInstance().getBoolean("TYPE_PRIVATETRAFFIC", false);
         break;
      case 3:
         enabled = Settings.getInstance().getBoolean("TYPE_AROUND", false);
         break;
      case 4:
         enabled = Settings.getInstance().getBoolean("TYPE_TAXI", false);
         break;
      case 5:
         enabled = Settings.getInstance().getBoolean("TYPE_GROUPBUY", false);
         break;
      case 6:
         enabled = Settings.getInstance().getBoolean("TYPE_DISCOUNT", false);
         break;
      case 7:
         enabled = Settings.getInstance().getBoolean("TYPE_STREET", false);
         break;
      case 8:
         enabled = Settings.getInstance().getBoolean("TYPE_POSTOFFICE", false);
         break;
      case 9:
         enabled = Settings.getInstance().getBoolean("TYPE_NAV_WALK", false);
         break;
      case 10:
         enabled = Settings.getInstance().getBoolean("TYPE_TRAFFIC", false);
         break;
      case 11:
         enabled = Settings.getInstance().getBoolean("TYPE_SATELLITE", false);
         break;
      case 12:
         enabled = Settings.getInstance().getBoolean("TYPE_MAP_STREET", false);
         break;
      case 13:
         enabled = Settings.getInstance().getBoolean("TYPE_VOICE_INPUT", false);
      }

      return enabled;
   }

   /**
    * Writes the key that isTypeEnabled reads for the same type; types outside 1 to 13 are ignored
    * without error.
    */
   void saveTypeEnabled(int type, boolean enabled) {
      switch(type) {
      case 1:
         Settings.getInstance().put("TYPE_LOCATIONSHARE", enabled);
         break;
      case 2:
         Settings.getInstance().put("TYPE_PRIVATETRAFFIC", enabled);
         break;
      case 3:
         Settings.getInstance().put("TYPE_AROUND", enabled);
         break;
      case 4:
         Settings.getInstance().put("TYPE_TAXI", enabled);
         break;
      case 5:
         Settings.getInstance().put("TYPE_GROUPBUY", enabled);
         break;
      case 6:
         Settings.getInstance().put("TYPE_DISCOUNT", enabled);
         break;
      case 7:
         Settings.getInstance().put("TYPE_STREET", enabled);
         break;
      case 8:
         Settings.getInstance().put("TYPE_POSTOFFICE", enabled);
         break;
      case 9:
         Settings.getInstance().put("TYPE_NAV_WALK", enabled);
         break;
      case 10:
         Settings.getInstance().put("TYPE_TRAFFIC", enabled);
         break;
      case 11:
         Settings.getInstance().put("TYPE_SATELLITE", enabled);
         break;
      case 12:
         Settings.getInstance().put("TYPE_MAP_STREET", enabled);
         break;
      case 13:
         Settings.getInstance().put("TYPE_VOICE_INPUT", enabled);
      }

   }

   /**
    * Stays in effect until this is called again; while true, checkCityData shows no download tip.
    */
   public void setIsPrivateTraffic(boolean privateTraffic) {
      this.privateTraffic = privateTraffic;
   }

   /**
    * The current city has no offline POI data: offers its package, with the package size, while
    * in offline mode without Wi-Fi.
    */
   static void checkCityData(OfflineModeHelper helper, Context context, String cityName) {
      com.tencent.map.ama.offlinedata.download.OfflineDataItem item = OfflineDataManager.getInstance().getItemByName(cityName);
      if(item != null) {
         // No tip when the name has no offline data item; the size comes from the item's
         // targetSize.
         helper.showDownloadTip(context, com.tencent.map.ama.offlinedata.ui.SizeFormatter.format(item.targetSize));
      }
   }

   /**
    * Example: size "8.2MB" appears as "(8.2MB)" in the message, but at map scale level 12 or lower
    * the size is left out. The dialog is local rather than stored in confirmDialog, so the other
    * dialog methods never dismiss it.
    */
   private void showDownloadTip(Context context, String size) {
      if(!this.privateTraffic && isOfflineModeNotWifi()) {
         String sizeText = "(" + size + ")";
         if(MapActivity.tencentMap != null && MapActivity.tencentMap.getScaleLevel() <= 12) {
            sizeText = "";
         }

         ConfirmDialog dialog = new ConfirmDialog(context);
         dialog.hideTitleView();
         String message = context.getString(R.string.map_download, sizeText);
         dialog.setMsg(message);
         dialog.hideNegtiveButton();
         dialog.getPositiveButton().setText(R.string.i_know);

         try {
            dialog.show();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * True only when both lists are null or empty. Because getRouteOutdatedCities returns null when
    * versions agree, agreeing versions count as current, and a null missing list, from endpoints
    * that cannot be resolved, also counts as ready.
    */
   public static boolean hasRouteNeededLocalData() {
      boolean noMissing = false;
      String[] missing = getRouteMissingCities();
      if(missing == null || missing.length <= 0) {
         noMissing = true;
      }

      String[] outdated = getRouteOutdatedCities();
      boolean noOutdated;
      if(outdated == null || outdated.length <= 0) {
         noOutdated = true;
      } else {
         noOutdated = false;
      }

      return noMissing && noOutdated;
   }

   /**
    * Missing data wins over outdated data: versions are checked only when nothing is missing, and
    * at most one dialog is shown. Returns true only when neither dialog was needed; otherwise the
    * callback is handed to that dialog's listeners.
    */
   public boolean checkRoutePlanOfflineData(Context context, OfflineModeHelper.OfflineDialogCallback callback) {
      boolean ready = false;
      String[] missing = getRouteMissingCities();
      if(missing != null && missing.length > 0) {
         this.showOfflineDataDialog(context, missing, callback);
      } else {
         String[] outdated = getRouteOutdatedCities();
         if(outdated != null && outdated.length > 0) {
            this.showOfflineDataUpdateDialog(context, outdated, callback);
         } else {
            ready = true;
         }
      }

      return ready;
   }

   /**
    * cities must hold at least one name, since cities[0] is read unconditionally. One name shows
    * as "A", two as "A,B", three or more as the first two plus a fixed suffix, so later names are
    * not listed. The buttons are online search, download and cancel, in that order.
    */
   public void showOfflineDataDialog(Context context, String[] cities, OfflineModeHelper.OfflineDialogCallback callback) {
      // The old dialog is dismissed, but the slot is only replaced by the assignment below.
      if(this.cityDialog != null) {
         try {
            this.cityDialog.dismiss();
         } catch (Exception ignored) {
            ;
         }
      }

      String cityText;
      if(cities.length == 1) {
         cityText = cities[0];
      } else if(cities.length == 2) {
         cityText = cities[0] + "," + cities[1];
      } else {
         cityText = cities[0] + "," + cities[1] + "\u7b49";
      }

      TextView contentView = new TextView(context);
      contentView.setText(context.getString(R.string.no_city_offline_data, cityText));
      contentView.setTextColor(context.getResources().getColor(R.color.title));
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)context.getResources().getDimensionPixelSize(R.dimen.text_size_normal));
      contentView.setGravity(Gravity.CENTER);
      ThreeButtonsDialog.Params params = new ThreeButtonsDialog.Params();
      params.contentView = contentView;
      params.firstText = context.getString(R.string.online_search);
      params.secondText = context.getString(R.string.offline_data_download);
      params.thirdText = context.getString(R.string.cancel);
      params.firstListener = new DialogItemClickListener(this, callback);
      params.secondListener = new DialogButtonClickListener(this, callback);
      params.thirdListener = new DialogViewClickListener(this, callback);
      this.cityDialog = new ThreeButtonsDialog(context, params);
      this.cityDialog.setOnCancelListener(new HelperCancelListener(this));

      try {
         this.cityDialog.show();
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Flag 0 yields the start city plus its province; flags 1 and 2 yield the city names of the
    * provinces between start and end, plus the start and end province names if absent. Any other
    * flag, or an end that cannot be resolved to city info with a province pinyin, gives null.
    * Unlike getRouteMissingCities it ignores whether data is present.
    */
   public static String[] getNeededCityNames() {
      String[] names = null;
      OfflineDataManager manager = OfflineDataManager.getInstance();
      RouteEndpoints endpoints = RouteEndpoints.getInstance();
      if(endpoints.getFlags() == 0) {
         OfflineCityInfo info = manager.buildCityInfo(endpoints.getStartCity());
         if(info != null) {
            ArrayList<String> list = new ArrayList<String>(2);
            list.add(info.name);
            // When the city and province names are equal, the list holds a single entry.
            if(!list.contains(info.provinceName)) {
               list.add(info.provinceName);
            }

            names = list.toArray(new String[0]);
         }
      } else if(endpoints.getFlags() == 1 || endpoints.getFlags() == 2) {
         String startCity = null;
         String endCity = null;
         if(MapActivity.tencentMap != null) {
            Poi startPoi = endpoints.getStartPoi();
            if(startPoi != null && startPoi.point != null) {
               startCity = MapActivity.tencentMap.getCity(startPoi.point);
            }

            Poi endPoi = endpoints.getEndPoi();
            if(endPoi != null && endPoi.point != null) {
               endCity = MapActivity.tencentMap.getCity(endPoi.point);
            }
         }

         OfflineCityInfo startInfo = manager.buildCityInfo(startCity);
         OfflineCityInfo endInfo = manager.buildCityInfo(endCity);
         if(startInfo != null && !StringUtil.isEmpty(startInfo.provincePinyin) && endInfo != null && !StringUtil.isEmpty(endInfo.provincePinyin)) {
            // Names from the province lookup are not deduplicated among themselves; only the start
            // and end province names are checked against the list.
            String[] provinces = JNI.OlGetProvinceBetween(startInfo.provincePinyin, endInfo.provincePinyin);
            ArrayList<String> list = new ArrayList<String>();
            if(provinces != null && provinces.length > 0) {
               for(String province : provinces) {
                  String cityName = manager.getCityName(province);
                  if(!StringUtil.isEmpty(cityName)) {
                     list.add(cityName);
                  }
               }
            }

            if(!list.contains(startInfo.provinceName)) {
               list.add(startInfo.provinceName);
            }

            if(!list.contains(endInfo.provinceName)) {
               list.add(endInfo.provinceName);
            }

            names = list.toArray(new String[0]);
         }
      }

      return names;
   }

   /**
    * Resolves the route as getNeededCityNames does, but keeps a name only when its data is absent.
    * Flag 0: the city if it lacks bus data, its province if it lacks route data. Flags 1 and 2:
    * each in-between province lacking route data, then the start and end provinces if they lack
    * it. An empty array means all present; null means the route could not be resolved.
    */
   private static String[] getRouteMissingCities() {
      String[] names = null;
      OfflineDataManager manager = OfflineDataManager.getInstance();
      RouteEndpoints endpoints = RouteEndpoints.getInstance();
      if(endpoints.getFlags() == 0) {
         OfflineCityInfo info = manager.buildCityInfo(endpoints.getStartCity());
         if(info != null) {
            ArrayList<String> list = new ArrayList<String>(2);
            if(!info.hasBusData) {
               list.add(info.name);
            }

            if(!info.hasRouteData && !list.contains(info.provinceName)) {
               list.add(info.provinceName);
            }

            names = list.toArray(new String[0]);
         }
      } else if(endpoints.getFlags() == 1 || endpoints.getFlags() == 2) {
         String startCity = null;
         String endCity = null;
         if(MapActivity.tencentMap != null) {
            Poi startPoi = endpoints.getStartPoi();
            if(startPoi != null && startPoi.point != null) {
               startCity = MapActivity.tencentMap.getCity(startPoi.point);
            }

            Poi endPoi = endpoints.getEndPoi();
            if(endPoi != null && endPoi.point != null) {
               endCity = MapActivity.tencentMap.getCity(endPoi.point);
            }
         }

         OfflineCityInfo startInfo = manager.buildCityInfo(startCity);
         OfflineCityInfo endInfo = manager.buildCityInfo(endCity);
         if(startInfo != null && !StringUtil.isEmpty(startInfo.provincePinyin) && endInfo != null && !StringUtil.isEmpty(endInfo.provincePinyin)) {
            String[] provinces = JNI.OlGetProvinceBetween(startInfo.provincePinyin, endInfo.provincePinyin);
            ArrayList<String> list = new ArrayList<String>();
            if(provinces != null && provinces.length > 0) {
               for(String province : provinces) {
                  String cityName = manager.getCityName(province);
                  if(!StringUtil.isEmpty(cityName)) {
                     OfflineCityInfo passInfo = manager.buildCityInfo(cityName);
                     // A province whose city name does not resolve to info is skipped rather than
                     // counted as missing.
                     if(passInfo != null && !passInfo.hasRouteData) {
                        list.add(passInfo.name);
                     }
                  }
               }
            }

            if(!startInfo.hasRouteData && !list.contains(startInfo.provinceName)) {
               list.add(startInfo.provinceName);
            }

            if(!endInfo.hasRouteData && !list.contains(endInfo.provinceName)) {
               list.add(endInfo.provinceName);
            }

            names = list.toArray(new String[0]);
         }
      }

      return names;
   }

   /**
    * Same layout as showOfflineDataDialog but with fixed text, so cities is used only by
    * CityDownloadClickListener, which also receives the context.
    */
   public void showOfflineDataUpdateDialog(Context context, String[] cities, OfflineModeHelper.OfflineDialogCallback callback) {
      if(this.cityDialog != null) {
         try {
            this.cityDialog.dismiss();
         } catch (Exception ignored) {
            ;
         }
      }

      TextView contentView = new TextView(context);
      contentView.setText(context.getString(R.string.update_city_offline_data));
      contentView.setTextColor(context.getResources().getColor(R.color.title));
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)context.getResources().getDimensionPixelSize(R.dimen.text_size_normal));
      contentView.setGravity(Gravity.CENTER);
      ThreeButtonsDialog.Params params = new ThreeButtonsDialog.Params();
      params.contentView = contentView;
      params.firstText = context.getString(R.string.online_search);
      params.secondText = context.getString(R.string.offline_data_to_update);
      params.thirdText = context.getString(R.string.cancel);
      params.firstListener = new DialogCallbackClickListener(this, callback);
      params.secondListener = new CityDownloadClickListener(this, callback, cities, context);
      params.thirdListener = new DialogDismissClickListener(this, callback);
      this.cityDialog = new ThreeButtonsDialog(context, params);
      this.cityDialog.setOnCancelListener(new DialogCancelListener(this));

      try {
         this.cityDialog.show();
      } catch (Exception ignored) {
         ;
      }

   }

   // Returns the cities along the route only when their route data versions differ
   private static String[] getRouteOutdatedCities() {
      // outdated starts false and names stays null, so the method returns either the full route
      // list or null.
      boolean outdated = false;
      String[] names = null;
      OfflineDataManager manager = OfflineDataManager.getInstance();
      RouteEndpoints endpoints = RouteEndpoints.getInstance();
      String[] routeNames;
      if(endpoints.getFlags() == 1 || endpoints.getFlags() == 2) {
         String startCity = null;
         String endCity = null;
         if(MapActivity.tencentMap != null) {
            Poi startPoi = endpoints.getStartPoi();
            if(startPoi != null && startPoi.point != null) {
               startCity = MapActivity.tencentMap.getCity(startPoi.point);
            }

            Poi endPoi = endpoints.getEndPoi();
            if(endPoi != null && endPoi.point != null) {
               endCity = MapActivity.tencentMap.getCity(endPoi.point);
            }
         }

         OfflineCityInfo startInfo = manager.buildCityInfo(startCity);
         OfflineCityInfo endInfo = manager.buildCityInfo(endCity);
         if(startInfo != null && !StringUtil.isEmpty(startInfo.provincePinyin) && endInfo != null && !StringUtil.isEmpty(endInfo.provincePinyin)) {
            // Example: start version 3, end version 3 and one in-between province at version 2:
            // the loop sets outdated and every name along the route is returned; with all at
            // version 3 the result is null. Only flags 1 and 2 are checked, so flag 0 always gives
            // null.
            outdated = startInfo.routeDataVersion != endInfo.routeDataVersion;
            String[] provinces = JNI.OlGetProvinceBetween(startInfo.provincePinyin, endInfo.provincePinyin);
            ArrayList<String> list = new ArrayList<String>();
            if(provinces != null && provinces.length > 0) {
               for(String province : provinces) {
                  String cityName = manager.getCityName(province);
                  if(!StringUtil.isEmpty(cityName)) {
                     OfflineCityInfo passInfo = manager.buildCityInfo(cityName);
                     if(passInfo != null) {
                        list.add(passInfo.name);
                        if(passInfo.routeDataVersion != startInfo.routeDataVersion) {
                           outdated = true;
                        }
                     }
                  }
               }
            }

            if(!list.contains(startInfo.provinceName)) {
               list.add(startInfo.provinceName);
            }

            if(!list.contains(endInfo.provinceName)) {
               list.add(endInfo.provinceName);
            }

            routeNames = list.toArray(new String[0]);
         } else {
            routeNames = null;
         }
      } else {
         routeNames = null;
      }

      return outdated ? routeNames : names;
   }

   /**
    * type is the value the caller passed to the show method, or -1 when
    * showOfflineModeNoWIFIDialog skips its dialog.
    */
   public interface OfflineDialogCallback {
      void onDialogFinished(int type);
   }

   /**
    * Set through setOfflineModeNetAvailableListener and driven by onNetStatusChange;
    * offlineNotWifi is the isOfflineModeNotWifi result at that moment.
    */
   public interface OfflineNetListener {
      void onNetUnavailable();

      void onNetWifiChanged(boolean offlineNotWifi);
   }
}
