/*
 * Handles the location error report result. Success closes the submitting dialog and reuses
 * contactDialog with the success message to offer continue or finish. An error shows the failure
 * result, which closes after the delay.
 */
package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;
import com.tencent.qrom.map.R;

class MislabelSubmitCallback implements ReportCallback {
	final FeedbackTypeView typeView;

	MislabelSubmitCallback(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onSuccess() {
		typeView.dismissSubmitting();
		typeView.contactDialog.setMessage(PluginRes.getIns().getString(7, R.string.feedback_submit_success));
		typeView.contactDialog.show();
	}

	@Override
	public void onError(int httpCode, String errorMsg) {
		typeView.dismissSubmitting();
		typeView.showSubmitResult(false);
	}
}
