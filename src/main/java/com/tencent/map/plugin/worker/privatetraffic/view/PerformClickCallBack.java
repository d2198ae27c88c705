/*
 * Worker callback that the push-time listener hands to its time-error alert; on any result it
 * performs a click on the item's notify text, and it ignores progress and exceptions.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class PerformClickCallBack implements PluginWorkerCallBack {
    final PushTimeSelectedListener listener;

    PerformClickCallBack(PushTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void onResult(PluginWorkerOutPara para) {
        this.listener.item.notifyText.performClick();
    }

    public void onProcessing(float progress, boolean finished) {
    }

    public void onException(Exception e) {
    }
}
