package com.tencent.map.app;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class PluginCallback implements PluginWorkerCallBack {
    final MapStateEmpty emptyState;

    PluginCallback(MapStateEmpty mapStateEmpty) {
        this.emptyState = mapStateEmpty;
    }

    @Override // com.tencent.map.plugin.comm.inf.PluginWorkerCallBack
    public void onException(Exception exc) {
    }

    @Override // com.tencent.map.plugin.comm.inf.PluginWorkerCallBack
    public void onProcessing(float f, boolean z) {
    }

    @Override // com.tencent.map.plugin.comm.inf.PluginWorkerCallBack
    public void onResult(PluginWorkerOutPara pluginWorkerOutPara) {
        this.emptyState.mMapActivity.runOnUiThread(new PluginResultRunnable(this));
    }
}
