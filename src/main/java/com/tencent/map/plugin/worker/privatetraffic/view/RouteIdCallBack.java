package com.tencent.map.plugin.worker.privatetraffic.view;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

/**
 * Deletes the item's route by id once the delete alert is confirmed (the result code matches).
 */
class RouteIdCallBack implements PluginWorkerCallBack {
    final PrivateTrafficListItem item;

    RouteIdCallBack(PrivateTrafficListItem item) {
        this.item = item;
    }

    public void onResult(PluginWorkerOutPara para) {
        if (android.R.attr.label == para.iRet) {
            this.item.controller.deleteRoute(this.item.callback, this.item.routeInfo.getStrRouteId());
        }

    }

    public void onProcessing(float progress, boolean finished) {
    }

    public void onException(Exception e) {
    }
}
