package com.tencent.map.plugin.worker.push;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.plugin.worker.push.msgprotocol.AppInfo;
import com.tencent.map.plugin.worker.push.msgprotocol.CSGetMsgReq;
import com.tencent.map.plugin.worker.push.msgprotocol.SCGetMsgRsp;
import com.tencent.map.plugin.worker.push.msgprotocol.UserInfo;

import java.util.ArrayList;

public class PushMessageFetcher {
    private static final PushMessageFetcher INSTANCE = new PushMessageFetcher();

    private PushMessageFetcher() {
    }

    public static PushMessageFetcher getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when throttled, so callers must handle that. Otherwise the result is the
     * response after a synchronous send.
     */
    public SCGetMsgRsp requestMessages(UserInfo userInfo, AppInfo appInfo, ArrayList msgIds, Header header) {
        long now = System.currentTimeMillis();
        long lastRequestTime = Settings.getInstance().getLong("PUSH_OFFLINE_MODE_REQUEST_TIME");
        // In offline mode without Wi-Fi, request at most once every seven days.
        if (!NetUtil.isWifi() && OfflineModeHelper.isOfflineModeNotWifi() && now - lastRequestTime < 604800000L) {
            return null;
        } else {
            // The timestamp is saved before the request is sent, so a failed request still starts
            // a new seven-day window.
            Settings.getInstance().put("PUSH_OFFLINE_MODE_REQUEST_TIME", now);
            String currentMessageId = Settings.getInstance().getString("PUSH_CURRENT_MESSGAE_ID");
            ArrayList currentIds = new ArrayList();
            currentIds.add(currentMessageId);
            CSGetMsgReq request = new CSGetMsgReq();
            request.setStUserInfo(userInfo);
            request.setStAppInfo(appInfo);
            request.setUiIsAll(1L);
            request.setVMsgIds(msgIds);
            request.setVMsgIds(currentIds);
            SCGetMsgRsp response = new SCGetMsgRsp();
            // Preset to -1 so a response the send leaves unfilled reads as an error.
            response.iErrNo = -1;
            JceRequestManager.doSyncSendJce("CMD_GET_UNREADMSG", 19, request, response, header);
            return response;
        }
    }
}
