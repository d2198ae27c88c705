/*
 * Builds city rows for the city adapter. A recycled row is reused, otherwise
 * listitem_textview_icon is inflated; then every row gets the indicator_close icon and the city's
 * name.
 */
package com.tencent.map.ama.tencentbus.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.tencentbus.data.TencentBusCity;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class CityItemViewFactory implements ItemViewProvider{


	final CityBusSelectActivity activity;
	CityItemViewFactory(CityBusSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public View getView(int position, View currentView,
			ViewGroup parent, Object item) {
		View view;
		// Inflating only when currentView is null lets the list reuse rows that scrolled off.
		if(currentView == null)
			view = activity.getLayoutInflater().inflate(
					R.layout.listitem_textview_icon, null);
		else
			view = currentView;

		((ImageView) view.findViewById(R.id.iv))
				.setImageResource(R.drawable.indicator_close);
		((TextView) view.findViewById(R.id.tv))
				.setText(((TencentBusCity) item).name);
		return view;
	
	}

}
