/*
 * Feeds a list of ShareItem objects to a grid and draws each one as a centred TextView with the
 * item's title under its icon. Positions map straight to list indices, and each position also
 * serves as the item id.
 */
package com.tencent.map.ama.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qrom.map.R;

import java.util.List;

public class ShareItemAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ShareItemAdapter(Context context, final List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = null;
		// Reuses the view that the grid recycles when one is supplied; every property is set again
		// below, so content from another position does not carry over.
		if (convertView == null) {
			item = new TextView(context);
		} else {
			item = (TextView) convertView;
		}

		ShareItem si = (ShareItem) getItem(position);

		item.setTextAppearance(context, R.style.GeneralSearchTabText);
		item.setGravity(Gravity.CENTER);
		item.setText(si.getTitle());
		Drawable d = si.getIcon();
		// The icon is sized to a square of the grid_dialog_item_icon dimension and placed above
		// the text; for example, 48 px gives bounds 0,0 to 48,48. getIcon must return non-null
		// here because setBounds is called on it.
		int size = item.getResources().getDimensionPixelSize(
				R.dimen.grid_dialog_item_icon);
		d.setBounds(0, 0, size, size);
		item.setCompoundDrawables(null, d, null, null);
		item.setGravity(Gravity.CENTER);
		item.setEnabled(si.isEnabled());

		return item;
	}
}
