/*
 * Fetches the common-address settings on an AsyncTask worker thread after first pushing any
 * pending local changes through syncCommonAddr, then reports to the listener on that same worker
 * thread.
 */
package com.tencent.map.ama.account.data;

import android.os.AsyncTask;

import com.tencent.map.ama.protocol.userprotocol.SCGetMobileSettingRsp;

class MobileSettingTask extends AsyncTask<Void, Void, Void> {
    final  MobileSettingManager mMobileSettingManager;
    final MobileSettingManager.MobileSettingListener mListener;
    MobileSettingTask(MobileSettingManager manager, MobileSettingManager.MobileSettingListener listener) {
        mMobileSettingManager = manager;
        mListener = listener;
        
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        if (mMobileSettingManager.syncCommonAddr()) {
            SCGetMobileSettingRsp rsp = MobileSettingManager.getInstance().requestMobileSetting();
            if (mListener != null) {
                mListener.onGetResult(rsp.getIErrNo(), rsp.getStMobileInfo());
            }
        } else {
            // When the pending sync fails, no fetch is made and the listener gets -1 with null
            // info.
            if (mListener != null) {
                mListener.onGetResult(-1, null);
            }
        }
        return null;
    }


};
