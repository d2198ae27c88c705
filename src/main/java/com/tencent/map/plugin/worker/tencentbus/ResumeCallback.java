/*
 * Plugin worker callback that ends the bus session when the result code equals
 * android.R.attr.label. A driver session (QQ type 3) is first closed on the server, and
 * LineResultHandler finishes the teardown when the reply arrives; other types stop the loop and
 * return to the map at once.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class ResumeCallback implements PluginWorkerCallBack {

    final BusShowView state;

    ResumeCallback(BusShowView state) {
        this.state = state;
    }

    @Override
    public void onResult(PluginWorkerOutPara result) {
        if (android.R.attr.label == result.iRet) {
            // QQ type 3: bus driver
            if (PluginUtil.getSavedQQType() == 3) {
                // running stays true until onDriverEndRsp succeeds, so polling goes on while the
                // end request is pending.
                state.getStateManager().requestDriverEnd(state.responseListener);
                state.getStateManager().showProgress();
                state.count = 0;
            } else {
                // Unlike the driver path, count is not reset here.
                state.running = false;
                BusShowView.refreshThread = null;
                state.getStateManager().back2Map();
            }
        }
    }

    @Override
    public void onProcessing(float percent, boolean isStopEnable) {
    }

    @Override
    public void onException(Exception ex) {
    }

}
