/*
 * Stand-in for the outside network library's "no network" failure (com.tencent.net.NetUnavailableException).
 */
package com.tencent.net;

public class NetUnavailableException extends Exception {
    public NetUnavailableException() {
        super("network unavailable");
    }
}
