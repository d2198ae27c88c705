/*
 * Static helpers for voice recognition. They cover map and location lookups that build Poi objects
 * from the latest location fix or the map center, and mapping error codes to full or brief message
 * strings. They also provide a mobile-network-type check, random integer generation, and log
 * entries written through LogUploadManager under the VOICE_INPUT tag.
 */
package com.tencent.map.ama.audio.util;

import android.content.Context;
import android.graphics.Rect;
import android.telephony.TelephonyManager;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.logupload.LogUploadManager;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.qrom.map.R;

import java.util.Random;

/**
 * 工具类
 */
public class AudioRecgHelper {

    /**
     * Delegates to the static map instance held by MapActivity, as do getCityAt, getScreenBound
     * and the fallback in getCenterPoi.
     */
    public static String getCurrentCity() {
        return MapActivity.tencentMap.getCurCity();
    }
    
    public static String getCityAt(GeoPoint p) {
        return MapActivity.tencentMap.getCity(p);
    }

    public static Poi getMyLocationPoi() {
        Poi poi = null;
        
        LocationObserver.LocationResult lr = LocationAPI.getInstance().getLatestLocation();
        // Only fixes with status 0, 1 or 2 count; any other result returns null, so callers must
        // handle a missing location.
        if (lr != null && (lr.status == 2 || lr.status == 0 || lr.status == 1)) {
            poi = new Poi();
            poi.name = MapApplication.getContext().getString(R.string.my_location);
            // Degrees are multiplied by one million and truncated to int for GeoPoint, so a
            // latitude of 22.5 becomes 22500000.
            poi.point = new GeoPoint((int) (lr.latitude * 1E6), (int) (lr.longitude * 1E6));
        }

        return poi;
    }
    
    public static Rect getScreenBound() {
        Rect bound = MapActivity.tencentMap.getCurScreenBound();
        return bound;
    }

    public static Poi getCenterPoi() {
        LocationObserver.LocationResult lr = LocationAPI.getInstance().getLatestLocation();
        Poi poi = new Poi();
        // Never returns null: without a usable fix it returns the current map center, named with
        // the map_center string.
        if (lr == null || (lr.status != 2 && lr.status != 0 && lr.status != 1)) {
            poi.name = MapApplication.getContext().getString(R.string.map_center);
            poi.point = MapActivity.tencentMap.getCenter();
        } else {
            poi.name = MapApplication.getContext().getString(R.string.my_location);
            poi.point = new GeoPoint((int) (lr.latitude * 1E6), (int) (lr.longitude * 1E6));
        }
        return poi;
    }

    /**
     * Returns count values, each in [0, max) and drawn independently, so duplicates can occur;
     * returns null when count or max is not positive.
     */
    public static int[] generateRandomInts(int max, int count) {
        if(max > 0 && count > 0) {
            int[] result = new int[count];
            Random rd = new Random();
            for(int i = 0; i < result.length; ++i) {
                result[i] = rd.nextInt(max);
            }
            return result;
        }
        return null;
    }
    
    
    /**
     * 获取错误信息
     */
    public static String getErrorMessage(int errorCode) {
        String message;
        Context ctxt = MapApplication.getContext();
        // Codes 2, 3, 4, 6, 7 and 8 have their own strings; every other code, including 0, falls
        // back to the server-busy message.
        switch (errorCode) {
        	case 2:
        		message = ctxt.getString(R.string.err_not_support);
        		break;
            case 3:
                message = ctxt.getString(R.string.err_no_net);
                break;
            case 4:
                message = ctxt.getString(R.string.err_no_sound);
                break;
            case 6:// input again
                message = ctxt.getString(R.string.input_again);
                break;
            case 7:
            	message = ctxt.getString(R.string.err_no_result);
            	break;
            case 8:
            	message = ctxt.getString(R.string.err_no_locate);
            	break;
            default:
                message = ctxt.getString(R.string.err_server_busy);
                break;
        }

        return message;
    }
    
    /**
     * 获取简要的错误消息
     */
    public static String getErrorBriefMessage(int errorCode) {
        String message;
        Context ctxt = MapApplication.getContext();
        // Only codes 3, 4 and 6 have brief strings; codes 2, 7 and 8, which have full messages,
        // fall back to the brief server-busy text here.
        switch (errorCode) {
            case 3:
                message = ctxt.getString(R.string.err_no_net_brief);
                break;
            case 4:
                message = ctxt.getString(R.string.err_no_sound_brief);
                break;
            case 6:// input again
                message = ctxt.getString(R.string.input_again);
                break;
            default:
                message = ctxt.getString(R.string.err_server_busy_brief);
                break;
        }

        return message;
    }
    
    public static String getSearchingHint(int type) {
        Context ctxt = MapApplication.getContext();
        // Type 5 selects the route-searching hint; any other type gets the general one.
        return (type==5) ? 
                ctxt.getString(R.string.audio_recg_searching_route) : ctxt.getString(R.string.audio_recg_searching);
    }
    
    /**
     * 移动网络下按网络类型判断，非移动网络返回false
     */
    public static boolean isNetworkTypeSupported(Context ctxt) {
        // Returns false off mobile networks or when no TelephonyManager is available.
        if (!NetUtil.isMobile()) {
            return false;
        }

        TelephonyManager tm = (TelephonyManager) ctxt.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return false;
        }

        // Returns true for 1xRTT, CDMA, EDGE, GPRS, iDEN and UNKNOWN. Returns false for EVDO_0,
        // EVDO_A, EVDO_B, HSDPA, HSPA, HSUPA, HSPAP, UMTS, EHRPD and LTE.
        switch (tm.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_CDMA:
            return true;
        case TelephonyManager.NETWORK_TYPE_EDGE:
            return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            return false;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return false;
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            return true;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
            return false;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return false;
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return true;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return false;
        }

     // 未知类型，视为支持
        return true;
    }
    
    public static void logVoiceError(int inputMode, int errCode, String guid, String errMsg) {
        StringBuilder sb = new StringBuilder();
        // The payload is "err:" plus the code, with ";msg:" and the message appended only when
        // non-blank; code 3 with "timeout" gives "err:3;msg:timeout".
        sb.append("err:"+errCode);
        if(!StringUtils.isBlank(errMsg)) {
            sb.append(";msg:"+errMsg);
        }
        LogUploadManager.getInstance().saveLog("VOICE_INPUT", inputMode, guid, true, sb.toString(), null, 1, null);
    }
    
    public static void logVoiceResult(int inputMode, String guid, byte[] voiceData, String voiceText) {
        // Results are logged with the fixed payload "err:0" together with the raw voice data and
        // the recognized text.
        LogUploadManager.getInstance().saveLog("VOICE_INPUT", inputMode, guid, true, "err:0", voiceData, 1, voiceText);
    }

}
