/*
 * Receives the result of the detail error report: either outcome closes the submitting dialog,
 * then shows the success or failure result, which schedules its own delayed close.
 */
package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;

class DetailSubmitCallback implements ReportCallback {
	final FeedbackDetailView detailView;

	DetailSubmitCallback(FeedbackDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onSuccess() {
		detailView.dismissSubmitting();
		detailView.showSubmitResult(true);
	}

	@Override
	public void onError(int httpCode, String errorMsg) {
		detailView.dismissSubmitting();
		detailView.showSubmitResult(false);
	}
}
