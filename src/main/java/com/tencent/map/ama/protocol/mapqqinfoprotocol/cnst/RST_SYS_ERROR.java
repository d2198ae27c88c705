/*
 * Exposes -3 as the constant value, one of four return codes.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol.cnst;

/**
 * // 返回值错误码
 */
public interface RST_SYS_ERROR
{
    static public final int value = -3;
}
