/*
 * Dialog callback: confirming replaces the activity's state with a new walking navigation state
 * built from the current state and a null third argument, and cancelling does nothing.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.app.MapActivity;
import com.tencent.map.common.view.ConfirmDialog;

final class WalkNavConfirmListener implements ConfirmDialog.IDialogListener {

	final MapActivity activity;
	
	WalkNavConfirmListener(MapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSure() {
		activity.setState(new MapStateWalkNav(activity, activity.getState(), null));
	}

	@Override
	public void onCancel() {
		
	}

}
