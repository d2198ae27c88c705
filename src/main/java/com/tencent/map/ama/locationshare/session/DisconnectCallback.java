/*
 * Handles the reply to SessionManager.disconnectSession. A network-level failure, an empty payload
 * or a body that ResponseParser.isSuccess rejects each report -3. Success marks the local session
 * and dispatches code 3 with its id.
 */
package com.tencent.map.ama.locationshare.session;

import com.tencent.map.ama.locationshare.response.ResponseParser;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.net.NetUser;

class DisconnectCallback extends NetUser {
    final String sessionId;
    final SessionManager manager;

    DisconnectCallback(SessionManager sessionManager, String sessionId) {
        this.manager = sessionManager;
        this.sessionId = sessionId;
    }

    @Override
    public void onResult(int errCode, Object result) {
        if (errCode != 0) {
            this.manager.notifyStatus(-3);
            return;
        }
        NetResultData data = (NetResultData) result;
        if (data == null) {
            this.manager.notifyStatus(-3);
            return;
        }
        boolean success = ResponseParser.isSuccess(data.data, data.charset);
        LogUtil.i("服务器返回断开结果:" + success);
        if (success) {
            // The session may be absent from the local list; code 3 is still dispatched with the
            // id in that case.
            LocationSession s = this.manager.findSession(this.sessionId);
            if (s != null) {
                s.setStatus(-2);
            }
            this.manager.dispatchResult(3, this.sessionId);
            return;
        }
        this.manager.notifyStatus(-3);
    }
}
