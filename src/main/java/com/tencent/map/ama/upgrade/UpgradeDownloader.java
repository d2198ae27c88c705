/*
 * Downloads the upgrade APK with the Downloader library, shows its progress in a status-bar
 * notification and reports the outcome to the handler passed to startDownload. One shared instance
 * is used, and the notification and its ID are built once and reused by later downloads. Failure
 * codes become message 4 or 5, and completion sends message 6 with a file Uri for the installer.
 */
package com.tencent.map.ama.upgrade;

import android.app.Notification;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.NotificationHelper;
import com.tencent.map.common.net.NetUser;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.IOException;

public class UpgradeDownloader extends NetUser implements DownloaderTaskListener {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static UpgradeDownloader instance = null;
    /**
     * ID written back by NotificationHelper through a one-element array when the notification is
     * first built.
     */
    private static int notificationId;
    private static Notification notification = null;
    /**
     * Handler from the most recent startDownload call; every task callback reports to it.
     */
    private Handler handler;

    public static UpgradeDownloader getInstance() {
        if (instance == null) {
            instance = new UpgradeDownloader();
        }
        return instance;
    }

    private UpgradeDownloader() {
    }

    @Override
    public void onResult(int code, Object result) {
    }

    public void startDownload(String url, Handler handler) {
        if (notification == null) {
            Notification.Builder builder;
            // One-element array used as an out parameter: the helper writes the chosen
            // notification ID into slot 0.
            int[] downloadNotificationId = new int[1];
            String title = MapApplication.getContext().getResources().getString(R.string.upgrade_notification);
            // The builder API is used from Honeycomb on; older platforms get a Notification object
            // directly and set its ticker field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = NotificationHelper.getInstance().createNotificationBuilder(title, null, downloadNotificationId);
                builder.setTicker(MapApplication.getContext().getString(R.string.upgrade_tencent_map));
                notification = builder.getNotification();
            } else {
                notification = NotificationHelper.getInstance().createNotification(title, null, downloadNotificationId);
                notification.tickerText = MapApplication.getContext().getString(R.string.upgrade_tencent_map);
            }
            notificationId = downloadNotificationId[0];
        }
        this.handler = handler;
        // The target file is recreated empty before each download; if that fails, message 5
        // reports a save failure.
        File file = getApkFile();
        if (file == null) {
            handler.sendEmptyMessage(5);
            return;
        }
        try {
            Downloader downloader = DownloaderFactory.getEaseDownloader();
            downloader.setDebug(false, false);
            downloader.addNewTask(url, file.getParent(), file.getName(), this);
        } catch (DownloaderInitException e) {
            e.printStackTrace();
            // Setup and task-adding failures are also reported as message 5.
            handler.sendEmptyMessage(5);
        } catch (DownloaderAddTaskException e2) {
            e2.printStackTrace();
            handler.sendEmptyMessage(5);
        }
    }

    private File getApkFile() {
        // Any existing APK is deleted so each download starts from an empty file at the same fixed
        // path.
        File apkDir = QStorageManager.getInstance().getAppRootDir(3, "");
        final File apkFile = new File(apkDir, "SOSOMap_Android.apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        try {
            apkFile.createNewFile();
            return apkFile;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onTaskStarted(DownloaderTask task) {
        String title = MapApplication.getContext().getResources().getString(R.string.upgrade_notification);
        // Shows the notification with an empty detail line until progress arrives.
        NotificationHelper.getInstance().showNotification(notificationId, notification, title, "", null);
    }

    @Override
    public void onTaskCanceled(DownloaderTask task) {
        NotificationHelper.getInstance().cancelNotification(notificationId);
    }

    @Override
    public void onTaskCancelling(DownloaderTask task) {
    }

    @Override
    public void onTaskFailed(DownloaderTask task) {
        // The listed fail codes are sent as message 4, the download-failed case, and any other
        // code as message 5, the save-failed case; the handler stops the service for both.
        NotificationHelper.getInstance().cancelNotification(notificationId);
        Message msg = this.handler.obtainMessage();
        switch (task.getFailCode()) {
            case -59:
            case -58:
            case -56:
            case -55:
            case -51:
            case -48:
            case -41:
            case -30:
            case -29:
            case -28:
            case -27:
            case -26:
            case -25:
            case -24:
            case -23:
            case -22:
            case -15:
            case -11:
            case -1:
                msg.what = 4;
                break;
            default:
                msg.what = 5;
                break;
        }
        this.handler.sendMessage(msg);
    }

    @Override
    public void onTaskPending(DownloaderTask task) {
    }

    @Override
    public void onTaskCompleted(DownloaderTask task) {
        // The path is rebuilt the same way as in getApkFile; if the file is absent, no message is
        // sent and the service keeps running.
        NotificationHelper.getInstance().cancelNotification(notificationId);
        Handler h = this.handler;
        File apkDir = QStorageManager.getInstance().getAppRootDir(3, "");
        File apkFile = new File(apkDir, "SOSOMap_Android.apk");
        if (apkFile != null && apkFile.exists()) {
            Uri uri = Uri.fromFile(apkFile);
            Message msg = h.obtainMessage(6);
            msg.obj = uri;
            h.sendMessage(msg);
        }
    }

    @Override
    public void onTaskDetected(DownloaderTask task) {
    }

    @Override
    public void onTaskReceived(DownloaderTask task) {
        String title = MapApplication.getContext().getResources().getString(R.string.upgrade_notification);
        // Each progress callback rewrites the notification's detail line as a fixed label followed
        // by the received and total sizes, both formatted by byte2MBFormat.
        NotificationHelper.getInstance().showNotification(notificationId, notification, title, "\u4e0b\u8f7d\u8fdb\u5ea6 - " + StringUtil.byte2MBFormat(task.getReceivedLength()) + " / " + StringUtil.byte2MBFormat(task.getTotalLength()), null);
    }

    @Override
    public void onTaskPreHandle(DownloaderTask downloaderTask) {
    }
}
