/*
 * Renders a city row from the passed item, a PoiPageInfo. It shows the item's pageToken as the
 * title, hides the count view and stores the item as the row's tag. A null item leaves the row
 * exactly as it was.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.PoiPageInfo;
import com.tencent.qrom.map.R;

class PoiCityItemProvider implements ItemViewProvider {

	final LocationChoiceDialog dialog;

	PoiCityItemProvider(LocationChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent, Object data) {
		if (view == null) {
			view = dialog.inflater.inflate(R.layout.list_item_poi_city, null);
		}
		PoiPageInfo item = (PoiPageInfo) data;
		if (item != null) {
			TextView tvPoiName = (TextView) view.findViewById(R.id.title);
			tvPoiName.setText(item.pageToken);
			View num = view.findViewById(R.id.num);
			// The count view is hidden on every bind, so a recycled row never shows it either.
			num.setVisibility(View.GONE);
			view.setTag(item);
		}
		return view;
	}

}
