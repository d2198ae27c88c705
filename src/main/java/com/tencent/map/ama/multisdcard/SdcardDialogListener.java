/*
 * Bridges the confirm dialog to the activity. Confirming starts the copy, and cancelling drops the
 * selected storage.
 */
package com.tencent.map.ama.multisdcard;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * [ConfirmDialog的回调，复制离线地图]
 * 
 */
class SdcardDialogListener implements ConfirmDialog.IDialogListener {
	final MultiSdcardActivity activity;

	SdcardDialogListener(MultiSdcardActivity multiSdcardActivity) {
		this.activity = multiSdcardActivity;
	}

	@Override
	public void onSure() {
		this.activity.startCopy();
	}

	@Override
	public void onCancel() {
		// Clearing the selection leaves no storage target pending after the user declines.
		this.activity.selectedStorage = null;
	}
}
