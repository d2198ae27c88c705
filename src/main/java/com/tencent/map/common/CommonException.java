package com.tencent.map.common;

/**
 * ClassName: CommonException
 * Fuction: 公用的异常类
 */
public class CommonException extends Exception{
}
