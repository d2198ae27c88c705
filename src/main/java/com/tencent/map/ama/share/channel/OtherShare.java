/*
 * A share channel that lets the user pick any installed app that accepts an ACTION_SEND intent.
 * Each share callback builds one message of title, description, URL and a topic line in
 * buildAndShareText. startShareIntent then asks the PackageManager which activities handle the
 * intent, drops entries from the packages in strApp and entries without full activity info, and
 * lists the rest in a ListDialog. A tap there goes to AppChooserListener, which starts the chosen
 * activity with the same intent. Only the image callback attaches a stream; the others send plain
 * text.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.ListDialog;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class OtherShare extends ShareTask {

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
	public OtherShare(Activity activity, String title, String desc,
			String openUrl, String thumbFile, boolean shortUrl) {
		super(activity.getString(R.string.share_type_other), activity
				.getResources().getDrawable(R.drawable.share_other), activity,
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
	public OtherShare(Context context, Poi poi, int type, boolean shortUrl) {
		super(context.getString(R.string.share_type_other), context
				.getResources().getDrawable(R.drawable.share_other), context,
				poi, type, shortUrl);
	}

	/**
	 * 路线
	 * 
	 * @param context
	 * @param route
	 * @param shortUrl
	 */
	public OtherShare(Context context, Route route, boolean shortUrl) {
		super(context.getString(R.string.share_type_other), context
				.getResources().getDrawable(R.drawable.share_other), context,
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
	public OtherShare(StreetActivity activity, Poi poi, String panoid,
			float mapX, float mapY, boolean shortUrl) {
		super(activity.getString(R.string.share_type_other), activity
				.getResources().getDrawable(R.drawable.share_other), activity,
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
	public OtherShare(Context context, String title, String openUrl,
			boolean shortUrl) {
		super(context.getString(R.string.share_type_other), context
				.getResources().getDrawable(R.drawable.share_other), context,
				title, openUrl, shortUrl);
	}

	@Override
	protected void shareToTarget(Activity activity, String title, String desc,
			String activityUrl, int logoId) {
		buildAndShareText(activity, title, desc, activityUrl, null);
	}

	@Override
	protected void shareRouteToTarget(Activity activity, String title,
			String desc, String strMapUrl, int logoId) {
		buildAndShareText(activity, title, desc, strMapUrl, null);
	}

	@Override
	protected void shareTextToTarget(Context context, String desc,
			String strMapUrl, int logoId) {
		// The text variant builds its own title from the prefix string, desc, the strategy label
		// and a colon, appends the share_to_you label to the URL after " ,", and passes a null
		// desc so buildAndShareText skips that line.
		String title = context.getResources().getString(
				R.string.share_description_with_url)
				+ desc + context.getResources().getString(R.string.strategy)
				+ ":";
		String activityUrl = strMapUrl + " ,"
				+ context.getResources().getString(R.string.share_to_you);
		buildAndShareText(context, title, null, activityUrl, null);
	}

	@Override
	protected void shareToTargetWithImage(Activity activity, String title,
			String desc, String activityUrl, Bitmap contentBm) {
		Uri imageUri = null;
		if (contentBm != null) {
			// The URI is taken before the bitmap is recycled, because a recycled bitmap can no
			// longer be read.
			imageUri = SystemUtil.getBmUri(activity, contentBm);
		}
		// The bitmap is recycled here whenever it is non-null, so callers must not draw it after
		// this call.
		if (contentBm != null && !contentBm.isRecycled()) {
			contentBm.recycle();
		}
		buildAndShareText(activity, title, desc, activityUrl, imageUri);
	}

	@Override
	protected void shareToTargetWithLink(Activity activity, String title,
			String desc, String activityUrl, String downloadUrl, Bitmap contentBm) {
		buildAndShareText(activity, title, desc, activityUrl, null);
	}

	/**
	 * 简单拼接标题、描述和url
	 * 
	 * @param context
	 * @param title
	 * @param desc
	 * @param activityUrl
	 * @param uri
	 */
	private void buildAndShareText(Context context, String title, String desc,
			String activityUrl, Uri uri) {
		// Lines are joined with "\n". title and desc are each skipped when StringUtil.isEmpty
		// reports them empty, but the URL and topic lines are always added. Example: title "T",
		// desc null and URL "u" give "T\nu\n", then the topic text and a final newline.
		String strText = "";
		if (!StringUtil.isEmpty(title)) {
			strText = title + "\n";
		}
		if (!StringUtil.isEmpty(desc)) {
			strText += desc + "\n";
		}
		strText += activityUrl + "\n";
		strText += context.getString(R.string.share_topic_name) + "\n";
		startShareIntent(context, strText, uri, false);
	}

	private void startShareIntent(final Context context, final String msg,
			final Uri uri, boolean noMsgApp) {
		// With no image the MIME type is text/plain. With one it becomes image/png and the URI
		// goes in EXTRA_STREAM, which changes which apps the query below returns.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		if (uri == null) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		// The same text is also put under the sms_body key, for apps that read that extra instead
		// of EXTRA_TEXT.
		intent.putExtra("sms_body", msg);

		final PackageManager manager = context.getPackageManager();
		if (manager == null) {
			Toast.makeText(context, R.string.share_app_not_found,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			final List<ResolveInfo> listInfo = manager.queryIntentActivities(
					intent, 0);
			if (listInfo != null && listInfo.size() > 0) {
				// The loop walks this copy while removing from listInfo, so removals do not
				// disturb the iteration; listInfo keeps the surviving entries in their original
				// order.
				final List<ResolveInfo> listList = new ArrayList<ResolveInfo>();
				listList.addAll(listInfo);
				String[] strApp = {"com.tencent.mm","com.android.mms",
						"com.tencent.mobileqq","com.tencent.WBlog","com.sina.weibo"};
				// 过滤掉已有单独分享入口的应用以及信息不完整的项
				for (ResolveInfo info : listList) {
					if(info!=null){
						if(!noMsgApp){
							for(int k=0,kLen=strApp.length;k<kLen;k++){
								// A matching package name drops the entry and stops checking the
								// remaining names.
								if(info.activityInfo!=null&&strApp[k].equals(info.activityInfo.packageName)){
									listInfo.remove(info);
									break;
								}
							}
						}
						// AppChooserListener needs both the package name and the activity name to
						// build its ComponentName; removing an entry already dropped above does
						// nothing.
						if(info.activityInfo==null||info.activityInfo.packageName==null||info.activityInfo.name==null){
							listInfo.remove(info);
						}
					}
				}
				// Labels and icons are loaded in listInfo order, the same list given to
				// AppChooserListener, so each row position matches its entry.
				if (listInfo != null && listInfo.size() > 0) {
					final ArrayList<String> listItem = new ArrayList<String>();
					final ArrayList<Drawable> listDrawable = new ArrayList<Drawable>();
					for (final ResolveInfo info : listInfo) {
						listItem.add(info.loadLabel(manager).toString());
						listDrawable.add(info.loadIcon(manager));
					}
					final ListDialog dialog = new ListDialog(context);
					dialog.setList(listItem, listDrawable);
					// The listener holds this same intent object and sets its component again on
					// each tap.
					dialog.setOnItemClickListener(new AppChooserListener(this, listInfo, intent,context));
					dialog.setTitle(R.string.share_dialog_title);
					dialog.getPositiveButton().setVisibility(View.GONE);
					try{
						dialog.show();
					} catch (Exception e) {

					}
				} else {
					// Reached when every resolved entry was filtered out.
					Toast.makeText(context, R.string.share_app_not_found,
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				// Reached when no activity handles the intent at all.
				Toast.makeText(context, R.string.share_app_not_found,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

}
