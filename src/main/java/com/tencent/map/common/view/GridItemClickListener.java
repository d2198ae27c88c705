/*
 * Wraps a grid click listener so that a click first dismisses the dialog and is then passed on,
 * but only when the dialog's enabledList allows that position.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final GridDialog dialog;

	final AdapterView.OnItemClickListener listener;

	GridItemClickListener(GridDialog dialog, AdapterView.OnItemClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A null list, or a position past its end, counts as enabled; for example, with 3 flags, a
		// click at position 5 is still passed on.
		if (dialog.enabledList == null || position >= dialog.enabledList.size()
				|| ((Boolean) dialog.enabledList.get(position)).booleanValue()) {
			dialog.dismiss();
			listener.onItemClick(parent, view, position, id);
		}
	}

}
