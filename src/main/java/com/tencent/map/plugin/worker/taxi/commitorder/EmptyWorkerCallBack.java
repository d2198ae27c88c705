/*
 * A callback whose three methods do nothing, passed to an alert so that its progress, result and
 * errors are all ignored.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class EmptyWorkerCallBack implements PluginWorkerCallBack {
    final SubmitOrderTask task;

    EmptyWorkerCallBack(SubmitOrderTask submitOrderTask) {
        this.task = submitOrderTask;
    }

    @Override
    public void onProcessing(float percent, boolean isCompleted) {
    }

    @Override
    public void onResult(PluginWorkerOutPara result) {
    }

    @Override
    public void onException(Exception e) {
    }
}
