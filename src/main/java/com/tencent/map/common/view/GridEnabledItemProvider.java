/*
 * Renders one grid cell as a centred TextView that shows names[position] as text, with
 * icons[position] drawn above it. The cell is enabled or disabled according to
 * enabledStates[position]. The three lists are read in parallel, so each must cover every position
 * asked for. A recycled view is reused and must be a TextView.
 */
package com.tencent.map.common.view;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qrom.map.R;

import java.util.List;

class GridEnabledItemProvider implements ItemViewProvider {
	final GridDialog dialog;

	final List names;

	final List icons;

	final List enabledStates;

	GridEnabledItemProvider(GridDialog dialog, List names, List icons,
			List enabledStates) {
		this.dialog = dialog;
		this.names = names;
		this.icons = icons;
		this.enabledStates = enabledStates;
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

		// Bounds are set by hand because setCompoundDrawables draws each drawable at the bounds it
		// already has.
		int iconSize = tv.getResources().getDimensionPixelSize(
				R.dimen.grid_dialog_item_icon);
		d.setBounds(0, 0, iconSize, iconSize);
		tv.setCompoundDrawables(null, d, null, null);
		tv.setGravity(Gravity.CENTER);
		// This only changes how the cell looks; clicks are filtered separately by
		// GridItemClickListener against the dialog's enabledList.
		tv.setEnabled(((Boolean) enabledStates.get(position)).booleanValue());
		return view;
	}

}
