/*
 * Answers the warning dialog. Sure closes it, shows the loading progress dialog and asks the state
 * manager to load templates again; Cancel closes it and returns to the map.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

class PostOfficeDialogListener implements ConfirmDialog.IDialogListener {
    final PostOfficeSendState owner;

    PostOfficeDialogListener(PostOfficeSendState postOfficeSendState) {
        this.owner = postOfficeSendState;
    }

    @Override
    public void onSure() {
        // The field is cleared after dismissing, so later checks see no open warning dialog and a
        // second call does not dismiss it again.
        if (this.owner.warningDialog != null) {
            this.owner.warningDialog.dismiss();
            this.owner.warningDialog = null;
        }
        PostOfficeSendState.showProgressDialog(this.owner.progressDialog, PluginRes.getIns().getString(5, R.string.postoffice_loading), new RetryClickListener(this));
        this.owner.getStateManager().loadTemplates(this.owner.sendCallback);
    }

    @Override
    public void onCancel() {
        if (this.owner.warningDialog != null) {
            this.owner.warningDialog.dismiss();
            this.owner.warningDialog = null;
        }
        this.owner.getStateManager().back2Map();
    }
}
