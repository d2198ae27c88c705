/*
 * Singleton hub that keeps the list of location-share sessions and turns user actions into server
 * requests. Request URLs are built from the IMSI and own number that init reads, so init must run
 * before the request methods. Each request goes through a NetUser callback held in currentRequest,
 * which reports back via notifyStatus or dispatchResult; both forward to the Observable's onResult
 * for its observers. After a share is created or re-activated, a single StatusPoller keeps
 * refreshing the target session.
 */
package com.tencent.map.ama.locationshare.session;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.tencent.map.TencentMap;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.locationshare.contact.data.ContactHelper;
import com.tencent.map.ama.locationshare.request.RequestBuilder;
import com.tencent.map.ama.locationshare.request.StatusPoller;
import com.tencent.map.ama.locationshare.response.ResponseParser;
import com.tencent.map.ama.locationshare.ui.LocationShareActivity;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.NotificationHelper;
import com.tencent.map.common.Observable;
import com.tencent.map.common.net.NetUser;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.net.NetResponse;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager extends Observable {
    private static SessionManager instance = null;
    /**
     * Id of the session the poller targets; PollCallback reads it on every round, and
     * disconnectCurrent uses it.
     */
    String currentSessionId;
    String imsi;
    /**
     * Only the most recently started request; starting a new one replaces it, so cancelRequest
     * cancels only that one.
     */
    private NetUser currentRequest;
    private StatusPoller poller;
    private boolean requesting;
    private ArrayList sessions = new ArrayList();
    private String selfPhone;
    private NotificationHelper notifier;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public boolean isRequesting() {
        return this.requesting;
    }

    public void cancelRequest() {
        if (this.currentRequest != null) {
            this.currentRequest.cancel();
        }
    }

    public void init(Context context) {
        // Reading happens only while either value is empty, so repeated calls are cheap once both
        // are known. The own number is normalized by ContactHelper before it goes into request
        // URLs.
        if (StringUtil.isEmpty(this.imsi) || StringUtil.isEmpty(this.selfPhone)) {
            this.imsi = SystemUtil.getIMSI(context);
            LogUtil.i("imsi read");
            this.selfPhone = resolvePhoneNum(context);
            this.selfPhone = ContactHelper.normalizePhone(this.selfPhone);
            this.notifier = NotificationHelper.getInstance();
            LogUtil.i("读取到imsi和自己的手机号");
        }
    }

    /**
     * Prefers the number reported by SystemUtil.getPhoneNum, otherwise falls back to a value
     * stored in Settings under the IMSI, and returns null when no IMSI is known.
     */
    private String resolvePhoneNum(Context context) {
        String phoneNum = SystemUtil.getPhoneNum(context);
        if (!StringUtil.isEmpty(phoneNum)) {
            return phoneNum;
        }
        if (StringUtil.isEmpty(this.imsi)) {
            return null;
        }
        phoneNum = Settings.getInstance().getString(this.imsi);
        if (StringUtil.isEmpty(phoneNum)) {
            return phoneNum;
        }
        Settings.getInstance().put(this.imsi, phoneNum);
        return phoneNum;
    }

    public String getImsi() {
        return this.imsi;
    }

    public ArrayList getSessions() {
        return this.sessions;
    }

    public void sortSessions() {
        if (this.sessions != null && !this.sessions.isEmpty()) {
            Collections.sort(this.sessions, new SessionComparator(this));
        }
    }

    /**
     * phone must be non-null, as it is the receiver of equals, and matching is exact.
     */
    public boolean hasSession(String phone) {
        if (this.sessions == null || this.sessions.isEmpty()) {
            return false;
        }
        synchronized (this.sessions) {
            Iterator it = this.sessions.iterator();
            while (it.hasNext()) {
                LocationSession session = (LocationSession) it.next();
                if (phone.equals(session.getPhone())) {
                    return true;
                }
            }
            return false;
        }
    }

    public void saveLocal(SessionFileStore.SavedData data) {
        if (!StringUtil.isEmpty(this.imsi)) {
            SessionFileStore.saveFile(this.imsi, data.getData(), data.getCharset());
        }
    }

    /**
     * Only one list request at a time: while requesting is true, further calls return at once. The
     * reply reaches SessionsLoadCallback, which fills the list and reports 1 or -1.
     */
    public void fetchSessions(Context context) {
        if (!this.requesting) {
            this.requesting = true;
            this.currentRequest = new SessionsLoadCallback(this);
            this.currentRequest.sendGetRequest(RequestBuilder.buildListUrl(this.imsi), "QQ Map Mobile", false);
        }
    }

    /**
     * Without an IMSI no request is made and -2 is reported, the same code ShareRequestCallback
     * uses for a failed share. A null position is passed to the URL builder as is.
     */
    public void requestShare(Context context, String phone, String name) {
        if (StringUtil.isEmpty(this.imsi)) {
            notifyStatus(-2);
            return;
        }
        GeoPoint loc = getCurrentPoint();
        this.currentRequest = new ShareRequestCallback(this, phone, name, context);
        this.currentRequest.sendGetRequest(RequestBuilder.buildCreateUrl(this.imsi, this.selfPhone, phone, name, loc, getAccuracy()), "QQ Map Mobile", true);
    }

    /**
     * The text ends in the short link followed by a slash and goes straight to the peer's number
     * through SystemUtil.
     */
    void sendInviteSms(String phone, String shortLink) {
        String sms = "我在找你,腾讯地图能使我们看见彼此,点击:" + shortLink + "/";
        LogUtil.i("发送短信");
        SystemUtil.sendSM(phone, sms);
    }

    /**
     * Re-activates session s with the current position. The reply goes to SessionAcceptCallback,
     * which on success resends the invite and retargets polling.
     */
    public void refreshSession(Context context, LocationSession s) {
        GeoPoint loc = getCurrentPoint();
        this.currentRequest = new SessionAcceptCallback(this, s, context);
        this.currentRequest.sendGetRequest(RequestBuilder.buildActiveUrl(this.imsi, s.getSessionId(), this.selfPhone, s.getPhone(), s.getTargetName(), loc, getAccuracy()), "QQ Map Mobile", true);
    }

    public void acceptInvite(Context context, String sessionId, String fromPhone, String nickName) {
        String url = RequestBuilder.buildAcceptUrl(this.imsi, sessionId, this.selfPhone, fromPhone, nickName, getCurrentPoint(), getAccuracy());
        LogUtil.i("accept url:" + url);
        this.currentRequest = new AcceptInviteCallback(this);
        this.currentRequest.sendGetRequest(url, "QQ Map Mobile", true);
    }

    /**
     * Blocking: runs NetUtil.doGet on the caller's thread and returns the parsed session, or null
     * when there is no detail or anything throws. The result only refreshes a matching entry
     * already in the list; an unknown id is returned but never added.
     */
    public LocationSession fetchSession(Context context, String sessionId) {
        LocationSession result = null;
        String url = RequestBuilder.buildStatusUrl(this.imsi, sessionId);
        try {
            NetResponse rp = NetUtil.doGet(url, "QQ Map Mobile");
            JSONObject jsonObject = ResponseParser.parseDetail(rp.data, rp.charset);
            if (jsonObject != null) {
                LocationSession session = LocationSession.fromJson(jsonObject);
                LogUtil.i("getSessionFromServer session:" + session.getSessionId());
                updateSession(session);
                result = session;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void disconnectSession(Context context, String sessionId) {
        this.currentRequest = new DisconnectCallback(this, sessionId);
        this.currentRequest.sendGetRequest(RequestBuilder.buildCloseUrl(this.imsi, sessionId), "QQ Map Mobile", false);
    }

    public void disconnectCurrent(Context context) {
        if (!StringUtil.isEmpty(this.currentSessionId)) {
            disconnectSession(context, this.currentSessionId);
        }
    }

    public void deleteSession(Context context, String sessionId) {
        this.currentRequest = new DeleteSessionCallback(this, sessionId);
        this.currentRequest.sendGetRequest(RequestBuilder.buildDeleteUrl(this.imsi, sessionId), "QQ Map Mobile", false);
    }

    /**
     * Status codes travel here with a null extra, while dispatchResult carries a payload such as a
     * session, an id or SavedData. Success codes: 1 list loaded or poll result, 2 invite sent, 3
     * disconnected, 4 deleted, 6 invite accepted, 7 data to save. Failures -1 to -6 belong to
     * listing, sharing, disconnecting, deleting, an unparseable accept reply and a failed accept
     * request.
     */
    public void notifyStatus(int status) {
        onResult(status, null);
    }

    void dispatchResult(int status, Object extra) {
        onResult(status, extra);
    }

    @Override
    public void onResult(int status, Object extra) {
        super.onResult(status, extra);
    }

    /**
     * Returns true whenever the reply has a detail object, even if parsing stops part way. Because
     * the list is cleared first, it then holds only the sessions read before the JSONException. A
     * false result leaves the list untouched.
     */
    public boolean loadSessions(byte[] result, String charset) {
        // -7 marks a response that carries no session list
        if (ResponseParser.getErrorCode(result, charset) != -7) {
            JSONObject jsonObject = ResponseParser.parseDetail(result, charset);
            if (jsonObject != null) {
                try {
                    synchronized (this.sessions) {
                        this.sessions.clear();
                    }
                    JSONArray jarray = jsonObject.getJSONArray("sessions");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject obj = jarray.getJSONObject(i);
                        LocationSession session = LocationSession.fromJson(obj);
                        synchronized (this.sessions) {
                            this.sessions.add(session);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only statuses of sessions already in the list change; ids the list lacks are ignored. The
     * old status is checked before it is overwritten, so a move from -3 to 0 raises the acceptance
     * notification once per change.
     */
    void updateSessions(Context context, JSONArray jarray) throws JSONException {
        for (int i = 0; i < jarray.length(); i++) {
            JSONObject obj = jarray.getJSONObject(i);
            String id = JsonUtil.getString(obj, "session_id");
            int status = JsonUtil.getInt(obj, "status");
            LocationSession session = findSession(id);
            if (session != null) {
                if (session.getStatus() == -3 && status == 0) {
                    notifyAccepted(context, session);
                }
                session.setStatus(status);
            }
        }
    }

    void updateSession(LocationSession item) {
        LocationSession existItem = findSession(item.getSessionId());
        if (existItem != null) {
            existItem.updateFrom(item);
        }
    }

    /**
     * Returns the new object even when a session with that id already existed; in that case the
     * stored one was only updated from it.
     */
    final LocationSession createSession(int status, String id, String phone, String name, GeoPoint point, int accuracy, String lastUpdateTime) {
        LocationSession item = new LocationSession(id, status, phone, name, point, accuracy, lastUpdateTime);
        addOrUpdateSession(item);
        return item;
    }

    /**
     * Either way the caller gets the instance held in the list, so later changes to it are seen by
     * the list.
     */
    LocationSession addOrUpdateSession(LocationSession item) {
        LocationSession exist = findSession(item.getSessionId());
        if (exist != null) {
            updateSession(item);
            return exist;
        }
        synchronized (this.sessions) {
            this.sessions.add(0, item);
        }
        return item;
    }

    /**
     * Linear scan under the list lock. Stored sessions must have non-null ids, and a null
     * sessionId never matches.
     */
    public LocationSession findSession(String sessionId) {
        synchronized (this.sessions) {
            Iterator it = this.sessions.iterator();
            while (it.hasNext()) {
                LocationSession item = (LocationSession) it.next();
                if (item.getSessionId().equals(sessionId)) {
                    return item;
                }
            }
            return null;
        }
    }

    public void setTargetAndPoll(String sessionId, Context context) {
        this.currentSessionId = sessionId;
        startPolling(context);
    }

    /**
     * The first call creates and starts one poller bound to the given context. Later calls only
     * ask it for an immediate round, and the original context stays in use.
     */
    private void startPolling(Context context) {
        if (this.poller != null) {
            this.poller.requestNow();
            return;
        }
        this.poller = new StatusPoller(new PollCallback(this, context));
        this.poller.start();
    }

    /**
     * Requires init to have set the notifier. The intent reopens LocationShareActivity on this
     * session, and createNotification hands back the id through the one-element array. defaults -1
     * enables every default, and flags 16 is auto-cancel, so the notice clears when tapped.
     */
    private void notifyAccepted(Context context, LocationSession item) {
        String phone = item.getDisplayName();
        String msg = "\"" + phone + "\"已接受位置共享邀请";
        Intent killServiceIntent = buildIntent(context, item.getSessionId());
        int[] noticeId = new int[1];
        Notification notification = this.notifier.createNotification(msg, killServiceIntent, noticeId);
        notification.tickerText = MapApplication.getContext().getString(R.string.location_share_connected);
        notification.defaults = -1;
        notification.flags = 16;
        int id = noticeId[0];
        this.notifier.showNotification(id, notification, msg, "请进入腾讯地图找TA", killServiceIntent);
    }

    private Intent buildIntent(Context context, String sessionId) {
        return LocationShareActivity.createSessionIntent(context, sessionId);
    }

    /**
     * Stores the first distance to the peer only for a session whose status is not 1, when both
     * positions are valid and the peer's fix is fresh. lastUpdateTime is in seconds, so "1000"
     * becomes 1000000 ms, and it must be at most 120000 ms old. A saved 0 counts as unset, so the
     * first fresh distance is kept.
     */
    void recordStartDistance(Context context, LocationSession s) {
        if (s.getStatus() != 1) {
            GeoPoint lastPoint = getCurrentPoint();
            GeoPoint friendPoint = s.getLocation();
            if (friendPoint != null && lastPoint != null && TencentMap.isValidPosition(friendPoint) && TencentMap.isValidPosition(lastPoint)) {
                long updateTime = Long.parseLong(s.getLastUpdateTime()) * 1000;
                if (System.currentTimeMillis() - updateTime <= 120000) {
                    int distanceToFriend = (int) TransformUtil.distanceBetweenPoints(lastPoint, friendPoint);
                    int distanceInStatus = s.loadStatus(context);
                    LogUtil.i("读取到的起始距离:" + distanceInStatus);
                    if (distanceInStatus == 0) {
                        LogUtil.i("写入起始距离:" + distanceToFriend);
                        s.saveStatus(context, distanceToFriend);
                    }
                }
            }
        }
    }

    public GeoPoint getCurrentPoint() {
        LocationObserver.LocationResult locRes = LocationAPI.getInstance().getLatestLocation();
        return toGeoPoint(locRes);
    }

    public LocationObserver.LocationResult getValidLocation() {
        LocationObserver.LocationResult locRes = LocationAPI.getInstance().getLatestLocation();
        if (isValidLocation(locRes)) {
            return locRes;
        }
        return null;
    }

    /**
     * Rounds up: an accuracy of 12.3 gives 13; 0 when the fix is not valid.
     */
    public int getAccuracy() {
        LocationObserver.LocationResult locRes = LocationAPI.getInstance().getLatestLocation();
        if (isValidLocation(locRes)) {
            return (int) Math.ceil(locRes.accuracy);
        }
        return 0;
    }

    /**
     * -1 means no usable heading. The direction is returned only when the fix is valid, its status
     * is 2 and its speed is not below the threshold in the check.
     */
    public float getDirection() {
        LocationObserver.LocationResult locRes = LocationAPI.getInstance().getLatestLocation();
        if (!isValidLocation(locRes)) {
            return -1.0f;
        }
        if (locRes.status != 2 || locRes.speed < 2.777777671813965d) {
            return -1.0f;
        }
        return (float) locRes.direction;
    }

    /**
     * Only statuses 0, 1 and 2 give a point. Degrees are scaled to integer millionths and
     * truncated, so a latitude of 22.5 becomes 22500000. The point must also pass the map's
     * position check.
     */
    private GeoPoint toGeoPoint(LocationObserver.LocationResult loc) {
        if (loc.status == 2 || loc.status == 0 || loc.status == 1) {
            int lat = (int) (loc.latitude * 1000000.0d);
            int lng = (int) (loc.longitude * 1000000.0d);
            if (TencentMap.isValidPosition(new GeoPoint(lat, lng))) {
                return new GeoPoint(lat, lng);
            }
        }
        return null;
    }

    private boolean isValidLocation(LocationObserver.LocationResult loc) {
        if (loc.status == 2 || loc.status == 0 || loc.status == 1) {
            int lat = (int) (loc.latitude * 1000000.0d);
            int lng = (int) (loc.longitude * 1000000.0d);
            if (TencentMap.isValidPosition(new GeoPoint(lat, lng))) {
                return true;
            }
            return false;
        }
        return false;
    }
}
