/*
 * Handles the reply to SessionManager.requestShare, which asks the server to create a share for
 * the given phone and name. Any failure reports -2. Success adds a local session under the
 * server's id with status -3 and no position, then texts the returned short link to the invited
 * phone. It then makes the new id the polling target and reports 2.
 */
package com.tencent.map.ama.locationshare.session;

import android.content.Context;

import com.tencent.map.ama.locationshare.response.ResponseParser;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.net.NetUser;

import org.json.JSONObject;

class ShareRequestCallback extends NetUser {
    final Context context;
    final String name;
    final String phone;
    final SessionManager manager;

    ShareRequestCallback(SessionManager sessionManager, String phone, String name, Context context) {
        this.manager = sessionManager;
        this.phone = phone;
        this.name = name;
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
        String id = JsonUtil.getString(obj, "session_id");
        // Adding the session locally lets later polls find it: updateSessions ignores unknown ids,
        // and the session's change from -3 to 0 raises the acceptance notice.
        this.manager.createSession(-3, id, this.phone, this.name, null, 0, null);
        LogUtil.i("生成的shortlink:" + shortLink);
        this.manager.sendInviteSms(this.phone, shortLink);
        this.manager.setTargetAndPoll(id, this.context);
        this.manager.notifyStatus(2);
    }
}
