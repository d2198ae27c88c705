/*
 * Builds status bar notifications and posts them through the system NotificationManager taken from
 * the application context. A caller first calls createNotification or createNotificationBuilder,
 * which reserves a fresh id in ids[0]. It then passes that id to showNotification or
 * showBuilderNotification to post or update the notification, and later to cancelNotification.
 * Exceptions from the manager are caught rather than passed to the caller.
 */
package com.tencent.map.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.tencent.map.app.MapApplication;
import com.tencent.qrom.map.R;

/**
 * ClassName: NotificationHelper
 * Fuction: 用于帮助显示通知栏的Notification
 */
public class NotificationHelper {
	private static NotificationHelper instance;
	private NotificationManager notificationManager;
	/**
	 * Static lock shared by both create methods, so ids stay unique across them; the counter
	 * starts at 0, which makes the first id 1.
	 */
	private static byte[] lock = new byte[0];
	private static int notificationId = 0;
	
	public static NotificationHelper getInstance() {
		if(instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	private NotificationHelper() {
		notificationManager = (NotificationManager)MapApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@SuppressWarnings("deprecation")
	public Notification createNotification(String title, Intent intent, int[] ids) {
		if(intent == null) {
			intent = new Intent();
		}
		// This placeholder PendingIntent uses request code 0 and no flags; the show methods
		// replace it with one keyed by the notification id.
		PendingIntent contentIntent = PendingIntent.getActivity(MapApplication.getContext(), 0, intent, 0);
		Notification notification = new Notification(R.drawable.icon_small, "", System.currentTimeMillis());
		notification.setLatestEventInfo(MapApplication.getContext(), title, "", contentIntent);
		// ids must have at least one element; the new id goes back through it because the method
		// already returns the notification.
		synchronized(lock) {
			notificationId ++;
			ids[0] = notificationId;
		}
		return notification;
	}
	
	public Notification.Builder createNotificationBuilder(String title, Intent intent, int[] ids) {
		if(intent == null) {
			intent = new Intent();
		}
		PendingIntent contentIntent = PendingIntent.getActivity(MapApplication.getContext(), 0, intent, 0);
		
		Notification.Builder builder = new Notification.Builder(MapApplication.getContext())
			       .setSmallIcon(R.drawable.icon_small)
			       .setLargeIcon(BitmapFactory.decodeResource(MapApplication.getContext().getResources(), R.drawable.icon))
			       .setWhen(System.currentTimeMillis())
			       .setContentIntent(contentIntent)
			       .setContentTitle(title)
			       .setContentText("");
		synchronized(lock){
			notificationId ++;
			ids[0] = notificationId;
		}
		return builder;
	}
	
	@SuppressWarnings("deprecation")
	public void showNotification(int id, Notification notification, String detailTitle, String detailMessage, Intent intent) {
		if(intent == null) {
			intent = new Intent();
		}
		// A null intent becomes an empty Intent here, and the PendingIntent is keyed by id so that
		// each notification opens its own target.
		PendingIntent contentIntent = PendingIntent.getActivity(MapApplication.getContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(MapApplication.getContext(), detailTitle, detailMessage, contentIntent);
		try {
			// Posting again with the same id updates the notification already shown; any exception
			// is ignored, so a failed post is silent.
			notificationManager.notify(id, notification);
		} catch (Exception e) {
			//通知栏打开失败
		}
	}
	
	public void showBuilderNotification(int id, Notification.Builder builder, String detailTitle, String detailMessage, Intent intent) {
		builder.setContentTitle(detailTitle);
		builder.setContentText(detailMessage);
		// Unlike showNotification, the intent is used as given; id is the request code and
		// FLAG_UPDATE_CURRENT refreshes its extras on each update.
		PendingIntent contentIntent = PendingIntent.getActivity(MapApplication.getContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);
		try {
			@SuppressWarnings("deprecation")
			Notification notification = builder.getNotification();
			notificationManager.notify(id, notification);
		} catch (Exception e) {
			//通知栏打开失败
		}
	}
	
	public void cancelNotification(int id) {
		try {
			notificationManager.cancel(id);
		} catch (Exception e) {
			//通知栏操作失败
		}
	}
	
	/**
	 * Unlike the other methods, a failure here is printed rather than dropped silently.
	 */
	public void cancelAll() {
		try {
			notificationManager.cancelAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
