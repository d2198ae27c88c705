package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class SelectAnimationListener extends AnimatorListenerAdapter {

	final PoiMarkerOverlay owner;
	
	final MapBitmapModel marker;
	
	final int index;

	SelectAnimationListener(PoiMarkerOverlay _owner,
			MapBitmapModel _marker, int _index) {
		owner = _owner;
		marker = _marker;
		index = _index;
	}

	/**
	 * Commits the selection when the grow animation ends. Until then, selectedIndex still names
	 * the previous marker.
	 */
	@Override
	public void onAnimationEnd(PropertyAnimator animation) {
		marker.setSelected2(true);
		owner.selectedIndex = index;
	}

}
