/*
 * Closes the detail view's submitting dialog when its negative button is pressed; the report call
 * itself is not touched here.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class DetailDismissSubmittingListener implements View.OnClickListener {
	final FeedbackDetailView detailView;

	DetailDismissSubmittingListener(FeedbackDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onClick(View v) {
		detailView.submittingDialog.dismiss();
	}
}
