/*
 * Receives post office results for the send screen and turns them into owner state and handler
 * messages. A template load fills the id map, template list and current template, starts preview
 * and thumbnail downloads into the PostOffice/pic data folder, and posts 7006, 7005 and 7001.
 * Weather and share results update currentWeather or currentIndex, the field the progress
 * animation polls. Team, friend, login and bitmap callbacks do nothing.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.postoffice.PostOfficeCallback;
import com.tencent.map.plugin.worker.postoffice.PostOfficeContactDao;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;
import com.tencent.qrom.map.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Receives post office results. The list passed to onTemplatesLoaded holds TemplateInfo items.
 */
class PostOfficeResponseHandler implements PostOfficeCallback {
    /**
     * The send state whose fields and handler this callback writes to.
     */
    final PostOfficeSendState owner;

    PostOfficeResponseHandler(PostOfficeSendState postOfficeSendState) {
        this.owner = postOfficeSendState;
    }

    /**
     * Acts only while templateIdMap is null, so the first successful load wins and later results
     * are ignored. The progress dialog is hidden in every case.
     */
    @Override
    public void onTemplatesLoaded(int result, ArrayList templates) {
        PostOfficeSendState.hideProgressDialog(this.owner.progressDialog);
        if (this.owner.templateIdMap == null) {
            if (result != 0 || templates == null || templates.size() == 0) {
                // Given the outer test, this is true exactly when result is nonzero: a failed
                // request sends 7003, while a successful but empty or null list sends 7009. Both
                // are sent only in state 1 and only when the same message is not already queued,
                // so repeated failures post one message.
                if (result != 0 || (templates != null && templates.size() != 0)) {
                    if (this.owner.getStateManager().getCurrentState() == 1 && !this.owner.handler.hasMessages(7003)) {
                        this.owner.handler.sendEmptyMessage(7003);
                    }
                } else if (this.owner.getStateManager().getCurrentState() == 1 && !this.owner.handler.hasMessages(7009)) {
                    this.owner.handler.sendEmptyMessage(7009);
                }
            } else {
                int i;
                // Templates are keyed by id. With duplicate ids the later template replaces the
                // earlier one in the map, while the list keeps both.
                this.owner.templateIdMap = new SparseArray();
                Iterator it = templates.iterator();
                while (it.hasNext()) {
                    TemplateInfo templateInfo = (TemplateInfo) it.next();
                    this.owner.templateIdMap.put(templateInfo.getId(), templateInfo);
                }
                // The picture folder is used only when the data directory exists. Otherwise file
                // stays null and no download is started, though cache lookups still run with a
                // null folder.
                File dataDir = PluginUtil.getDataDir();
                File file = null;
                if (dataDir != null && dataDir.exists()) {
                    file = new File(dataDir, "PostOffice/pic");
                }
                if (templates != null) {
                    this.owner.templateList = templates;
                    // The first template becomes current, which needs the non-empty list
                    // guaranteed above. Message 7006 carries the whole list in obj.
                    this.owner.currentTemplate = (TemplateInfo) this.owner.templateList.get(0);
                    Message obtainMessage = this.owner.handler.obtainMessage(7006);
                    obtainMessage.obj = templates;
                    this.owner.handler.sendMessage(obtainMessage);
                }
                // For each template, a cached preview sends 7005; otherwise a download is started
                // when the data directory and the downloader exist.
                // Add-task failures are only printed.
                for (i = 0; i < templates.size(); i++) {
                    if (this.owner.getStateManager().getIconHelper().getCacheBitmap(((TemplateInfo) templates.get(i)).getSUrl(), file) != null) {
                        this.owner.handler.sendEmptyMessage(7005);
                    } else if (file != null && this.owner.downloader != null) {
                        try {
                            this.owner.downloader.addNewTask(((TemplateInfo) templates.get(i)).getSUrl(), file.getAbsolutePath(), this.owner.getStateManager().getIconHelper().getCacheBitmapName(((TemplateInfo) templates.get(i)).getSUrl()), this.owner.tbmdl);
                        } catch (DownloaderAddTaskException e) {
                            e.printStackTrace();
                        }
                    }
                    // Thumbnails for the small card URL are looked up through the state manager
                    // and, if missing, downloaded with ThumbnailDownloadListener, which only
                    // caches them and sends no message.
                    if (file != null && this.owner.downloader != null && this.owner.getStateManager().getCachedBitmap(((TemplateInfo) templates.get(i)).getCard_smallUrl()) == null) {
                        try {
                            this.owner.downloader.addNewTask(((TemplateInfo) templates.get(i)).getCard_smallUrl(), file.getAbsolutePath(), this.owner.getStateManager().getIconHelper().getCacheBitmapName(((TemplateInfo) templates.get(i)).getCard_smallUrl()), new ThumbnailDownloadListener(this));
                        } catch (DownloaderAddTaskException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // The current template's bitmap is sent even when it is null. A null bitmap also
                // starts a download for it when the data directory and the downloader exist.
                Bitmap cacheBitmap = this.owner.getStateManager().getIconHelper().getCacheBitmap(this.owner.currentTemplate.getSUrl(), file);
                Message obtainMessage2 = this.owner.handler.obtainMessage(7005);
                obtainMessage2.obj = cacheBitmap;
                this.owner.handler.sendMessage(obtainMessage2);
                if (cacheBitmap == null && file != null && this.owner.downloader != null) {
                    try {
                        this.owner.downloader.addNewTask(this.owner.currentTemplate.getSUrl(), file.getAbsolutePath(), this.owner.getStateManager().getIconHelper().getCacheBitmapName(this.owner.currentTemplate.getSUrl()), this.owner.tbmdl);
                    } catch (DownloaderAddTaskException e22) {
                        e22.printStackTrace();
                    }
                }
                // 7001 is sent last, after the list, preview and current bitmap messages have been
                // queued.
                this.owner.handler.sendEmptyMessage(7001);
            }
        }
    }

    /**
     * Result 0 syncs the contacts even when url is null, and in that case the send still counts as
     * failed below.
     */
    @Override
    public void onShareSent(int result, String url, String orgUrl, String audioUrl, int shareType) {
        if (result == 0) {
            PostOfficeContactDao.syncContacts(this.owner.contactsData);
        }
        if (result != 0 || url == null) {
            // currentIndex 2 makes the progress animation end with onSendFailed. For shareType 1
            // the process bar stays and no toast is shown.
            this.owner.currentIndex = 2;
            if (shareType == 1) {
                return;
            }
            PluginUtil.dismissProcessBar();
            this.owner.getStateManager().showToast(PluginRes.getIns().getString(5, R.string.postoffice_send_share_failed));
            return;
        }
        // currentIndex 1 makes the progress animation end with onSendSuccess.
        this.owner.currentIndex = 1;
        PluginUtil.dismissProcessBar();
        // Channel codes (ShareActionListener) are 7 QQ, 3 Weixin friend, 4 Weixin circle, 6 Tencent
        // Weibo and 5 Sina Weibo. Weixin friend and circle receive orgUrl and audioUrl instead of the url.
        // Other codes only dismiss the bar.
        if (shareType == 7) {
            this.owner.shareByQQ(url);
        } else if (shareType == 3) {
            this.owner.shareToWeixin(orgUrl, audioUrl);
        } else if (shareType == 4) {
            this.owner.shareToWeixinCircle(orgUrl, audioUrl);
        } else if (shareType == 6) {
            this.owner.shareByMessage(url);
        } else if (shareType == 5) {
            this.owner.shareBySms(url);
        }
    }

    @Override
    public void onTeamsLoaded(int result, ArrayList list) {
    }

    @Override
    public void onFriendsLoaded(int result, ArrayList list) {
    }

    @Override
    public void onFriendInfosLoaded(int result, ArrayList list) {
    }

    /**
     * A failed weather load changes nothing and leaves currentWeather null, so later location
     * fixes or worker results request it again.
     */
    @Override
    public void onWeatherLoaded(int result, TemplateWeather templateWeather) {
        if (result == 0) {
            this.owner.currentWeather = templateWeather;
            this.owner.handler.sendEmptyMessage(7002);
        }
    }

    @Override
    public void onLoginResult(int result, String synckey, byte[] image) {
    }

    @Override
    public void onBitmapLoaded(int result, Bitmap bitmap) {
    }
}
