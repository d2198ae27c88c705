/*
 * Checked exception carrying only a message, for a failed request creation.
 */
package com.tencent.halley.scheduler.accessext.http.exception;

/**
 * 创建请求失败exception
 * 
 */
public class AccessRequestCreateException extends Exception{

	public AccessRequestCreateException(String str) {
		super(str);
	}
	
}
