/*
 * Reads and writes the user's common addresses on the server through synchronous JCE requests
 * keyed by the device QIMEI and the user id. These requests run inside AsyncTask subclasses
 * started by fetchMobileSetting and setMobileSetting. Before a fetch, syncCommonAddr pushes the
 * locally stored addresses of types 1 and 2 when the COMMONADDR_NEED_SYNC flag is set. Setting
 * types pair with address types: 2 saves and 6 removes type 1, while 3 saves and 7 removes type 2,
 * the same codes CommonAddrStore.applyAddrList handles.
 */
package com.tencent.map.ama.account.data;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.userprotocol.AddrInfo;
import com.tencent.map.ama.protocol.userprotocol.CSGetMobileSettingReq;
import com.tencent.map.ama.protocol.userprotocol.CSSetMobileReq;
import com.tencent.map.ama.protocol.userprotocol.MobileInfo;
import com.tencent.map.ama.protocol.userprotocol.SCGetMobileSettingRsp;
import com.tencent.map.ama.protocol.userprotocol.SCSetMobileRsp;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.plugin.comm.PluginUtil;

import java.util.ArrayList;

public class MobileSettingManager {

    public interface MobileSettingListener {
        /** 设置常用地址通知 */
        void onSetResult(int errorNo, int type, MobileInfo realMobileInfo);

        /** 获取常用地址通知 */
        void onGetResult(int errorNo, MobileInfo mobileInfo);
    }

    private final static MobileSettingManager instance = new MobileSettingManager();

    public static MobileSettingManager getInstance() {
        return instance;
    }

    private MobileSettingManager() {
    }

    /**
     * Type 1 is sent first, and type 2 only if that succeeded. The flag is cleared only after both
     * return error 0, so any failure leaves it set for the next fetch and returns false. With no
     * pending flag nothing is sent and the result is true.
     */
    final boolean syncCommonAddr() {
        if (Settings.getInstance().getBoolean("COMMONADDR_NEED_SYNC")) {
            AddrInfo addrInfo = CommonAddrStore.getInstance().getAddrInfo(1);
            SCSetMobileRsp rsp;
            if (addrInfo != null) {
                rsp = getInstance().sendMobileSetting(2, addrInfo);
            } else {
                // With no local address, the remove code is sent with a null AddrInfo.
                rsp = getInstance().sendMobileSetting(6, addrInfo);
            }
            if (rsp != null && rsp.getIErrNo() == 0) {
                addrInfo = CommonAddrStore.getInstance().getAddrInfo(2);
                if (addrInfo != null) {
                    rsp = getInstance().sendMobileSetting(3, addrInfo);
                } else {
                    rsp = getInstance().sendMobileSetting(7, addrInfo);
                }
                if (rsp != null && rsp.getIErrNo() == 0) {
                    Settings.getInstance().put("COMMONADDR_NEED_SYNC", false);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public void fetchMobileSetting(MobileSettingListener listener) {
        new MobileSettingTask(MobileSettingManager.this, listener).execute();
    }

    public void setMobileSetting(int type, AddrInfo addrInfo, MobileSettingListener listener) {
       new MobileAddrSetTask(MobileSettingManager.this, type, addrInfo, listener).execute();
    }

    final SCGetMobileSettingRsp requestMobileSetting() {
        Account account = AccountJceManager.getInstance().getAccount();
        CSGetMobileSettingReq req = new CSGetMobileSettingReq();
        req.strImei = PluginUtil.getQIMEI();
        // Without a logged-in account the user id is sent empty.
        req.strUserId = account == null ? "" : account.userId;

        // common address
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(Integer.valueOf(1));
        list.add(Integer.valueOf(2));    
        req.vTypeList = list;
        SCGetMobileSettingRsp rsp = new SCGetMobileSettingRsp();
        // Preset to -1 so the result reads as an error unless the reply overwrites it.
        rsp.iErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_GET_MOBILE_SETTING", 12, req, rsp);
        return rsp;
    }

    /**
     * 修改常用地址
     */
    final SCSetMobileRsp sendMobileSetting(int type, AddrInfo addrInfo) {
        Account account = AccountJceManager.getInstance().getAccount();
        CSSetMobileReq req = new CSSetMobileReq();
        req.strImei = PluginUtil.getQIMEI();
        req.strUserId = account == null ? "" : account.userId;
        req.eSettingType = type;
        req.stAddr = addrInfo;

        SCSetMobileRsp rsp = new SCSetMobileRsp();
        rsp.iErrNo = -1;

        // The response is pre-filled with the requested type and a one-element list holding the
        // sent address, so callers reading those fields get the request's values when the reply
        // does not replace them.
        rsp.eSettingType = type;
        rsp.stMobileInfo = new MobileInfo();
        rsp.stMobileInfo.vAddrList = new ArrayList();
        rsp.stMobileInfo.vAddrList.add(addrInfo);
        JceRequestManager.doSyncSendJce("CMD_SET_MOBILE", 12, req, rsp);
        return rsp;
    }
}
