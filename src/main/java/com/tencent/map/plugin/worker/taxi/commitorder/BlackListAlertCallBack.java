/*
 * Alert callback for the blacklist alert that SubmitVoiceOrderTask shows on error 103. All three
 * handlers are empty, so any result, progress or exception from that alert is ignored.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class BlackListAlertCallBack implements PluginWorkerCallBack {
    final SubmitVoiceOrderTask task;

    BlackListAlertCallBack(SubmitVoiceOrderTask task) {
        this.task = task;
    }

    @Override
    public void onResult(PluginWorkerOutPara result) {

    }

    @Override
    public void onProcessing(float progress, boolean pctMode) {

    }

    @Override
    public void onException(Exception e) {

    }
}
