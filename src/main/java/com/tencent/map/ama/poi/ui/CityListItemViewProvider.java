/*
 * Builds each city-list row and reuses a recycled view when one is passed. The title shows the
 * entry's page token and the count line shows its page size.
 */
package com.tencent.map.ama.poi.ui;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.PoiPageInfo;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class CityListItemViewProvider implements ItemViewProvider {
	final PoiCityList cityList;

	CityListItemViewProvider(PoiCityList cityList) {
		this.cityList = cityList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			Object obj) {
		if (convertView == null) {
			convertView = cityList.inflate(R.layout.list_item_poi_city);
		}
		PoiPageInfo item = (PoiPageInfo) obj;
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView num = (TextView) convertView.findViewById(R.id.num);
		title.setText(item.pageToken);
		
		// The count string is formatted with the page size and then parsed as HTML, so any markup
		// in the resource text styles the number.
		num.setText(Html.fromHtml(cityList.getString(R.string.num_summary, item.pageSize)));

		return convertView;
	}
}
