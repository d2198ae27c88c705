/*
 * Shares to a QQ friend through QQManager, passing the given title, summary, URL and local image
 * path and the owner's map activity. With no image path it shows the share-failed toast instead.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.qqapi.QQManager;
import com.tencent.qrom.map.R;

class QQShareRunnable implements Runnable {
    final String imagePath;
    final PostOfficeSendState owner;
    final String summary;
    final String title;
    final String url;

    QQShareRunnable(PostOfficeSendState postOfficeSendState, String imagePath, String title, String summary, String url) {
        this.owner = postOfficeSendState;
        this.imagePath = imagePath;
        this.title = title;
        this.summary = summary;
        this.url = url;
    }

    @Override
    public void run() {
        // The image path is the only value checked; title, summary and url are passed on as given,
        // even if null.
        if (this.imagePath == null) {
            this.owner.getStateManager().showToast(PluginRes.getIns().getString(5, R.string.postoffice_send_share_failed));
        } else {
            QQManager.getInstance(this.owner.mapActivity).sendToFriend(this.owner.mapActivity, this.title, this.summary, this.url, this.imagePath);
        }
    }
}
