/*
 * Handles the confirm button of the mislabel dialog: it closes the dialog first, then starts the
 * location error report through submitMislabel.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class MislabelConfirmListener implements View.OnClickListener {
	final FeedbackTypeView typeView;

	MislabelConfirmListener(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		typeView.mislabelDialog.dismiss();
		typeView.submitMislabel();
	}
}
