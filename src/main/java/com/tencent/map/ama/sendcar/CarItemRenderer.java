/*
 * Builds one picker row per car: it reuses or inflates the row layout, shows the name, picks an
 * icon drawable named from the car id, and marks the row whose id matches the picker's selected
 * id.
 */
package com.tencent.map.ama.sendcar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class CarItemRenderer implements ItemViewProvider
{
	final SelectCarActivity activity;

	CarItemRenderer(SelectCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent, Object item)
	{
		if (contentView == null) {
			contentView = activity.inflate(R.layout.listitem_icon_tv_selected);
		}
		CarInfo car = (CarInfo)item;

		TextView tv = (TextView)contentView.findViewById(R.id.tv);
		tv.setText(car.name);

		String name = "ic_car_" + String.valueOf(car.id);
		// Resolves the drawable by name at runtime, so id 7 looks up drawable ic_car_7;
		// getIdentifier returns 0 when no such drawable exists, and that selects the generic
		// ic_car_0 icon.
		int id = activity.getResources().getIdentifier(activity.getPackageName() + ":drawable/" + name, null, null);
		ImageView iv = (ImageView)contentView.findViewById(R.id.iv);
		if (id == 0)
		{
			iv.setImageResource(R.drawable.ic_car_0);
		}
		else
		{
			iv.setImageResource(id);
		}

		ImageView selector = (ImageView)contentView.findViewById(R.id.selector);
		if (activity.selectedFactoryId == car.id)
		{
			selector.setImageResource(R.drawable.list_select);
			selector.setVisibility(View.VISIBLE);
		}
		else
		{
			// Recycled rows must hide the mark explicitly, or a reused view would keep the
			// previous row's selection.
			selector.setVisibility(View.GONE);
		}
		return contentView;
	}
}
