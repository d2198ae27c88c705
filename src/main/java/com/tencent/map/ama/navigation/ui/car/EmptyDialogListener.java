/*
 * Dialog listener that takes no action on either the sure or the cancel callback, whichever of
 * them fires.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.common.view.ConfirmDialog;

class EmptyDialogListener implements ConfirmDialog.IDialogListener {
	
	final MapStateCarNav nav;
	
	EmptyDialogListener(MapStateCarNav nav) {
		this.nav = nav;
	}

	@Override
	public void onSure() {
		// not support
	}

	@Override
	public void onCancel() {
		// not support
	}
	
}
