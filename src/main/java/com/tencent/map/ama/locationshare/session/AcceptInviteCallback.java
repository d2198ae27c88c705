/*
 * Handles the server reply to SessionManager.acceptInvite. A network error or a missing payload
 * reports -6, and a payload whose detail can't be parsed into a session reports -5. A good reply
 * merges the session into the manager's list and dispatches code 6.
 */
package com.tencent.map.ama.locationshare.session;

import com.tencent.map.ama.locationshare.response.ResponseParser;
import com.tencent.map.common.net.NetUser;

import org.json.JSONObject;

class AcceptInviteCallback extends NetUser {
    final SessionManager manager;

    AcceptInviteCallback(SessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public void onResult(int errCode, Object result) {
        if (errCode != 0) {
            this.manager.notifyStatus(-6);
            return;
        }
        NetResultData resultData = (NetResultData) result;
        if (resultData == null) {
            this.manager.notifyStatus(-6);
            return;
        }
        JSONObject obj = ResponseParser.parseDetail(resultData.data, resultData.charset);
        if (obj == null) {
            this.manager.notifyStatus(-5);
            return;
        }
        LocationSession session;
        try {
            session = LocationSession.fromJson(obj);
        } catch (Exception e) {
            // fromJson rethrows a JSONException unchecked, e.g. when the detail lacks "members"
            this.manager.notifyStatus(-5);
            return;
        }
        // addOrUpdateSession returns the instance kept in the list, so observers of code 6 get the
        // stored object even when the id was already known.
        LocationSession item = this.manager.addOrUpdateSession(session);
        this.manager.dispatchResult(6, item);
    }
}
