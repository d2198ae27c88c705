/*
 * Mutable record of one access attempt, with public fields that callers fill in: the IP and URL
 * tried, jump details, timings, return code, response size and exception data. HttpAccessRequest
 * collects these records through addTriedAccessIPInfo. toString joins only part of the fields for
 * logging.
 */
package com.tencent.halley.scheduler.accessext.http;

import com.tencent.beaconnet.AccessIp;

/**
 * 一次请求访问的信息
 * 
 */
public class HttpRequestInfo {
	
	/**
	 * 访问的ip
	 */
	public AccessIp accessIp;
	
	
	/**
	 * 访问的url
	 */
	public String url;
	
	
	/**
	 * 如果是跳转场景，记录跳转的url
	 */
	public String jumpUrl = null;
	
	
	/**
	 * domain
	 */
	public String domain;
	
	
	/**
	 * 是否是jump返回
	 */
	public boolean isJump;
	
	
	/**
	 * 唯一标识。
	 */
	public String uniqueRequestKey;
	
	
	/**
	 * 建联耗时
	 */
	public int connectTime = 0;

	/**
	 * 等待耗时
	 */
	public int waitTime = 0;
	
	
	/**
	 * 读取耗时
	 */
	public int readTime = 0;
	
	
	/**
	 * 返回code
	 */
	public int retCode = 0;
	
	
	/**
	 * 耗时
	 */
	public int costTime = 0;
	
	
	/**
	 * 返回数据大小
	 */
	public long dataLength;
	

	/**
	 * exception名字
	 */
	public String exceptionName = "";
	
	
	/**
	 * exception时，记录的debug信息
	 */
	public String failInfo = "";
	
	
	/**
	 * 把主要属性拼装
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Each field is concatenated with + before it is appended, so a null accessIp or url
		// prints as "null" rather than throwing.
		sb.append("accessIp:" + accessIp).append(", url:" + url).append(", isJump:" + isJump).append(", retCode:" + retCode).append(", connectTime:" + connectTime)
			.append(", readTime:" + readTime).append(", exception:" + exceptionName);
		
		return sb.toString();
	}
	
}
