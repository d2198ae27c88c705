/*
 * Confirm-dialog listener built by CommonAddrManager.showConfirm for one address kind. On confirm
 * it shows the manager's progress dialog and sends a request carrying the current home or company
 * POI. Home uses address type 1 and request type 6; company uses type 2 and request type 7. Either
 * button then dismisses the manager's confirm dialog, and errors from dismiss are ignored.
 */
package com.tencent.map.ama.account.data;

import android.content.Context;

import com.tencent.map.ama.protocol.userprotocol.AddrInfo;
import com.tencent.map.common.view.ConfirmDialog;

class AddrConfirmListener implements ConfirmDialog.IDialogListener {
    final CommonAddrManager owner;
    final Context context;
    final boolean isHome;
    final CommonAddrManager.CommonAddrListener callback;

    AddrConfirmListener(CommonAddrManager owner, Context context,
            boolean isHome, CommonAddrManager.CommonAddrListener callback) {
        this.owner = owner;
        this.context = context;
        this.isHome = isHome;
        this.callback = callback;
    }

    @Override
    public void onSure() {
        owner.showProgress(context);
        AddrInfo addrInfo;
        if (isHome) {
            addrInfo = new AddrInfo();
            addrInfo.bAddrType = 1;
            addrInfo.stPoi = CommonAddrManager.homePoi;
            owner.requestAddr(6, addrInfo, callback);
        } else {
            addrInfo = new AddrInfo();
            addrInfo.bAddrType = 2;
            addrInfo.stPoi = CommonAddrManager.companyPoi;
            owner.requestAddr(7, addrInfo, callback);
        }
        try {
            owner.confirmDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel() {
        try {
            owner.confirmDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
