/*
 * Per-row touch listener on the rename icon. On touch-down it starts the rename screen for the
 * favorite at its stored position, using the adapter's context and list.
 */
package com.tencent.map.ama.world.favorites;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.world.mapDisplay.WorldPoi;

class RenameTouchListener implements View.OnTouchListener {
	final FavoritesAdapter adapter;
	final int position;

	RenameTouchListener(FavoritesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent = WorldMapRenameActivity.createIntent(adapter.context,
                                (WorldPoi) adapter.favorites.get(position)
			);
			adapter.context.startActivity(intent);
		}
		// Returning true consumes every event of the gesture, so only the touch-down acts.
		return true;
	}
}
