/*
 * Handles the confirm button of the non-entity dialog: it closes the dialog, then sends the
 * not-exist report through submitNonEntity.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class NonEntityConfirmListener implements View.OnClickListener {
	final FeedbackTypeView typeView;

	NonEntityConfirmListener(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		typeView.nonEntityDialog.dismiss();
		typeView.submitNonEntity();
	}
}
