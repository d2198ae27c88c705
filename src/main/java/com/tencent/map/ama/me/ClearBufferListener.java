/*
 * Dialog listener that, on confirmation, requests garbage collection and then starts the
 * activity's ClearCacheTask with the activity's currently selected type; cancel does nothing.
 */
package com.tencent.map.ama.me;

import com.tencent.map.common.view.ConfirmDialog;

class ClearBufferListener implements ConfirmDialog.IDialogListener {

    final ClearBufferActivity activity;

    ClearBufferListener(ClearBufferActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSure() {
        System.gc();
        activity.new ClearCacheTask(activity.selectedType).execute(new Void[0]);
    }

    @Override
    public void onCancel() {
    }

}
