/*
 * Click listener that dismisses the ConfirmDialog it was built with, whichever view was clicked,
 * and does nothing else.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.view.View;

import com.tencent.map.common.view.ConfirmDialog;

final class DismissDialogClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;
	
	DismissDialogClickListener(ConfirmDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
