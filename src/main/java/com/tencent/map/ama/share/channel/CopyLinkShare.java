/*
 * A share channel that puts only the link on the system clipboard and confirms with a toast. Each
 * constructor passes this channel's label and icon, plus the content, up to ShareTask. Every share
 * callback then goes through copyToClipboard, which ignores title, description, images and
 * download URLs and keeps only its URL argument.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.qrom.map.R;

public class CopyLinkShare extends ShareTask {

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
	public CopyLinkShare(Activity activity, String title, String desc,
			String openUrl, String thumbFile, boolean shortUrl) {
		super(activity.getString(R.string.share_type_copy_link), activity
				.getResources().getDrawable(R.drawable.share_copy_link),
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
	public CopyLinkShare(Context context, Poi poi, int type, boolean shortUrl) {
		super(context.getString(R.string.share_type_copy_link), context
				.getResources().getDrawable(R.drawable.share_copy_link),
				context, poi, type, shortUrl);
	}

	/**
	 * 路线
	 * 
	 * @param context
	 * @param route
	 * @param shortUrl
	 */
	public CopyLinkShare(Context context, Route route, boolean shortUrl) {
		super(context.getString(R.string.share_type_copy_link), context
				.getResources().getDrawable(R.drawable.share_copy_link),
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
	public CopyLinkShare(StreetActivity activity, Poi poi, String panoid,
			float mapX, float mapY, boolean shortUrl) {
		super(activity.getString(R.string.share_type_copy_link), activity
				.getResources().getDrawable(R.drawable.share_copy_link),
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
	public CopyLinkShare(Context context, String title, String openUrl,
			boolean shortUrl) {
		super(context.getString(R.string.share_type_copy_link), context
				.getResources().getDrawable(R.drawable.share_copy_link),
				context, title, openUrl, shortUrl);
	}

	@Override
	protected void shareToTarget(Activity activity, String title, String desc,
			String activityUrl, int logoId) {
		copyToClipboard(activity, title, desc, activityUrl);
	}

	@Override
	protected void shareRouteToTarget(Activity activity, String title,
			String desc, String strMapUrl, int logoId) {
		copyToClipboard(activity, title, desc, strMapUrl);
	}

	@Override
	protected void shareTextToTarget(Context context, String desc,
			String strMapUrl, int logoId) {
		// Here desc goes in the title slot and the description is null, but only strMapUrl reaches
		// the clipboard either way.
		copyToClipboard(context, desc, null, strMapUrl);
	}

	@Override
	protected void shareToTargetWithImage(Activity activity, String title,
			String desc, String activityUrl, Bitmap contentBm) {
		copyToClipboard(activity, title, desc, activityUrl);
	}

	@Override
	protected void shareToTargetWithLink(Activity activity, String title,
			String desc, String activityUrl, String downloadUrl, Bitmap contentBm) {
		// The download URL and bitmap are dropped; the activity URL alone is copied.
		copyToClipboard(activity, title, desc, activityUrl);
	}

	/**
	 * Uses the older android.text.ClipboardManager, which the platform marks deprecated, hence the
	 * suppression; setText replaces whatever text was on the clipboard.
	 */
	@SuppressWarnings("deprecation")
	private void copyToClipboard(Context context, String title, String desc,
			String activityUrl) {
		// On newer platform levels the clipboard service is a subclass of the older
		// android.text.ClipboardManager, so this cast holds.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// title and desc never reach the clipboard, and activityUrl is passed to setText as it is,
		// including when it is null.
		cmb.setText(activityUrl);
		// The toast shows once setText returns, with no check that the copied URL was non-empty.
		Toast.makeText(context, R.string.link_copied, Toast.LENGTH_SHORT).show();
	}

}
