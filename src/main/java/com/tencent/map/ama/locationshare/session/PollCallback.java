/*
 * Drives the periodic status poll that SessionManager.startPolling hands to a StatusPoller. Each
 * round takes its URL from getUrl, which reads the manager's current target id and latest position
 * at that moment, so a target switched by setTargetAndPoll changes the next request. Each reply
 * updates the statuses of the listed sessions, merges the target session's details, records a
 * start distance and dispatches code 1 with the session.
 */
package com.tencent.map.ama.locationshare.session;

import android.content.Context;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.locationshare.request.RequestBuilder;
import com.tencent.map.ama.locationshare.request.StatusPoller;
import com.tencent.map.ama.locationshare.response.ResponseParser;
import com.tencent.map.ama.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PollCallback implements StatusPoller.PollCallback {
    final SessionManager manager;
    final Context context;

    PollCallback(SessionManager sessionManager, Context context) {
        this.manager = sessionManager;
        this.context = context;
    }

    @Override
    public void onResponse(byte[] result, String charset) {
        LogUtil.i("轮询返回");
        JSONObject obj = ResponseParser.parseDetail(result, charset);
        if (obj != null) {
            try {
                // A missing "sessions" array throws JSONException here, so in that round the
                // target session is neither merged nor dispatched.
                this.manager.updateSessions(this.context, obj.getJSONArray("sessions"));
                LocationSession s = LocationSession.fromJson(obj);
                this.manager.updateSession(s);
                this.manager.recordStartDistance(this.context, s);
                this.manager.dispatchResult(1, s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getUrl() {
        // nothing to poll without a target session or a valid position
        if (this.manager.currentSessionId == null) {
            return "";
        }
        GeoPoint loc = this.manager.getCurrentPoint();
        int accuracy = this.manager.getAccuracy();
        return loc == null ? "" : RequestBuilder.buildUpdateUrl(this.manager.imsi, this.manager.currentSessionId, loc, accuracy);
    }

    @Override
    public String getCharset() {
        return "QQ Map Mobile";
    }

    @Override
    public byte[] getPostBody() {
        return null;
    }

    @Override
    public long getIntervalMillis() {
        // Fifteen seconds between polls.
        return 15000L;
    }
}
