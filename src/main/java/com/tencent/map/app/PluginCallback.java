/*
 * Plugin-worker callback for the empty map state that ignores exceptions and progress. On a result
 * it hands a PluginResultRunnable to runOnUiThread.
 */
package com.tencent.map.app;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class PluginCallback implements PluginWorkerCallBack {
    final MapStateEmpty emptyState;

    PluginCallback(MapStateEmpty mapStateEmpty) {
        this.emptyState = mapStateEmpty;
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onProcessing(float progress, boolean pctMode) {
    }

    @Override
    public void onResult(PluginWorkerOutPara result) {
        // The result value is unused; runOnUiThread runs the task immediately on the UI thread, or
        // posts it there otherwise.
        this.emptyState.mMapActivity.runOnUiThread(new PluginResultRunnable(this));
    }
}
