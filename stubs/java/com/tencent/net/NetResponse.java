/*
 * Stand-in for the outside network library's response (com.tencent.net.NetResponse): the body and
 * its charset.
 */
package com.tencent.net;

public class NetResponse {
    public byte[] data;
    public String charset;
}
