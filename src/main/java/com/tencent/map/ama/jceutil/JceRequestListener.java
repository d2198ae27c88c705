package com.tencent.map.ama.jceutil;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.Header;

/**
 * Receives the reply of JceRequestManager.doAsyncSendJce on the main thread: the task, the result code (0 ok), the
 * reply header and the reply struct passed to the send.
 */
public interface JceRequestListener {
    void onResult(JceRequestTask task, int iRet, Header header, JceStruct result);
}
