/*
 * Builds list-dialog rows from a label list and an optional parallel icon list. With no icon list,
 * the text-only row layout is inflated; otherwise the icon row layout is used. The icon is set and
 * resized only when the row has an iv view and the icon list reaches that position.
 */
package com.tencent.map.common.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qrom.map.R;

import java.util.List;

class ListIconItemProvider implements ItemViewProvider {

	final ListDialog dialog;
	final List icons;
	final List labels;

	ListIconItemProvider(ListDialog dialog, List icons, List labels) {
		this.dialog = dialog;
		this.icons = icons;
		this.labels = labels;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent, Object item) {
		if (null == view) {
			LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
			// The layout is chosen only when inflating; a recycled view keeps whichever layout it
			// was created with.
			if (icons == null) {
				view = inflater.inflate(R.layout.listitem_textview, null);
			} else {
				view = inflater.inflate(R.layout.listitem_icon_textview, null);
			}
		}
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setText((CharSequence) labels.get(position));
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		// A shorter icon list is tolerated; for example, with 2 icons and 4 labels, rows 2 and 3
		// skip the icon step and show only their text.
		if (iv != null && icons != null && icons.size() > position) {
			iv.setImageDrawable((Drawable) icons.get(position));
			int iconSize = iv.getResources().getDimensionPixelSize(
					R.dimen.list_dialog_item_icon);
			// The size is written into the layout params the inflated row already has, so the iv
			// view must have them.
			iv.getLayoutParams().width = iconSize;
			iv.getLayoutParams().height = iconSize;
		}
		return view;
	}

}
