/*
 * One shared client turns route operations into JCE requests and sends each synchronously,
 * blocking the calling thread until doSyncSendJce returns. Every method presets the response's
 * error number to -1, so that value remains unless the send fills the response. The tasks read
 * their results only from the returned object.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSAddRouteV02Req;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSDelRouteReq;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSGetRouteListV02Req;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSModRouteReq;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCAddRouteV02Rsp;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCDelRouteRsp;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCGetRouteListV02Rsp;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCModRouteRsp;

public class TrafficProtocolClient{

	private TrafficProtocolClient(){
	}

	/**
	 * INSTANCE is created when the class loads, so this only returns it.
	 */
	public static synchronized TrafficProtocolClient getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 删除指定路线
	 * @param strUserID 用户唯一标识
	 * @param strImei 设备唯一标识
	 * @param strRouteID 路线标识
	 * @return SCDelRouteRsp 
	 */
	public SCDelRouteRsp deleteRoute(String strUserID, String strImei, String strRouteID){
		CSDelRouteReq request = new CSDelRouteReq();
		request.setStrUserId(strUserID);
		request.setStrImei(strImei);
		request.setStrRouteId(strRouteID);
		SCDelRouteRsp response = new SCDelRouteRsp();
		// The requested id is preset too, so the delete callback still gets an id when the
		// response is not filled.
		response.iErrNo = -1;
		response.strRouteId = strRouteID;
		JceRequestManager.doSyncSendJce(COMMAND_DEL_ROUTE, 22, request , response);
		
		return response;
	}

	/**
	 * 修改路线
	 * @param strUserID
	 * @param strImei
	 * @param uiModType
	 * @param routeInfo
	 * @return SCModRouteRsp
	 */
	public SCModRouteRsp modifyRoute(String strUserID, String strImei, int uiModType, RouteInfo routeInfo){
		CSModRouteReq request = new CSModRouteReq();
		request.setStrUserId(strUserID);
		request.setStrImei(strImei);
		request.setUiModType(uiModType);
		request.setStRouteInfo(routeInfo);
		SCModRouteRsp response = new SCModRouteRsp();
		response.iErrNo = -1;
		// Type -1 and the submitted route are preset, so an unfilled response returns the caller's
		// own route with type -1.
		response.uiModType = -1L;
		response.stRouteInfo = routeInfo;
		JceRequestManager.doSyncSendJce(COMMAND_MOD_ROUTE, 22, request , response);
		
		return response;
	}

	/**
	 * 添加路线
	 * @param strUserID
	 * @param strImei
	 * @param routeInfo
	 * @return SCAddRouteV02Rsp
	 */
	public SCAddRouteV02Rsp addRoute(String strUserID, String strImei, RouteInfo routeInfo){
		CSAddRouteV02Req request = new CSAddRouteV02Req();
		request.setStrUserId(strUserID);
		request.setStrImei(strImei);
		request.setStRouteInfo(routeInfo);
		SCAddRouteV02Rsp response = new SCAddRouteV02Rsp();
		response.iErrNo = -1;

		// Unlike delete and modify, only the error number is preset here, so an unfilled response
		// leaves the route field as the response constructor set it.
		JceRequestManager.doSyncSendJce(COMMAND_ADD_ROUTE_V02, 22, request , response);
		return response;
	}
	
	/**
	 * 获取路线列表
	 * @param strUserID
	 * @param strImei
	 * @return SCGetRouteListV02Rsp
	 */
	public SCGetRouteListV02Rsp getRouteList(String strUserID, String strImei){
		CSGetRouteListV02Req request = new CSGetRouteListV02Req();
		request.setStrUserId(strUserID);
		request.setStrImei(strImei);
		request.setBGetHomeCo((byte) 0);//不获取公司地址和家地址周围范围
		SCGetRouteListV02Rsp response = new SCGetRouteListV02Rsp();
		response.iErrNo = -1;
	
		// The radii in this response are what GetRouteListTask copies into the manager.
		JceRequestManager.doSyncSendJce(COMMAND_GET_ROUTE_LIST_V02, 22, request , response);
		return response;
	}
	
	private static final TrafficProtocolClient INSTANCE = new TrafficProtocolClient();
	/**
	 * Command names select the server operation; every call sends its command with the same
	 * argument 22.
	 */
	private static final String COMMAND_ADD_ROUTE_V02 = "CMD_ADD_ROUTE_V02";
	private static final String COMMAND_DEL_ROUTE = "CMD_DEL_ROUTE";
	private static final String COMMAND_GET_ROUTE_LIST_V02 = "CMD_GET_ROUTE_LIST_V02";
	private static final String COMMAND_MOD_ROUTE = "CMD_MOD_ROUTE";
}
