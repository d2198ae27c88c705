/*
 * Shares content through QQManager.sendToFriend, which receives a title, description, URL and a
 * local image path. Callbacks without an image use the logo drawable named by logoId:
 * shareImageWithIcon saves that bitmap to storage and posts a QqShareTask to the UI thread, which
 * either sends or shows a failure toast when no file was written. The image callback saves the
 * supplied bitmap itself, and the link callback passes downloadUrl as the image path. A null path
 * at any of these points ends in the share_failed toast instead of a send.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.qqapi.QQManager;
import com.tencent.qrom.map.R;

import java.io.File;

public class QqFriendShare extends ShareTask {

	/**
	 * 通用
	 * 
	 * @param activity
	 *            当前activity
	 * @param title
	 *            标题
	 * @param desc
	 *            描述
	 * @param openUrl
	 *            打开地址
	 * @param thumbFile
	 *            缩略图文件
	 * @param shortUrl
	 *            是否短址
	 */
	public QqFriendShare(Activity activity, String title, String desc,
			String openUrl, String thumbFile, boolean shortUrl) {
		super(activity.getString(R.string.share_type_qq_friend), activity
				.getResources().getDrawable(R.drawable.share_qq_friend),
				activity, title, desc, openUrl, thumbFile, shortUrl);
	}

	/**
	 * poi
	 * 
	 * @param context
	 *            上下文
	 * @param poi
	 *            poi
	 * @param type
	 *            业务类型
	 * @param shortUrl
	 *            是否短址
	 */
	public QqFriendShare(Context context, Poi poi, int type, boolean shortUrl) {
		super(context.getString(R.string.share_type_qq_friend), context
				.getResources().getDrawable(R.drawable.share_qq_friend),
				context, poi, type, shortUrl);
	}

	/**
	 * 路线
	 * 
	 * @param context
	 * @param route
	 * @param shortUrl
	 */
	public QqFriendShare(Context context, Route route, boolean shortUrl) {
		super(context.getString(R.string.share_type_qq_friend), context
				.getResources().getDrawable(R.drawable.share_qq_friend),
				context, route, shortUrl);
	}

	/**
	 * 实景
	 * 
	 * @param activity
	 * @param poi
	 * @param panoid
	 * @param mapX
	 * @param mapY
	 * @param shortUrl
	 */
	public QqFriendShare(StreetActivity activity, Poi poi, String panoid,
			float mapX, float mapY, boolean shortUrl) {
		super(activity.getString(R.string.share_type_qq_friend), activity
				.getResources().getDrawable(R.drawable.share_qq_friend),
				activity, poi, panoid, mapX, mapY, shortUrl);
	}

	/**
	 * 任意分享
	 * 
	 * @param context
	 * @param title
	 * @param openUrl
	 *            打开地址
	 * @param shortUrl
	 *            是否短址
	 */
	public QqFriendShare(Context context, String title, String openUrl,
			boolean shortUrl) {
		super(context.getString(R.string.share_type_qq_friend), context
				.getResources().getDrawable(R.drawable.share_qq_friend),
				context, title, openUrl, shortUrl);
	}

	@Override
	protected void shareToTarget(Activity activity, String title, String desc,
			String activityUrl, int logoId) {
		shareImageWithIcon(activity, title, desc, activityUrl, logoId);
	}

	@Override
	protected void shareRouteToTarget(Activity activity, String title,
			String desc, String strMapUrl, int logoId) {
		shareImageWithIcon(activity, title, desc, strMapUrl, logoId);
	}
	
	@Override
	protected void shareTextToTarget(Context context, String desc,
			String strMapUrl, int logoId) {
		// A null URL stops the share before any resource lookup or file write.
		if (strMapUrl == null) {
			showToast(context.getString(R.string.share_failed));
			return;
		}

		String title = context.getResources().getString(
				R.string.share_title_qq)
				+ desc + context.getResources().getString(R.string.strategy);
		String strContent = context.getResources().getString(
				R.string.share_description_qq);
		// The cast requires the context given to this callback to be an Activity; any other
		// Context throws ClassCastException here.
		shareImageWithIcon((Activity) context, title, strContent, strMapUrl, logoId);
	}
	
	@Override
	protected void shareToTargetWithImage(Activity activity, String title,
			String desc, String activityUrl, Bitmap contentBm) {
		// Unlike the icon path, this sends directly on the calling thread, and contentBm is not
		// recycled.
		String imageFilePath = saveBitmapToSdCard(activity, contentBm);
		if (imageFilePath == null) {
			showToast(activity.getString(R.string.share_failed));
		} else {
			QQManager.getInstance(activity).sendToFriend(activity, title, desc,
					activityUrl, imageFilePath);
		}
	}

	@Override
	protected void shareToTargetWithLink(Activity activity, String title,
			String desc, String activityUrl, String downloadUrl, Bitmap contentBm) {
		// downloadUrl is passed on unchanged as the image path; contentBm is not used.
		String imageFilePath = downloadUrl;
		if (imageFilePath == null) {
			showToast(activity.getString(R.string.share_failed));
		} else {
			QQManager.getInstance(activity).sendToFriend(activity, title, desc,
					activityUrl, imageFilePath);
		}
	}

	/**
	 * 以icon资源作为图片分享
	 * 
	 * @param activity
	 * @param title
	 * @param desc
	 * @param openUrl
	 * @param drawableId
	 *            icon资源id
	 */
	private void shareImageWithIcon(Activity activity, String title,
			String desc, String openUrl, int drawableId) {
		Drawable draw = activity.getResources().getDrawable(drawableId);
		// The cast requires drawableId to name a bitmap resource; a drawable of any other kind
		// throws ClassCastException.
		Bitmap bmp = ((BitmapDrawable) draw).getBitmap();
		String imageFilePath = saveBitmapToSdCard(activity, bmp);
		// The save runs on the calling thread and only the send is posted; runOnUiThread runs it
		// at once when already on the UI thread. A failed save reaches QqShareTask as a null path.
		activity.runOnUiThread(new QqShareTask(this, imageFilePath, activity,
				title, desc, openUrl));
	}

	@Override
	protected boolean needsImageShortUrl() {
		return false;
	}

	private static String saveBitmapToSdCard(Context context, Bitmap bitmap) {
		// The name argument is the current time in milliseconds as a decimal string, under the
		// "/pic" folder argument.
		File dstFile = SystemUtil.saveBitmapToSDCard(context, bitmap, "/pic",
				"" + System.currentTimeMillis());
		// A null File from SystemUtil becomes a null path, which each caller turns into the
		// share_failed toast.
		if (dstFile == null)
			return null;
		return dstFile.getAbsolutePath();
	}
	
	/**
	 * Package-private so QqShareTask can report failures through it, using the context field
	 * inherited from ShareTask.
	 */
	void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
