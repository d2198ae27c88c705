/*
 * Callback contract for bus server replies, with one method for each response type; each method
 * gets an int and the parsed response object. BusResponseHandler and LineResultHandler implement
 * it, and the state manager's request methods are passed an instance so the matching method can
 * receive the reply.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverEndRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverMatchLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverUploadPosRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetPosByLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCSearchLineRsp;

public interface BusResponseListener
{
    public void onSearchLineRsp(int ret, SCSearchLineRsp rsp);

    public void onGetPosByLineRsp(int ret, SCGetPosByLineRsp rsp);

    public void onDefaultLineRsp(int ret, SCDriverDefaultLineRsp rsp);

    public void onDriverEndRsp(int ret, SCDriverEndRsp rsp);

    public void onDriverMatchLineRsp(int ret, SCDriverMatchLineRsp rsp);

    public void onDriverUploadPosRsp(int ret, SCDriverUploadPosRsp rsp);
}
