package com.tencent.map.ama.tencentbus.loader;

import com.tencent.map.ama.street.request.RequestQueue;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;

import java.io.InputStream;

/**
 * Fetches bus data through one shared RequestQueue and hands the raw bytes to an observer.
 */
public class TencentBusLoader {
	/**
	 * Request types; the URL alone decides what is fetched, and the type is only carried into
	 * TencentBusException.
	 */
	public static final int TYPE_GET_CITY= 0;
	public static final int TYPE_GET_BUSLINE=1;
	public static final int TYPE_GET_BUSLOC=2;
	
	private static TencentBusLoader instance;
	private RequestQueue netLoader;
	private TencentBusLoader(){
		netLoader = new RequestQueue();
	}
	/**
	 * get the shared loader instance
	 */
	public static TencentBusLoader getInstance(){
		if(instance == null)
			instance = new TencentBusLoader();
		return instance;
	}
	
	/**
	 * fetch bus info from the server
	 * @param type the request type, i.e TYPE_GET_CITY; reported in TencentBusException when the data can't be handled
	 * @param url
	 * @param observer receives the downloaded data and errors
	 */
	public void getBusInfoFromNet(final int type,final String url,final ITencentBusLoaderObserver observer){
		netLoader.fetch(url, new RequestQueue.Callback() {			
			@Override
			public void onInputStream(int code, InputStream inputStream) {
				// The whole response is read into memory before the observer sees it.
				byte[] data = FileOperateUtil.readFull(inputStream);
				// When the observer rejects the bytes, the failure goes through the same
				// onException path as a network error, tagged with the request type.
				if(!observer.onData(data)){
					LogUtil.logStreet("解析班车数据失败");
					onException(url, new TencentBusException(type));
				}
			}
			@Override
			public void onException(String url, Exception e) {
				observer.onException(e);
			}
		});		
	}
	
	
	
	/**
	 * Non-static inner class, so each instance holds a reference to the loader; the type is one of
	 * the TYPE_ constants.
	 */
	public class TencentBusException extends Exception{
		private int exceptionType;
		public TencentBusException(int type){
			exceptionType = type;
		}
		
		public int getExceptionType(){
			return exceptionType;
		}
	}
	
	
}
