/*
 * Inflates route_input_list_item rows through the dialog's shared inflater and fills them from a
 * Poi: name goes into address_name, addr into address_info, and the Poi itself becomes the row
 * tag.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.qrom.map.R;

class PoiListItemProvider implements ItemViewProvider {

	final LocationChoiceDialog dialog;

	PoiListItemProvider(LocationChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent, Object data) {
		if (view == null) {
			// Inflated with a null parent, so no parent layout params are applied to the row's
			// root at inflation time.
			view = dialog.inflater.inflate(R.layout.route_input_list_item,
					null);
		}
		// Row data comes from data, not from position. A null item returns the view unchanged.
		Poi item = (Poi) data;
		if (item != null) {
			TextView tvPoiName = (TextView) view
					.findViewById(R.id.address_name);
			tvPoiName.setText(item.name);
			TextView tvPoiAdd = (TextView) view.findViewById(R.id.address_info);
			tvPoiAdd.setText(item.addr);
			view.setTag(item);
		}
		return view;
	}
}
