/*
 * Click handler for the login wait dialog's cancel button: it cancels the login through
 * AccountJceManager, then dismisses MeState's dialog.
 */
package com.tencent.map.ama.me;

import android.view.View;

import com.tencent.map.ama.jceutil.AccountJceManager;

class CancelLoginListener implements View.OnClickListener {
    final MeState meState;

    CancelLoginListener(MeState meState) {
        this.meState = meState;
    }

    @Override
    public void onClick(View v) {
        AccountJceManager.getInstance().cancelLogin();
        meState.progressDialog.dismiss();
    }
}
