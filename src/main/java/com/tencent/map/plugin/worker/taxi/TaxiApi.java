/*
 * Wraps each taxi server command in one method that fills a request object from its arguments,
 * creates the matching response with iErrNo preset to -1, passes both to
 * JceRequestManager.doSyncSendJce under a command name, and returns the response. Because of the
 * preset, iErrNo reads -1 unless the send writes a new value. Only submitOrder can return null,
 * when its voice file cannot be read. The class keeps no state between calls and each method
 * returns only after doSyncSendJce returns.
 */
package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSCancelOrderReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSCheckValidCityReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSDelHistoryInfoReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetEnterStateReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetHistoryForInputReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetHistoryInfoReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetNearByReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetRealTimeTaxiInfoReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetReplyReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSReRankHistoryReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSReSubmitReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSSetOrderResultReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSSubmitReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSUserLoginReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSVerifyUserReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCancelOrderRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCheckValidCityRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCDelHistoryInfoRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetEnterStateRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetHistoryForInputRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetHistoryInfoRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetNearByRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetRealTimeTaxiInfoRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetReplyRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCReRankHistoryRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCReSubmitRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSetOrderResultRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSubmitRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCUserLoginRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCVerifyUserRsp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**********************************
 * <br>
 * 封装打车请求，这里和UI没关系
 * 
 */

public class TaxiApi {

	/**
	 * Created when the class loads; with the constructor private, getInstance is the only way to
	 * reach it.
	 */
	private static final TaxiApi instance = new TaxiApi();

	public static TaxiApi getInstance() {
		return instance;
	}

	private TaxiApi() {
	}

	// 获取打车工具附近司机
	public SCGetNearByRsp getNearByTaxis(float lat, float lng) {
		CSGetNearByReq req = new CSGetNearByReq();
		req.fLat = lat;
		req.fLng = lng;
		// Phone number and verify code are fixed values here, not taken from any argument; only
		// the coordinates come from the caller.
		req.strPhoneNum = "0";
		req.uiVerifyCode = 0;
		SCGetNearByRsp rsp = new SCGetNearByRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_GET_NEARBY", 0xa, req, rsp);
		return rsp;
	}

	// 提交打车订单
	public SCSubmitRsp submitOrder(float lat, float lng, String voiceFilePath,
			String routeStart, String routeEnd, String phoneNum, int addPrice,
			int submitType, String bookTimeString, long bookTime,
			POI optionalFromPoi, POI optionalToPoi) {
		CSSubmitReq req = new CSSubmitReq();
		req.fLat = lat;
		req.fLng = lng;
		req.strPhoneNum = phoneNum;
		req.strRouteStart = routeStart;
		req.iAddPrice = addPrice;
		req.uiSubmitType = submitType;
		// A non-null voiceFilePath makes this a voice order whose file is read whole into vVoice,
		// and routeEnd is then not sent; with a null path, routeEnd is sent as text.
		if (voiceFilePath != null) { // 提交语音订单
			req.iInputType = 2; // 输入方式，定义如下：1:文本 2:语音
			File file = new File(voiceFilePath);
			try {
				FileInputStream fin = new FileInputStream(file);
				ByteArrayOutputStream end = new ByteArrayOutputStream(1000);
				// Reads in 1000-byte chunks and writes only the n bytes each read returned; e.g. a
				// 2500-byte file goes in as 1000, 1000 and 500.
				byte[] b = new byte[1000];
				int n;
				while ((n = fin.read(b)) != -1) {
					end.write(b, 0, n);
				}
				fin.close();
				end.close();
				req.vVoice = end.toByteArray();

			} catch (Exception e) {
				e.printStackTrace();
				// Any read failure, such as a missing file, returns null before anything is sent,
				// so callers of this method must handle null unlike every other method here.
				return null;
			}

		} else { // 提交文本订单
			req.iInputType = 1; // 输入方式，定义如下：1:文本 2:语音
			req.strRouteEnd = routeEnd;
		}
		// Only type 1 sends the two POIs and the booking time, both as text and as a long; any
		// other type leaves them unset.
		if (submitType == 1) { // 预约
			req.stFromPoi = optionalFromPoi;
			req.stToPoi = optionalToPoi;
			req.strBookTime = bookTimeString;
			req.lBookTime = bookTime;
		}
		SCSubmitRsp rsp = new SCSubmitRsp();
		rsp.iErrNo = -1;
		JceRequestManager
				.doSyncSendJce("CMD_SUBMIT_REQ", 0xa, req, rsp);
		return rsp;
	}

	// 重新提交（提高价格）
	public SCReSubmitRsp reSubmitOrder(String phoneNum, String orderId,
			int newAddPrice) {
		CSReSubmitReq req = new CSReSubmitReq();
		// The order is named by id and phone, and only the new add price is sent with it.
		req.strOrderId = orderId;
		req.strPhoneNum = phoneNum;
		req.iAddPrice = newAddPrice;
		SCReSubmitRsp rsp = new SCReSubmitRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_RE_SUBMIT_REQ", 0xa, req,
				rsp);
		return rsp;
	}

	// 获取提交结果
	public SCGetReplyRsp getReply(String phoneNum, String orderId) {
		CSGetReplyReq req = new CSGetReplyReq();
		req.strOrderId = orderId;
		req.strPhoneNum = phoneNum;
		SCGetReplyRsp rsp = new SCGetReplyRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_GET_REPLY", 0xa, req, rsp);
		return rsp;
	}

	// 设置订单结果
	public SCSetOrderResultRsp setOrderResult(String orderId, int state) {
		CSSetOrderResultReq req = new CSSetOrderResultReq();
		req.strOrderId = orderId;
		// The state value is forwarded unchanged as iOrderState.
		req.iOrderState = state;
		SCSetOrderResultRsp rsp = new SCSetOrderResultRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_SET_ORDER_RESULT", 0xa,
				req, rsp);
		return rsp;
	}

	// 用户登录
	public SCUserLoginRsp userLogin(String phoneNum) {
		CSUserLoginReq req = new CSUserLoginReq();
		req.strPhoneNum = phoneNum;
		SCUserLoginRsp rsp = new SCUserLoginRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_USER_LOGIN", 0xa, req, rsp);
		return rsp;
	}

	// 验证用户
	public SCVerifyUserRsp verifyUser(String phoneNum, String verifyCode) {
		CSVerifyUserReq req = new CSVerifyUserReq();
		req.strPhoneNum = phoneNum;
		req.strVerifyCode = verifyCode;
		SCVerifyUserRsp rsp = new SCVerifyUserRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_VERIFY_USER", 0xa, req, rsp);

		return rsp;
	}

	// 获取历史记录
	public SCGetHistoryInfoRsp getHistoryInfo(String phoneNum) {
		CSGetHistoryInfoReq req = new CSGetHistoryInfoReq();
		req.strPhoneNum = phoneNum;
		req.bGetType = 1;
		// The end time comes from the device clock, not from the offset-corrected time of
		// TaxiStateManager.getServerTime, and at most 20 entries are asked for.
		req.lEndTime = System.currentTimeMillis();
		req.iNeedNum = 20;
		SCGetHistoryInfoRsp rsp = new SCGetHistoryInfoRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_GET_HISTORY_INFO", 0xa,
				req, rsp);

		return rsp;
	}

	// 删除历史记录
	public SCDelHistoryInfoRsp delHistoryInfo(String phoneNum) {
		// Only the phone number is sent, so the request names no single history entry.
		CSDelHistoryInfoReq req = new CSDelHistoryInfoReq();
		req.strPhoneNum = phoneNum;
		SCDelHistoryInfoRsp rsp = new SCDelHistoryInfoRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_DEL_HISTORY_INFO", 0xa,
				req, rsp);

		return rsp;
	}
	
	public SCGetRealTimeTaxiInfoRsp getRealTimeTaxiInfo(String phoneNum){
		// Unlike the other requests, this one takes the phone number through its constructor.
		CSGetRealTimeTaxiInfoReq req = new CSGetRealTimeTaxiInfoReq(phoneNum);
		SCGetRealTimeTaxiInfoRsp rsp = new SCGetRealTimeTaxiInfoRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_GET_TAXI_POS", 0xa, req, rsp);
		return rsp;
	}
	
        public SCCheckValidCityRsp checkValidCity(float lat, float lon, Header h) {
            CSCheckValidCityReq req = new CSCheckValidCityReq();
            req.setFLatitude(lat);
            req.setFLongitude(lon);
            SCCheckValidCityRsp rsp = new SCCheckValidCityRsp();
            rsp.iErrNo = -1;
            // Only this command hands a caller-supplied Header on to doSyncSendJce.
            JceRequestManager.doSyncSendJce("CMD_CHECK_INVALID_CITY", 0xa, req, rsp, h);
            return rsp;
        }

        public SCCancelOrderRsp cancelOrder(String orderId, String phoneNum) {
            CSCancelOrderReq req = new CSCancelOrderReq();
            req.setStrOrderId(orderId);
            req.setStrPhoneNum(phoneNum);
            SCCancelOrderRsp rsp = new SCCancelOrderRsp();
            rsp.iErrNo = -1;
            JceRequestManager.doSyncSendJce("CMD_CANCEL_ORDER", 0xa, req, rsp);
            return rsp;
        }
        
        public SCGetHistoryForInputRsp getHistoryForInput(String phoneNum){
        	CSGetHistoryForInputReq req = new CSGetHistoryForInputReq();
        	// Asks for 3 pieces of input history for the given phone number.
        	req.setUiPieces(3);
        	req.setStrPhoneNum(phoneNum);
        	SCGetHistoryForInputRsp rsp = new SCGetHistoryForInputRsp();
        	rsp.iErrNo = -1;
            JceRequestManager.doSyncSendJce("CMD_GET_HISTORY_FOR_INPUT", 0xa, req, rsp);
            return rsp;
        }
        
        public SCReRankHistoryRsp reRankHistory(String phoneNum){
        	CSReRankHistoryReq req = new CSReRankHistoryReq();
        	req.setStrPhoneNum(phoneNum);
        	SCReRankHistoryRsp rsp = new SCReRankHistoryRsp();
        	rsp.iErrNo = -1;
            JceRequestManager.doSyncSendJce("CMD_RERANK_HISTORY", 0xa, req, rsp);
            return rsp;
        }
        
        public SCGetEnterStateRsp getEnterState(String phoneNum){
        	CSGetEnterStateReq req = new CSGetEnterStateReq();
        	req.setStrPhoneNum(phoneNum);
        	SCGetEnterStateRsp rsp = new SCGetEnterStateRsp();
        	rsp.iErrNo = -1;
            JceRequestManager.doSyncSendJce("CMD_GET_ENTER_STATE", 0xa, req, rsp);
            return rsp;
        }
}
