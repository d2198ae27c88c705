/*
 * Polls a push server on a background thread, sorts the returned messages by type and forwards
 * them to PushHandler, and keeps the next poll scheduled through an AlarmManager broadcast. The
 * shared state is a single instance, the first application context it receives and the Settings
 * key PUSH_SERVICE_TIME, which scheduleAlarm writes as an elapsed-realtime deadline and which
 * startService and scheduleAndExit read to decide whether the existing alarm can be kept. Each
 * successful poll schedules the next one from the server's reply, and each failed poll retries
 * after 300000 ms. Type 6 messages update feature "new" flags directly here, and the others are
 * handled on the handler's thread.
 */
package com.tencent.map.plugin.worker.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapBroadcastObserver;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.route.reportlog.RouteLogReporter;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.map.plugin.worker.push.msgprotocol.AppInfo;
import com.tencent.map.plugin.worker.push.msgprotocol.GrayUpdate;
import com.tencent.map.plugin.worker.push.msgprotocol.Msg;
import com.tencent.map.plugin.worker.push.msgprotocol.NewUpdate;
import com.tencent.map.plugin.worker.push.msgprotocol.SCGetMsgRsp;
import com.tencent.map.plugin.worker.push.msgprotocol.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    /**
     * Set by the first getInstance call with a non-null context and read by PushHandler for
     * notifications; later contexts are ignored.
     */
    static Context appContext = null;
    private static PushManager instance = new PushManager();
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * singleton, so dispatched messages run there and not on PullThread.
     */
    private Handler handler = new PushHandler(this);
    
    /**
     * Runs the network request off the calling thread; each fetch creates a new thread.
     */
    class PullThread extends Thread {
        @Override
        public void run() {
            PushManager.this.requestMessages();
        }
    }

    private PushManager() {
    }

    /**
     * The instance is created eagerly, so this method only records the context; passing null
     * leaves appContext unset until a later call supplies one.
     */
    public static PushManager getInstance(Context ctx) {
        if (appContext == null) {
            appContext = ctx;
        }
        return instance;
    }

    public void startService() {
        boolean bSrvOn = Settings.getInstance().getBoolean("PUSH_SERVICE_ON", true);
        // Remaining time until the stored alarm deadline. For example, a stored 10000000 with the
        // clock at 9000000 gives 1000000 ms, which re-arms the alarm for that remainder; a past
        // deadline or one 2 hours or more away triggers an immediate pull instead, if the service
        // is switched on.
        long iInterval = Settings.getInstance().getLong("PUSH_SERVICE_TIME") - SystemClock.elapsedRealtime();
        if (iInterval < 0 || iInterval >= 7200000) {
            if (bSrvOn) {
                new PullThread().start();
            }
        } else {
            scheduleAlarm(MapApplication.getContext(), iInterval);
        }
    }

    public void fetchMessages() {
        boolean bSrvOn = Settings.getInstance().getBoolean("PUSH_SERVICE_ON", true);
        if (bSrvOn) {
            new PullThread().start();
        }
    }

    /**
     * Only when the app is not in the foreground: the alarm is kept at its remaining time when
     * that is valid, otherwise it is reset to 300000 ms, and then the application exits so the
     * alarm wakes it later.
     */
    public void scheduleAndExit() {
        if (!MapApplication.isAppRunning()) {
            long iInterval = Settings.getInstance().getLong("PUSH_SERVICE_TIME") - SystemClock.elapsedRealtime();
            if (iInterval < 0 || iInterval >= 7200000) {
                scheduleAlarm(MapApplication.getContext(), 300000L);
            } else {
                scheduleAlarm(MapApplication.getContext(), iInterval);
            }
            MapApplication.exit();
        }
    }

    private void requestMessages() {
        long latestTime = 0;
        RouteLogReporter.getInstance().startFileUpload(MapApplication.getContext());
        UserInfo userInfo = new UserInfo();
        // The QIMEI is fetched twice, and null is sent as an empty string.
        userInfo.setStrImei(PluginUtil.getQIMEI() == null ? "" : PluginUtil.getQIMEI());
        userInfo.setStrUserId(PluginUtil.getSavedUserId());
        userInfo.setUiOSType(0);
        userInfo.setStrLC(PluginUtil.getLC());
        userInfo.setStrQQ(PluginUtil.getSavedQQ());
        userInfo.setStrWeixin(PluginUtil.getSavedWeChat());
        userInfo.setStrPhone(PluginUtil.getSavedPhoneNum());
        AppInfo appInfo = new AppInfo();
        appInfo.setStrAppVersion(PluginUtil.getAPPVersion());
        appInfo.setStrStreetViewVer("" + PluginUtil.getStreetViewVersion());
        appInfo.setStrOfflineMapVer("" + PluginUtil.getOfflineMapVersion());
        Header outHeader = new Header();
        // outHeader is passed along with the request and later read by dispatchMessage, which
        // compares the server time for type 7 messages.
        SCGetMsgRsp rsp = PushMessageFetcher.getInstance().requestMessages(userInfo, appInfo, new ArrayList(), outHeader);
        // A missing reply or a non-zero error number skips all messages and retries the poll after
        // 300000 ms.
        if (rsp == null || rsp.iErrNo != 0) {
            scheduleAlarm(MapApplication.getContext(), 300000L);
            return;
        }
        ArrayList<Msg> vMsg = rsp.getVMsg();
        long nextTime = rsp.getLNextTime();
        // lNextTime is taken as seconds. 0 or above 7200 falls back to 7200000 ms; e.g. 900
        // gives an alarm in 900000 ms (15 min).
        if (0 == nextTime || nextTime > 7200) {
            scheduleAlarm(MapApplication.getContext(), 7200000L);
        } else {
            scheduleAlarm(MapApplication.getContext(), nextTime * 1000);
        }
        // The next poll is already scheduled before dispatching, so a failure while handling a
        // message does not stop polling.
        if (vMsg != null) {
            Iterator it = vMsg.iterator();
            while (it.hasNext()) {
                Msg msg = (Msg) it.next();
                dispatchMessage(msg, outHeader);
                // Records the id of the message with the greatest create time; a later message
                // with an equal time does not replace it.
                if (msg.getLCreatetime() > latestTime) {
                    Settings.getInstance().put("PUSH_CURRENT_MESSGAE_ID", msg.getStrMsgId());
                    latestTime = msg.getLCreatetime();
                }
            }
        }
    }

    /**
     * Types 1 (forced update) and 2 (normal update) go to the handler as 200 with the type in arg1;
     * any unlisted type is dropped. 6 only triggers a callback broadcast after its flags are written here.
     */
    private void dispatchMessage(Msg msg, Header header) {
        if (1 == msg.getUiMsgType() || 2 == msg.getUiMsgType()) {
            // The long type is narrowed into arg1, where PushHandler tells 1 apart from 2.
            this.handler.obtainMessage(200, (int) msg.getUiMsgType(), 0, msg).sendToTarget();
            return;
        }
        if (3 == msg.getUiMsgType()) {
            Message dealMsg = this.handler.obtainMessage(600);
            dealMsg.obj = msg;
            dealMsg.sendToTarget();
        } else if (4 == msg.getUiMsgType()) {
            Message dealMsg = this.handler.obtainMessage(100);
            dealMsg.obj = msg;
            dealMsg.sendToTarget();
        } else if (6 == msg.getUiMsgType()) {
            JceInputStream inputStream = new JceInputStream(msg.getVBuffer());
            inputStream.setServerEncoding("UTF-8");
            NewUpdate newUpdate = new NewUpdate();
            newUpdate.readFrom(inputStream);
            // Only a uiNew of exactly 1 counts as new; any other value clears the flag.
            boolean isNew = 1 == newUpdate.getUiNew();
            setNewFlag(newUpdate.getUiId(), isNew);
            Message dealMsg = this.handler.obtainMessage(500);
            dealMsg.sendToTarget();
        } else if (7 == msg.getUiMsgType()) {
            // Route info is only shown while it is still fresh relative to the server time
            if (msg.lCreatetime + 600000 > header.lCurrTime) {
                Message dealMsg = this.handler.obtainMessage(600);
                dealMsg.obj = msg;
                dealMsg.sendToTarget();
            }
        } else if (8 == msg.getUiMsgType()) {
            Message dealMsg = this.handler.obtainMessage(800);
            dealMsg.obj = msg;
            dealMsg.sendToTarget();
        }
    }

    /**
     * An id of 0 broadcasts to every callback registered on plugin worker 6, in key order; any
     * other id reaches only that callback, if present. The worker is cast to Push, so it must be
     * one.
     */
    void notifyCallbacks(int callbackId, PluginWorkerOutPara para) {
        Push push = (Push) PluginWorkerManager.getInstance().getPluginWorker(6);
        SparseArray<PluginWorkerCallBack> callbackArray = push.getCallbackContainer();
        if (callbackId == 0) {
            for (int i = 0; i < callbackArray.size(); i++) {
                ((PluginWorkerCallBack) callbackArray.get(callbackArray.keyAt(i))).onResult(para);
            }
        } else if (callbackArray.get(callbackId) != null) {
            ((PluginWorkerCallBack) callbackArray.get(callbackId)).onResult(para);
        }
    }

    /**
     * Serializes the update into the JSON record that PushHandler saves and later reads back
     * through parseJson to compare versions. The feature string is wrapped in a one-element array.
     * On a JSONException the empty string is returned, which the next update check treats as
     * "nothing saved".
     */
    public static String buildGrayUpdateJson(GrayUpdate gray) {
        String retStr = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", gray.getStrVersion());
            jsonObject.put("name", gray.getStrName());
            jsonObject.put("amount", gray.getStrAmount());
            jsonObject.put("location", gray.getStrLocation());
            JSONArray array = new JSONArray();
            array.put(gray.getStrFeature());
            jsonObject.put("feature", array);
            retStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retStr;
    }

    /**
     * Writes the item's own key when one is mapped, then raises the group badge only when bNew is
     * true, so group badges are never cleared here. For example, id 342 with bNew true sets
     * PUSH_FRRDBACK_NEW, PUSH_ME_NEW and PUSH_SETTING_NEW, while id 342 with false only clears
     * PUSH_FRRDBACK_NEW. Id 3441 has a key but no group.
     */
    private void setNewFlag(int newId, boolean bNew) {
        if (getNewFlagKey(newId) != null) {
            Settings.getInstance().put(getNewFlagKey(newId), bNew);
        }
        switch (newId) {
            case 21:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                if (bNew) {
                    Settings.getInstance().put("PUSH_DISCOVERY_NEW", bNew);
                    return;
                }
                return;
            case 23:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                if (bNew) {
                    Settings.getInstance().put("PUSH_ME_NEW", bNew);
                    return;
                }
                return;
            case 341:
            case 342:
            case 343:
            case 344:
                if (bNew) {
                    Settings.getInstance().put("PUSH_ME_NEW", bNew);
                    Settings.getInstance().put("PUSH_SETTING_NEW", bNew);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Maps a feature id to its Settings key; unknown ids return null and are not written.
     */
    private String getNewFlagKey(int newId) {
        switch (newId) {
            case 21:
                return "PUSH_STREET_NEW";
            case 23:
                return "PUSH_LOCSHARE_NEW";
            case 24:
                return "PUSH_POSTOFFICE_NEW";
            case 25:
                return "PUSH_DISCOUNT_NEW";
            case 26:
                return "PUSH_GROUPBUY_NEW";
            case 27:
                return "PUSH_TAXI_NEW";
            case 28:
                return "PUSH_AROUND_NEW";
            case 31:
                return "PUSH_LOGIN_NEW";
            case 32:
                return "PUSH_FAV_NEW";
            case 33:
                return "PUSH_CITYDLOAD_NEW";
            case 34:
                return "PUSH_SETTING_NEW";
            case 35:
                return "PUSH_PRIVATE_TRAFFIC_NEW";
            case 36:
                return "PUSH_OFFLINEMODE_NEW";
            case 341:
                return "PUSH_RECOMMEND_NEW";
            case 342:
                return "PUSH_FRRDBACK_NEW";
            case 343:
                return "PUSH_QUESTION_NEW";
            case 344:
                return "PUSH_ABOUT_NEW";
            case 3441:
                return "PUSH_ABOUT_NEWVER_NEW";
            default:
                return null;
        }
    }

    public void scheduleAlarm(Context ctx, long delay) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, MapBroadcastObserver.class);
        intent.setAction("com.tencent.map.service.PushService");
        // The same request code and intent yield the same PendingIntent, so each call replaces the
        // previously set alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // This deadline is what startService and scheduleAndExit subtract the current clock from
        // to find the remaining interval.
        Settings.getInstance().put("PUSH_SERVICE_TIME", SystemClock.elapsedRealtime() + delay);
        // ELAPSED_REALTIME matches the elapsedRealtime base stored above; it does not wake the
        // device.
        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, pendingIntent);
    }
}
