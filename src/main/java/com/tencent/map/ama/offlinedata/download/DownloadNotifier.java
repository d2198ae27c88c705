/*
 * Keeps one shared status-bar notification that shows offline data download progress and opens a
 * download screen when tapped. init builds the notification once, using Notification.Builder on
 * Honeycomb and later and a plain Notification before that, and takes its id from the helper. The
 * preInstall flag marks the caller that owns the display. Once that caller has shown progress,
 * progressShown stays true. Until a preInstall cancel clears it, calls without the flag can
 * neither redraw nor cancel the notification.
 */
package com.tencent.map.ama.offlinedata.download;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.world.WorldMapCityOverviewActivity;
import com.tencent.map.common.NotificationHelper;
import com.tencent.qrom.map.R;

/**
 * 下载进度通知（放在通知栏上）
 * 
 */
public class DownloadNotifier {
    private NotificationHelper notifier;
    private Notification.Builder builder;
    private Notification notification;
    
    private boolean initialized;
    // 标题
    private String title;
    
    // 通知id
    private int notificationId;
    
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static DownloadNotifier instance;
    
    public static DownloadNotifier getInstance() {
        if (instance == null) {
            instance = new DownloadNotifier();
        }
        
        return instance;
    }
    
    public void init(boolean preInstall, Intent intent) {
        if (notifier == null) {
            notifier = NotificationHelper.getInstance();
            
            title = MapApplication.getContext().getString(R.string.city_download_notification_title);
            
            // One-slot out array: the helper writes the notification id into index 0, which is
            // read back below.
            int[] sizeArray = new int[1];
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = notifier.createNotificationBuilder(title, intent, sizeArray);
                builder.setTicker(MapApplication.getContext().getString(R.string.city_download_notification_title_default));
                notification = builder.getNotification();
            } else {
                notification = notifier.createNotification(title, intent, sizeArray);
                notification.tickerText = MapApplication.getContext().getString(R.string.city_download_notification_title_default);
            }
            
            notificationId = sizeArray[0];
        }
        
        // Set even when notifier already exists, so a repeated init only updates progressShown,
        // and only by setting it to true.
        initialized = true;
        if (preInstall) progressShown = preInstall;
    }
    
    // 是否正在显示进度
    private boolean progressShown;
    
    public void showProgress(boolean preInstall, String progressInfo, String content, Intent intent) {
        if (!initialized) {
            init(preInstall, intent);
        }
        
        // Example: once a preInstall call has set progressShown, a later call with preInstall
        // false is skipped here, while another preInstall call still redraws.
        if (notifier != null && (preInstall || !progressShown)) {
            String header = title + progressInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                notifier.showBuilderNotification(notificationId,
                        builder, header, content, intent);
            } else {
                notifier.showNotification(notificationId, notification, header,
                        content, intent);
            }
        }        
        if (preInstall) progressShown = true;
    }
    
    public void cancelProgress(boolean preInstall) {
        // Uses the same guard as showProgress; only a cancel that passes it resets progressShown.
        if (initialized && notifier != null && (preInstall || !progressShown)) {
            notifier.cancelNotification(notificationId);
            progressShown = false;
        }
    }
    
    public Intent createIntent(boolean isWorldCity) {
        Class<?> clazz = isWorldCity ? WorldMapCityOverviewActivity.class : OfflineDataDownloadActivity.class;
        Intent intent = new Intent(MapApplication.getContext(), clazz);
        // setFlags replaces all flags with SINGLE_TOP, so an activity already on top receives the
        // intent instead of a new instance being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
