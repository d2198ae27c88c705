/*
 * Worker callback tied to the list page that ignores every result, progress update and exception
 * it receives.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class NoOpWorkerCallBack implements PluginWorkerCallBack {
    final PrivateTrafficListPage owner;

    NoOpWorkerCallBack(PrivateTrafficListPage owner) {
        this.owner = owner;
    }

    /**
     * Returns without reading para, so any outcome of the work is discarded.
     */
    public void onResult(PluginWorkerOutPara para) {
    }

    public void onProcessing(float progress, boolean finished) {
    }

    public void onException(Exception e) {
    }
}
