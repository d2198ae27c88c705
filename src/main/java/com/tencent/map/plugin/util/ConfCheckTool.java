/*
 * Asks the map server which named configurations have changed and returns their new data. The
 * synchronous path uses JceRequestManager.doSyncSendJce and reads the response right after. The
 * asynchronous path posts through a NetUser and reports to an Observer. Both pair the reply's
 * ConfInfoRsp entries with the request's ConfInfoReq items by position. They accept an entry only
 * when iRet is 0 and iUpdated is 1, inflating the bytes when iZipped is 1.
 */
package com.tencent.map.plugin.util;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.MapConfProtocol.CSConfCheckReq;
import com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoReq;
import com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoRsp;
import com.tencent.map.ama.protocol.MapConfProtocol.SCConfCheckRsp;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.common.Observer;
import com.tencent.map.common.net.NetUser;
import com.tencent.map.plugin.comm.PluginUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfCheckTool {

	public static final int CODE_RESULT_NET_ERR		= 1;
	public static final int CODE_RESULT_SYSTEM_ERR	= 2;
	public static final int CODE_RESULT_OK 			= 3;
	public static final int CODE_RESULT_NO_UPDATE	= 4;
	public static final int CODE_RESULT_PARA_ERR    = 5;
	
	
	public final static String STR_JCE_SERVER_TEST = PluginUtil.getMapServerHostTest();
	public final static String STR_JCE_SERVER = PluginUtil.getMapServerHost();
		

	public final static String MAP_JCE_DEBUG_HOST = Settings.getInstance()
			.getString("MAP_JCE_HOST");

	private final static String STR_JCE_CHARSET_UTF8 = "UTF-8";
	/**
	 * This is evaluated once at class load. The test host is used only when the MAP_JCE_HOST
	 * setting equals "test"; otherwise the production host is used, followed by PluginUtil's port.
	 */
	public final static String STR_JCE_SERVCER_URL = "http://"
			+ (StringUtil.isEmpty(MAP_JCE_DEBUG_HOST) == false && MAP_JCE_DEBUG_HOST.equals("test") ? STR_JCE_SERVER_TEST
					: STR_JCE_SERVER)
					+ ":"
					+ PluginUtil.getMapServerPort()
					+ "/";
	
	
	public ConfCheckTool(){
		
	}
	

	/**
	 * 同步方式请求
	 */
	public ArrayList syncCheckConf(ArrayList confInfos) {

		ArrayList result = new ArrayList();

		// Null or empty input returns an empty list without a request.
		if (confInfos == null || confInfos.size() <= 0) {
			
			return result;
		}

		CSConfCheckReq req = new CSConfCheckReq(confInfos);
		SCConfCheckRsp rsp = new SCConfCheckRsp();

		JceRequestManager.doSyncSendJce(
				"CMD_ConfCheck", 8, req,
				rsp);

		ArrayList rspInfos = rsp.getVConfInfos();
		if (rspInfos != null) {
			// Reply entry i is paired with request item i, so the reply must keep request order
			// and have no more entries than the request.
			ArrayList key2Values = getKey2Value(confInfos);
			int size = rspInfos.size();
			ConfInfoRsp infoRsp = null;
			StringKey2Value key2Value = null;

			for (int i = 0; i < size; i++) {
				infoRsp = (ConfInfoRsp) rspInfos.get(i);
				key2Value = (StringKey2Value) key2Values.get(i);

				if (infoRsp.iRet == 0 && infoRsp.iUpdated == 1) {

					byte[] data = infoRsp.vConfData;

					if (infoRsp.iZipped == 1) {
						data = ZipUtil.inflate(infoRsp.vConfData);
					}
					key2Value.setValue(data);
					// Only updated entries are returned; unchanged ones are left out rather than
					// reported with null data.
					result.add(key2Value);
				}

			}

		}

		return result;

	}

	/**
	 * 异步方式请求
	 */
	public void asyncCheckConf(ArrayList confInfos, Observer observer) {

		// With no observer the call just returns. An empty confInfos list is not rejected here and
		// is still sent.
		if (observer == null || confInfos == null) {
			if (observer != null) {
				observer.onResult(CODE_RESULT_PARA_ERR, null);
			}
			return;
		}

		List key2Values = getKey2Value(confInfos);
		ResultCallback callback = new ResultCallback(key2Values, observer);
		CSConfCheckReq req = new CSConfCheckReq(confInfos);

		byte[] buff = null;
		
		buff = encodePackage(req).toByteArray(STR_JCE_CHARSET_UTF8);
		callback.sendPostRequest(STR_JCE_SERVCER_URL, "", buff, false, false);

	}
	
	
	/**
	 * Pairs a configuration name (the request's sName) with its bytes; value stays null until an
	 * updated reply entry fills it.
	 */
	public class StringKey2Value{
		public String key=null;
		public byte[] value=null;
		
		public StringKey2Value(String key,byte[] value){
			this.key=key;
			this.value=value;
		}
		
		public String getKey()
		{
			return key;
		}
		
		public void setKey(String key)
		{
			this.key=key;
		}
		
		public byte[] getValue()
		{
			return value;
		}
		
		public void setValue(byte[] value)
		{
			this.value=value;
		}
	}

	private class ResultCallback extends NetUser {

		private Observer observer = null;
		private List keyValues = null;

		public ResultCallback(List keyValues, Observer observer) {
			this.keyValues = keyValues;
			this.observer = observer;
		}

		//asyn
		public void onResult(int resultCode, Object resultInfo) {

			NetResultData netResultData = (NetResultData) resultInfo;
			// A nonzero resultCode or missing data yields a single NET_ERR callback.
			if (resultCode == 0 && netResultData != null) {

				try {

					// 检测返回结果是否是正确的，错误抛出异常
					com.tencent.map.ama.protocol.sosomap.Package pkg = ConfCheckTool.this.getPackage(netResultData.data);

					// 解析结果
					SCConfCheckRsp rsp = new SCConfCheckRsp();

					JceInputStream inputStream = new JceInputStream(
							pkg.getBusiBuff());
					inputStream.setServerEncoding(STR_JCE_CHARSET_UTF8);
					rsp.readFrom(inputStream);

					StringKey2Value key2Value;

					ArrayList rspInfos = rsp.getVConfInfos();
					if (rspInfos != null) {
						int i = 0;
						for (Iterator itor = rspInfos.iterator(); itor
								.hasNext(); i++) {

							ConfInfoRsp infoRsp = (ConfInfoRsp) itor.next();
							key2Value = (StringKey2Value) keyValues.get(i);

							if (infoRsp.iRet == 0
									&& infoRsp.iUpdated == 1) {
								
								byte[] data = infoRsp.vConfData;
								
								if (infoRsp.iZipped == 1) {
									data = ZipUtil.inflate(infoRsp.vConfData);
								}
								key2Value.setValue(data);
								// Each entry is reported separately: OK with the filled
								// StringKey2Value, otherwise NO_UPDATE with the same object and
								// its null value.
								observer.onResult(CODE_RESULT_OK, key2Value);
							} else {
								observer.onResult(CODE_RESULT_NO_UPDATE,
										key2Value);
							}

						}
					}

				} catch (Exception ex) {
					// Any failure ends the loop, including a server error code raised by
					// getPackage. Callbacks already made for earlier entries stand, and this one
					// carries the exception text.
					observer.onResult(CODE_RESULT_SYSTEM_ERR, ex.toString());
					
				}

			} else {
				observer.onResult(CODE_RESULT_NET_ERR, null);
			}
		}
	}

	
	
	/**
	 * Builds one StringKey2Value per ConfInfoReq in the same order, which lets reply entries be
	 * matched by index.
	 */
	private ArrayList getKey2Value(List confInfos) {
		ArrayList result = new ArrayList(confInfos.size());
		StringKey2Value key2Value = null;

		for(Iterator itor=confInfos.iterator(); itor.hasNext(); ){
			ConfInfoReq infoReq = (ConfInfoReq) itor.next();
			key2Value = new StringKey2Value(infoReq.sName, null);
			result.add(key2Value);
		}
		return result;
	}


	private com.tencent.map.ama.protocol.sosomap.Package encodePackage(
			JceStruct req) {

		// The envelope uses command 8 with sub-command CMD_ConfCheck, the same pair the
		// synchronous call sends. It also carries sequence 0, encode type 0, app id and uin "0",
		// and a Header stamped with the current time.
		com.tencent.map.ama.protocol.sosomap.Package pReq = new com.tencent.map.ama.protocol.sosomap.Package();

		pReq.shVer = 0;
		pReq.setECmd(8);
		pReq.setStrSubCmd("CMD_ConfCheck");
		pReq.iSeqNo = 0;
		pReq.setCEncodeType((byte) 0);
		pReq.sAppId = "0";
		pReq.uin = "0";
		Header head = new Header();
		head.setLCurrTime(System.currentTimeMillis());
		pReq.setHead(head.toByteArray());

		pReq.busiBuff = req.toByteArray(STR_JCE_CHARSET_UTF8);
		return pReq;
	}

	/**
	 * Decodes the envelope, then decodes its head bytes as a separate Header. If the error code is
	 * nonzero it throws with the server's description, so callers only receive packages whose
	 * header reports success.
	 */
	private com.tencent.map.ama.protocol.sosomap.Package getPackage(
			byte[] packageData) throws Exception {

		com.tencent.map.ama.protocol.sosomap.Package pkg = new com.tencent.map.ama.protocol.sosomap.Package();

		// 解析result包
		JceInputStream inputStream = new JceInputStream(packageData);
		inputStream.setServerEncoding(STR_JCE_CHARSET_UTF8);
		pkg.readFrom(inputStream);

		// 解析result包中的Header
		Header header = null;
		byte[] headByte = pkg.head;

		inputStream = new JceInputStream(headByte);
		header = new Header();
		header.readFrom(inputStream);

		// 检查返回码
		if (header.getStResult().getIErrCode() != 0) {
			throw new Exception(header.getStResult().getStrErrDesc());
		}

		return pkg;
	}
	
}
