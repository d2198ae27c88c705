/*
 * Fills list-dialog rows with plain text from a label array. When no recycled view is supplied, it
 * inflates the text-only row layout; then it writes labels[position] into the row's tv view.
 */
package com.tencent.map.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qrom.map.R;

class ListTextItemProvider implements ItemViewProvider {

	final ListDialog dialog;

	final String[] labels;

	ListTextItemProvider(ListDialog dialog, String[] labels) {
		this.dialog = dialog;
		this.labels = labels;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent, Object item) {
		if (null == view) {
			view = LayoutInflater.from(dialog.getContext()).inflate(
					R.layout.listitem_textview, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.tv);
		// The item argument is ignored, since the text comes only from the array by position, so a
		// position past the array's end throws.
		tv.setText(labels[position]);
		return view;
	}

}
