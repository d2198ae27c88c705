/*
 * On click, dismisses the input view's progress dialog without cancelling any running search.
 */
package com.tencent.map.common.view;

import android.view.View;

class LocationInputDismissListener implements View.OnClickListener {

	final LocationInputView inputView;

	LocationInputDismissListener(LocationInputView inputview) {
		inputView = inputview;
	}

	@Override
	public void onClick(View v) {
		inputView.progressDialog.dismiss();
	}

}
