package com.tencent.map.ama.share.channel;

import android.app.Activity;

import com.tencent.map.qqapi.QQManager;
import com.tencent.qrom.map.R;

/**
 * Runs on the UI thread to hand the saved icon image to QQ, or to report that saving failed.
 */
class QqShareTask implements Runnable
{
	final QqFriendShare share;
	final String imageFilePath;
	final Activity activity;
	final String title;
	final String desc;
	final String openUrl;
	
	QqShareTask(QqFriendShare qqfriendshare, String s, Activity activity, String s1, String s2, String s3)
    {
        this.share = qqfriendshare;
        this.imageFilePath = s;
        this.activity = activity;
        this.title = s1;
        this.desc = s2;
        this.openUrl = s3;
    }

	@Override
	public void run() {
		// A null path means the bitmap could not be saved, so nothing is sent.
		if (imageFilePath == null) {
			share.showToast(share.context.getString(R.string.share_failed));
			return;
		} else {
			QQManager.getInstance(activity).sendToFriend(activity,
					title, desc, openUrl, imageFilePath);
		}
	}
}
