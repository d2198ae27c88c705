/*
 * Sends map shares to the WeChat friend circle through the WXManager singleton. Each share
 * callback joins title and content with a newline into one text. Image and link shares pass a
 * thumbnail bitmap, and the other shares pass the inScene value. The needs*ShortUrl hooks return
 * true only for routes. The protected constructor hands ShareTask null label, icon, context and
 * POI and a zero id.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.wxapi.WXManager;
import com.tencent.qrom.map.R;

public class WeChatCircleShare extends ShareTask {

	@Override
	protected void shareToTargetWithImage(Activity act,String title, String content, String webUrl, Bitmap thumbBmp) {
		// act is unused. The fixed second argument differs between image-style shares and plain or
		// route shares.
		WXManager.getInstance().shareToFriendCircle(title + "\n" + content, "street.map.example", webUrl, thumbBmp);
	}
	@Override
	protected void shareToTarget(Activity act,String title, String content, String webUrl, int inScene) {
		WXManager.getInstance().shareToFriendCircle(title + "\n" +content, "user.map.example", webUrl, inScene);
	}
	
	@Override
    protected void shareRouteToTarget(Activity act,String title, String content, String webUrl, int inScene) {
        WXManager.getInstance().shareToFriendCircle(title + "\n" +content, "user.map.example", webUrl, inScene);
    }

	@Override
	protected void shareToTargetWithLink(Activity act,String title, String content, String webUrl, String linkUrl,Bitmap thumbBmp) {
		// linkUrl is not forwarded; only webUrl and the thumbnail reach shareToFriendCircle.
		WXManager.getInstance().shareToFriendCircle(title + "\n" +content, "street.map.example", webUrl, thumbBmp);
	}
	
	@Override
	protected void shareTextToTarget(Context context,String title, String content, int inScene) {
		// The text is the share title, title and strategy label plus a newline. An empty string
		// fills the second slot, and content travels in the URL position.
		WXManager.getInstance().shareToFriendCircle(context.getResources().getString(R.string.share_title) + title + context.getResources().getString(R.string.strategy) + "\n", "",content, inScene);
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

    protected WeChatCircleShare() {
        super((String) null, (Drawable) null, (Context) null, (Poi) null, 0, false);
    }

}
