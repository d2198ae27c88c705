/*
 * Reacts to the upgrade dialog's buttons using the service's static state. Confirming starts one
 * download, which reports to the service's handler, and in forced mode closes the caller activity.
 * Cancelling stops the service for a normal upgrade. In forced mode it exits the process, unless a
 * download is already running, in which case it only closes the activity.
 */
package com.tencent.map.ama.upgrade;

import android.app.Activity;

import com.tencent.map.common.view.ConfirmDialog;

class UpgradeDialogListener implements ConfirmDialog.IDialogListener {
    final AppUpgradeService service;

    UpgradeDialogListener(AppUpgradeService appUpgradeService) {
        this.service = appUpgradeService;
    }

    @Override
    public void onSure() {
        // The upgrading guard keeps repeated taps from adding a second download task.
        if (!AppUpgradeService.upgrading) {
            UpgradeDownloader.getInstance().startDownload(this.service.downloadUrl, this.service.handler);
            AppUpgradeService.upgrading = true;
        }
        if (AppUpgradeService.forceUpgrade) {
            Activity activity = (Activity) AppUpgradeService.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCancel() {
        if (AppUpgradeService.forceUpgrade) {
            if (AppUpgradeService.upgrading) {
                Activity activity = (Activity) AppUpgradeService.activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    return;
                }
                return;
            }
            System.exit(0);
            return;
        }
        this.service.stopSelf();
    }
}
