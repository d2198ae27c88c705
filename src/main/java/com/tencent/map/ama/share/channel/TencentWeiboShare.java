/*
 * Shares map content to a Tencent Weibo client by sending a plain-text ACTION_SEND intent to the
 * installed activity whose package is com.tencent.WBlog. Every ShareTask callback here passes into
 * shareText, which flattens three strings into one message. findShareApp then picks the matching
 * activity from those that can receive the intent, and startShareActivity launches it or shows a
 * not-found toast. Bitmaps and image URLs are never forwarded, so only text reaches the app.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.util.List;

public class TencentWeiboShare extends ShareTask {

	public TencentWeiboShare(Context context, Poi poiObj, int strageId, boolean onUI) {
		super(context.getString(R.string.share_type_tencent_weibo), context.getResources().getDrawable(R.drawable.share_tencent_weibo), context, poiObj, strageId, onUI);
	}
	
	public TencentWeiboShare(Activity act,String title,String content,String imageUrl,String webUrl,boolean mapRender){
		super(act.getString(R.string.share_type_tencent_weibo), act.getResources().getDrawable(R.drawable.share_tencent_weibo), act, title,content,imageUrl,webUrl,mapRender);	
	}
	
	public TencentWeiboShare(Context context, String title, String content, boolean onUI) {
		super(context.getString(R.string.share_type_tencent_weibo), context.getResources().getDrawable(R.drawable.share_tencent_weibo), context, title, content, onUI);
	}
	
	public TencentWeiboShare(StreetActivity act,Poi poiObj,String svid,float heading,float pitch, boolean mapRender) {
		super(act.getString(R.string.share_type_tencent_weibo), act.getResources().getDrawable(R.drawable.share_tencent_weibo), act, poiObj,svid,heading,pitch, mapRender);
	}
	
	public TencentWeiboShare(Context context, Route route, boolean onUI) {
        super(context.getString(R.string.share_type_tencent_weibo), context.getResources().getDrawable(R.drawable.share_tencent_weibo), context, route, onUI);
    }

	@Override
	protected void shareToTargetWithImage(Activity act,String sharePlatform,
			String url, String userId, Bitmap bitmap) {
		// The bitmap is dropped. The parameters are passed by position as shareText's title, text
		// and url, so url lands in the text slot and userId in the url slot.
		shareText(act,sharePlatform, url ,userId);
	}

	@Override
	protected void shareToTargetWithLink(Activity act,String sharePlatform,
			String url, String userId, String ImageUrl,Bitmap bitmap) {
		// Same forwarding as the image variant; ImageUrl and bitmap are not used.
		shareText(act,sharePlatform, url ,userId);
	}

	@Override
	protected void shareToTarget(Activity act,String sharePlatform,
			String text, String url, int channel) {
		// channel is ignored because the launched intent carries no scene or channel value.
		shareText(act,sharePlatform, text, url);
	}
	
	@Override
	protected void shareRouteToTarget(Activity act,String sharePlatform,
            String text, String url, int channel) {
        shareText(act,sharePlatform, text, url);
    }

	@Override
	protected void shareTextToTarget(Context context,String text,String userId , int channel){
		// The first argument joins the share-with-URL prefix, text and the strategy label,
		// followed by a colon. The body is empty, and the last slot carries userId, a comma and
		// the share-to-others string.
		shareText(context,context.getResources().getString(R.string.share_description_with_url) + text + context.getResources().getString(R.string.strategy) + ":","",userId + " ," + context.getResources().getString(R.string.share_to_others));
	}
	
	
	private void shareText(Context context,String title, String text, String url) {
		// Newlines become two spaces so the message stays on one line: title "A", text "b\nc", url
		// "u" gives "A  b  c  u  ". text must be non-null, since replaceAll is called on it.
		String extraText = title + "  " + text.replaceAll("\n", "  ") + "  " + url + "  ";
		String packageName = "com.tencent.WBlog";
		ResolveInfo info = findShareApp(context, packageName);
		startShareActivity(context, extraText, info);
	}
	
	private ResolveInfo findShareApp(Context context, String packageName) {
		ResolveInfo info = null;
		// The query intent mirrors the launch intent's action and MIME type, so only activities
		// able to take the later send are listed.
		Intent intent = new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		if(!StringUtil.isEmpty(packageName) && infos != null && infos.size() > 0){
			// Each non-matching entry resets info to null. The loop therefore returns the first
			// activity from packageName, or null if none matches or the list is empty.
			for(int i = 0,count = infos.size(); i < count; i++){
				info = infos.get(i);
				if(info != null && info.activityInfo != null && packageName.equals(info.activityInfo.packageName)){
					break;
				} else {
					info = null;
				}
			}
		}
		return info;
	}
	
	private void startShareActivity(Context context,String msg, ResolveInfo info) {
		// A null result from findShareApp means the client is not installed or cannot receive
		// text. The user sees a toast and nothing is launched.
		if (info == null || info.activityInfo == null) {
			Toast.makeText(context, R.string.share_app_not_found, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		// Naming the component directly sends the intent to that one activity instead of showing
		// the system chooser.
		intent.setComponent(new ComponentName(info.activityInfo.packageName,info.activityInfo.name));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.share_app_not_found, Toast.LENGTH_SHORT).show();
		}
	}
	
}
