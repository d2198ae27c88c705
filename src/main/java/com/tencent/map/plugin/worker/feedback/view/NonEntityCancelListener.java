/*
 * Handles the cancel button of the non-entity dialog: it closes the dialog without submitting
 * anything.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class NonEntityCancelListener implements View.OnClickListener {
	final FeedbackTypeView typeView;

	NonEntityCancelListener(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		typeView.nonEntityDialog.dismiss();
	}
}
