/*
 * Exposes -2 as the constant value, one of four return codes.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol.cnst;

/**
 * // 返回值错误码
 */
public interface RST_KEY_NOALLOW
{
    static public final int value = -2;
}
