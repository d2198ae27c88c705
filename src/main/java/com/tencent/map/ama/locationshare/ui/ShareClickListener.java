/*
 * On click, closes the exit dialog and shows the waiting dialog before asking SessionManager to
 * disconnect the current session, so the waiting dialog is already up while the disconnect runs.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.map.ama.locationshare.session.SessionManager;

class ShareClickListener implements View.OnClickListener {
    final MapStateLocationShare state;

    ShareClickListener(MapStateLocationShare state) {
        this.state = state;
    }

    @Override
    public void onClick(View v)
    {
        this.state.exitDialog.dismiss();
        this.state.waitingDialog.show();
        SessionManager.getInstance().disconnectCurrent(this.state.mMapActivity);
    }
}
