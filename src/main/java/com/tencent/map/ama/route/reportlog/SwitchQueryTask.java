/*
 * Asks the server for both reporting switches in the background and applies the answer to
 * RouteLogReporter and Settings. Only a decoded response with result 0 and error number 0 counts
 * as success; that path clears querying, stamps lastQueryTime and reports 0 from doInBackground.
 * Any other outcome, including an exception, leaves querying set, and onPostExecute turns that
 * into a reset and result 2.
 */
package com.tencent.map.ama.route.reportlog;

import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.common.CSQuerySwitchStatusV02Req;
import com.tencent.map.ama.protocol.common.SCQuerySwitchStatusV02Rsp;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.task.AsyncTaskBase;

class SwitchQueryTask extends AsyncTaskBase<Void, Void, Void> {

    final CSQuerySwitchStatusV02Req request;
    final RouteLogReporter.SwitchCallback callback;
    final RouteLogReporter reporter;

    SwitchQueryTask(RouteLogReporter reporter, CSQuerySwitchStatusV02Req request,
            RouteLogReporter.SwitchCallback callback) {
        this.reporter = reporter;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        com.tencent.map.ama.protocol.sosomap.Package pkg = JceRequestManager
                .encodePackage(
                        20,
                        "CMD_QUERY_SWITCH_STATUS_V02",
                        request);
        try {
            byte[] bodyBuffer = pkg.toByteArray("UTF-8");
            byte[] rspData = NetUtil.doPost(ServiceProtocol.NAV_JCE_HOST,
                    "QQ Map Mobile", bodyBuffer,
                    3).data;
            // An empty or null reply skips decoding and so ends as a failure in onPostExecute.
            if (rspData != null && rspData.length != 0) {
                pkg = JceRequestManager.getPackage(rspData, "UTF-8");
                SCQuerySwitchStatusV02Rsp rsp = new SCQuerySwitchStatusV02Rsp();
                int result = JceRequestManager.readResponse(pkg, rsp,
                        "UTF-8");
                LogUtil.e(rsp.toString());
                if (result == 0 && rsp.nErrNo == 0) {

                    // The switch fields, their stored copies and the query state change together
                    // under the reporter's lock, so no reader sees a half-applied answer.
                    synchronized (reporter.lock) {
                        reporter.realtimeReportOpen = rsp.nRTimeSwith == 1;
                        Settings.getInstance().put("ROUTE_REALTIME_REPORT_IS_OPEN",
                                rsp.nRTimeSwith);
                        reporter.fileReportOpen = rsp.nFileSwitch == 1;
                        Settings.getInstance().put("ROUTE_FILE_REPORT_IS_OPEN",
                                rsp.nFileSwitch);
                        reporter.querying = false;
                        reporter.lastQueryTime = System.currentTimeMillis();
                    }
                    if (callback != null) {
                        callback.onSwitchResult(0); // 查询成功
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 执行结束时仍处于查询状态，说明没有拿到结果，需要重置查询状态
        if (reporter.querying) {
            reporter.querying = false;
            if (callback != null) {
                callback.onSwitchResult(2); // 查询结束，但没有结果
            }
        }
    }

}
