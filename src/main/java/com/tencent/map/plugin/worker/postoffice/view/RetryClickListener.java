/*
 * Click handler for the progress dialog: a click only hides the owner's progress dialog and starts
 * no new load.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PostOfficeDialogListener parent;

    RetryClickListener(PostOfficeDialogListener postOfficeDialogListener) {
        this.parent = postOfficeDialogListener;
    }

    @Override
    public void onClick(View view) {
        PostOfficeSendState.hideProgressDialog(this.parent.owner.progressDialog);
    }
}
