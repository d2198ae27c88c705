/*
 * On click, cancels the running fuzzy search through MapService and then dismisses the input
 * view's progress dialog, so the request is stopped before the dialog goes away.
 */
package com.tencent.map.common.view;

import android.view.View;

import com.tencent.map.service.MapService;

class LocationInputCancelListener implements View.OnClickListener {

	final LocationInputView inputView;

	LocationInputCancelListener(LocationInputView inputview) {
		inputView = inputview;
	}

	@Override
	public void onClick(View view) {
		MapService.getService(MapService.TYPE_FUZZY_SEARCH).cancel();
		inputView.progressDialog.dismiss();
	}

}
