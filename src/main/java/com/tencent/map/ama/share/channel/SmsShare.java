/*
 * A share channel that opens the system SMS composer with prefilled text through
 * SystemUtil.openSMS. Every share callback reduces its input to a title, a description and a URL
 * and calls sendSms, which joins them with the topic line. Logo ids, images and download URLs are
 * ignored, so this channel never writes a file.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.qrom.map.R;

public class SmsShare extends ShareTask {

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
	public SmsShare(Activity activity, String title, String desc,
			String openUrl, String thumbFile, boolean shortUrl) {
		super(activity.getString(R.string.share_type_sms), activity
				.getResources().getDrawable(R.drawable.share_sms), activity,
				title, desc, openUrl, thumbFile, shortUrl);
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
	public SmsShare(Context context, Poi poi, int type, boolean shortUrl) {
		super(context.getString(R.string.share_type_sms), context
				.getResources().getDrawable(R.drawable.share_sms), context,
				poi, type, shortUrl);
	}

	/**
	 * 路线
	 * 
	 * @param context
	 * @param route
	 * @param shortUrl
	 */
	public SmsShare(Context context, Route route, boolean shortUrl) {
		super(context.getString(R.string.share_type_sms), context
				.getResources().getDrawable(R.drawable.share_sms), context,
				route, shortUrl);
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
	public SmsShare(StreetActivity activity, Poi poi, String panoid, float mapX,
			float mapY, boolean shortUrl) {
		super(activity.getString(R.string.share_type_sms), activity
				.getResources().getDrawable(R.drawable.share_sms), activity,
				poi, panoid, mapX, mapY, shortUrl);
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
	public SmsShare(Context context, String title, String openUrl,
			boolean shortUrl) {
		super(context.getString(R.string.share_type_sms), context
				.getResources().getDrawable(R.drawable.share_sms), context,
				title, openUrl, shortUrl);
	}

	@Override
	protected void shareToTarget(Activity activity, String title, String desc,
			String activityUrl, int logoId) {
		sendSms(activity, title, desc, activityUrl);
	}

	@Override
	protected void shareRouteToTarget(Activity activity, String title,
			String desc, String strMapUrl, int logoId) {
		sendSms(activity, title, desc, strMapUrl);
	}

	@Override
	protected void shareTextToTarget(Context context, String desc,
			String strMapUrl, int logoId) {
		// The text variant builds its own title from the prefix string, desc and the strategy
		// label, and moves the share_to_you label after the URL.
		String title = context.getResources().getString(
				R.string.share_description_with_url)
				+ desc + context.getResources().getString(R.string.strategy);
		// An empty desc2 makes sendSms skip the description line.
		String desc2 = "";
		// Example: URL "u" becomes "u ," followed by the share_to_you text; a null strMapUrl would
		// be written as "null ,".
		String activityUrl = strMapUrl + " ,"
				+ context.getResources().getString(R.string.share_to_you);
		sendSms(context, title, desc2, activityUrl);
	}

	@Override
	protected void shareToTargetWithImage(Activity activity, String title,
			String desc, String activityUrl, Bitmap contentBm) {
		// The bitmap is ignored and not recycled; only text reaches the SMS.
		sendSms(activity, title, desc, activityUrl);
	}

	@Override
	protected void shareToTargetWithLink(Activity activity, String title,
			String desc, String activityUrl, String downloadUrl,
			Bitmap contentBm) {
		// downloadUrl and contentBm are ignored.
		sendSms(activity, title, desc, activityUrl);
	}

	/**
	 * 简单拼接标题、描述和url
	 * 
	 * @param context
	 * @param title
	 * @param desc
	 * @param activityUrl
	 */
	private void sendSms(Context context, String title, String desc,
			String activityUrl) {
		// Lines are joined with "\n". title and desc are each skipped when StringUtil.isEmpty
		// reports them empty, while the URL and topic lines are always added. Example: title "T",
		// desc "" and URL "u" give "T\nu\n", then the topic text and a newline.
		String strText = "";
		if (!StringUtil.isEmpty(title)) {
			strText = title + "\n";
		}
		if (!StringUtil.isEmpty(desc)) {
			strText += desc + "\n";
		}
		// A null activityUrl is appended as the text null, since string concatenation does not
		// skip it.
		strText += activityUrl + "\n";
		strText += context.getString(R.string.share_topic_name) + "\n";
		SystemUtil.openSMS(context, strText);
	}
}
