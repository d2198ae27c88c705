/*
 * Handles the not-exist report result: either outcome closes the submitting dialog and shows the
 * success or failure result, which closes itself after the delay; the error details are unused.
 */
package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;

class NonEntitySubmitCallback implements ReportCallback {
	final FeedbackTypeView typeView;

	NonEntitySubmitCallback(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onSuccess() {
		typeView.dismissSubmitting();
		typeView.showSubmitResult(true);
	}

	@Override
	public void onError(int httpCode, String errorMsg) {
		typeView.dismissSubmitting();
		typeView.showSubmitResult(false);
	}
}
