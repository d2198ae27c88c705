/*
 * Wraps six bus-service calls in the same way. Each method builds a request object from its
 * arguments, sets the response's error number to -1, and hands both objects to
 * JceRequestManager.doSyncSendJce under a command name. One eagerly created shared instance serves
 * all callers, and the tasks that use it pass the returned error number to their listeners
 * unchanged.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverDefaultLineReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverEndReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverMatchLineReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverUploadPosReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSGetPosByLineReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSSearchLineReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverEndRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverMatchLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverUploadPosRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetPosByLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCSearchLineRsp;

public class BusProtocolClient {
	
	/**
	 * Created when the class loads and holding no fields, so every caller shares it with no setup.
	 */
	private static final BusProtocolClient instance = new BusProtocolClient();
	
	private BusProtocolClient(){
		
	}
	
	public static BusProtocolClient getInstance(){
		return instance;
	}
	
	public SCDriverDefaultLineRsp getDefaultLine(String strQQ, String strPhoneNum){
		CSDriverDefaultLineReq req = new CSDriverDefaultLineReq();
		req.strQQ = strQQ;
		req.strPhoneNum = strPhoneNum;
		SCDriverDefaultLineRsp rsp = new SCDriverDefaultLineRsp();
		// If the call leaves the response unfilled, this method returns -1 as the error number,
		// and callers pass that on as the status.
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_DRIVER_DEFAULT_LINE", 13, req, rsp);
		return rsp;
	}
	
	/**
	 * Arguments arrive as latitude then longitude; the request fields are set in the other order,
	 * which makes no difference because they are separate named fields.
	 */
	public SCDriverMatchLineRsp matchLine(String strQQ, String strLineName, float lat, float lng){
		CSDriverMatchLineReq req = new CSDriverMatchLineReq();
		req.strQQ = strQQ;
		req.strLineName = strLineName;
		req.fLng = lng;
		req.fLat = lat;
		SCDriverMatchLineRsp rsp = new SCDriverMatchLineRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_DRIVER_MATCH_LINE", 13, req, rsp);
		return rsp;
	}
	
	/**
	 * Only the line name and number identify the position; no user id is part of this request.
	 */
	public SCDriverUploadPosRsp uploadPos(String strLineName, int iLineNO, float lat, float lng){
		CSDriverUploadPosReq req = new CSDriverUploadPosReq();
		req.strLineName = strLineName;
		req.iLineNO = iLineNO;
		req.fLng = lng;
		req.fLat = lat;
		SCDriverUploadPosRsp rsp = new SCDriverUploadPosRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_DRIVER_UPLOAD_POS", 13, req, rsp);
		return rsp;
	}
	
	public SCDriverEndRsp endDriving(String strQQ, String strLineName, int iLineNO){
		CSDriverEndReq req = new CSDriverEndReq();
		req.strQQ = strQQ;
		req.strLineName = strLineName;
		req.iLineNO = iLineNO;
		SCDriverEndRsp rsp = new SCDriverEndRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_DRIVER_END", 13, req, rsp);
		return rsp;
	}
	
	/**
	 * SearchLineTask uses this method and passes the text, search type and city id through
	 * unchanged.
	 */
	public SCSearchLineRsp searchLine(String strContent, int iSearchType, int iCityId){
		CSSearchLineReq req = new CSSearchLineReq();
		req.strContent = strContent;
		req.iSearchType = iSearchType;
		req.iCityId = iCityId;
		SCSearchLineRsp rsp = new SCSearchLineRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_SEARCH_LINE", 13, req, rsp);
		return rsp;
	}
	
	/**
	 * GetPosByLineTask supplies the line name and number from the saved entity.
	 */
	public SCGetPosByLineRsp getPosByLine(String strLineName, int iLineNO){
		CSGetPosByLineReq req = new CSGetPosByLineReq();
		req.strLineName = strLineName;
		req.iLineNO = iLineNO;
		SCGetPosByLineRsp rsp = new SCGetPosByLineRsp();
		rsp.iErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_GET_POS_BY_LINE", 13, req, rsp);
		return rsp;
	}
}
