/*
 * Handles the cancel button of the mislabel dialog: it only closes the dialog, submitting nothing
 * and leaving the type view unchanged.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class MislabelCancelListener implements View.OnClickListener {
	final FeedbackTypeView typeView;

	MislabelCancelListener(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		typeView.mislabelDialog.dismiss();
	}
}
