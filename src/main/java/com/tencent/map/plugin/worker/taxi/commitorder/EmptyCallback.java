/*
 * No-op PluginWorkerCallBack that SubmitOrderTask3 passes to showAlert for error code 103. All
 * three callbacks ignore their arguments, so nothing the alert reports through it has any effect
 * here.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class EmptyCallback implements PluginWorkerCallBack {

    final SubmitOrderTask3 parent;
    
    EmptyCallback(SubmitOrderTask3 parent) {
        this.parent = parent;
    }
    
    @Override
    public void onException(Exception exception) {
    }

    @Override
    public void onProcessing(float progress, boolean finished) {
    }

    @Override
    public void onResult(PluginWorkerOutPara outPara) {
    }
    
}
