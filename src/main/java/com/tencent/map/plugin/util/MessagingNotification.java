package com.tencent.map.plugin.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.tencent.map.WelcomeActivity;
import com.tencent.map.ama.upgrade.AppUpgradeInfo;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.NotificationHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows pushed messages in the status bar. A tap opens the app's launcher with the extras that
 * tell it where to go: a web page, the update dialog, or a page of the map.
 */
public class MessagingNotification {

	/** The update notice replaces any earlier one. */
	private static final int NOTIFY_ID_DIALOG = 0x7075;

	/** A message whose tap opens the web page url titled wapTitle. */
	public static void updateNotifyStartUrl(Context context, int id, String title, String content, String url, String wapTitle) {
		Intent intent = launchIntent(context);
		intent.putExtra("EXTRA_PUSH_URL", url);
		intent.putExtra("EXTRA_PUSH_NAME", wapTitle);
		show(id, title, content, intent);
	}

	/** An update notice whose tap opens the map with the update dialog. */
	public static void updateNotifyDialog(Context context, String title, String content) {
		Intent intent = launchIntent(context);
		intent.putExtra(MapActivity.EXTRA_PUSH, MapActivity.MAP_STATE_PUSH_DIALOG);
		show(NOTIFY_ID_DIALOG, title, content, intent);
	}

	/** A message whose tap opens the map on page (one of MapActivity's MAP_STATE_PUSH_* values). */
	public static void updateNotifyGotoPage(Context context, int id, String title, String content, int page) {
		Intent intent = launchIntent(context);
		intent.putExtra(MapActivity.EXTRA_PUSH, page);
		show(id, title, content, intent);
	}

	/** Like updateNotifyGotoPage, with the message's data as the extra key. */
	public static void updateNotifyGotoPageWithExtra(Context context, int id, String title, String content, int page, String key, byte[] extra) {
		Intent intent = launchIntent(context);
		intent.putExtra(MapActivity.EXTRA_PUSH, page);
		intent.putExtra(key, extra);
		show(id, title, content, intent);
	}

	/** Reads the update record PushManager.buildGrayUpdateJson wrote; null when there is none. */
	public static AppUpgradeInfo parseJson(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			AppUpgradeInfo info = new AppUpgradeInfo();
			info.version = obj.optString("version");
			info.name = obj.optString("name");
			info.amount = obj.optString("amount");
			info.location = obj.optString("location");
			JSONArray features = obj.optJSONArray("feature");
			if (features != null) {
				info.feature = new String[features.length()];
				for (int i = 0; i < features.length(); i++) {
					info.feature[i] = features.optString(i);
				}
			}
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	private static Intent launchIntent(Context context) {
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private static void show(int id, String title, String content, Intent intent) {
		NotificationHelper helper = NotificationHelper.getInstance();
		Notification.Builder builder = helper.createNotificationBuilder(title, intent, new int[1]);
		helper.showBuilderNotification(id, builder, title, content, intent);
	}
}
