package com.tencent.map.ama.jceutil;

/**
 * Told when a JCE request starts and ends: the command, the request struct's name, the result code (0 while starting)
 * and the module (the package's eCmd).
 */
public interface JceRequestNetListener {
    void onJceRequestBegin(String cmd, String jceName, int errorCode, String module);

    void onJceRequestEnd(String cmd, String jceName, int errorCode, String module);
}
