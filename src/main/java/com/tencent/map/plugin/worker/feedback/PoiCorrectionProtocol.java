/*
 * Single shared sender for place-correction traffic. Each method builds a response object, presets
 * its nErrNo to -1 and passes the request and the response to JceRequestManager.doSyncSendJce with
 * a command name and a numeric argument: 0x12 for the four reports and 0x14 for the query. It then
 * returns the response. Each call blocks until doSyncSendJce returns, and the response is returned
 * even if it was not filled.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.common.CSGetPOIByLocationSimpleReq;
import com.tencent.map.ama.protocol.common.SCGetPOIByLocationSimpleRsp;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIDetailErrorReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOINotExistReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIOtherReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIPositionErrorReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIDetailErrorRsp;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOINotExistRsp;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIOtherRsp;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIPositionErrorRsp;

public class PoiCorrectionProtocol {
	/**
	 * Created when the class loads, so getInstance only returns this object and never builds
	 * another.
	 */
	private static final PoiCorrectionProtocol instance = new PoiCorrectionProtocol();

	private PoiCorrectionProtocol(){

	}

	public static synchronized PoiCorrectionProtocol getInstance(){
		return instance;
	}

	/**
	 * 上报poi不存在
	 */
	public SCPOINotExistRsp sendPoiNotExist(CSPOINotExistReq req){
		SCPOINotExistRsp rsp = new SCPOINotExistRsp();
        // Stays -1 unless doSyncSendJce writes the server's value into rsp. The same preset is
        // used in each method below.
        rsp.nErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_POI_NOT_EXIST", 0x12, req, rsp);
        return rsp;
	}

	/**
	 * 上报位置错误
	 */
	public SCPOIPositionErrorRsp sendPoiPositionError(CSPOIPositionErrorReq req){
		SCPOIPositionErrorRsp rsp = new SCPOIPositionErrorRsp();
        rsp.nErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_POI_POSITION_ERROR", 0x12, req, rsp);
        return rsp;
	}

	/**
	 * 上报详情错误
	 */
	public SCPOIDetailErrorRsp sendPoiDetailError(CSPOIDetailErrorReq req){
		SCPOIDetailErrorRsp rsp = new SCPOIDetailErrorRsp();
        rsp.nErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_POI_DETAIL_ERROR", 0x12, req, rsp);
        return rsp;
	}

	/**
	 * 上报其他问题
	 */
	public SCPOIOtherRsp sendPoiOther(CSPOIOtherReq req){
		SCPOIOtherRsp rsp = new SCPOIOtherRsp();
        rsp.nErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_POI_OTHER", 0x12, req, rsp);
        return rsp;
	}

	/**
	 * 查询POI
	 */
	public SCGetPOIByLocationSimpleRsp queryPoiByLocation(CSGetPOIByLocationSimpleReq req){
		SCGetPOIByLocationSimpleRsp rsp = new SCGetPOIByLocationSimpleRsp();
		rsp.nErrNo = -1;
		// The query goes out with 0x14, while every report uses 0x12.
		JceRequestManager.doSyncSendJce("CMD_GET_POI_BY_LOCATION_SIMPLE", 0x14, req, rsp);
		return rsp;
	}
}
