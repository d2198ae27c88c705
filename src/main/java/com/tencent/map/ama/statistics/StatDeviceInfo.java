/*
 * Collects device, app and account values into one shared object and joins them into a single
 * pipe-separated line for statistics. init reads DeviceInfo, the telephony service,
 * AccountJceManager and Build into the fields. toStatString only formats those fields, so it must
 * run after init, or each unset field is written as "null".
 */
package com.tencent.map.ama.statistics;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.jceutil.AccountJceManager;

public class StatDeviceInfo {

	/**
	 * init fills this shared object in place, so every later toStatString call shows the values
	 * from the most recent init.
	 */
	public static StatDeviceInfo INSTANCE = new StatDeviceInfo();

	private String protocolVersion = null; // 协议版本号(软件版本号)

	private String imei = null; // imei

	private String imsi = null;

	private String deviceId = null;

	private String serialNumber = null; // sn

	private String phoneNumber = null;

	private String qq = null; // QQ号

	private String platform = null;

	private String model = null; // model

	private String osLevel = null;

	public void init() {
		// interface Info
		TelephonyManager telephonyManager = (TelephonyManager) MapApplication.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		protocolVersion = DeviceInfo.getAppVersionName();
		imsi = DeviceInfo.getChannel();
		imei = DeviceInfo.getDeviceId();
		deviceId = DeviceInfo.getImsi();
		serialNumber = DeviceInfo.getLocalIp();
		// getLine1Number may return null; it is then appended as "null".
		phoneNumber = telephonyManager.getLine1Number();
		qq = AccountJceManager.getInstance().getSavedQQ();
		platform = "Android";
		model = Build.MODEL;
		osLevel = Integer.toString(DeviceInfo.getAppVersionCode());
	}

	public String toStatString() {
		StringBuilder sb = new StringBuilder();
		// Twelve fields joined by "|": the eight stored values, a literal "N", the QIMEI read at
		// call time, the model, and protocolVersion joined to osLevel with a dot. For example,
		// "1.0" and version code 12 give "1.0.12".
		sb.append(protocolVersion).append("|").append(imei).append("|").append(imsi).append("|").append(deviceId).append("|")
				.append(serialNumber).append("|").append(phoneNumber).append("|").append(qq).append("|").append(platform).append("|")
				.append("N").append("|").append(DeviceInfo.getQimei()).append("|").append(model).append("|")
				.append(protocolVersion + "." + osLevel);
		return sb.toString();
	}

	public int getNetworkType() {
		return "N".equalsIgnoreCase("N") ? 0 : 1;
	}

}
