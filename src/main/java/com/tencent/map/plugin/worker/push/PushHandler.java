/*
 * Turns each push message that PushManager.dispatchMessage posts into a status-bar notification,
 * an update dialog, stored Settings flags or a broadcast to registered plugin callbacks, chosen by
 * msg.what. PushManager fixes the codes: 200 carries update types 1 and 2 in arg1, 600 covers
 * types 3 and 7, 100 is type 4, 500 follows a type 6 flag change and 800 is type 8. Because the
 * handler runs on its looper thread, all these Settings writes and UI calls happen there rather
 * than on the network pull thread.
 */
package com.tencent.map.plugin.worker.push;

import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.upgrade.AppUpgradeInfo;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.plugin.util.MessagingNotification;
import com.tencent.map.plugin.worker.push.msgprotocol.GrayUpdate;
import com.tencent.map.plugin.worker.push.msgprotocol.Msg;

class PushHandler extends Handler {
    /**
     * Owning manager, used only to broadcast to the plugin callbacks once flags have changed.
     */
    final PushManager pushManager;

    PushHandler(PushManager pushManager) {
        super();
        this.pushManager = pushManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 500 is posted without an obj, so whichMsg is null there; that branch never reads
        // it, while every other branch relies on a Msg being present.
        Msg whichMsg = (Msg) msg.obj;
        switch (msg.what) {
            case 800:
                Settings.getInstance().put("PUSH_OPERATING_NEW", true);
                Settings.getInstance().put("PUSH_SETTING_NEW", true);
                Settings.getInstance().put("PUSH_ME_NEW", true);
                Settings.getInstance().put("PUSH_OPERATING_NAME", whichMsg.getStrWapTitle());
                Settings.getInstance().put("PUSH_OPERATING_WEBURL", whichMsg.getStrWapUrl());
                // Create time plus lifetime, scaled by 1000; for example a create time of 1000 and
                // a lifetime of 60 store 1060000.
                Settings.getInstance().put("PUSH_OPERATING_ENDTIME", (whichMsg.getLCreatetime() + whichMsg.getUiExsitTime()) * 1000L);
                this.pushManager.notifyCallbacks(0, null);
                // falls through: an operating message is also shown as a notification
            case 100:
                // The hash of the message id is passed as the notification id, so two messages
                // with the same id string produce the same value.
                MessagingNotification.updateNotifyStartUrl(PushManager.appContext.getApplicationContext(), whichMsg.strMsgId.hashCode(), whichMsg.getStrTitle(), whichMsg.getStrContent(), whichMsg.getStrWapUrl(), whichMsg.getStrWapTitle());
                break;
            case 200:
                // The update details travel as a JCE-encoded GrayUpdate inside the message buffer,
                // decoded with UTF-8 strings.
                JceInputStream jce = new JceInputStream(whichMsg.getVBuffer());
                jce.setServerEncoding("UTF-8");
                GrayUpdate grayUpdate = new GrayUpdate();
                grayUpdate.readFrom(jce);
                if (1 == msg.arg1) {
                    String sInfo = Settings.getInstance().getString("PUSH_SERVICE_FORCE_UPDATEINFO");
                    AppUpgradeInfo info = MessagingNotification.parseJson(sInfo);
                    // Stores and shows the update only when nothing is saved yet or the pushed
                    // version compares newer than the saved one; if a saved string is present but
                    // parseJson returns null, nothing happens. For example, a saved 6.0 and a
                    // pushed 6.1 replace the record, while a pushed 6.0 is ignored.
                    if (sInfo.equalsIgnoreCase("") || (info != null && StringUtil.compareVersion(grayUpdate.strVersion, info.version) > 0)) {
                        Settings.getInstance().put("PUSH_SERVICE_FORCE_UPDATEINFO", PushManager.buildGrayUpdateJson(grayUpdate));
                        MessagingNotification.updateNotifyDialog(PushManager.appContext.getApplicationContext(), whichMsg.getStrTitle(), whichMsg.getStrContent());
                    }
                } else if (2 == msg.arg1) {
                    String sInfo = Settings.getInstance().getString("PUSH_SERVICE_UPDATEINFO");
                    AppUpgradeInfo info = MessagingNotification.parseJson(sInfo);
                    if (sInfo.equalsIgnoreCase("") || (info != null && StringUtil.compareVersion(grayUpdate.strVersion, info.version) > 0)) {
                        Settings.getInstance().put("PUSH_SERVICE_UPDATEINFO", PushManager.buildGrayUpdateJson(grayUpdate));
                        MessagingNotification.updateNotifyDialog(PushManager.appContext.getApplicationContext(), whichMsg.getStrTitle(), whichMsg.getStrContent());
                        // On a normal update the "new" badges along the me, setting and about path
                        // are raised, and the clicked markers are reset so the badges show again.
                        Settings.getInstance().put("HAS_NEW_APPLICATION_VERSION", true);
                        Settings.getInstance().put("HAS_CLICKED_PERSONAL", false);
                        Settings.getInstance().put("HAS_CLICKED_SETTING_BUTTON", false);
                        Settings.getInstance().put("HAS_CLICKED_ABOUT_BUTTON", false);
                        Settings.getInstance().put("PUSH_ABOUT_NEW", true);
                        Settings.getInstance().put("PUSH_SETTING_NEW", true);
                        Settings.getInstance().put("PUSH_ABOUT_NEWVER_NEW", true);
                        Settings.getInstance().put("PUSH_ME_NEW", true);
                    }
                }
                break;
            case 500:
                this.pushManager.notifyCallbacks(0, null);
                break;
            case 600:
                if (7 == whichMsg.getUiMsgType()) {
                    // Type 7 carries route data, so the raw buffer is attached under the extra key
                    // for the target page; other types only pass the page id, narrowed to int.
                    MessagingNotification.updateNotifyGotoPageWithExtra(PushManager.appContext.getApplicationContext(), whichMsg.strMsgId.hashCode(), whichMsg.getStrTitle(), whichMsg.getStrContent(), (int) whichMsg.getUiGoToPage(), "EXTRA_PUSH_ROUTEINFO", whichMsg.getVBuffer());
                } else {
                    MessagingNotification.updateNotifyGotoPage(PushManager.appContext.getApplicationContext(), whichMsg.strMsgId.hashCode(), whichMsg.getStrTitle(), whichMsg.getStrContent(), (int) whichMsg.getUiGoToPage());
                }
                break;
            default:
                break;
        }
    }
}
