/*
 * Plugin worker callback that, when the result code equals android.R.attr.label, stops
 * BusShowView's refresh loop, clears the shared refresh thread and counter, and switches to state
 * view 1 without recording the current one.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class ExitCallback implements PluginWorkerCallBack {

    final BusShowView state;

    ExitCallback(BusShowView state) {
        this.state = state;
    }

    @Override
    public void onResult(PluginWorkerOutPara result) {
        if (android.R.attr.label == result.iRet) {
            state.running = false;
            // refreshThread is static, so clearing it is seen by every BusShowView.
            BusShowView.refreshThread = null;
            state.count = 0;
            state.getStateManager().changeStateViewWithoutRecordCurrent(1, null);
        }
    }

    @Override
    public void onProcessing(float percent, boolean isStopEnable) {
    }

    @Override
    public void onException(Exception ex) {
    }

}
