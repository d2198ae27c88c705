/*
 * Sends map shares to a single WeChat friend through WXManager.sendToFriend. Title and content
 * stay separate, and the last argument is the scene for plain and route shares or the thumbnail
 * for image and link shares. As in the circle channel, only routes report needing a short URL. The
 * protected constructor passes ShareTask null label, icon, context and POI and a zero id.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.wxapi.WXManager;
import com.tencent.qrom.map.R;

/**
 * 微信好友分享
 * 
 */
public class WeChatFriendShare extends ShareTask {
	@Override
	protected void shareToTarget(Activity act,String title, String content, String webUrl, int inScene) {
		WXManager.getInstance().sendToFriend(title, content, webUrl, inScene);
	}
	
	@Override
    protected void shareRouteToTarget(Activity act,String title, String content, String url, int inScene) {
        WXManager.getInstance().sendToFriend(title, content, url, inScene);
    }

	@Override
	protected void shareToTargetWithImage(Activity act,String title, String content, String webUrl, Bitmap thumbBmp) {
		WXManager.getInstance().sendToFriend(title, content, webUrl, thumbBmp);
	}

	@Override
	protected void shareToTargetWithLink(Activity act,String title, String content, String webUrl, String ImageUrl,Bitmap thumbBmp) {
		// ImageUrl is ignored; the already-prepared thumbnail bitmap is sent instead.
		WXManager.getInstance().sendToFriend(title, content, webUrl, thumbBmp);
	}
	
	@Override
	protected void shareTextToTarget(Context context,String title, String content, int inScene) {
		// The title is the share title, title and strategy label, and the description is a fixed
		// string. content goes in the URL slot, and null replaces both scene and thumbnail, so
		// inScene is unused.
		WXManager.getInstance().sendToFriend(context.getResources().getString(R.string.share_title) + title + context.getResources().getString(R.string.strategy), context.getResources().getString(R.string.share_description), content, null);
	}
	
	@Override
    protected boolean needsRouteShortUrl() {
	    return true;
	}
    @Override
    protected boolean needsPoiShortUrl() {
        return false;
    }

    @Override
    protected boolean needsStreetShortUrl() {
        return false;
    }

    @Override
    protected boolean needsImageShortUrl() {
        return false;
    }

    protected WeChatFriendShare() {
        super((String) null, (Drawable) null, (Context) null, (Poi) null, 0, false);
    }
}
