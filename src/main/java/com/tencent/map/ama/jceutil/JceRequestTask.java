package com.tencent.map.ama.jceutil;

/**
 * One asynchronous JCE request; iInvokeId tells the replies of several pending requests apart.
 */
public class JceRequestTask {
    public final int iInvokeId;

    JceRequestTask(int invokeId) {
        this.iInvokeId = invokeId;
    }
}
