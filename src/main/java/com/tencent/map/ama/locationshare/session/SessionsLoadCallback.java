/*
 * Handles the reply to SessionManager.fetchSessions. A network failure, an empty payload or a body
 * that loadSessions rejects reports -1. Success reports 1 and then dispatches 7 with the raw bytes
 * and charset wrapped in SavedData, the form saveLocal accepts.
 */
package com.tencent.map.ama.locationshare.session;

import com.tencent.map.common.net.NetUser;

class SessionsLoadCallback extends NetUser {
    final SessionManager manager;

    SessionsLoadCallback(SessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public void onResult(int errCode, Object extra) {
        if (errCode != 0) {
            this.manager.notifyStatus(-1);
            return;
        }
        NetResultData data = (NetResultData) extra;
        if (data == null) {
            this.manager.notifyStatus(-1);
        } else if (this.manager.loadSessions(data.data, data.charset)) {
            this.manager.notifyStatus(1);
            SessionFileStore.SavedData saved = new SessionFileStore.SavedData(data.data, data.charset);
            this.manager.dispatchResult(7, saved);
        } else {
            this.manager.notifyStatus(-1);
        }
    }
}
