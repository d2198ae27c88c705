/*
 * Runs one common-address change on an AsyncTask worker thread. It sends the request through
 * MobileSettingManager, may apply the returned address list to CommonAddrStore and raise the
 * COMMONADDR_NEED_SYNC flag, then hands the error code, setting type and mobile info to the
 * listener.
 */
package com.tencent.map.ama.account.data;

import android.os.AsyncTask;

import com.tencent.map.ama.protocol.userprotocol.AddrInfo;
import com.tencent.map.ama.protocol.userprotocol.SCSetMobileRsp;
import com.tencent.map.ama.util.Settings;

class MobileAddrSetTask extends AsyncTask<Void, Void, Void> {
    final MobileSettingManager mMobileSettingManager;
    final int mSettingType;
    final AddrInfo mAddrInfo;
    final MobileSettingManager.MobileSettingListener mListener;
    MobileAddrSetTask(MobileSettingManager manager, int type, AddrInfo addrInfo, MobileSettingManager.MobileSettingListener listener) {
        mMobileSettingManager = manager;
        mSettingType = type;
        mAddrInfo = addrInfo;
        mListener = listener;
        
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        // Blocks this worker thread until the request finishes; the response already carries the
        // requested type and address list, filled in by sendMobileSetting.
        SCSetMobileRsp rsp = MobileSettingManager.getInstance().sendMobileSetting(mSettingType, mAddrInfo);

        if (rsp.getIErrNo() != 0) {
            if (CommonAddrStore.getInstance().applyAddrList(rsp.getESettingType(), rsp.getStMobileInfo().getVAddrList())) {
                Settings.getInstance().put("COMMONADDR_NEED_SYNC", true);
            }
        }

        // The listener is called from doInBackground, so it runs on the worker thread, not the UI
        // thread.
        if (mListener != null) {
            mListener.onSetResult(rsp.getIErrNo(), rsp.getESettingType(), rsp.getStMobileInfo());
        }
        return null;
    }

};
