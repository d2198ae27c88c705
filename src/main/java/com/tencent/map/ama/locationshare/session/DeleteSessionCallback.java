/*
 * Handles the reply to SessionManager.deleteSession, reporting -4 on failure and dispatching code
 * 4 with the session id on success; the response body is never read.
 */
package com.tencent.map.ama.locationshare.session;

import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.net.NetUser;

class DeleteSessionCallback extends NetUser {
    final String sessionId;
    final SessionManager manager;

    DeleteSessionCallback(SessionManager sessionManager, String sessionId) {
        this.manager = sessionManager;
        this.sessionId = sessionId;
    }

    /**
     * A non-zero errCode reports -4 only.
     */
    @Override
    public void onResult(int errCode, Object result) {
        LogUtil.i("删除session返回");
        if (errCode != 0) {
            this.manager.notifyStatus(-4);
            return;
        }
        LogUtil.i("删除session成功");
        // Runs only when errCode is zero.
        this.manager.dispatchResult(4, this.sessionId);
    }
}
