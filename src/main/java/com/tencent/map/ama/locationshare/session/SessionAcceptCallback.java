/*
 * Handles the reply to SessionManager.refreshSession, which re-activates an existing session. Any
 * failure reports -2, including a reply whose "status" field is -2. Success puts the session back
 * to status -3, the value newly created invites get, texts the peer the returned short link, makes
 * it the polling target and reports 2.
 */
package com.tencent.map.ama.locationshare.session;

import android.content.Context;

import com.tencent.map.ama.locationshare.response.ResponseParser;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.common.net.NetUser;

import org.json.JSONObject;

class SessionAcceptCallback extends NetUser {
    final Context context;
    final LocationSession session;
    final SessionManager manager;

    SessionAcceptCallback(SessionManager sessionManager, LocationSession locationSession, Context context) {
        this.manager = sessionManager;
        this.session = locationSession;
        this.context = context;
    }

    @Override
    public void onResult(int errCode, Object result) {
        if (errCode != 0) {
            this.manager.notifyStatus(-2);
            return;
        }
        NetResultData data = (NetResultData) result;
        if (data == null) {
            this.manager.notifyStatus(-2);
            return;
        }
        JSONObject obj = ResponseParser.parseDetail(data.data, data.charset);
        if (obj == null) {
            this.manager.notifyStatus(-2);
            return;
        }
        String shortLink = JsonUtil.getString(obj, "url");
        // Only a status of exactly -2 is treated as a refusal; any other value goes ahead.
        if (JsonUtil.getInt(obj, "status") == -2) {
            this.manager.notifyStatus(-2);
            return;
        }
        this.session.setStatus(-3);
        this.manager.sendInviteSms(this.session.getPhone(), shortLink);
        this.manager.setTargetAndPoll(this.session.getSessionId(), this.context);
        this.manager.notifyStatus(2);
    }
}
