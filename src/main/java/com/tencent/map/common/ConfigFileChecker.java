/*
 * Checks with a config server whether a named config file has a newer version, and reports the
 * result to an Observer. requestConfig creates a ConfigRequest. Its send method either answers at
 * once with the local version or posts a JCE-encoded Package built by buildRequestPackage.
 * parseObject turns the reply into a NetResult through parseResponse and decodePackage, and
 * onResult reports the matching entry. The time of the last successful reply is kept in Settings
 * and shared by all requests; it decides whether the network may be skipped.
 */
package com.tencent.map.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.protocol.MapConfProtocol.CSConfCheckReq;
import com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoReq;
import com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoRsp;
import com.tencent.map.ama.protocol.MapConfProtocol.SCConfCheckRsp;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.common.net.NetUser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ClassName: ConfigFileChecker
 * Fuction: 用于检测配置文件是否更新的检测机制
 */
public class ConfigFileChecker {
	/**
	 * Seven days in milliseconds: 1000 * 3600 * 24 * 7 = 604,800,000, which still fits in int
	 * arithmetic before it is widened to long.
	 */
	private static final long DEFAULT_INTERVAL = 1000 * 3600 * 24 * 7; //默认一星期检测一次
	private boolean expired = false;
	private static ConfigFileChecker instance;
	
	public static ConfigFileChecker getInstance() {
		if(instance == null) {
			instance = new ConfigFileChecker();
		}
		return instance;
	}
	
	private ConfigFileChecker() {
		//距上次请求成功已超过检测间隔，则需要重新请求
		long lastRequestTimestamp = Settings.getInstance().getLong("TYPE_CONFIG_FILE_REQUEST_SUCCESS_TIME");
		long thisTime = System.currentTimeMillis();
		long interval = thisTime - lastRequestTimestamp;
		boolean needRequest = interval >= DEFAULT_INTERVAL;
		// expired is first evaluated when the singleton is created; before each request it turns
		// true once the interval has passed, and then stays true for this process.
		expired = needRequest;
	}
	
	/**
	 * 距上次请求成功未超过检测间隔，且处在离线模式（非WiFi）的时候，不执行任何网络请求操作
	 * @return 
	 */
	private boolean shouldSkipNetwork() {
		if (!expired) expired = System.currentTimeMillis() - Settings.getInstance().getLong("TYPE_CONFIG_FILE_REQUEST_SUCCESS_TIME") >= DEFAULT_INTERVAL;
		return !expired && OfflineModeHelper.isOfflineModeNotWifi();
	}
	
	/**
	 * 请求指定配置文件的接口
	 * @param resName 资源名
	 * @param version 资源版本
	 * @param observer 资源获取的监听器
	 */
	public void requestConfig(String resName, int version, Observer observer) {
		ConfigRequest con=new ConfigRequest(resName, version, observer);
		con.send();
	}
	
	/**
	 * 请求地图配置文件的内部类
	 */
	private class ConfigRequest extends NetUser {
		private String configName;
		private int localVersion;
		private Observer observer;
		
		public ConfigRequest(String configName, int localVersion, Observer observer) {
			this.configName = configName;
			this.localVersion = localVersion;
			this.observer = observer;
		}

		public void send() {
			// An empty name ends the request with no callback at all, so the observer never hears
			// of it.
			if(StringUtil.isEmpty(configName)){
				return;
			}
			if (shouldSkipNetwork()){
				// The offline answer gives the observer code 0 with status FAILED and the caller's
				// own version, so callers must check status and not only the code.
				ConfigInfo info = new ConfigInfo();
				info.name = configName;
				info.version = localVersion;
				info.status = CONFIG_INFO_STATUS_FAILED;
				observer.onResult(0, info);
				return;
			}
			
	    	CSConfCheckReq req = new CSConfCheckReq(new ArrayList());
	    	// The request carries a single entry for this name and local version; onResult later
	    	// searches the reply list for that same name.
	    	ConfInfoReq info = new ConfInfoReq(configName, localVersion, 1);
	    	req.vConfInfos.add(info);
	    	
	    	byte [] data = buildRequestPackage(req).toByteArray("UTF-8");
	    	
	    	sendPostRequest(ServiceProtocol.CONFIG_FILE_SERVER_ADDR, "", data, false, false);
		}

		@Override
		public void onResult(int errCode, Object result) {
			if(errCode != 0) {
				observer.onResult(errCode, null);
			} else {
				//把当前请求成功的时间记录起来
				Settings.getInstance().put("TYPE_CONFIG_FILE_REQUEST_SUCCESS_TIME", System.currentTimeMillis());
				// The success time is already saved here, before the list is read, so even a reply
				// with no matching entry postpones the next forced check by a full interval.
				ArrayList<ConfInfoRsp> list = (ArrayList<ConfInfoRsp>) result;
				if(list != null) {
					Iterator iterator = list.iterator();
					ConfInfoRsp rsp;
					while(iterator.hasNext()) {
						rsp = (ConfInfoRsp) iterator.next();
						// Only the first entry with iRet 0 and the same name is used; any later
						// entries are ignored.
						if(rsp.iRet == 0 && configName.equals(rsp.sName)) { //Found
							ConfigInfo info = new ConfigInfo();
							info.name = rsp.sName;
							info.version = rsp.iVersion;
							// iUpdated 1 gives status UPDATED with the new bytes, inflated first
							// when iZipped is 1; any other value gives EQUAL and leaves data null.
							if(rsp.iUpdated == 1) { //需要更新
								info.status = CONFIG_INFO_STATUS_UPDATED;
								
								info.data  = rsp.vConfData;
								if(rsp.iZipped == 1) { //经过压缩，需要作解压缩处理
									info.data = ZipUtil.inflate(rsp.vConfData);
								}
							} else {
								info.status = CONFIG_INFO_STATUS_EQUAL;
							}
							observer.onResult(0, info);
							return;
						}
					}
					// Reached when no entry matched; it reports code 2 with null, the same as a
					// null list below.
					observer.onResult(2, null);
				} else {
					observer.onResult(2, null);
				}
			}
		}

		@Override
		public NetResult parseObject(boolean success, byte[] data, String nativeData) {
        	NetResult result = new NetResult();
            parseResponse(result, success, data, nativeData);
            return result;
		}
	}
	
	/**
	 * Maps the reply to resultType: 1 when the transport failed, 0 with the conf info list when
	 * decoding succeeds and rsp.iRet is 0, and 2 for a non-zero iRet or any decoding exception,
	 * including the header error thrown by decodePackage.
	 */
	private void parseResponse(NetUser.NetResult result, boolean success, byte[] data, String nativeData) {
		if(!success){
			result.resultType = 1;
		} else {
			try {
				Package pkg = decodePackage(data);
				SCConfCheckRsp rsp = new SCConfCheckRsp();
				
				JceInputStream is = new JceInputStream(pkg.getBusiBuff());
				is.setServerEncoding("UTF-8");
				rsp.readFrom(is);
				if (rsp.iRet == 0) {
					rsp.display(new StringBuilder(), 0);
					result.resultType = 0;
					result.data = rsp.getVConfInfos();
				} else {
					result.resultType = 2;
				}
			} catch (Exception e) {
				result.resultType = 2;
			}
		}
	}
	
	public class ConfigInfo {
		/**
		 * 文件名
		 */
		public String name;
		/**
		 * 文件在服务器上的新版本
		 */
		public int version;
		/**
		 * 新版本的实际二进制数据
		 */
		public byte[] data;
		/**
		 * 文件的更新状态
		 */
		public int status;
	}
	
	/**
	 * Wraps the encoded request body in a Package with a fixed command, sub-command
	 * "CMD_ConfCheck" and a header stamped with the current time.
	 */
	private Package buildRequestPackage(JceStruct req) {
		req.display(new StringBuilder(), 0);
		Package pkg = new Package();
        pkg.shVer = 0;
        pkg.setECmd(8);
        pkg.setStrSubCmd("CMD_ConfCheck");
        pkg.iSeqNo = 0;
        pkg.setCEncodeType((byte)0);
        pkg.sAppId = "0";
        pkg.uin = "0";
        Header header = new Header();
        header.setLCurrTime(System.currentTimeMillis());
        pkg.setHead(header.toByteArray());
        pkg.busiBuff = req.toByteArray("UTF-8");
		return pkg;
	}
	
	/**
	 * Decodes the outer Package, then its head as a Header. A non-zero error code there becomes an
	 * Exception carrying the server's description; otherwise the Package is returned so
	 * parseResponse can read its business buffer.
	 */
	private Package decodePackage(byte[] data) throws Exception {
		Package rsp = new Package();
		JceInputStream is = new JceInputStream(data);
		is.setServerEncoding("UTF-8");
		rsp.readFrom(is);

		byte[] csRspBuf = rsp.head;
		JceInputStream isCS = new JceInputStream(csRspBuf);
		Header header = new Header();
		header.readFrom(isCS);

		if (header.getStResult().getIErrCode() != 0) {
			throw new Exception(header.getStResult().getStrErrDesc());
		}
		return rsp;
	}
	
	/**
	 * Values for ConfigInfo.status: 0 means up to date, 1 means new data, and 2 is used only when
	 * the network was skipped.
	 */
	private static final int CONFIG_INFO_STATUS_EQUAL = 0;
	private static final int CONFIG_INFO_STATUS_UPDATED = 1;
	private static final int CONFIG_INFO_STATUS_FAILED = 2;
}
