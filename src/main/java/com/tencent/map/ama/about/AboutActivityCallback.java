/*
 * Plugin worker callback that holds the about activity and, on a result, posts an AboutRefreshTask
 * to that activity's UI thread; the result contents are not read, and progress and exceptions are
 * ignored.
 */
package com.tencent.map.ama.about;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class AboutActivityCallback implements PluginWorkerCallBack {
    final AboutActivity activity;

    AboutActivityCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PluginWorkerOutPara para) {
        activity.runOnUiThread(new AboutRefreshTask(this));
    }

    @Override
    public void onProcessing(float processingPercent, boolean sucessFlag) {
        // ignore
    }

    @Override
    public void onException(Exception ex) {
        // ignore
    }

}
