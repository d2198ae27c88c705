/*
 * Handles a row click in a LocationChoiceDialog by dismissing the dialog and then passing the
 * click to the dialog's own itemClickListener. That listener is read at click time rather than
 * captured when this object is built.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.AdapterView;

class LocationChoiceItemClickListener implements AdapterView.OnItemClickListener {

	LocationChoiceItemClickListener(LocationChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dialog.dismiss();
		dialog.itemClickListener.onItemClick(parent, view, position, id);
	}

	final LocationChoiceDialog dialog;

}
