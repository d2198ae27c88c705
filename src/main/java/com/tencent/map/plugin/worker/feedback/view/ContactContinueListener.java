/*
 * Handles the continue button of the type view's contact dialog: it closes the dialog, puts a
 * contact value into the shared intent, and asks the feedback manager to move to state 260 with
 * that intent.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.View;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.plugin.comm.PluginUtil;

class ContactContinueListener implements View.OnClickListener {
	final FeedbackTypeView typeView;

	ContactContinueListener(FeedbackTypeView typeView) {
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		typeView.contactDialog.dismiss();
		Account account = PluginUtil.getSavedAccount();
		// Stays empty unless a saved account with loginType 1 supplies its qq value.
		String contact = "";
		if (account != null && account.loginType == 1) {
			contact = account.qq;
		}
		typeView.intent.putExtra("contact_num", contact);
		typeView.getFeedbackManager().changeState(260, typeView.intent);
	}
}
