/*
 * Static facade over the halley classes. init passes the app identifiers to HalleyManager and
 * registers the caller's domain names on the AccessScheduler it returns. The other methods forward
 * IP lookups, resource-scheduled URL lists, the file-log switch and HTTP-client access to the
 * objects that hold them. The lookup methods return null instead of throwing when the object they
 * forward to is null. getAccessIPListByDomainname is an instance method, unlike the rest.
 */
package com.tencent.halley.scheduler;

import android.content.Context;

import com.tencent.beaconnet.AccessIp;
import com.tencent.beaconnet.FileLogger;
import com.tencent.beaconnet.HalleyException;
import com.tencent.beaconnet.HalleyManager;
import com.tencent.beaconnet.ResourceSchedulerManager;
import com.tencent.halley.scheduler.accessext.http.HttpAccessClient;
import com.tencent.halley.scheduler.accessext.http.HttpAccessClientFactory;

import java.util.List;

/**
 * halley proxy。
 * 
 */

public class HalleyAgent {

	/**
	 * init halley。
	 * 
	 * @param domainnameList 网络请求使用的domainname
	 * @throws HalleyException
	 */
	public static void init(Context context, String appid, String channelId, String uuid, List<String> domainnameList) throws HalleyException {
		AccessScheduler am = HalleyManager.a(context, appid, channelId, uuid);
		
		// A null scheduler skips registration silently, so init returns normally with no domain
		// names registered.
		if (am != null) {
			am.registerDomainname(domainnameList);
		}
	}



	/**
	 * get ip.
	 * 
	 * @param domainname 请求的domainname
	 */
	public List<AccessIp> getAccessIPListByDomainname(String domainname) {
		if (HalleyManager.a() != null) return HalleyManager.a().getAccessIPListByDomainname(domainname);
		return null;
	}


	/**
	 * get access scheduler.
	 */
	public static AccessScheduler getAccessScheduler() {
		return HalleyManager.a();
	}
	
	
	/**
	 * 获取资源调度后的url列表，不指定资源大小。
	 * 
	 */
	public static List<String> getResourceSchedulerUrls(String url, int timeOut) {
		// Passes -1 as resSize, meaning no resource size is given.
		return getResourceSchedulerUrls(url, timeOut, -1);
	}
	
	
	@SuppressWarnings("javadoc")
	public static List<String> getResourceSchedulerUrls(String url, int timeOut, long resSize) {
		if (ResourceSchedulerManager.a() != null) return ResourceSchedulerManager.a().getResourceSchedulerUrls(url, timeOut, resSize);
		else return null;
	}
	
	
	@SuppressWarnings("javadoc")
	public static void setFileLog(boolean logcatOn) {
		FileLogger.a(logcatOn);
	}
	

	@SuppressWarnings("javadoc")
	public static HttpAccessClient getHttpAccessClient() {
		return HttpAccessClientFactory.getHttpAccessClient();
	}
	

}
