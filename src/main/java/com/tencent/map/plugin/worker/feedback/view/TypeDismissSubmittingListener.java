/*
 * Handles the negative button of the type view's submitting dialog: it hides that dialog only and
 * has no effect on the report call.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class TypeDismissSubmittingListener implements View.OnClickListener {
	final FeedbackTypeView typeView;

	TypeDismissSubmittingListener(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		typeView.submittingDialog.dismiss();
	}
}
