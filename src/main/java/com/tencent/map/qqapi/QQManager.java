/*
 * Keeps one lazily created QQManager around the object in shareApi, which is built from APP_ID and
 * the first caller's Context. sendToFriend packs a title, link, summary, image URL and the app's
 * display name into a Bundle and passes it to that object together with a QQShareListener.
 */
package com.tencent.map.qqapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.j;
import com.tencent.qrom.map.R;

public class QQManager {
	
	private com.tencent.connect.b.a shareApi;
	
	private static QQManager instance;
	private static final String TAG = QQManager.class.getSimpleName();
	
	public static final String APP_ID = "YOUR_QQ_APP_ID";
	
	/**
	 * Only the Context from the first call is used; later calls return the same instance and
	 * ignore their argument.
	 */
	public static QQManager getInstance(Context context) {
		if (instance == null) {
			instance = new QQManager(context);
		}
		return instance;
	}
	
	private QQManager(Context context) {
		// 用应用的appid来去初始化QQ Auth对象
		j mQQAuth = j.a(APP_ID,
				context);
		
		// QQ share api,发送到好友圈
		shareApi = new com.tencent.connect.b.a(context, mQQAuth.a());
	}
	
	public void sendToFriend(Activity activity, String title, String content, String url, String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("targetUrl", url);
		bundle.putString("summary", content);
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("appName", activity.getString(R.string.app_name));

		shareApi.a(activity, bundle, new QQShareListener(this, imageUrl));
	}
}
