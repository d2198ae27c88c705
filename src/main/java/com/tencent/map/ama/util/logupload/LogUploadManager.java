/*
 * Stores log entries in a local database and uploads them from a background thread. saveLog checks
 * the module white list, caps the stored rows, and persists a LogUploadEntity filled with
 * location, city, network, time and version. uploadIfDue starts LogUploadThread once the interval
 * has passed; the thread fetches the interval and white list from the server, then reads and
 * clears the table and sends the entries in batches of 20. Settings keeps the last upload time,
 * the interval and the white list across runs. saveLog, uploadPendingLogs and countLogs all lock
 * on the imei string, so reading and clearing the table never interleaves with a write.
 */
package com.tencent.map.ama.util.logupload;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.protocol.common.CSReportLogConfigReq;
import com.tencent.map.ama.protocol.common.CSReportLogReq;
import com.tencent.map.ama.protocol.common.ReportLogItem;
import com.tencent.map.ama.protocol.common.SCReportLogConfigRsp;
import com.tencent.map.ama.protocol.common.SCReportLogRsp;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.common.database.EntityManager;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps log entries from white-listed modules in a local database and sends them in batches once
 * the upload interval has passed. getInstance creates the singleton lazily under the class
 * lock.
 */
public class LogUploadManager {
    private static LogUploadManager instance = null;
    private String appVersion = PluginUtil.getAPPVersion();
    private EntityManager entityManager = null;
    /**
     * Set once in the constructor and never null afterwards, because it also serves as the lock
     * for all database access.
     */
    private String imei = null;
    /**
     * Milliseconds since the epoch, persisted as LOG_UPLOAD_TIME and compared with
     * uploadIntervalDays in uploadIfDue.
     */
    private long lastUploadTime = 0;
    /**
     * Exact names of the modules whose logs are stored. Loaded from Settings and replaced by a
     * non-empty server list.
     */
    private String[] moduleWhiteList = null;
    private int uploadIntervalDays = 0;

    private class LogUploadThread extends Thread {
        private LogUploadThread() {
        }

        @Override
        public void run() {
            try {
                setName("LogUpload-upLoadThred");
                // Runs on wifi, or on any available network when
                // OfflineModeHelper.isOfflineModeNotWifi() is false. The fetched config applies to
                // later saves and to the next due check, not to this upload.
                if (NetUtil.isWifi() || (NetUtil.isNetAvailable() && !OfflineModeHelper.isOfflineModeNotWifi())) {
                    LogUploadManager.this.fetchUploadConfig();
                    LogUploadManager.this.uploadPendingLogs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private LogUploadManager() {
        this.lastUploadTime = Settings.getInstance().getLong("LOG_UPLOAD_TIME");
        if (this.lastUploadTime < 1) {
            // On first run the time is set one day (86400000 ms) back, so with the default
            // interval of 1 day an upload is due at once.
            this.lastUploadTime = System.currentTimeMillis() - 86400000;
            Settings.getInstance().put("LOG_UPLOAD_TIME", this.lastUploadTime);
        }
        this.uploadIntervalDays = Settings.getInstance().getInt("LOG_UPLOAD_INTERVAL", 1);
        String temp = Settings.getInstance().getString("LOG_UPLOAD_WHITE_LIST");
        if (!StringUtil.isEmpty(temp)) {
            // The stored list ends with a comma, and split drops trailing empty strings, so
            // "POI,NAV," gives {"POI", "NAV"}.
            this.moduleWhiteList = temp.split(",");
        } else {
            this.moduleWhiteList = LogUploadModules.MODULE_NAMES;
            String moduleStr = "";
            for (int i = 0; i < this.moduleWhiteList.length; i++) {
                // Builds the comma-terminated form that the branch above splits, e.g.
                // "offlineDownload,POI,...,QSTORAGE,".
                moduleStr = moduleStr + this.moduleWhiteList[i] + ",";
            }
            Settings.getInstance().put("LOG_UPLOAD_WHITE_LIST", moduleStr);
        }
        if (this.imei == null) {
            this.imei = ((TelephonyManager) MapApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        if (StringUtil.isEmpty(this.imei)) {
            // A missing device ID falls back to "maptest", which also guarantees a non-null lock
            // object.
            this.imei = "maptest";
        }
    }

    public static synchronized LogUploadManager getInstance() {
        if (instance == null) {
            instance = new LogUploadManager();
        }
        return instance;
    }

    private EntityManager getEntityManager() {
        if (this.entityManager == null) {
            // Called only inside synchronized(imei) blocks, so the entity manager is created once.
            this.entityManager = EntityManagerFactoryHolder.getInstance().getEntityManagerFactory().createEntityManager();
        }
        return this.entityManager;
    }

    public void addLog(String module, int nType, String msg) {
        // Defaults: the message is compressed, the DNS is empty, and there is no extra data, data
        // type 0 and an empty subtype.
        addLogMessage(module, nType, "", msg);
    }

    public void addLogMessage(String module, int nType, String dns, String msg) {
        saveLog(module, nType, dns, true, msg, null, 0, "");
    }

    public void saveLog(String module, int type, String dns, boolean isCompress, String msg, byte[] vData, int nDataType, String strDataSubtype) {
        // A null module throws in equals; the Throwable catch prints the exception and nothing is
        // saved.
        synchronized (this.imei) {
            try {
                boolean match = false;
                int n = 0;
                while (true) {
                    // Linear, case-sensitive scan. A module that is absent from the list returns
                    // silently.
                    if (n >= this.moduleWhiteList.length) {
                        break;
                    } else if (module.equals(this.moduleWhiteList[n])) {
                        match = true;
                        break;
                    } else {
                        n++;
                    }
                }
                if (match) {
                    // At most 100 pending entries are kept per module and type.
                    List<LogUploadEntity> logList = getEntityManager().query(LogUploadEntity.class, true, "module=? AND type=?", new String[]{module, String.valueOf(type)}, null, null, null, null);
                    // Counting loads every matching row. A null query result counts as no rows,
                    // and the 101st entry for a key is dropped until an upload clears the table.
                    if (logList == null || logList.size() < 100) {
                        LogUploadEntity log = new LogUploadEntity();
                        log.module = module;
                        log.type = type;
                        LocationObserver.LocationResult location = LocationAPI.getInstance().getLatestLocation();
                        if (location != null) {
                            log.strLongitude = String.valueOf(location.longitude);
                            log.strLatitude = String.valueOf(location.latitude);
                        }
                        // The city name is looked up only while MapActivity.tencentMap is set;
                        // otherwise, or when the lookup returns null, it stays empty.
                        if (MapActivity.tencentMap == null) {
                            log.strCityName = "";
                        } else {
                            log.strCityName = PluginUtil.getCurCityName();
                        }
                        if (log.strCityName == null) {
                            log.strCityName = "";
                        }
                        if (dns == null) {
                            dns = "";
                        }
                        log.strDNS = dns;
                        log.nNetwork = NetUtil.getType();
                        log.time = System.currentTimeMillis();
                        log.isCompress = isCompress;
                        if (msg == null) {
                            msg = "";
                        }
                        // The message is encoded in the platform default charset before it is
                        // deflated.
                        if (isCompress) {
                            log.msgData = ZipUtil.deflate(msg.getBytes());
                        } else {
                            log.msgData = msg.getBytes();
                        }
                        log.extData = vData;
                        log.nDataType = nDataType;
                        log.strDataSubtype = strDataSubtype;
                        log.strVersion = this.appVersion;
                        // If the write fails, the exception is printed and the entry is lost.
                        getEntityManager().persist(log);
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public void uploadIfDue() {
        // The day count is cast to long before multiplying: 30 days is 2,592,000,000 ms, which
        // exceeds the int range. An interval of 0 makes every call due.
        if (System.currentTimeMillis() - this.lastUploadTime >= ((long) this.uploadIntervalDays) * 86400000) {
            new LogUploadThread().start();
        }
    }

    private void uploadPendingLogs() {
        try {
            List<LogUploadEntity> logList = null;
            synchronized (this.imei) {
                // All rows are read and cleared under the lock before anything is sent, so entries
                // saved afterwards wait for the next upload. A failed send does not bring cleared
                // entries back.
                logList = getEntityManager().query(LogUploadEntity.class, true, null, null, null, null, null, null);
                getEntityManager().clear(LogUploadEntity.class);
                this.lastUploadTime = System.currentTimeMillis();
                Settings.getInstance().put("LOG_UPLOAD_TIME", this.lastUploadTime);
            }
            if (logList != null && logList.size() > 0) {
                ArrayList<ReportLogItem> vlist = new ArrayList<>();
                // On wifi every entry is sent, in batches of 20: 45 entries go as 20, 20 and 5.
                if (NetUtil.isWifi()) {
                    for (LogUploadEntity item : logList) {
                        vlist.add(toReportItem(item));
                        if (vlist.size() >= 20) {
                            sendLogs(vlist);
                            vlist.clear();
                        }
                    }
                    if (vlist.size() > 0) {
                        sendLogs(vlist);
                    }
                } else {
                    // Without wifi, at most 50 entries per module and type are sent.
                    HashMap<String, Integer> uploadModules = new HashMap<>();
                    for (LogUploadEntity item2 : logList) {
                        // The key joins module and type, e.g. "POI" with type 3 gives "POI3".
                        if (uploadModules.containsKey(item2.module + item2.type)) {
                            // Entries past the 50th for a key are skipped, and since the table is
                            // already cleared, they are discarded.
                            if (uploadModules.get(item2.module + item2.type).intValue() < 50) {
                                vlist.add(toReportItem(item2));
                                uploadModules.put(item2.module + item2.type, Integer.valueOf(uploadModules.get(item2.module + item2.type).intValue() + 1));
                            }
                        } else {
                            uploadModules.put(item2.module + item2.type, Integer.valueOf(1));
                            vlist.add(toReportItem(item2));
                        }
                        // A full batch is sent and the list reused, so no request carries more
                        // than 20 items.
                        if (vlist.size() >= 20) {
                            sendLogs(vlist);
                            vlist.clear();
                        }
                    }
                    if (vlist.size() > 0) {
                        sendLogs(vlist);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void fetchUploadConfig() {
        CSReportLogConfigReq req = new CSReportLogConfigReq();
        req.strIMEI = this.imei;
        req.strVersion = this.appVersion;
        SCReportLogConfigRsp rsp = new SCReportLogConfigRsp();
        rsp.nErrNo = -1;
        // nErrNo is preset to -1, so a response the server never fills counts as a failure. The
        // config is taken only when both the send result and nErrNo are 0.
        if (JceRequestManager.doSyncSendJce("CMD_GET_REPORT_LOG_CONFIG", 20, req, rsp) == 0 && rsp.nErrNo == 0) {
            // nDays is taken as given; 0 makes every later uploadIfDue call due.
            this.uploadIntervalDays = rsp.nDays;
            // A missing or empty server list keeps the current white list, which is still saved
            // back below.
            if (!(rsp.vModuleNameList == null || rsp.vModuleNameList.size() <= 0)) {
                this.moduleWhiteList = new String[rsp.vModuleNameList.size()];
                for (int i = 0; i < rsp.vModuleNameList.size(); i++) {
                    this.moduleWhiteList[i] = rsp.vModuleNameList.get(i);
                }
            }
            Settings.getInstance().put("LOG_UPLOAD_INTERVAL", this.uploadIntervalDays);
            String moduleStr = "";
            for (int i2 = 0; i2 < this.moduleWhiteList.length; i2++) {
                moduleStr = moduleStr + this.moduleWhiteList[i2] + ",";
            }
            Settings.getInstance().put("LOG_UPLOAD_WHITE_LIST", moduleStr);
        }
    }

    private void sendLogs(ArrayList<ReportLogItem> vlist) {
        CSReportLogReq req = new CSReportLogReq();
        req.strIMEI = this.imei;
        req.strVersion = this.appVersion;
        req.strUserID = AccountJceManager.getInstance().getuserId();
        req.vList = vlist;
        SCReportLogRsp rsp = new SCReportLogRsp();
        rsp.nErrNo = -1;
        // The result and the response are ignored. The batch has already been removed from the
        // database, so a failed request loses it.
        JceRequestManager.doSyncSendJce("CMD_REPORT_LOG", 20, req, rsp);
    }

    private ReportLogItem toReportItem(LogUploadEntity item) {
        ReportLogItem reportItem = new ReportLogItem();
        reportItem.strModuleName = item.module;
        reportItem.lTime = item.time;
        reportItem.nType = item.type;
        reportItem.strLongitude = item.strLongitude;
        reportItem.strLatitude = item.strLatitude;
        reportItem.strCityName = item.strCityName;
        reportItem.strDNS = item.strDNS;
        reportItem.nNetwork = item.nNetwork;
        reportItem.bIsCompress = item.isCompress;
        // Both arrays are handed over by reference, not copied.
        reportItem.vMsgData = item.msgData;
        reportItem.vData = item.extData;
        reportItem.nDataType = item.nDataType;
        reportItem.strDataSubtype = item.strDataSubtype;
        reportItem.strVersion = item.strVersion;
        return reportItem;
    }

    public int countLogs(String module, int type) {
        try {
            synchronized (this.imei) {
                // Counts by loading every matching row. A null result or an error gives 0.
                List<LogUploadEntity> logList = getEntityManager().query(LogUploadEntity.class, true, "module=? AND type=?", new String[]{module, String.valueOf(type)}, null, null, null, null);
                if (logList != null) {
                    return logList.size();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
}
