/*
 * Handles the finish button of the type view's contact dialog: it closes the dialog, clears the
 * feedback manager, then returns to the map.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

class ContactFinishListener implements View.OnClickListener {
	final FeedbackTypeView typeView;

	ContactFinishListener(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		typeView.contactDialog.dismiss();
		typeView.getFeedbackManager().clear();
		typeView.getFeedbackManager().back2Map();
	}
}
