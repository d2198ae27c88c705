package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

/**
 * History is deleted only when the result code equals android.R.attr.label. Other results,
 * progress and exceptions are ignored.
 */
class OwnerResultCallback implements PluginWorkerCallBack {
    final PersonalInfoView owner;

    OwnerResultCallback(PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PluginWorkerOutPara aOutPara) {
        if (android.R.attr.label == aOutPara.iRet) {
            owner.queryHistoryAsync();
        }
    }

    @Override
    public void onProcessing(float aProcess, boolean aInterrupt) {
    }

    @Override
    public void onException(Exception aException) {
    }
}
