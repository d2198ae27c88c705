/*
 * Reacts to a plugin worker result. When iRet equals android.R.attr.label, it requests templates
 * and weather that are still missing, passing the owner's sendCallback; any other value returns to
 * the map. Processing and exception events are ignored.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class WorkerCallback implements PluginWorkerCallBack {
    final PostOfficeSendState owner;

    WorkerCallback(PostOfficeSendState postOfficeSendState) {
        this.owner = postOfficeSendState;
    }

    @Override
    public void onResult(PluginWorkerOutPara pluginWorkerOutPara) {
        if (android.R.attr.label == pluginWorkerOutPara.iRet) {
            // Each load runs only when its data is still null, so a result after both have loaded
            // requests nothing.
            if (this.owner.templateIdMap == null) {
                this.owner.getStateManager().loadTemplates(this.owner.sendCallback);
            }
            if (this.owner.currentWeather == null) {
                this.owner.getStateManager().loadWeather(this.owner.sendCallback);
                return;
            }
            return;
        }
        this.owner.getStateManager().back2Map();
    }

    @Override
    public void onProcessing(float progress, boolean pctMode) {
    }

    @Override
    public void onException(Exception exception) {
    }
}
