/*
 * Passes list item clicks on to a wrapped listener after dismissing the owning ListDialog. Every
 * click is passed on, with no enabled check.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	ListItemClickListener(ListDialog dialog, AdapterView.OnItemClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The dialog is dismissed first, so the wrapped listener runs after the dismissal has been
		// requested.
		dialog.dismiss();
		listener.onItemClick(parent, view, position, id);
	}

	final ListDialog dialog;
	final AdapterView.OnItemClickListener listener;

}
