package com.tencent.halley.scheduler.accessext.http;

import com.tencent.beaconnet.AccessIp;

import java.util.List;
import java.util.Map;

/**
 * 
 * 通过调度访问的http请求。
 * 
 */
public interface HttpAccessRequest {

	
	/**
	 * 建联超时时间。
	 */
	int getConnectTimeout();

	
	/**
	 * 读取超时时间。
	 */
	int getReadTimeout();

	
	/**
	 * 请求数据。
	 * @return Post数据
	 */
	byte[] getPostData();

	
	/**
	 * 获取访问IP列表。
	 * @return 访问IP列表
	 */
	List<AccessIp> getAccessIPList();

	
	/**
	 * 获取Domain。
	 * @return Http请求的Domain
	 */
	String getDomain();

	
	/**
	 * 获取Resource。
	 * @return Http请求的Resource
	 */
	String getResource();

	
	/**
	 * get端口列表。
	 * @return Http请求的Port列表
	 */
	int[] getPorts();

	
	/**
	 * 获取Http请求中http头。
	 * @return Http请求中http头的Map
	 */
	Map<String, String> getHttpHeaders();

	
	/**
	 * 获取最大返回body大小。
	 * @return 最大返回body大小
	 */
	int getMaxResponseDataSize();

	
	/**
	 * 是否自动重定向。
	 * @return 是否自动重定向
	 */
	boolean getIsAutoRedirection();

	
	/**
	 * 是否将返回内容读取到缓存里。
	 * @return 是否将返回内容读取到缓存里
	 */
	boolean getIsReadToBuffer();
	
	
	/**
	 * 是否是http get请求。
	 * @return 是否是http get请求
	 */
	boolean isHttpGet();
	
	
	/**
	 * 设置建联超时时间。
	 * @param connectTimeout 建联超时时间
	 */
	void setConnectTimeout(int connectTimeout);

	/**
	 * 设置读取超时时间。
	 * @param readTimeout 读取超时时间
	 */
	void setReadTimeout(int readTimeout);

	/**
	 * 设置请求body。
	 * @param body 请求body
	 */
	void setPostData(byte[] body);

	/**
	 * 设置访问IP列表。
	 * @param sourceAccessIPList 自定义的IP列表
	 */
	void setAccessIPList(List<AccessIp> sourceAccessIPList);

	/**
	 * 设置Resource。
	 * @param path Http请求的Resource
	 */
	void setResource(String path);
	
	
	/**
	 * 添加http头。
	 * 
	 * @param key http请求中key的name
	 * @param value http请求中key的value
	 */
	void addHttpHeader(String key, String value);

	
	/**
	 * 设置多个HttpHeader,
	 * @param httpHeaders http头的Map
	 */
	void addHttpHeaders(Map<String, String> httpHeaders);

	
	/**
	 * 设置最大返回body大小。
	 * @param maxResponseDataSize 最大返回body大小
	 */
	void setMaxResponseDataSize(int maxResponseDataSize);

	
	/**
	 * 设置是否重定向。
	 * @param isAutoRedirection 是否重定向
	 */
	void setIsAutoRedirection(boolean isAutoRedirection);

	/**
	 * 设置是否将返回内容读取到缓存。
	 * @param isReadToBuffer 是否将返回内容读取到缓存
	 */
	void setIsReadToBuffer(boolean isReadToBuffer);

	
	/**
	 * 设置http方法，如果是get，传true。
	 * @param flag 是否是http get请求
	 */
	void setHttpGet(boolean flag);
	
	
	/**
	 * 获取请求唯一key。
	 * @return 请求唯一key
	 */
	String getRequestUniqueKey();

	
	
	/*
	 * 是否已取消请求。
	 */
	boolean isCancel();
	
	
	
	/*
	 * set 是否上报。
	 */
	void setReport(boolean flag);
	
	
	/*
	 * 获取是否上报。
	 */
	boolean isDoReport();
	
	
	
	/*
	 * 取消请求。
	 */
	void cancel();
	
	
	/**
	 * 请求的最大retry次数。
	 * @return 最大retry次数
	 */
	int getMaxRetryTimes();

	
	/**
	 * 设置最大retry次数。
	 */
	void setMaxRetryTimes(int retry);
	
	

	
	
	/**
	 * 获取已经请求过的ip。
	 * @return 已经请求过的ip
	 */
	List<HttpRequestInfo> getTriedAccessIPInfo();
	
	
	/**
	 * 添加已经请求过的ip和结果。
	 * @param requestInfo 已请求过的ip的请求信息
	 */
	void addTriedAccessIPInfo(HttpRequestInfo requestInfo);

}
