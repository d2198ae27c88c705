/*
 * Posted after a type view result is shown: closes the result dialog and, on success, returns to
 * the map; on failure the type list stays.
 */
package com.tencent.map.plugin.worker.feedback.view;

class TypeSubmitResultRunnable implements Runnable {
	final FeedbackTypeView typeView;

	final boolean result;

	TypeSubmitResultRunnable(FeedbackTypeView typeView, boolean result) {
		this.typeView = typeView;
		this.result = result;
	}

	@Override
	public void run() {
		typeView.resultDialog.dismiss();
		if (result) {
			typeView.getFeedbackManager().back2Map();
		}
	}
}
