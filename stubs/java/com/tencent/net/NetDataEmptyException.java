/*
 * Stand-in for the outside network library's "empty response" failure (com.tencent.net.NetDataEmptyException).
 */
package com.tencent.net;

public class NetDataEmptyException extends RuntimeException {
    public NetDataEmptyException() {
        super("response data empty");
    }
}
