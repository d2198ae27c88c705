/*
 * Sends one realtime log request as CMD_REPORT_REALTIME_LOG_V02 to ServiceProtocol.NAV_JCE_HOST in
 * the background and logs the decoded response. The outcome is not passed back to
 * RouteLogReporter. Network or decoding exceptions are printed and swallowed, so a failed report
 * is simply dropped.
 */
package com.tencent.map.ama.route.reportlog;

import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.common.CSReportRealTimeLogV02Req;
import com.tencent.map.ama.protocol.common.SCReportRealTimeLogV02Rsp;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.task.AsyncTaskBase;

class ReportLogTask extends AsyncTaskBase<Void, Void, Void> {

    final CSReportRealTimeLogV02Req request;
    final RouteLogReporter reporter;

    ReportLogTask(RouteLogReporter reporter, CSReportRealTimeLogV02Req request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    protected Void doInBackground(Void... params) {
        com.tencent.map.ama.protocol.sosomap.Package pkg = JceRequestManager
                .encodePackage(
                        20,
                        "CMD_REPORT_REALTIME_LOG_V02",
                        request);
        try {
            // The package is encoded as UTF-8 bytes and posted; a null or empty reply skips
            // decoding.
            byte[] bodyBuffer = pkg.toByteArray("UTF-8");
            byte[] rspData = NetUtil.doPost(ServiceProtocol.NAV_JCE_HOST,
                    "QQ Map Mobile", bodyBuffer,
                    3).data;
            if (rspData != null && rspData.length != 0) {
                pkg = JceRequestManager.getPackage(rspData, "UTF-8");
                SCReportRealTimeLogV02Rsp rsp = new SCReportRealTimeLogV02Rsp();
                int result = JceRequestManager.readResponse(pkg, rsp,
                        "UTF-8");
                // The response is logged whatever value readResponse returned.
                LogUtil.e(rsp.toString());
                if (result == 0 && rsp.nErrNo != 0) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
