/*
 * Plugin-worker callback for MeState: each result reruns refreshBadges on the UI thread through
 * MeRefreshTask, while progress and exception reports are ignored.
 */
package com.tencent.map.ama.me;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class MeCallback implements PluginWorkerCallBack {

    final MeState meState;

    MeCallback(MeState meState) {
        this.meState = meState;
    }

    @Override
    public void onResult(PluginWorkerOutPara inPara) {
        meState.mMapActivity.runOnUiThread(new MeRefreshTask(this));
    }

    @Override
    public void onProcessing(float progress, boolean isFinished) {
    }

    @Override
    public void onException(Exception exception) {
    }
}
