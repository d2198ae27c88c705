/*
 * Navigation-finished callback that hides the owning controller's nav button when car navigation
 * ends.
 */
package com.tencent.map.ama.poi.ui.view;

import android.view.View;

import com.tencent.map.ama.navigation.ui.car.CarNavUtil;

class NavFinishListener implements CarNavUtil.OnFinishedCallback {
	final PoiActionsController owner;

	NavFinishListener(PoiActionsController owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		this.owner.navView.setVisibility(View.GONE);
	}
}
