/*
 * Toggles one list row's selection on touch-down. It flips the check box, the adapter's checked
 * flag for that row and the activity's selected count together, then tells the adapter's selection
 * listener. The adapter's getView builds one of these per row.
 */
package com.tencent.map.ama.world.favorites;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

class CheckBoxTouchListener implements View.OnTouchListener {
	final FavoritesAdapter adapter;
	final int position;

	CheckBoxTouchListener(FavoritesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN toggles. Returning true for every event consumes the whole touch, so
		// the check box's own click handling does not flip it a second time.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// if selected then de-select
			if (adapter.checked[position]) {
				((CheckBox) v).setChecked(false);

				adapter.checked[position] = false;

				int oldCount = ((FavoritesActivity) adapter.context).getSelectedCount();
				((FavoritesActivity) adapter.context).setSelectedCount(oldCount - 1);
			}

			// else select
			else {
				((CheckBox) v).setChecked(true);

				adapter.checked[position] = true;

				int oldCount = ((FavoritesActivity) adapter.context).getSelectedCount();
				((FavoritesActivity) adapter.context).setSelectedCount(oldCount + 1);
			}

			adapter.listener.onSelectionChanged();
		}
		return true;
	}
}
