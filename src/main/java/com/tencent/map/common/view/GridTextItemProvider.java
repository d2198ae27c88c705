/*
 * Renders a grid cell as a centred TextView, with names[position] as its text and icons[position]
 * drawn above it, reusing a recycled view when one is given. It does not touch the enabled state.
 * Its icon size comes from list_dialog_item_icon.
 */
package com.tencent.map.common.view;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qrom.map.R;

import java.util.List;

class GridTextItemProvider implements ItemViewProvider {

	final GridDialog dialog;

	final List names;

	final List icons;

	GridTextItemProvider(GridDialog dialog, List names, List icons) {
		this.dialog = dialog;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent, Object item) {
		if (view == null) {
			view = new TextView(dialog.getContext());
		}
		TextView tv = (TextView) view;
		tv.setTextAppearance(dialog.getContext(), R.style.GeneralSearchTabText);
		tv.setGravity(Gravity.CENTER);
		tv.setText((CharSequence) names.get(position));
		Drawable d = (Drawable) icons.get(position);
		
		int iconSize = tv.getResources().getDimensionPixelSize(R.dimen.list_dialog_item_icon);
		// Each position needs a non-null icon, because setBounds is called on it directly. The
		// bounds must be set before setCompoundDrawables, which draws at the bounds given.
		d.setBounds(0, 0, iconSize, iconSize);
		tv.setCompoundDrawables(null, d, null, null);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

}
