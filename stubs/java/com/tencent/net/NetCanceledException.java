/*
 * Stand-in for the outside network library's "request cancelled" failure (com.tencent.net.NetCanceledException).
 */
package com.tencent.net;

public class NetCanceledException extends Exception {
    public NetCanceledException() {
        super("request canceled");
    }
}
