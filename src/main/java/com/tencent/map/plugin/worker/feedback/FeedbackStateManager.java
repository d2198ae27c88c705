/*
 * Builds place-correction requests and sends each one on a new thread. Every report method fills
 * its request with the IMEI, a device type string, the app version, the user id and contact, and a
 * POI struct with the original place data. It then starts a task with the request and the caller's
 * callback and returns at once. queryPoiByLocation follows the same pattern but does not set a
 * version. runOnUiThread lets code in this package post to the map activity's UI thread through
 * the inherited workerState.
 */
package com.tencent.map.plugin.worker.feedback;

import android.os.Build;

import com.tencent.map.ama.protocol.common.CSGetPOIByLocationSimpleReq;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIDetailErrorReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOINotExistReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIOtherReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIPositionErrorReq;

public class FeedbackStateManager extends PluginViewStateManager {
    private boolean flag;


    public FeedbackStateManager(PluginWorkerMapState pluginWorkerMapState) {
		super(pluginWorkerMapState);
	}

	/**
	 * The place is reported as not existing. Only the original place data is sent, with no
	 * corrected values.
	 */
	public void reportPoiNotExist(String sUid, String sName, String sAddr, float fLongitude, float fLatitude, String strUserId, String strContact, final ReportCallback callback) {
        CSPOINotExistReq req = new CSPOINotExistReq();
        req.strIMEI = this.getImei();
        req.strDeviceType = this.getDeviceType();
        req.strVersion = this.getAppVersion();
        req.strUserId = strUserId;
        req.strContact = strContact;
        req.poiInfo = new POI();
        req.poiInfo.sUid = sUid;
        req.poiInfo.sName = sName;
        req.poiInfo.sAddr = sAddr;
        req.poiInfo.fLongitude = fLongitude;
        req.poiInfo.fLatitude = fLatitude;

        new Thread(new PoiNotExistTask(this, req, callback)).start();
    }

    /**
     * 上报poi位置错误
     * @param sUid POI的uid
     * @param sName POI的名称
     * @param sAddr POI的地址信息
     * @param fLongitude 经度
     * @param fLatitude 纬度
     * @param fNewLongitude 报错poi的正确经度
     * @param fNewLatitude 报错poi的正确纬度
     * @param strNewAddr 报错poi的正确地址信息
     * @param strUserId 用户ID
     * @param strContact 联系方式
     */
    public void reportPositionError(String sUid, String sName, String sAddr, float fLongitude, float fLatitude, float fNewLongitude, float fNewLatitude, String strNewAddr, String strUserId, String strContact, final ReportCallback callback) {

        // Adds the corrected longitude, latitude and address to the original place data.
        CSPOIPositionErrorReq req = new CSPOIPositionErrorReq();
        req.strIMEI = this.getImei();
        req.strDeviceType = this.getDeviceType();
        req.strVersion = this.getAppVersion();
        req.fNewLongitude = fNewLongitude;
        req.fNewLatitude = fNewLatitude;
        req.strNewAddr = strNewAddr;
        req.strUserId = strUserId;
        req.strContact = strContact;
        req.poiInfo = new POI();
        req.poiInfo.sUid = sUid;
        req.poiInfo.sName = sName;
        req.poiInfo.sAddr = sAddr;
        req.poiInfo.fLongitude = fLongitude;
        req.poiInfo.fLatitude = fLatitude;

        new Thread(new PoiPositionErrorTask(this, req, callback)).start();
    }

    /**
     * 上报poi获取不到定位错误
     * @param sUid POI的uid
     * @param sName POI的名称
     * @param sAddr POI的地址信息
     * @param fLongitude 经度
     * @param fLatitude 纬度
     * @param strUserId 用户ID
     * @param strContact 联系方式
     */
    public void reportPoiLocationError(String sUid, final String sName, String sAddr, float fLongitude, float fLatitude, String strUserId, String strContact, final ReportCallback callback) {
        // Uses the same request type as reportPositionError but leaves the corrected coordinates
        // and address unset. It is sent through PoiPositionErrorRetryTask instead of
        // PoiPositionErrorTask.
        CSPOIPositionErrorReq req = new CSPOIPositionErrorReq();
        req.strIMEI = this.getImei();
        req.strDeviceType = this.getDeviceType();
        req.strVersion = this.getAppVersion();
        req.strUserId = strUserId;
        req.strContact = strContact;
        req.poiInfo = new POI();
        req.poiInfo.sUid = sUid;
        req.poiInfo.sName = sName;
        req.poiInfo.sAddr = sAddr;
        req.poiInfo.fLongitude = fLongitude;
        req.poiInfo.fLatitude = fLatitude;

        new Thread(new PoiPositionErrorRetryTask(this, req, callback)).start();
    }

    public void reportDetailError(String sUid, String sName, String sAddr, String sPhone, float fLongitude, float fLatitude, String strNewName, String strNewAddr, String strNewPhone, String strUserId, String strContact, final ReportCallback callback) {

        // This is the only report that sets poiInfo.sPhone, next to the new name, address and
        // phone.
        CSPOIDetailErrorReq req = new CSPOIDetailErrorReq();
        req.strIMEI = this.getImei();
        req.strDeviceType = this.getDeviceType();
        req.strVersion = this.getAppVersion();
        req.strNewName = strNewName;
        req.strNewAddr = strNewAddr;
        req.strNewPhone = strNewPhone;
        req.strUserId = strUserId;
        req.strContact = strContact;
        req.poiInfo = new POI();
        req.poiInfo.sUid = sUid;
        req.poiInfo.sName = sName;
        req.poiInfo.sAddr = sAddr;
        req.poiInfo.sPhone = sPhone;
        req.poiInfo.fLongitude = fLongitude;
        req.poiInfo.fLatitude = fLatitude;

        new Thread(new PoiDetailErrorTask(this, req, callback)).start();
    }

    public void reportOtherError(String sUid, String sName, String sAddr, float fLongitude, float fLatitude, String strUserId, String strContact, String strDescription, final ReportCallback callback) {
        // Sends the user's free-text description together with the original place data.
        CSPOIOtherReq req = new CSPOIOtherReq();
        req.strIMEI = this.getImei();
        req.strDeviceType = this.getDeviceType();
        req.strVersion = this.getAppVersion();
        req.strUserId = strUserId;
        req.strContact = strContact;
        req.strDescription = strDescription;
        req.poiInfo = new POI();
        req.poiInfo.sUid = sUid;
        req.poiInfo.sName = sName;
        req.poiInfo.sAddr = sAddr;
        req.poiInfo.fLongitude = fLongitude;
        req.poiInfo.fLatitude = fLatitude;

        new Thread(new PoiOtherErrorTask(this, req, callback)).start();
    }


    public void queryPoiByLocation(final float fLongitude, final float fLatitude, String strUserId, final PoiQueryCallback callback) {
        // Unlike the report methods, this sets no strVersion, takes the coordinates directly and
        // sets nCoordinate to 1.
        CSGetPOIByLocationSimpleReq req = new CSGetPOIByLocationSimpleReq();
        req.strIMEI = this.getImei();
        req.strDeviceType = this.getDeviceType();
        req.fLongitude = fLongitude;
        req.fLatitude = fLatitude;
        req.nCoordinate = 1;
        req.strUserId = strUserId;

        new Thread(new PoiByLocationTask(this, req, callback)).start();
    }


    private String getDeviceType(){
        // The release is appended with no separator. For example, release "4.4" gives
        // "Android4.4".
        return "Android" + Build.VERSION.RELEASE;
    }

    private String getAppVersion(){
        return PluginUtil.getAPPVersion();
    }

    private String getImei(){
        return PluginUtil.getIMEI();
    }

    void runOnUiThread(Runnable runnable) {
        // workerState is inherited, so this needs the worker state passed to the constructor to
        // have a MapActivity.
        this.workerState.getMapActivity().runOnUiThread(runnable);
    }

    /**
     * 反馈回调
     */
    public static interface ReportCallback{
        /**
         * Reported per request. onError carries a numeric code and a message string.
         */
        void onSuccess();
        void onError(int code, String error);
    }

    public static interface PoiQueryCallback{
        /**
         * Receives the POI found at the queried location.
         */
        void onSuccess(POI poi);
        void onError(int code, String error);
    }

    /**
     * Sets a private field that no method in this class reads.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
