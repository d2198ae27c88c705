/*
 * Runs after the result dialog's delay: closes that dialog and, only on success, clears the
 * feedback manager and returns to the map; on failure the user stays on the form.
 */
package com.tencent.map.plugin.worker.feedback.view;

class DetailSubmitResultRunnable implements Runnable {
	final FeedbackDetailView detailView;

	final boolean result;

	DetailSubmitResultRunnable(FeedbackDetailView detailView, boolean result) {
		this.detailView = detailView;
		this.result = result;
	}

	@Override
	public void run() {
		detailView.resultDialog.dismiss();
		if (result) {
			detailView.getFeedbackManager().clear();
			detailView.getFeedbackManager().back2Map();
		}
	}
}
