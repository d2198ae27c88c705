/*
 * A Runnable posted by QqFriendShare.shareImageWithIcon that finishes a share on the UI thread. A
 * null image path shows the share_failed toast through the owning share; otherwise the stored
 * title, description, URL and path go to QQManager.sendToFriend.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;

import com.tencent.map.qqapi.QQManager;
import com.tencent.qrom.map.R;

class QqShareTask implements Runnable
{
	final QqFriendShare share;
	final String imageFilePath;
	final Activity activity;
	final String title;
	final String desc;
	final String openUrl;
	
	QqShareTask(QqFriendShare share, String imageFilePath, Activity activity, String title, String desc, String openUrl)
    {
        this.share = share;
        this.imageFilePath = imageFilePath;
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.openUrl = openUrl;
    }

	@Override
	public void run() {
		if (imageFilePath == null) {
			share.showToast(share.context.getString(R.string.share_failed));
			return;
		} else {
			QQManager.getInstance(activity).sendToFriend(activity,
					title, desc, openUrl, imageFilePath);
		}
	}
}
